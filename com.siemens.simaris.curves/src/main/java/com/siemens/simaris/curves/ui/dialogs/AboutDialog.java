package com.siemens.simaris.curves.ui.dialogs;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.provider.CountryLabelProvider;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.pt.app.ProductInfo;

import java.util.Calendar;
import java.util.Objects;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

public class AboutDialog extends Dialog {

	private Font boldFont;

	private Color colorWhite;

	private static final String IMAGE_ABOUT = "/icons/SIMARIS_about.png"; //$NON-NLS-1$

	static {
		// Runs once per class load, so every dialog instance reuses the same registered descriptor
		// instead of loading the icon again.
		JFaceResources.getImageRegistry()
				.put(IMAGE_ABOUT, CurvesPlugin.getImageDescriptor(IMAGE_ABOUT));
	}

	public AboutDialog(final Shell parentShell) {
		super(parentShell);

		// Keeps the inherited style bits and adds only RESIZE, so the user can resize the shell.
		setShellStyle(super.getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		// Two columns with no spacing or margins: the image fills column one and the info panel
		// fills column two, so the white panel meets the image with no gap.
		GridLayout gidLayout = new GridLayout(2, false);
		gidLayout.horizontalSpacing = 0;
		gidLayout.verticalSpacing = 0;
		gidLayout.marginWidth = 0;
		gidLayout.marginHeight = 0;
		composite.setLayout(gidLayout);

		// A system colour is owned by the display, so it is only referenced here, never disposed.
		colorWhite = parent.getDisplay().getSystemColor(SWT.COLOR_WHITE);

		createImageArea(composite);
		createInfoArea(composite);

		return composite;
	}

	/**
	 * Replaces the inherited button bar so that only an OK button is shown, right-aligned.
	 */
	protected Control createButtonBar(final Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		// create a layout with spacing and margins appropriate for the font
		// size.
		GridLayout layout = new GridLayout();
		// Starts at zero because createButton adds a column per button, so after the single OK
		// button the grid has one column.
		layout.numColumns = 0; // this is incremented by createButton
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = convertHorizontalDLUsToPixels(
				IDialogConstants.HORIZONTAL_MARGIN);
		layout.marginHeight = convertVerticalDLUsToPixels(
				IDialogConstants.VERTICAL_MARGIN);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(
				IDialogConstants.HORIZONTAL_SPACING);
		layout.verticalSpacing = convertVerticalDLUsToPixels(
				IDialogConstants.VERTICAL_SPACING);
		composite.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.VERTICAL_ALIGN_CENTER);
		composite.setLayoutData(data);
		composite.setFont(parent.getFont());

		// OK is made the default button, so Enter activates it.
		createButton(composite, IDialogConstants.OK_ID, Messages.OK, true);

		return composite;
	}

	@Override
	protected void configureShell(final Shell shell) {
		// Checked before super.configureShell so a null shell fails here with a clear message.
		Objects.requireNonNull(shell, "Shell cannot be null!"); //$NON-NLS-1$

		super.configureShell(shell);
		shell.setText(Messages.About_title);
	}

	private void createImageArea(final Composite composite) {
		final Label imageLabel = new Label(composite, SWT.NONE);

		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		imageLabel.setLayoutData(data);

		imageLabel.setImage(JFaceResources.getImage(IMAGE_ABOUT));
	}

	private void createInfoArea(final Composite parent) {

		Composite composite = new Composite(parent, SWT.NONE);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		composite.setLayoutData(gridData);
		composite.setBackground(colorWhite);

		// Sets the panel's preferred width to 300 pixels.
		gridData.widthHint = 300;

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginLeft = 10;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		composite.setLayout(gridLayout);

		// Copies the parent font's first FontData and makes it bold; the Font built from it below
		// is owned by this dialog and freed in close.
		FontData fontData = parent.getFont().getFontData()[0];
		fontData.setStyle(SWT.BOLD);

		Label productLabel = createLabel(composite, SWT.NONE);
		productLabel.setText(Platform.getProduct().getName());
		boldFont = new Font(parent.getDisplay(), fontData);

		productLabel.setFont(boldFont);

		Label versionLabel = createLabel(composite, SWT.NONE);
		// Builds two lines: the version caption, the major.minor.micro version and the build date
		// in brackets, then the build caption and the formatted build number.
		StringBuilder builder = new StringBuilder();
		builder.append(Messages.About_version);
		builder.append(" "); //$NON-NLS-1$
		builder.append(ProductInfo.getMajorMinorMicroVersionString());
		builder.append(" "); //$NON-NLS-1$
		builder.append("("); //$NON-NLS-1$
		builder.append(ProductInfo.getBuildDateString());
		builder.append(")"); //$NON-NLS-1$

		builder.append("\n"); //$NON-NLS-1$
		builder.append(Messages.About_build);
		builder.append(" "); //$NON-NLS-1$
		builder.append(ProductInfo.getBuildNumberFormatted());

		versionLabel.setText(builder.toString());

		Label copyrightLabel = createLabel(composite, SWT.NONE);
		// The year comes from the calendar when the dialog is opened, not from the build.
		copyrightLabel.setText("\u00A9 Acme " + Calendar.getInstance().get(Calendar.YEAR)); //$NON-NLS-1$

		Link link = new Link(composite, SWT.NONE);
		link.setBackground(colorWhite);
		link.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The anchor's href and its visible text are the same URL, so event.text in the listener
		// is that URL.
		link.setText("<a href=\"" + Messages.Simaris_url + "\">" + Messages.Simaris_url + "</a>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		link.setToolTipText(Messages.Simaris_url);
		link.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				try {
					// Opens the URL with the system's associated program; any failure is only
					// printed as a stack trace and the dialog stays open.
					Program.launch(event.text);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		});

		// Empty label used as a spacer row between the link and the regional settings heading.
		createLabel(composite, SWT.NONE);

		Label regionalSettingsLabel = createLabel(composite, SWT.NONE);
		regionalSettingsLabel.setText(Messages.Regional_settings);
		regionalSettingsLabel.setFont(boldFont);

		Label l = createLabel(composite, SWT.NONE);
		// Country taken from the preferences and turned into display text by CountryLabelProvider.
		l.setText(
				Messages.Country + ": " //$NON-NLS-1$
						+ new CountryLabelProvider().getText(PreferenceManager.getCurrentCountry()));

		l = createLabel(composite, SWT.NONE);
		l.setText(
				Messages.About_version + " " //$NON-NLS-1$
						+ LocalizationPlugin.getDefault().getAvailableLocaleBundle().getVersion());

		createLabel(composite, SWT.NONE);
	}

	/**
	 * Every label fills the row horizontally and gets the panel's white background so it does not
	 * show the default grey.
	 */
	private Label createLabel(final Composite composite, final int style) {
		Label label = new Label(composite, style);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		label.setBackground(colorWhite);
		return label;
	}

	@Override
	public boolean close() {
		// boldFont is set only once createInfoArea has run, so close must cope with it being null.
		if (boldFont != null) {
			boldFont.dispose();
		}

		if (colorWhite != null) {
			// Only the reference is dropped; the system colour must not be disposed.
			colorWhite = null;
		}

		return super.close();
	}

}
