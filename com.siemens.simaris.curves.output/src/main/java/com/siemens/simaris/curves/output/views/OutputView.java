/*
 * Eclipse view where the user picks project documentation, characteristic curves, or both, and
 * starts a PDF output. The two check boxes control the start button, which is enabled only while
 * at least one is checked. Their state goes into the view memento in saveState and is read back
 * from the memento given to init when the controls are built. performOutput checks for visible
 * devices, applies the default locale and shows a disclaimer. It then runs a PdfOutput with the
 * command matching the boxes under a progress dialog, and finally shows an error or opens the
 * written file.
 */
package com.siemens.simaris.curves.output.views;

import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.dialogs.DisclaimerDialog;
import com.siemens.simaris.curves.output.internal.Messages;
import com.siemens.simaris.curves.output.internal.OutputMessages;
import com.siemens.simaris.curves.output.model.PdfContent;
import com.siemens.simaris.curves.output.util.CompleteMultiCommand;
import com.siemens.simaris.curves.output.util.OnlyCharacteristicMultiCommand;
import com.siemens.simaris.curves.output.util.OnlyProjectDocumentationMultiCommand;
import com.siemens.simaris.curves.output.worker.AbstractOutput;
import com.siemens.simaris.curves.output.worker.PdfOutput;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

public class OutputView extends ViewPart {

	public static final String ID = "com.siemens.simaris.curves.output.views.OutputView";  //$NON-NLS-1$

	/**
	 * Keys of the memento child that holds the two check box states between sessions.
	 */
	private static final String STORED_SELECTION = "storedSelection";
	private static final String PROJECT_DOCUMENTATION = "projectDocumentation";
	private static final String CHARACTERISTIC = "characteristic";
	
	/**
	 * Set in init, which runs before createPartControl; null when there is no saved state, and
	 * only read by restoreSelection.
	 */
	private IMemento viewMemento;

	private Button projectDocumentation;
	private Button characteristic;
	private Button startOutput;
	
	/**
	 * Shared by both check boxes, so any click re-evaluates whether output can start.
	 */
	private final SelectionListener selectionListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(SelectionEvent e) {
			checkSelection();
		}
	};
	
	/**
	 * Example: both boxes unchecked gives false, so the start button is disabled; checking either
	 * one enables it.
	 */
	private void checkSelection() {
		boolean atLeastOneSelected = characteristic.getSelection() ||
									 projectDocumentation.getSelection();
		
		startOutput.setEnabled(atLeastOneSelected);
	}
	
	@Override
	public void createPartControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults()
						 .spacing(10, 10)
						 .margins(20, 20)
						 .applyTo(container);

		createPartOutputOptions(container);
		
		startOutput = new Button(container, SWT.PUSH);
		startOutput.setText(Messages.Button_start_output);
		startOutput.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		startOutput.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				performOutput();
			}
		});
		
		// Runs last because it needs both check boxes and the start button to exist.
		restoreSelection();
	}

	private void createPartOutputOptions(Composite composite) {
		Group options = new Group(composite, SWT.NONE);
		options.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		options.setText(Messages.Title_options);
		final GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 10;
		options.setLayout(gridLayout);
		
		final Label image = new Label(options, SWT.NONE);
		image.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		// The created image is owned here and is disposed together with its label, so it is not
		// leaked when the view closes.
		final Image optionsImage = OutputPlugin.getImageDescriptor("icons/pdoc_options.png").createImage();
		image.setImage(optionsImage);
		image.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				optionsImage.dispose();
			}
		});
		
		final Composite choices = new Composite(options, SWT.NONE);
		choices.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		GridLayoutFactory.fillDefaults()
						 .numColumns(2)
						 .spacing(10, 10)
						 .margins(20, 20)
						 .applyTo(choices);
		
		projectDocumentation = new Button(choices, SWT.CHECK);
		projectDocumentation.setText(Messages.Label_project_documentation);
		GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		// Spanning both columns of the two-column layout puts each check box on a row of its own.
		gd.horizontalSpan = 2;
		projectDocumentation.setLayoutData(gd);
		projectDocumentation.addSelectionListener(selectionListener);
		
		characteristic = new Button(choices, SWT.CHECK);
		characteristic.setText(Messages.Lable_characteristic);
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		gd.horizontalSpan = 2;
		characteristic.setLayoutData(gd);
		characteristic.addSelectionListener(selectionListener);
	}

	@Override
	public void init(IViewSite site, IMemento memento) throws PartInitException {
		super.init(site, memento);
		
		viewMemento = memento;
	}
	
	private void performOutput() {
		Locale locale = Locale.getDefault();
		
		// Without visible devices there is nothing to output, so the user gets an error and
		// nothing else happens.
		if (ObjectItemHelper.getVisibleDevices().isEmpty()) {
			MessageDialog.openError(null, null, Messages.Dialog_empty_message);

			return;
		}
		// The locale goes to the content model and the messages before the output job reads them.
		PdfContent.getInstance().setLocale(locale);
		OutputMessages.initializeMessages(locale);

		// A return code of 1 from the disclaimer ends the output with nothing written.
		if (1 == new DisclaimerDialog(getSite().getShell()).open()) {
			return;
		}
		
		// Create temp file
		final String outputDir = createTempFile();
		// An empty path means the temp file could not be created, and the error has already been
		// printed.
		if (outputDir.length() == 0) {
			return;
		}

		// Create pdf output
		final AbstractOutput output = new PdfOutput(outputDir);

		// The else branch means characteristic only, because the start button is disabled when
		// neither box is checked.
		if (projectDocumentation.getSelection() && characteristic.getSelection()) {
			output.setCommand(new CompleteMultiCommand());
		} else if (projectDocumentation.getSelection()) {
			output.setCommand(new OnlyProjectDocumentationMultiCommand());
		} else {
			output.setCommand(new OnlyCharacteristicMultiCommand());
		}
		
		try {
			final ProgressMonitorDialog dialog = new ProgressMonitorDialog(getSite().getShell());
			// fork = true runs the output off the UI thread, and the dialog offers no cancel.
			// A failure thrown by the job is reported here; otherwise the message check below
			// decides what the user sees.
			dialog.run(true, false, output);
		} catch (final InvocationTargetException exc) {
			exc.printStackTrace();
			// Shows the exception thrown by the job, turned into text with its class and message.
			MessageDialog.openError(null, null, String.valueOf(exc.getTargetException()));
			return;
		} catch (final InterruptedException exc) {
			// An interruption is only logged and then falls through to the message check.
			exc.printStackTrace();
		}

		// Show message or open PDF
		if (output.getMessage().length() > 0) {
			MessageDialog.openError(null, null, output.getMessage());
		} else {
			Program.launch(outputDir);
		}
	}

	/**
	 * Returns the path of a new empty file named curves-*.pdf in the system temp directory,
	 * deleted when the JVM exits; returns an empty string if creation fails.
	 */
	private String createTempFile() {
		String outputDir = "";
		
		try {
			final File output = File.createTempFile("curves-", ".pdf");
			output.deleteOnExit();
			outputDir = output.getPath();
		} catch (IOException exc) {
			exc.printStackTrace();
		}
		return outputDir;
	}
	
	/**
	 * Recurses into each child composite that has children before setting that child's own state,
	 * then sets the given composite itself.
	 */
	private void enableAll(Composite composite, boolean enabled) {
		for (final Control control : composite.getChildren()) {
			if (control instanceof Composite && Composite.class.cast(control).getChildren().length > 0) {
				enableAll(Composite.class.cast(control), enabled);
			}
			control.setEnabled(enabled);
		}
		composite.setEnabled(enabled);
	}
	
	/**
	 * A saved child restores both boxes, and a memento without one gets the defaults. With a null
	 * memento the boxes keep their initial unchecked state, so checkSelection disables the start
	 * button.
	 */
	private void restoreSelection() {
		if (viewMemento != null) {
			IMemento selection = viewMemento.getChild(STORED_SELECTION);
			if (selection != null) {
				projectDocumentation.setSelection(selection.getBoolean(PROJECT_DOCUMENTATION));
				characteristic.setSelection(selection.getBoolean(CHARACTERISTIC));
			} else {
				/*
				 * If no stored selection is available restore defaults
				 */
				restoreSelectionDefaults();
			}
		}
		
		// Setting selections in code fires no selection events, so the button state is updated
		// explicitly here.
		checkSelection();
	}
	
	/**
	 * Default: characteristic curves only.
	 */
	private void restoreSelectionDefaults() {
		projectDocumentation.setSelection(false);
		characteristic.setSelection(true);
	}
	
	@Override
	public void saveState(IMemento memento) {
		// Written here and read by restoreSelection the next time the view is created.
		IMemento selection = memento.createChild(STORED_SELECTION);
		selection.putBoolean(PROJECT_DOCUMENTATION, projectDocumentation.getSelection());
		selection.putBoolean(CHARACTERISTIC, characteristic.getSelection());
	}
	
	@Override
	public void setFocus() {
		startOutput.setFocus();
	}
}
