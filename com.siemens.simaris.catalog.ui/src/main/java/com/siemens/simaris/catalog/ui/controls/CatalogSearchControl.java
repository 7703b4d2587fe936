/*
 * Builds a one-row search bar: a text field, a search link, an optional reset link and, when the
 * catalog service supplies default search properties, a tree checkbox plus one checkbox per STRING
 * property. Pressing Enter in the text field or activating the search link runs performSearch. It
 * upper-cases the text and applies it to the first filter of the catalog model if the tree
 * checkbox allows. It also copies the text into each checked property and hands that list to the
 * UI model. setShowResetButton takes effect only if called before createControl, and both search
 * actions need createControl to have run first.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.service.CatalogService;
import com.siemens.simaris.catalog.ui.internal.Activator;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ImageHyperlink;

public class CatalogSearchControl implements Renderer {

	/**
	 * Suffixes joined with the caller's identifier to build widget IDs for UI tests.
	 */
	private static class WidgetSuffix {

		/**
		 * The suffix for the search text box.
		 */
		public static final String EXPR = "EXPR"; //$NON-NLS-1$

		/**
		 * The suffix for perform the search.
		 */
		public static final String PERFORM = "PERFORM"; //$NON-NLS-1$

		/**
		 * The suffix for reset the search.
		 */
		public static final String RESET = "RESET"; //$NON-NLS-1$

		/**
		 * The suffix for the tree toggle button.
		 */
		public static final String TREE = "TREE"; //$NON-NLS-1$

	}

	private Composite mComposite;
	private Text mSearchText;

	private EList<CatalogFilter> mFilters;

	private final List<CatalogProperty> searchProperties;
	/**
	 * Gets an entry only once the user toggles a property checkbox; a property with no entry keeps
	 * whatever value it already had when a search runs.
	 */
	private final Map<CatalogProperty, Boolean> searchEnablement;

	private Button treeButton;

	/**
	 * Read only while createControl builds the widgets, so later changes do not add or remove the
	 * link.
	 */
	private boolean showResetButton = true;

	private final UiModel uiModel;

	public CatalogSearchControl(final UiModel uiModel) {
		this.uiModel = uiModel;

		final CatalogService service = this.uiModel.getCatalogService();
		// May be null; then the property row is not built and performSearch skips the property
		// step.
		searchProperties = service.createDefaultSearchProperties();
		searchEnablement = new HashMap<>();
	}

	@Override
	public Control createControl(final Composite pComposite, final String pIdentifier) {
		mComposite = new Composite(pComposite, SWT.NONE);

		// Eight columns hold the four fixed widgets, the "on" label, the tree checkbox and two
		// property checkboxes when the reset link is shown; any further widgets wrap to a new row.
		final GridLayout gridLayout = new GridLayout(8, false);

		mComposite.setLayout(gridLayout);
		mComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);

		Label label = new Label(mComposite, SWT.NONE);
		label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		label.setText(Messages.CatalogSearchControl_Search);

		mSearchText = new Text(mComposite, SWT.NONE);
		final GridData textData = new GridData(SWT.FILL, SWT.CENTER, false, false);
		textData.widthHint = 150;
		mSearchText.setLayoutData(textData);
		UITesting.setWidgetIdentifier(mSearchText, pIdentifier, WidgetSuffix.EXPR);

		// On a single-line Text, default selection fires when Enter is pressed.
		mSearchText.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetDefaultSelected(final SelectionEvent event) {
				performSearch();
			}

		});

		final ImageHyperlink searchLabel = new ImageHyperlink(mComposite, SWT.NONE);
		searchLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		searchLabel.setImage(Activator.getImage("/images/Find.png")); //$NON-NLS-1$
		searchLabel.setToolTipText(Messages.CatalogSearchControl_SearchLink);
		UITesting.setWidgetIdentifier(searchLabel, pIdentifier, WidgetSuffix.PERFORM);

		searchLabel.addHyperlinkListener(new HyperlinkAdapter() {

			@Override
			public void linkActivated(final HyperlinkEvent pEvent) {
				performSearch();
			}

		});

		if (isShowResetButton()) {
			final ImageHyperlink resetLabel = new ImageHyperlink(mComposite, SWT.NONE);
			resetLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
			resetLabel.setImage(Activator.getImage("/images/reset.png")); //$NON-NLS-1$
			resetLabel.setToolTipText(Messages.CatalogSearchControl_ResetLink);
			UITesting.setWidgetIdentifier(resetLabel, pIdentifier, WidgetSuffix.RESET);

			resetLabel.addHyperlinkListener(new HyperlinkAdapter() {

				@Override
				public void linkActivated(final HyperlinkEvent pEvent) {
					resetSearch();
				}

			});
		}

		if (searchProperties != null) {
			label = new Label(mComposite, SWT.NONE);
			label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
			label.setText(Messages.CatalogSearchControl_On);

			treeButton = new Button(mComposite, SWT.CHECK);
			treeButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
			treeButton.setText(Messages.CatalogSearchControl_CatalogTree);
			// Starts checked, so the tree filter is used until the user unchecks it.
			treeButton.setSelection(true);
			UITesting.setWidgetIdentifier(treeButton, pIdentifier, WidgetSuffix.TREE);

			// Only STRING properties get a checkbox; other types never receive an entry in
			// searchEnablement.
			for (final CatalogProperty prop : searchProperties) {
				switch (prop.getType()) {
				case STRING: {
					final Button button = new Button(mComposite, SWT.CHECK);
					button.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
					button.setText(prop.getLName());
					UITesting.setWidgetIdentifier(button, pIdentifier, prop.getName());

					button.addSelectionListener(new SelectionAdapter() {

						// Both handlers store the current checked state, so either kind of
						// selection event keeps the map in step with the button.
						@Override
						public void widgetDefaultSelected(final SelectionEvent e) {
							searchEnablement.put(prop, button.getSelection());
						}

						@Override
						public void widgetSelected(final SelectionEvent e) {
							searchEnablement.put(prop, button.getSelection());
						}

					});

					break;
				}

				default:
					break;
				}
			}
		}

		// Both performSearch and resetSearch read this list, so they need createControl to have
		// run first.
		this.mFilters = this.uiModel.getCatalogModel().getFilters();

		return mComposite;
	}

	protected void resetSearch() {
		// Expects the list to hold at least one filter; a null first element is tolerated.
		final CatalogFilter catalogFilter = this.mFilters.get(0);
		if (catalogFilter != null) {
			catalogFilter.setApplied(false);
		}

		// Property values and checkbox states are left as they are; only the model's property
		// search is cleared.
		uiModel.setSearchProperties(null);

		mSearchText.setText(""); //$NON-NLS-1$
	}

	protected void performSearch() {
		// For example "ab*" becomes "AB*", while "***" becomes empty, so a query of only asterisks
		// unapplies the filter and skips the property search.
		String search = mSearchText.getText().toUpperCase(Locale.ENGLISH);
		if (search.matches("\\*+")) { //$NON-NLS-1$
			search = ""; //$NON-NLS-1$
		}

		final CatalogFilter catalogFilter = this.mFilters.get(0);
		if (catalogFilter != null) {
			boolean enable = true;

			if (treeButton != null) {
				enable = treeButton.getSelection();
			}

			// A null treeButton counts as checked. When unchecked or empty, the filter is only
			// unapplied and its property keeps the previous value.
			if (enable && (search.length() > 0)) {
				final CatalogProperty catalogProperty = catalogFilter.getProperties().get(0);
				if (catalogProperty != null) {
					catalogProperty.setValue(search);
					catalogFilter.setApplied(true); // enable
				}
			} else {
				catalogFilter.setApplied(false); // disable
			}
		}

		// An empty search leaves the UI model's search properties untouched rather than clearing
		// them.
		if (searchProperties != null && search.length() > 0) {
			boolean valid = false;
			for (final CatalogProperty prop : searchProperties) {
				final Boolean enabled = searchEnablement.get(prop);
				// Comparing by identity works because autoboxing a boolean yields the cached
				// Boolean.TRUE or Boolean.FALSE.
				if (enabled == Boolean.TRUE) {
					prop.setValue(search);
					valid = true;
				} else if (enabled == Boolean.FALSE) {
					// Unchecked properties are cleared; properties never toggled keep their
					// earlier values.
					prop.setValue((String) null);
				}
			}

			// With no box checked the model is not updated, so an earlier property search stays in
			// effect.
			if (valid) {
				uiModel.setSearchProperties(searchProperties);
			}
		}
	}

	public Composite getControl() {
		return mComposite;
	}

	/**
	 * Defines if to show a reset button or not. Default is <code>true</code> - reset button is shown.
	 *
	 * @param showResetButton the flag if the button shall be shown or not
	 */
	public void setShowResetButton(final boolean showResetButton) {
		this.showResetButton = showResetButton;
	}

	/**
	 * The current state of the {@link #setShowResetButton(boolean) reset button visibility}.
	 *
	 * @return <code>true</code> if the button shall be shown, <code>false</code> if not
	 */
	public boolean isShowResetButton() {
		return showResetButton;
	}

}
