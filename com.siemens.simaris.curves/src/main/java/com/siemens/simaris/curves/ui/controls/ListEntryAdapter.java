/*
 * Shows a model list entry as a shadowed SWT label whose look and click behavior depend on the
 * entry's concrete model type. At construction the nested switch picks one LabelDesigner and keeps
 * it for the label's life: item entries get ProtectiveDeviceAppearance, marks get MarkAppearance,
 * and any other entry gets a designer that does nothing. A left-button release opens the
 * designer's dialog, and every resize re-applies its style.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.util.CurvesSwitch;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class ListEntryAdapter extends CLabel {

	/**
	 * Maps a model object to its designer through the generated type switch; both specific cases
	 * and the default return a new designer, so every entry ends up with one.
	 */
	static class LabelDesignerFactory extends CurvesSwitch<LabelDesigner> {

		private LabelDesignerFactory() {
		}

		@Override
		public LabelDesigner caseEObjectItem(EObjectItem object) {
			return new ProtectiveDeviceAppearance(object);
		}

		@Override
		public LabelDesigner caseMark(Mark object) {
			return new MarkAppearance(object);
		}

		@Override
		public LabelDesigner defaultCase(EObject object) {
			return new LabelDesigner() {
				@Override
				public void style(CLabel label) {
					// do nothing
				}

				@Override
				public void openDialog(Shell shell) {
					// do nothing
				}
			};
		}

	}

	private final LabelDesigner labelDesigner;

	/**
	 * Create a new adapter label for the {@link ListEntry}.
	 * 
	 * @param parent the SWT parent container for this control.
	 * @param entry  the associated {@link ListEntry}.
	 */
	public ListEntryAdapter(Composite parent, ListEntry entry) {
		super(parent, SWT.SHADOW_OUT);
		labelDesigner = new LabelDesignerFactory().doSwitch(entry);
		registerListener();
	}

	private void registerListener() {
		this.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				// only the left mouse button opens the dialog
				if (e.button != 1) {
					return;
				}
				labelDesigner.openDialog(getShell());
			}
		});
		// Styling happens on resize, not in the constructor, so the label takes its look once
		// layout first sizes it and again on every later resize.
		this.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent e) {
				labelDesigner.style(ListEntryAdapter.this);
			}
		});
	}

}
