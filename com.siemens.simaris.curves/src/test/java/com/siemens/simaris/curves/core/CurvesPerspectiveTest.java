/*
 * Exercises jobs of the curves perspective in the running workbench through commands and synthetic
 * SWT events. A confirmed click into the diagram adds a mark, and the marks and device tables are
 * edited and emptied. The short-circuit line's setting is entered, the curve style dialog is
 * cancelled and then confirmed, and the About dialog is opened twice. Visible widgets are found by
 * a depth-first search of the window, dispatch lets queued work run, and answering replies to a
 * modal dialog from a timer while the job that opened it waits.
 */
package com.siemens.simaris.curves.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.ui.controls.ProtectiveDeviceAppearance;
import com.siemens.simaris.curves.ui.handlers.AddItemHandler;
import com.siemens.simaris.curves.ui.handlers.AddShortCurcuitCurrentHandler;
import com.siemens.simaris.curves.ui.handlers.CommandHelper;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.views.J2DMouseClickAdapterImpl;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.pt.app.ProductInfo;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.internal.ImageCombo;

import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.albireo.core.SwingControl;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Jobs of the curves perspective as the running workbench joins them: marks added by a click in
 * the diagram, the short-circuit line's settings, the curve style dialog, and the About dialog.
 */
@RunWith(WorkbenchTestRunner.class)
public class CurvesPerspectiveTest {

	private final ProjectManager mManager = ProjectManager.getInstance();

	@BeforeClass
	public static void selectTechBundle() {
		LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle("DE", "de");
	}

	/**
	 * Collects visible instances in pre-order but descends into every composite, visible or not.
	 * The checks take index 0 of the tables as the device table and index 1 as the marks table.
	 */
	private static <T> List<T> find(Composite pParent, Class<T> pType, List<T> pFound) {
		for (Control child : pParent.getChildren()) {
			if (pType.isInstance(child) && child.isVisible()) {
				pFound.add(pType.cast(child));
			}
			if (child instanceof Composite) {
				find((Composite) child, pType, pFound);
			}
		}
		return pFound;
	}

	private static Shell window() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}

	/**
	 * Fifty rounds of draining the queue, then sleeping until a 10 ms timer wakes the display.
	 * Work posted later by other threads or timers therefore still gets run; a round without
	 * events lasts about 10 ms.
	 */
	private static void dispatch() {
		final Display display = Display.getCurrent();
		for (int i = 0; i < 50; i++) {
			while (display.readAndDispatch()) {
				// runs what the jobs queued
			}
			display.timerExec(10, () -> { });
			display.sleep();
		}
	}

	/** Runs the job; a dialog it opens gets the change, then its OK or Cancel button. */
	private static void answering(Consumer<Shell> pChange, boolean pOk, Runnable pJob) {
		final Display display = Display.getCurrent();
		// Polls every 20 ms. On a visible shell whose data is a JFace Dialog, it applies the
		// change and fires Selection on the button whose data is the OK or Cancel id, the id JFace
		// dialogs store on their buttons.
		final Runnable answer = new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					if (shell.getData() instanceof Dialog && shell.isVisible()) {
						pChange.accept(shell);
						for (Button button : find(shell, Button.class, new ArrayList<>())) {
							if (Integer.valueOf(pOk ? IDialogConstants.OK_ID : IDialogConstants.CANCEL_ID).equals(button.getData())) {
								button.notifyListeners(SWT.Selection, new Event());
								return;
							}
						}
					}
				}
				// No dialog or no matching button yet: poll again.
				display.timerExec(20, this);
			}
		};
		display.timerExec(20, answer);
		pJob.run();
		dispatch();
		// A negative delay cancels the timer, so if no dialog appeared the timer does not fire
		// during later checks.
		display.timerExec(-1, answer);
	}

	/** A click into the diagram at 500 A and 2 s, whose dialog is confirmed. */
	private static void clickIntoDiagram() {
		// Searches the mouse listeners on the Swing components of visible bridge controls and
		// keeps the last J2DMouseClickAdapterImpl found. If none exists, the call below fails on
		// null.
		J2DMouseClickAdapterImpl click = null;
		for (SwingControl control : find(window(), SwingControl.class, new ArrayList<>())) {
			for (MouseListener listener : control.getSwingComponent().getMouseListeners()) {
				click = listener instanceof J2DMouseClickAdapterImpl ? (J2DMouseClickAdapterImpl) listener : click;
			}
		}
		final J2DMouseClickAdapterImpl clicked = click;
		// The point (500, 2) is given directly as a curve point, so no pixel mapping is involved;
		// the dialog it opens is confirmed unchanged.
		answering(shell -> { }, true, () -> clicked.processLocation(new CurvePoint.Double(500, 2), null));
	}

	/** A left mouse-down on the row, which GTK hands to the table before it selects the row. */
	private static void mouseDown(Table pTable, int pRow) {
		// Five pixels into the first cell and halfway down the row, with a click count of one.
		final Rectangle bounds = pTable.getItem(pRow).getBounds(0);
		final Event down = new Event();
		down.button = 1;
		down.count = 1;
		down.x = bounds.x + 5;
		down.y = bounds.y + bounds.height / 2;
		pTable.notifyListeners(SWT.MouseDown, down);
	}

	/** Types the text into the row's open editor and confirms it. */
	private static void typeIntoEditor(Table pTable, String pText) {
		// The row's open editor is taken as the first visible Text in the table. DefaultSelection
		// confirms it as Enter would, and dispatch lets the viewer apply the value.
		final Text editor = find(pTable, Text.class, new ArrayList<>()).get(0);
		editor.setText(pText);
		editor.notifyListeners(SWT.DefaultSelection, new Event());
		dispatch();
	}

	@Test
	public void aClickOnACurveAddsAMarkThatTheMarksTableMenuHides() {
		mManager.newProject();
		CommandHelper.executeCommand(AddItemHandler.ID_COMMAND, null, Collections.singletonMap(AddItemHandler.ID_COMMAND_PARAMETER, "3NA3822"));
		dispatch();
		final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// the user worked in the device list, then clicks into the diagram, whose Swing window
		// takes the click while another shell (the order number's proposals) is active
		page.activate(page.findView("com.siemens.simaris.curves.ui.views.ObjectListView"));
		// An on-top tool shell opened over the window makes another shell active during the click,
		// as the order number's proposals do.
		final Shell popup = new Shell(window(), SWT.ON_TOP | SWT.TOOL);
		popup.open();
		dispatch();
		clickIntoDiagram();
		popup.dispose();

		// The device was added first, so the mark is entry 1; the click's current and time become
		// the mark's values.
		final Mark mark = (Mark) mManager.getProject().getEntries().get(1);
		assertEquals(View.CHARACTERISTICS_VIEW, mark.getShowIn());
		assertEquals(500, mark.getCurrent(), 1e-9);
		assertEquals(2, mark.getTime(), 1e-9);

		// hide all from the marks table's context menu hides the marks, not the devices
		find(window(), Table.class, new ArrayList<>()).get(0).forceFocus();
		final Table marksTable = find(window(), Table.class, new ArrayList<>()).get(1);
		marksTable.notifyListeners(SWT.MenuDetect, new Event());
		dispatch();
		CommandHelper.executeCommand("com.siemens.simaris.curves.commands.uncheckAll");
		// Device still visible, mark hidden.
		assertEquals(Arrays.asList(true, false), Arrays.asList(mManager.getProject().getEntries().get(0).isVisible(), mark.isVisible()));
	}

	@Test
	public void aMarkAddedInTheDiagramIsNamedInItsRow() {
		mManager.newProject();
		CommandHelper.executeCommand(AddItemHandler.ID_COMMAND, null, Collections.singletonMap(AddItemHandler.ID_COMMAND_PARAMETER, "3NA3822"));
		dispatch();
		clickIntoDiagram();
		final Mark mark = (Mark) mManager.getProject().getEntries().get(1);
		final Table marksTable = find(window(), Table.class, new ArrayList<>()).get(1);
		// the first click focuses the table, the second on the selected mark's row opens its editor
		marksTable.forceFocus();
		mouseDown(marksTable, 0);
		mouseDown(marksTable, 0);
		typeIntoEditor(marksTable, "Limit");
		assertEquals("Limit", mark.getLabel());
		assertEquals("Limit", marksTable.getItem(0).getText(0));
	}

	@Test
	public void deleteRemovesFromTheFocusedTableWithoutConflict() {
		final List<String> logged = new ArrayList<>();
		// Collects the text of every logged exception, including "null" when a status has none, so
		// a handler conflict can be looked for afterwards.
		final ILogListener log = (status, plugin) -> logged.add(String.valueOf(status.getException()));
		Platform.addLogListener(log);
		try {
			mManager.newProject();
			CommandHelper.executeCommand(AddItemHandler.ID_COMMAND, null, Collections.singletonMap(AddItemHandler.ID_COMMAND_PARAMETER, "3NA3822"));
			dispatch();
			clickIntoDiagram();
			final Object device = mManager.getProject().getEntries().get(0);
			final List<Table> tables = find(window(), Table.class, new ArrayList<>());
			// Delete acts on the focused table. With the marks table focused only the mark goes;
			// with the device table focused the device goes, leaving no entries.
			tables.get(1).forceFocus();
			dispatch();
			CommandHelper.executeCommand("org.eclipse.ui.edit.delete");
			assertEquals(Collections.singletonList(device), new ArrayList<>(mManager.getProject().getEntries()));
			tables.get(0).forceFocus();
			dispatch();
			CommandHelper.executeCommand("org.eclipse.ui.edit.delete");
			assertTrue(mManager.getProject().getEntries().isEmpty());
		} finally {
			Platform.removeLogListener(log);
		}
		// Checked after the listener has been removed in finally.
		assertFalse(logged.toString().contains("Conflicting handlers"));
	}

	@Test
	public void oneClickOnAnotherDeviceRowSelectsItAndASecondClickEditsIt() {
		mManager.newProject();
		for (String device : Arrays.asList("3NA3822", "3NA3836")) {
			CommandHelper.executeCommand(AddItemHandler.ID_COMMAND, null, Collections.singletonMap(AddItemHandler.ID_COMMAND_PARAMETER, device));
		}
		dispatch();
		final List<Table> tables = find(window(), Table.class, new ArrayList<>());
		final Table devices = tables.get(0);
		// Focusing the marks table first makes the device table's focus change part of the
		// simulated click.
		tables.get(1).forceFocus();
		// a click on the first row, the second being selected: GTK selects the row and focuses
		// the table before the mouse-down, and selects it in the viewer after it
		devices.setSelection(0);
		devices.forceFocus();
		mouseDown(devices, 0);
		devices.notifyListeners(SWT.Selection, new Event());
		// The first click only selects: no editor Text appears.
		assertTrue(find(devices, Text.class, new ArrayList<>()).isEmpty());
		mouseDown(devices, 0);
		typeIntoEditor(devices, "Feeder");
		assertEquals("Feeder", mManager.getProject().getEntries().get(0).getLabel());
	}

	@Test
	public void theShortCircuitCurrentIsSetInItsSettings() {
		mManager.newProject();
		CommandHelper.executeCommand(AddShortCurcuitCurrentHandler.ID_COMMAND);
		dispatch();
		Text ip = null;
		for (Text text : find(window(), Text.class, new ArrayList<>())) {
			// the settings' text shows its range as tool tip
			ip = text.getToolTipText() != null && text.getToolTipText().startsWith("[") ? text : ip;
		}
		assertTrue(ip.isEnabled());
		ip.setText("20");
		final Event enter = new Event();
		// A Return traverse commits the typed value to the line's setting, read back as Ip of the
		// short-circuit function.
		enter.detail = SWT.TRAVERSE_RETURN;
		ip.notifyListeners(SWT.Traverse, enter);
		final EObjectItem line = (EObjectItem) mManager.getProject().getEntries().get(0);
		assertEquals(20, line.getProtectiveDevice().getAbsoluteSetting(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip), 1e-9);
	}

	@Test
	public void theCurveStyleChangesOnlyOnOk() {
		mManager.newProject();
		CommandHelper.executeCommand(AddShortCurcuitCurrentHandler.ID_COMMAND);
		final EObjectItem line = (EObjectItem) mManager.getProject().getEntries().get(0);
		// Captured before either dialog, to compare after Cancel.
		final CurveStyle before = line.getCurveStyle();
		final Consumer<Shell> widthOne = shell -> {
			// The second ImageCombo holds the widths. Choosing its first entry, with a Selection
			// event, sets width 1.
			final ImageCombo widths = find(shell, ImageCombo.class, new ArrayList<>()).get(1);
			widths.select(0);
			widths.notifyListeners(SWT.Selection, new Event());
		};
		answering(widthOne, false, () -> new ProtectiveDeviceAppearance(line).openDialog(window()));
		// After Cancel the style equals the old one, still width 3.
		assertEquals(before, line.getCurveStyle());
		assertEquals(3, line.getCurveStyle().getLineAttributes().width, 0);

		answering(widthOne, true, () -> new ProtectiveDeviceAppearance(line).openDialog(window()));
		assertEquals(1, line.getCurveStyle().getLineAttributes().width, 0);
		// OK changes the width; the colour keeps its value.
		assertEquals(before.getRgb(), line.getCurveStyle().getRgb());
	}

	@Test
	public void aboutOpensAgainAfterItWasClosed() {
		for (int i = 0; i < 2; i++) {
			// Opened and confirmed twice; the second opening checks that the dialog still works
			// after the first was closed.
			answering(shell -> { }, true, () -> CommandHelper.executeCommand("org.eclipse.ui.help.aboutAction"));
		}
		// closing it left the display's shared white, which its parts are painted with
		assertFalse(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE).isDisposed());
	}

	@Test
	public void whatsNewOpensTheShippedNews() {
		// For language de and country DE, the expected news file is the English one.
		assertEquals("whatsnew_en.pdf", new File(ProductInfo.getNews("de", "DE")).getName());
	}
}
