/*
 * Checks the workflow bar in the window's trim inside the running workbench. A depth-first walk
 * over the shell's widgets finds the section items in bar order; they must be the window manager's
 * own sections, labelled with number and text. Exactly one label must show the logo, and a click
 * on each item must switch both the perspective and the manager's active section. A further check
 * starts in the output perspective and expects a new project to move both to curves, and the last
 * check reads the File menu's texts. Every check uses the one window read when the instance is
 * created, after the DE/de tech bundle is selected once for the class.
 */
package com.siemens.simaris.curves.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.siemens.simaris.curves.core.WorkbenchTestRunner;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.perspectives.PerspectiveConstants;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.wfb.WorkflowBarManager;
import com.siemens.simaris.wfb.WorkflowBarPlugin;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.ui.SectionItemControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The workflow bar of the program's window: its sections from the curves bundle's contribution,
 * the logo, and the sections and perspectives kept in step by the window's WorkflowBarManager; and
 * the names the window advisor gives the platform's commands in the File menu.
 */
@RunWith(WorkbenchTestRunner.class)
public class WorkflowBarTest {

	/**
	 * Index i is the perspective that the i-th section item, in bar order, is expected to show, so
	 * this order must match the labels 1 Project, 2 Curves, 3 Output.
	 */
	private static final List<String> PERSPECTIVES = Arrays.asList(PerspectiveConstants.ID_PROJECTDEFINTION_PERSPECTIVE,
			PerspectiveConstants.ID_CURVES_PERSPECTIVE, PerspectiveConstants.ID_OUTPUT_PERSPECTIVE);

	// no field or method signature names a workflow bar type: the runner reads them before the
	// workbench runs, and the workflow bar bundle starts only in a running workbench
	private final IWorkbenchWindow mWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

	@BeforeClass
	public static void selectTechBundle() {
		LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle("DE", "de");
	}

	/**
	 * Pre-order walk: a composite comes before its children, in getChildren order, so section
	 * items land in the list in the order the bar holds them.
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
	 * A synthetic press and release with button 1 at (1,1), inside the control, because listeners
	 * may act only on a release that follows a press; no real pointer moves.
	 */
	private static void click(Control pControl) {
		for (int type : new int[] { SWT.MouseDown, SWT.MouseUp }) {
			final Event event = new Event();
			event.button = 1;
			event.x = 1;
			event.y = 1;
			pControl.notifyListeners(type, event);
		}
	}

	private String perspective() {
		return mWindow.getActivePage().getPerspective().getId();
	}

	private String activeSection() {
		// The active section names its perspective in the user data entry perspectiveId, the same
		// kind of id that perspective() reads from the page.
		return (String) WorkflowBarPlugin.getWorkflowBarManager(mWindow).getSectionRoot().getActiveSection().getUserData().get("perspectiveId");
	}

	@Test
	public void barShowsTheLogoAndASectionAPerspectiveThatAClickShows() {
		final List<Control> controls = new ArrayList<>();
		collect(mWindow.getShell(), controls);
		final List<SectionItemControl> items = new ArrayList<>();
		final List<Label> labels = new ArrayList<>();
		for (Control control : controls) {
			if (control instanceof SectionItemControl) {
				items.add((SectionItemControl) control);
			} else if (control instanceof Label) {
				labels.add((Label) control);
			}
		}
		final WorkflowBarManager manager = WorkflowBarPlugin.getWorkflowBarManager(mWindow);
		final SectionRoot root = manager.getSectionRoot();
		final List<String> texts = new ArrayList<>();
		for (SectionItemControl item : items) {
			// the bar of the window's top trim shows the sections of the window's own manager
			assertSame(root, item.getSectionItem().getSection().getRoot());
			texts.add(item.getSectionItem().getSection().getImageText() + " " + item.getSectionItem().getSection().getText());
		}
		assertEquals(Arrays.asList("1 Project", "2 Curves", "3 Output"), texts);
		final String url = root.getLogoImageDescription().getUrl();
		final List<Label> logos = new ArrayList<>();
		for (Label label : labels) {
			// The logo is recognised by a tool tip equal to the logo image's URL. It must also
			// carry an image, and only one such label may exist.
			if (url.equals(label.getToolTipText())) {
				assertNotNull(label.getImage());
				logos.add(label);
			}
		}
		assertEquals(1, logos.size());

		// Clicking from last to first means each click after the first targets a section other
		// than the one just activated, so each pair of assertions sees a change that click made.
		for (int i : new int[] { 2, 1, 0 }) {
			click(items.get(i));
			assertEquals(PERSPECTIVES.get(i), perspective());
			assertSame(items.get(i).getSectionItem().getSection(), root.getActiveSection());
		}
	}

	@Test
	public void newProjectShowsTheCurvesPerspectiveAndItsSection() throws Exception {
		// Starting in the output perspective makes the move to curves observable. The section is
		// checked first, so a mismatch shows it was not kept in step with the shown perspective.
		mWindow.getWorkbench().showPerspective(PerspectiveConstants.ID_OUTPUT_PERSPECTIVE, mWindow);
		assertEquals(PerspectiveConstants.ID_OUTPUT_PERSPECTIVE, activeSection());
		ProjectManager.getInstance().newProject();
		assertEquals(PerspectiveConstants.ID_CURVES_PERSPECTIVE, perspective());
		assertEquals(PerspectiveConstants.ID_CURVES_PERSPECTIVE, activeSection());
	}

	@Test
	public void fileMenuNamesSaveSaveAsAndExitWithTheProgramsTexts() {
		final Menu file = mWindow.getShell().getMenuBar().getItem(0).getMenu();
		// Firing SWT.Show lets listeners that fill the menu when it opens run, so the contributed
		// items exist before they are read.
		file.notifyListeners(SWT.Show, new Event());
		final List<String> texts = new ArrayList<>();
		for (MenuItem item : file.getItems()) {
			// without the mnemonic and the key binding
			texts.add(item.getText().replace("&", "").split("\t")[0]);
		}
		// containsAll allows further items in the menu; the list of texts becomes the failure
		// message.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList(Messages.Action_save, Messages.FileDialog_save_as, Messages.Action_exit)));
	}
}
