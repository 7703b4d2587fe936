/*
 * Drives the PDF output end to end on the workbench's UI thread: each test builds a project
 * through the add commands, ticks the output view's boxes and presses its start button, while a
 * display timer that re-arms itself answers the dialogs the run opens and records their texts. The
 * written PDF is found by comparing the temp folder's curves-*.pdf files before and after the run,
 * then read back page by page with iText, including text drawn inside form XObjects. The project
 * manager and object list are singletons shared by all tests, so each test that outputs first
 * starts a new project.
 */
package com.siemens.simaris.curves.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfObject;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.lowagie.text.pdf.parser.SimpleTextExtractingPdfContentStreamProcessor;
import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.output.dialogs.DisclaimerDialog;
import com.siemens.simaris.curves.output.internal.Messages;
import com.siemens.simaris.curves.output.internal.OutputMessages;
import com.siemens.simaris.curves.output.views.OutputView;
import com.siemens.simaris.curves.ui.handlers.AddItemHandler;
import com.siemens.simaris.curves.ui.handlers.AddShortCurcuitCurrentHandler;
import com.siemens.simaris.curves.ui.handlers.CommandHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.curves.ui.perspectives.PerspectiveConstants;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The PDF output as the output view runs it: a project of an LV breaker, a fuse and an MV relay
 * with two marks and a short-circuit line, the boxes of the view ticked and its start button
 * pressed; the disclaimer and the message dialogs are answered by the test, and the PDF that the
 * view writes is read back with iText.
 */
@RunWith(WorkbenchTestRunner.class)
public class OutputTest {

	/**
	 * Added in this order, so project entries 0 to 2 are these devices and entry 3 is the
	 * short-circuit line that newProject adds after them.
	 */
	private static final String[] MLFBS = { "3VA21105HL320AA0", "3NA3822", "7SJ80111EB900FA0" };

	/** The texts of the dialogs that a run opened, the underlined part of the disclaimer first. */
	private final List<String> mDialogTexts = new ArrayList<>();

	/**
	 * Runs once, after the runner has started the bundles, so LocalizationPlugin is already
	 * active.
	 */
	@BeforeClass
	public static void selectTechBundleAndEnglish() {
		// the texts asserted are the English ones
		Locale.setDefault(Locale.ENGLISH);
		LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle("DE", "de");
	}

	/**
	 * Index follows the order of addition; an entry that is not an EObjectItem fails the cast.
	 */
	private static EObjectItem item(int pIndex) {
		return (EObjectItem) ProjectManager.getInstance().getProject().getEntries().get(pIndex);
	}

	/**
	 * A null owner leaves the mark unattached to any device; every mark gets the same current
	 * 1000, time 0.2 and colour.
	 */
	private static Mark mark(String pLabel, EObjectItem pOwner, View pView) {
		final Mark mark = CurvesFactory.eINSTANCE.createMark();
		// the mark dialog sets no label
		if (pLabel != null) {
			mark.setLabel(pLabel);
		}
		mark.setCurrent(1000);
		mark.setTime(0.2);
		mark.setRgb(new RGB(0x20, 0x20, 0xC4));
		mark.setShowIn(pView);
		mark.setOwner(pOwner);
		return mark;
	}

	/** The three devices added by the add command, a short-circuit line and two marks, one of them unnamed. */
	private static void newProject() {
		ProjectManager.getInstance().newProject();
		ProjectManager.getInstance().getProject().setName("Plant North");
		for (String mlfb : MLFBS) {
			CommandHelper.executeCommand(AddItemHandler.ID_COMMAND, null, Collections.singletonMap(AddItemHandler.ID_COMMAND_PARAMETER, mlfb));
		}
		CommandHelper.executeCommand(AddShortCurcuitCurrentHandler.ID_COMMAND);
		// Sets the short-circuit line to the value nearest 20, which the tripping diagram page
		// shows as "I = 20 A".
		item(3).getProtectiveDevice().setToNearest(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip, 20);
		ObjectList.getInstance().add(mark("M1", null, View.CHARACTERISTICS_VIEW));
		// Owned by entry 1, the second order number, and shown only in the let-through view.
		ObjectList.getInstance().add(mark(null, item(1), View.LET_THROUGH_CURRENT));
	}

	/**
	 * Depth-first with a control before its children, so button returns the first match in that
	 * order.
	 */
	private static void collect(Control pControl, List<Control> pControls) {
		pControls.add(pControl);
		if (pControl instanceof Composite) {
			for (Control child : ((Composite) pControl).getChildren()) {
				collect(child, pControls);
			}
		}
	}

	/**
	 * An AssertionError fails the test with the missing button's text.
	 */
	private static Button button(Shell pShell, String pText) {
		final List<Control> controls = new ArrayList<>();
		collect(pShell, controls);
		for (Control control : controls) {
			if (control instanceof Button && pText.equals(((Button) control).getText())) {
				return (Button) control;
			}
		}
		throw new AssertionError(pText);
	}

	/**
	 * setSelection alone fires no event; notifyListeners runs the selection listeners at once, as
	 * a user's click would, and for a check box the selection is its tick.
	 */
	private static void click(Button pButton, boolean pSelection) {
		pButton.setSelection(pSelection);
		pButton.notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * A new mutable set, so output can remove the files that existed before.
	 */
	private static Set<File> pdfs() {
		final File[] files = new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith("curves-") && name.endsWith(".pdf"));
		return new HashSet<>(Arrays.asList(files));
	}

	/**
	 * Ticks the boxes of the output view in the output perspective and presses its start button;
	 * the disclaimer is answered with OK or Cancel, a message dialog with OK. Gives the PDF that
	 * was written, or null.
	 */
	private File output(boolean pDocumentation, boolean pCharacteristic, boolean pAccept) throws Exception {
		final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// Showing the output perspective opens the output view whose buttons are searched below.
		PlatformUI.getWorkbench().showPerspective(PerspectiveConstants.ID_OUTPUT_PERSPECTIVE, window);
		assertNotNull(window.getActivePage().findView(OutputView.ID));
		click(button(window.getShell(), Messages.Label_project_documentation), pDocumentation);
		click(button(window.getShell(), Messages.Lable_characteristic), pCharacteristic);

		// The test runs on the UI thread, so the current display is the workbench's.
		final Display display = Display.getCurrent();
		// Pressing start opens modal dialogs with their own event loop; this timer fires inside
		// that loop, so each visible disclaimer or message dialog is read and answered before the
		// click returns.
		final Runnable answer = new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					final boolean disclaimer = shell.getData() instanceof DisclaimerDialog;
					if ((disclaimer || shell.getData() instanceof MessageDialog) && shell.isVisible()) {
						final List<Control> controls = new ArrayList<>();
						collect(shell, controls);
						for (Control control : controls) {
							if (control instanceof StyledText) {
								final StyledText text = (StyledText) control;
								for (StyleRange range : text.getStyleRanges()) {
									// getText's end index is inclusive, hence the minus one: a
									// range at 5 of length 3 gives characters 5 to 7.
									mDialogTexts.add(text.getText(range.start, range.start + range.length - 1));
								}
							} else if (control instanceof Label && !((Label) control).getText().isEmpty()) {
								mDialogTexts.add(((Label) control).getText());
							}
						}
						// Only the disclaimer can be cancelled; message dialogs always get OK.
						click(button(shell, disclaimer && !pAccept ? Messages.CANCEL : Messages.OK), true);
					}
				}
				// Re-arms every 20 ms until cancelled below, since several dialogs may open one
				// after another.
				display.timerExec(20, this);
			}
		};
		final Set<File> before = pdfs();
		display.timerExec(20, answer);
		try {
			// The click returns after the output has run, so the file is written by the time the
			// folder is listed again.
			click(button(window.getShell(), Messages.Button_start_output), true);
		} finally {
			// A negative delay cancels the pending run of answer, so it does not keep clicking in
			// later tests.
			display.timerExec(-1, answer);
		}
		final Set<File> written = pdfs();
		written.removeAll(before);
		// More than one new file fails with their names.
		assertTrue(written.toString(), written.size() <= 1);
		return written.isEmpty() ? null : written.iterator().next();
	}

	/** Adds the text of the form XObjects that the resources name, as flattened fields leave them. */
	private static void formText(PdfDictionary pResources, StringBuilder pText) {
		final PdfDictionary xObjects = pResources == null ? null : pResources.getAsDict(PdfName.XOBJECT);
		if (xObjects != null) {
			for (Object key : xObjects.getKeys()) {
				// Resolves an indirect reference to the object itself.
				final PdfObject xObject = PdfReader.getPdfObject(xObjects.get((PdfName) key));
				// Only form XObjects have content streams with text; images and others are
				// skipped.
				if (xObject instanceof PRStream && PdfName.FORM.equals(((PRStream) xObject).getAsName(PdfName.SUBTYPE))) {
					final PRStream form = (PRStream) xObject;
					final SimpleTextExtractingPdfContentStreamProcessor processor = new SimpleTextExtractingPdfContentStreamProcessor();
					try {
						// The form's own resources supply the fonts its text is decoded with.
						processor.processContent(PdfReader.getStreamBytes(form), form.getAsDict(PdfName.RESOURCES));
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
					pText.append('\n').append(processor.getResultantText());
					// Nested forms are read too, their text appended after their parent's.
					formText(form.getAsDict(PdfName.RESOURCES), pText);
				}
			}
		}
	}

	/** The text of each page and of its flattened fields, read back with iText; each page is numbered. */
	private static List<String> pages(File pPdf) throws Exception {
		final PdfReader reader = new PdfReader(pPdf.getPath());
		final PdfTextExtractor extractor = new PdfTextExtractor(reader);
		final List<String> pages = new ArrayList<>();
		// iText counts pages from 1.
		for (int i = 1; i <= reader.getNumberOfPages(); i++) {
			final StringBuilder text = new StringBuilder(extractor.getTextFromPage(i));
			formText(reader.getPageN(i).getAsDict(PdfName.RESOURCES), text);
			// Each page's text must begin with its number, e.g. the third of eight pages starts
			// with "3 / 8".
			assertTrue(text.toString(), text.toString().startsWith(i + " / " + reader.getNumberOfPages()));
			pages.add(text.toString());
		}
		reader.close();
		return pages;
	}

	/**
	 * The message names the missing part and the whole text, so a failure shows what the page
	 * held.
	 */
	private static void assertContains(String pText, String... pParts) {
		for (String part : pParts) {
			assertTrue(part + " in " + pText, pText.contains(part));
		}
	}

	@Test
	public void completeOutputHasTheDocumentationTheDiagramsTheSettingsAndTheLegend() throws Exception {
		newProject();
		// Documentation, characteristics and an accepted disclaimer.
		final List<String> pages = pages(output(true, true, true));
		// documentation, tripping diagram, settings, cut-off and let-through of breaker and fuse, legend
		assertEquals(8, pages.size());
		assertContains(pages.get(0), "Project documentation", "Plant North", "Master data");
		assertContains(pages.get(1), "Tripping characteristics", "Model: 3NA3, 3VA2, 7SJ80", MLFBS[0], MLFBS[1], MLFBS[2], "M1", "I = 20 A");
		assertContains(pages.get(2), "Device settings", "Medium-voltage devices", MLFBS[2], "Low-voltage devices", MLFBS[0], MLFBS[1]);
		assertContains(pages.get(3), "Cut-off current characteristic", "Model: " + MLFBS[0]);
		assertContains(pages.get(4), "Let-through energy characteristic", "Model: " + MLFBS[0]);
		assertContains(pages.get(5), "Cut-off current characteristic", "Model: " + MLFBS[1]);
		assertContains(pages.get(6), "Let-through energy characteristic", "Model: " + MLFBS[1]);
		assertContains(pages.get(7), "Legend", "Plant North", "Let-through energy [A\u00b2s]");
		// no error message; the disclaimer underlines its fourth paragraph
		assertEquals(Arrays.asList(Messages.DisclaimerDialog_message_4), mDialogTexts);
	}

	@Test
	public void characteristicsOnlyLeaveOutTheDocumentation() throws Exception {
		newProject();
		final List<String> pages = pages(output(false, true, true));
		// The eight pages less the documentation, so the tripping diagram moves to the first page
		// and the legend to the last.
		assertEquals(7, pages.size());
		assertContains(pages.get(0), "Tripping characteristics");
		assertContains(pages.get(1), "Device settings", MLFBS[2]);
		assertContains(pages.get(6), "Legend", "Plant North");
	}

	@Test
	public void documentationOnlyIsOnePage() throws Exception {
		newProject();
		final List<String> pages = pages(output(true, false, true));
		// Without the characteristics no diagram, settings or legend page is written.
		assertEquals(1, pages.size());
		assertContains(pages.get(0), "Project documentation", "Plant North", "Master data");
	}

	@Test
	public void emptyProjectShowsTheMessageAndCancelledDisclaimerMakesNoFile() throws Exception {
		// A project without entries: the empty message is the only recorded dialog text, so the
		// disclaimer never opens, and no PDF is written.
		ProjectManager.getInstance().newProject();
		assertNull(output(true, true, true));
		assertEquals(Arrays.asList(Messages.Dialog_empty_message), mDialogTexts);

		// A full project with the disclaimer cancelled still writes no file.
		newProject();
		assertNull(output(false, true, false));
	}

	@Test
	public void pdfTextsAreReloadedInTheLanguageOfTheOutput() {
		// Reloads the static PDF texts for the locale; switching back to English keeps later
		// output in this JVM in the English the other tests assert.
		OutputMessages.initializeMessages(Locale.GERMANY);
		assertEquals("Legende", OutputMessages.pdf_legend_title);
		OutputMessages.initializeMessages(Locale.ENGLISH);
		assertEquals("Legend", OutputMessages.pdf_legend_title);
	}
}
