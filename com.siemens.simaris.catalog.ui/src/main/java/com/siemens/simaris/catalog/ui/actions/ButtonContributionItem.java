package com.siemens.simaris.catalog.ui.actions;

import com.siemens.simaris.ui.test.UITesting;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Catalog button as contribution item.
 */
public abstract class ButtonContributionItem extends CatalogContributionItem {

	/** Button text. */
	private String text = "";

	/** Button tool tip. */
	private String tooltip = "";

	/** Button image. */
	private Image image = null;

	/** {@link Button}. */
	private Button button;


	/**
	 * Creates the catalog button.
	 *
	 * @param id       The identifier for the contribution item.
	 * @param widgetId Identifier of the widget or <code>null</code> if nothing should be
	 *                 set.
	 * @see UITesting#setWidgetIdentifier(Widget, String)
	 */
	public ButtonContributionItem(final String id, final String widgetId) {
		super(id, widgetId);
	}


	/*
	 * @see IContributionItem#fill(Composite)
	 */
	@Override
	public void fill(final Composite parent) {
		// Each fill creates a new button and the field keeps only the latest, so setters and
		// update act on that one.
		button = new Button(parent, SWT.FLAT);
		button.setText(getText());
		button.setToolTipText(getTooltip());
		// Values set before fill are applied here, which is why the setters change only the stored
		// field when no button exists.
		button.setImage(getImage());

		UITesting.setWidgetIdentifier(button, getWidgetId());

		button.addSelectionListener(new SelectionAdapter() {

			/*
			 * @see SelectionAdapter#widgetSelected(SelectionEvent)
			 */
			@Override
			public void widgetSelected(final SelectionEvent e) {
				handleSelection();
			}
		});

		// Sets the initial enabled state from isEnabled right after creation.
		update();
	}


	/**
	 * Handles the button selection.
	 */
	abstract protected void handleSelection();


	/**
	 * Returns the button text.
	 *
	 * @return Button text.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the button text.
	 *
	 * @param text Button text to set.
	 */
	public void setText(final String text) {
		this.text = text;

		if (buttonExist()) {
			button.setText(text);
		}
	}

	/**
	 * Returns the button tool tip.
	 *
	 * @return Button tool tip.
	 */
	public String getTooltip() {
		return tooltip;
	}

	/**
	 * Sets the button tool tip.
	 *
	 * @param tooltip Button tool tip to set.
	 */
	public void setTooltip(final String tooltip) {
		this.tooltip = tooltip;
		if (buttonExist()) {
			button.setToolTipText(tooltip);
		}
	}

	/**
	 * Returns the button image.
	 *
	 * @return Button image.
	 */
	public Image getImage() {
		return image;
	}

	/**
	 * Sets the button image.
	 *
	 * @param image Button image to set.
	 */
	public void setImage(final Image image) {
		this.image = image;

		if (buttonExist()) {
			button.setImage(image);
		}
	}

	/**
	 * Returns true if control exists and is not disposed.
	 *
	 * @return True if control exists and is not disposed.
	 */
	private boolean buttonExist() {
		// The button is null before the first fill and disposed once its parent is; both cases
		// must skip widget calls.
		if ((button == null) || button.isDisposed()) {
			return false;
		}
		return true;
	}


	/*
	 * @see ContributionItem#update()
	 */
	@Override
	public void update() {
		update(null);
	}

	/*
	 * @see ContributionItem#update(String)
	 */
	@Override
	public void update(final String id) {
		super.update(id);

		if (buttonExist()) {
			// Enablement is refreshed only here, so subclasses must call update whenever the state
			// behind isEnabled changes.
			button.setEnabled(isEnabled());
		}
	}

}
