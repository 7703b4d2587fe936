/*
 * Renders a list of JFace contribution items as one row of SWT controls and rebuilds that row
 * whenever update is called. createControl must run first: it builds the composite with a grid
 * layout, hooks disposal and calls update(true). update disposes the controls that earlier items
 * created, lets each visible item fill the composite again and tags each new control with the item
 * that made it. It then sets vertical alignment, can give all buttons equal width, and uses one
 * grid column per child. Disposing the composite disposes every item.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.ui.actions.IButtonBarContributionItem;
import com.siemens.simaris.core.util.AdaptableHelper;
import com.siemens.simaris.ui.swt.GridLayoutHelper;
import com.siemens.simaris.ui.swt.Renderer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ContributionManager;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CatalogButtonBarControl extends ContributionManager implements
		Renderer {

	/**
	 * Wraps SWT alignment constants; update applies the chosen value as the vertical alignment of
	 * every control an item creates.
	 */
	public enum Alignment {
		BEGINNING(SWT.BEGINNING), CENTER(SWT.CENTER), END(SWT.END), FILL(
				SWT.FILL);

		private final int value;

		private Alignment(int value) {
			this.value = value;
		}

		public int getValue() {
			return this.value;
		}
	}

	private Alignment alignment = Alignment.END;

	private Composite composite;

	private boolean equalizeButtonWidth = true;

	private GridLayout gridLayout;

	@Override
	public Control createControl(Composite parent, String widgetId) {

		this.composite = new Composite(parent, SWT.NONE);

		// The starting column count does not matter, because update sets numColumns to the number
		// of children.
		this.gridLayout = new GridLayout(4, false);
		this.gridLayout.marginHeight = 5;
		this.composite.setLayout(this.gridLayout);
		this.composite.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				onDisposed();
			}
		});

		update(true);

		return this.composite;
	}

	public void dispose() {

		for (IContributionItem item : getItems()) {
			item.dispose();
		}
	}

	/**
	 * @return the alignment
	 */
	public Alignment getAlignment() {
		return this.alignment;
	}

	/**
	 * @return the equalizeButtonWidth
	 */
	public boolean isEqualizeButtonWidth() {
		return this.equalizeButtonWidth;
	}

	/**
	 * @param alignment
	 *            the alignment to set
	 */
	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	/**
	 * @param equalizeButtonWidth
	 *            the equalizeButtonWidth to set
	 */
	public void setEqualizeButtonWidth(boolean equalizeButtonWidth) {
		this.equalizeButtonWidth = equalizeButtonWidth;
	}

	public void update(boolean force) {

		// Does nothing when the call is not forced and nothing is dirty, or when there is no live
		// composite; for example, update(false) before createControl simply returns.
		if (!(force || isDirty()) || !buttonCompositeExist()) {
			return;
		}

		// Redraw stays off while controls are disposed and re-created, and is turned back on after
		// layout.
		this.composite.setRedraw(false);

		// Only children whose data is a contribution item are disposed; other children stay and
		// are counted in oldChildCount.
		final Control[] children = this.composite.getChildren();
		for (Control child : children) {
			Object data = child.getData();
			if (data instanceof IContributionItem) {
				child.dispose();
			}
		}

		// New children appear after this index; for example, if two untagged children remain, the
		// first item's controls start at index 2.
		int oldChildCount = this.composite.getChildren().length;

		IContributionItem[] items = getItems();
		List<Control> buttons = new ArrayList<Control>();
		for (int i = 0; i < items.length; i++) {

			final IContributionItem ci = items[i];

			if (ci.isVisible()) {

				if (ci instanceof IButtonBarContributionItem) {

					((IButtonBarContributionItem) ci).fillButtonBar(
							this.composite, this);

				} else {

					ci.fill(this.composite);
				}

				// Children past oldChildCount were created by this item's fill, so tagging them
				// with the item lets the next update find and dispose them.
				Control[] newChildren = this.composite.getChildren();
				for (int j = oldChildCount; j < newChildren.length; j++) {
					Control newChild = newChildren[j];
					newChild.setData(ci);

					GridData gridData = AdaptableHelper.checkedCast(
							newChild.getLayoutData(), GridData.class);

					// When no GridData is obtained, the control gets fill defaults with horizontal
					// BEGINNING; an existing GridData only has its vertical alignment changed.
					if (gridData == null) {
						GridDataFactory.fillDefaults()
								.align(SWT.BEGINNING, getAlignment().getValue())
								.applyTo(newChild);
					} else {
						gridData.verticalAlignment = getAlignment().getValue();
					}

					if (newChild instanceof Button) {
						buttons.add(newChild);
					}
				}

				// The next visible item's controls are searched for only after the ones just
				// tagged.
				oldChildCount = newChildren.length;
			}
		}

		setDirty(false);

		if (isEqualizeButtonWidth()) {
			GridLayoutHelper.equalizeWidthOfControlsInGrid(buttons);
		}

		// One column per child keeps all controls on a single row; three buttons give three
		// columns.
		this.gridLayout.numColumns = this.composite.getChildren().length;

		this.composite.layout();
		this.composite.setRedraw(true);
	}

	/**
	 * Runs from the composite's dispose listener, so the items are released together with the
	 * widget.
	 */
	protected void onDisposed() {
		dispose();
	}

	private boolean buttonCompositeExist() {
		if (this.composite != null && !this.composite.isDisposed()) {
			return true;
		}
		return false;
	}

}
