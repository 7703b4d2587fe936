package com.siemens.simaris.catalog.ui.actions;

import com.siemens.simaris.catalog.ui.controls.CatalogButtonBarControl;
import com.siemens.simaris.ui.swt.Renderer;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Button bar contribution item.
 */
public class RendererContributionItem extends CatalogContributionItem implements IButtonBarContributionItem {

	/** Renderer. */
	private final Renderer renderer;

	/** Fill space. */
	private boolean fillSpace = false;


	/**
	 * Creates the contribution item.
	 *
	 * @param widgetId Identifier of the widget or <code>null</code> if nothing should be
	 *                 set.
	 * @see UITesting#setWidgetIdentifier(org.eclipse.swt.widgets.Widget, String)
	 */
	public RendererContributionItem(final String widgetId, final Renderer renderer) {
		// A null id leaves the item without a contribution identifier.
		this(null, widgetId, renderer);
	}

	/**
	 * Creates the contribution item with a given contribution item identifier.
	 *
	 * @param id       The identifier for the contribution item.
	 * @param widgetId Identifier of the widget or <code>null</code> if nothing should be
	 *                 set.
	 * @see UITesting#setWidgetIdentifier(org.eclipse.swt.widgets.Widget, String)
	 */
	public RendererContributionItem(final String id, final String widgetId, final Renderer renderer) {
		super(id, widgetId);

		this.renderer = renderer;
	}


	/*
	 * @see IContributionItem#fill(Composite)
	 */
	@Override
	public void fill(final Composite parent) {
		// fillSpace is ignored here; layout data is only applied inside the button bar.
		renderer.createControl(parent, getWidgetId());
	}

	/*
	 * @see IButtonBarContributionItem#fillButtonBar(Composite, CatalogButtonBarControl)
	 */
	@Override
	public void fillButtonBar(final Composite parent, final CatalogButtonBarControl buttonBar) {
		final Control control = renderer.createControl(parent, getWidgetId());

		// Without fillSpace the control keeps whatever layout data the renderer gave it.
		if (isFillSpace()) {
			// Grabbing in both directions gives the control all leftover space in the bar's grid.
			GridDataFactory.fillDefaults().grab(true, true).applyTo(control);
		}
	}


	/**
	 * Returns the {@link Renderer}.
	 *
	 * @return {@link Renderer}.
	 */
	public Renderer getRenderer() {
		return renderer;
	}

	/**
	 * Returns if space should be fill.
	 *
	 * @return If space should be fill.
	 */
	public boolean isFillSpace() {
		return fillSpace;
	}

	/**
	 * Sets if space should be fill.
	 *
	 * @param fillSpace State to set.
	 */
	public void setFillSpace(final boolean fillSpace) {
		// Read only during fillButtonBar, so it must be set before the bar is filled to take
		// effect.
		this.fillSpace = fillSpace;
	}

}
