/*
 * Shows a scrollable settings area for the list entry that is currently selected. The area is
 * rebuilt when the selection changes, when the object list's entries or an item's protective
 * device change, or when a view listed in MarkFunctions.VIEWS becomes visible. createControl
 * registers the three listeners and builds a group holding a scrolled composite, and it returns
 * the content composite. Disposing that content composite unregisters the listeners and nulls both
 * composite fields. Each listener goes through setInput, which empties the content and lets one
 * SettingsPanel fill it; the caller then recomputes the scroll minimum size and lays the content
 * out again.
 */
package com.siemens.simaris.curves.ui.controls;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.MVDevice;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.utils.PartAdapter2;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IPartService;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;

public class SettingsControl implements Renderer {

	private Composite mSettingsComposite;
	private ScrolledComposite mScrollComposite;
	/**
	 * The same service adds the part listener in createControl and removes it on dispose.
	 */
	private final IPartService partService;

	public SettingsControl(final IPartService partService) {
		this.partService = partService;
	}

	@Override
	public Control createControl(final Composite parent, final String widgetId) {
		// Listeners are registered before any widget exists. The listener fields are already set
		// because field initialisers run before the constructor body, and each listener checks
		// mSettingsComposite for null before it touches widgets.
		registerListener();

		final Group group = new Group(parent, SWT.SHADOW_ETCHED_IN);
		// The group spans one column and two rows of the parent's GridLayout and grabs spare space
		// in both directions.
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
		GridLayoutFactory.swtDefaults().applyTo(group);
		group.setText(Messages.ObjectListView_release_settings);

		mScrollComposite = new ScrolledComposite(group, SWT.V_SCROLL | SWT.H_SCROLL);
		mScrollComposite.setBackground(new Color(mScrollComposite.getDisplay(), 247, 247, 247));
		GridLayoutFactory.fillDefaults().spacing(0, 0).applyTo(mScrollComposite);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(mScrollComposite);
		mSettingsComposite = new Composite(mScrollComposite, SWT.BORDER);
		GridLayoutFactory.fillDefaults().spacing(0, 0).extendedMargins(5, 5, 0, 0).applyTo(mSettingsComposite);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(mSettingsComposite);
		mSettingsComposite.setBackground(new Color(mSettingsComposite.getDisplay(), 247, 247, 247));
		// Cleanup is tied to the content composite, not the group. After it runs, the nulled
		// fields make setInput and the listeners do nothing.
		mSettingsComposite.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				partService.removePartListener(partListener);
				ObjectItemHelper.removePostSelectionListener(selectionListener);
				ObjectList.getInstance().removeChangeListener(objectListListener);
				mSettingsComposite = null;
				mScrollComposite = null;
			}
		});

		mScrollComposite.setContent(mSettingsComposite);
		// With both expand flags set, the content is stretched to fill the viewport, and scroll
		// bars appear only once the viewport is smaller than the minimum size.
		mScrollComposite.setExpandVertical(true);
		mScrollComposite.setExpandHorizontal(true);

		mScrollComposite.addControlListener(new ControlAdapter() {
			@Override
			public void controlResized(final ControlEvent e) {
				// The minimum size is the content's preferred size, so scrolling starts as soon as
				// the panel no longer fits.
				mScrollComposite.setMinSize(mSettingsComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			}
		});

		return mSettingsComposite;
	}

	private void registerListener() {
		// --------------------------------------------------------------------------------------------------------------------
		// Selection Listener
		// --------------------------------------------------------------------------------------------------------------------
		ObjectItemHelper.addPostSelectionListener(selectionListener);

		// --------------------------------------------------------------------------------------------------------------------
		// ObjectList Listener
		// --------------------------------------------------------------------------------------------------------------------
		ObjectList.getInstance().addChangeListener(objectListListener);

		// --------------------------------------------------------------------------------------------------------------------
		// Part Listener
		// --------------------------------------------------------------------------------------------------------------------
		partService.addPartListener(partListener);
	}

	/**
	 * Rebuilds the content composite for one entry, and does nothing after disposal. Scroll size
	 * and layout are left to the caller. A null entry, or one that is neither an EObjectItem nor a
	 * Mark, leaves the composite empty.
	 */
	private void setInput(final ListEntry entry) {

		if (null != mSettingsComposite) {

			// DISPOSE ALL CHILDREN
			for (final Control control : mSettingsComposite.getChildren()) {
				control.dispose();
			}

			if (entry instanceof EObjectItem) {
				final EObjectItem item = (EObjectItem) entry;

				final IProtectiveDeviceWrapper pd = item.getProtectiveDevice();
				// A short-circuit line gets the generic panel even when its device is an MVDevice,
				// so this test must stay before the MVDevice check.
				if (pd.isShortCircuitLine()) {
					final SettingsPanel panel = new ProtectiveDeviceSettingsPanel(pd);
					panel.show(mSettingsComposite);
					return;
				}

				final CProduct product = item.getProduct();
				if (pd instanceof MVDevice) {
					// The medium-voltage panel also receives two double attributes, read from the
					// item's product by their TAK IDs.
					final SettingsPanel panel = new ProtectiveDeviceMVSettingsPanel((MVDevice) pd,
							product.getDoubleValueOfAttributeByTAKID("ZZZZ0000000UNMIN"),
							product.getDoubleValueOfAttributeByTAKID("ZZZZ0000000UNMAX"));
					panel.show(mSettingsComposite);
				} else {
					final SettingsPanel panel = new ProtectiveDeviceSettingsPanel(pd);
					panel.show(mSettingsComposite);
				}
			} else if (entry instanceof Mark) {
				final SettingsPanel panel = new MarkSettingsPanel((Mark) entry);
				panel.show(mSettingsComposite);
			}
		}
	}

	private final Adapter objectListListener = new AdapterImpl() {
		@Override
		public void notifyChanged(final Notification msg) {
			// Only changes to the project's entries or to an item's protective device rebuild the
			// panel. It is rebuilt from the current selection, which may be the same entry as
			// before.
			if (msg.getFeature() == CurvesPackage.Literals.PROJECT__ENTRIES
					|| msg.getFeature() == CurvesPackage.Literals.EOBJECT_ITEM__PROTECTIVE_DEVICE) {
				setInput(ObjectItemHelper.getSelected());

				// mScrollComposite is nulled together with mSettingsComposite, so this one check
				// covers both.
				if (null != mSettingsComposite) {
					mScrollComposite.setMinSize(mSettingsComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
					mSettingsComposite.redraw();
					mSettingsComposite.layout();
				}

			}
		}
	};

	private final ISelectionListener selectionListener = new ISelectionListener() {

		// The comparison is by identity, so a new selection that maps to the same entry leaves the
		// panel as it is. A null value stands for no entry and clears the panel once.
		private ListEntry oldSelected;

		@Override
		public void selectionChanged(final IWorkbenchPart part, final ISelection selection) {
			final ListEntry selected = ObjectItemHelper.getSelected(selection);

			if (selected != oldSelected) {
				oldSelected = selected;
				setInput(selected);

				if (null != mSettingsComposite) {
					mScrollComposite.setMinSize(mSettingsComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
					mSettingsComposite.redraw();
					mSettingsComposite.layout();
				}
			}
		}
	};

	private final IPartListener2 partListener = new PartAdapter2() {
		@Override
		public void partVisible(final IWorkbenchPartReference partRef) {
			// Reacts only when a view whose id is a key of MarkFunctions.VIEWS becomes visible.
			// The rebuild is queued on the display thread instead of being done inside the part
			// event.
			if (null != mSettingsComposite && MarkFunctions.VIEWS.get(partRef.getId()) != null) {
				mSettingsComposite.getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						// The control may have been disposed before this runs.
						if (null == mSettingsComposite) {
							return;
						}
						setInput(ObjectItemHelper.getSelected());

						mScrollComposite.setMinSize(mSettingsComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
						mSettingsComposite.redraw();
						mSettingsComposite.layout();
					}
				});
			}
		}
	};

	/**
	 * Implemented by the panels chosen in setInput. show receives the emptied content composite
	 * and creates its widgets there.
	 */
	public interface SettingsPanel {

		void show(Composite composite);
	}
}
