/*
 * Drives new, save and open of projects through the program's own commands and the ProjectManager
 * instance, on the workbench's UI thread. Each test builds a project in one of three ways: with
 * the add commands, straight from the EMF model, or as version 1 XStream XML. It writes the
 * project to a temporary file, clears the manager with newProject and reopens the file inside
 * answering, which clicks the message dialogs the open raises and returns their texts. The test
 * then compares the loaded project with what it built. item and device read the project the
 * manager holds when they are called, so after an open they see the loaded project.
 */
package com.siemens.simaris.curves.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.core.persistence.ProjectImport10;
import com.siemens.simaris.curves.core.persistence.ProjectImportFactory;
import com.siemens.simaris.curves.ui.handlers.AddItemHandler;
import com.siemens.simaris.curves.ui.handlers.AddShortCurcuitCurrentHandler;
import com.siemens.simaris.curves.ui.handlers.CommandHelper;
import com.siemens.simaris.curves.ui.handlers.SaveHandler;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectItemDTO;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.curves.ui.model.ObjectListDTO;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.provider.CountryLabelProvider;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.ShortCircuitLine;
import com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

/**
 * New, save and open of projects as the program runs them: the project of ProjectManager, devices
 * added by the add commands, saved by the save command and opened through ProjectImportFactory.
 * Message dialogs the jobs open are answered by the test.
 */
@RunWith(WorkbenchTestRunner.class)
public class ProjectFilesTest {

	private static final ProtectiveFunction L = ProtectiveFunction.L;
	private static final ProtectiveFunction S = ProtectiveFunction.S;

	/**
	 * Gives each test a fresh directory for its .scu files, so a file written by one test can
	 * never be opened by another.
	 */
	@Rule
	public final TemporaryFolder mFolder = new TemporaryFolder();

	/**
	 * item and device are static and fetch the manager with getInstance themselves; tests use this
	 * field for the same calls.
	 */
	private final ProjectManager mManager = ProjectManager.getInstance();

	@BeforeClass
	public static void selectTechBundle() {
		// Selects the tech bundle for DE and de once for the class, the same country the runner
		// enables. Product lookups and the country checked on open both rely on it.
		LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle("DE", "de");
	}

	/**
	 * Runs the job and answers each message dialog it opens with its first button (OK) or its
	 * last one; gives the dialogs' texts.
	 */
	private static List<String> answering(boolean pOk, Runnable pJob) {
		// getCurrent is only non-null on the UI thread, which WorkbenchTestRunner runs the tests
		// on; the timer below needs this display.
		final Display display = Display.getCurrent();
		final List<String> texts = new ArrayList<>();
		// The timer fires only while pJob.run spins a nested event loop, such as a modal dialog's.
		// The runnable reschedules itself every 20 ms, so each dialog the job opens gets answered,
		// not just the first.
		final Runnable answer = new Runnable() {
			@Override
			public void run() {
				for (Shell shell : display.getShells()) {
					// A JFace window stores itself as its shell's data, which picks out the
					// message dialogs among all shells; the visibility test skips one that is not
					// yet shown.
					if (shell.getData() instanceof MessageDialog && shell.isVisible()) {
						final List<Button> buttons = new ArrayList<>();
						// Texts are gathered before the click, so the returned list holds each
						// answered dialog's message in the order the dialogs appeared.
						collect(shell, texts, buttons);
						// a button's data is its index in the dialog's labels
						for (Button button : buttons) {
							// With pOk false and buttons at indices 0 and 1, only the button whose
							// data is 1 is pressed; the boxed Integer from the ternary is compared
							// with equals.
							if (button.getData().equals(pOk ? 0 : buttons.size() - 1)) {
								// Firing Selection runs the dialog's own button listener, which
								// closes the dialog and lets the job continue past its open call.
								button.notifyListeners(SWT.Selection, new Event());
								break;
							}
						}
					}
				}
				display.timerExec(20, this);
			}
		};
		display.timerExec(20, answer);
		try {
			pJob.run();
		} finally {
			// A time of -1 cancels the pending answer, so the timer stops even when the job throws
			// and cannot click dialogs of later steps.
			display.timerExec(-1, answer);
		}
		// An empty list means the job opened no message dialog.
		return texts;
	}

	/**
	 * Walks the widget tree depth first. Labels with empty text are skipped, so only shown
	 * messages are collected. A Label or Button is handled before the Composite branch, so their
	 * children are not searched.
	 */
	private static void collect(Control pControl, List<String> pTexts, List<Button> pButtons) {
		if (pControl instanceof Label && !((Label) pControl).getText().isEmpty()) {
			pTexts.add(((Label) pControl).getText());
		} else if (pControl instanceof Button) {
			pButtons.add((Button) pControl);
		} else if (pControl instanceof Composite) {
			for (Control child : ((Composite) pControl).getChildren()) {
				collect(child, pTexts, pButtons);
			}
		}
	}

	private static List<String> open(boolean pOk, File pFile) {
		// The factory picks the importer from the file's path; loadProject replaces the manager's
		// project only when the file is accepted.
		return answering(pOk, () -> ProjectImportFactory.createFrom(pFile.getPath()).loadProject());
	}

	private static EObjectItem item(int pIndex) {
		// The cast fails for a Mark, so callers keep to indices of device entries.
		return (EObjectItem) ProjectManager.getInstance().getProject().getEntries().get(pIndex);
	}

	private static IProtectiveDeviceWrapper device(int pIndex) {
		return item(pIndex).getProtectiveDevice();
	}

	private static void addItem(String pMlfb) {
		// Runs the registered add command with the order number as its only parameter and no
		// triggering event, as a menu would.
		CommandHelper.executeCommand(AddItemHandler.ID_COMMAND, null, Collections.singletonMap(AddItemHandler.ID_COMMAND_PARAMETER, pMlfb));
	}

	private static Mark mark(String pLabel, EObjectItem pOwner, View pView) {
		final Mark mark = CurvesFactory.eINSTANCE.createMark();
		mark.setLabel(pLabel);
		// Fixed current, time and colour, which the first test checks field by field after
		// reloading.
		mark.setCurrent(1000);
		mark.setTime(0.2);
		mark.setRgb(new RGB(0xC4, 0x20, 0x20));
		mark.setShowIn(pView);
		mark.setOwner(pOwner);
		return mark;
	}

	/** A project of the 3WL breaker with L and S set and the 3NA fuse, as the add command makes it. */
	private void newProjectWithTwoDevices() {
		// The breaker is added first and the fuse second, so device(0) is the breaker and
		// device(1) the fuse.
		mManager.newProject();
		addItem("3WL11162EB461AA2");
		addItem("3NA3822");
		// The breaker steps Ir to 1200, the value nearest to 1234; Isd 3000 is itself a step, so
		// it stays at 2.5 x Ir.
		device(0).setToNearest(L, Current.Ir, 1234);
		device(0).setToNearest(S, Current.Isd, 3000);
	}

	private void save(File pFile) {
		// the name Save asks for when the project has none, then the save command
		mManager.setFileName(pFile.getPath());
		CommandHelper.executeCommand(SaveHandler.ID_COMMAND_SAVE);
	}

	/** The devices were rebuilt with their settings: Isd follows Ir again, at 2.5 x Ir. */
	private static void assertBreakerRebuilt(IProtectiveDeviceWrapper pBreaker) {
		// 1200 and 3000 come from newProjectWithTwoDevices' 1234 and 3000 snapped to the nearest
		// steps.
		assertEquals(1200, pBreaker.getAbsoluteSetting(L, Current.Ir), 1e-9);
		assertEquals(3000, pBreaker.getAbsoluteSetting(S, Current.Isd), 1e-9);
		// Isd moving from 3000 to 2000 (2.5 x 800) shows the link from Ir to Isd was restored on
		// load, not just the stored values.
		pBreaker.setToNearest(L, Current.Ir, 800);
		assertEquals(2000, pBreaker.getAbsoluteSetting(S, Current.Isd), 1e-9);
	}

	@Test
	public void projectSavedToAFileReopensEqualAndSavesAgain() throws Exception {
		newProjectWithTwoDevices();
		final Project project = mManager.getProject();
		assertEquals(System.getProperty("user.name"), project.getUser());
		project.setName("Plant");
		project.setClient("Grid");
		// The fuse is hidden so the visible flag is seen to survive the round trip.
		item(1).setVisible(false);
		// The short-circuit command adds a line as entry 2, and the mark added next becomes entry
		// 3, giving the four entries checked below.
		CommandHelper.executeCommand(AddShortCurcuitCurrentHandler.ID_COMMAND);
		device(2).setToNearest(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip, 20);
		// The mark is owned by the fuse, so the reload must resolve the owner to the new fuse
		// object.
		ObjectList.getInstance().add(mark("M1", item(1), View.LET_THROUGH_CURRENT));
		assertEquals(4, project.getEntries().size());
		assertTrue(mManager.hasChanged());

		final File file = mFolder.newFile("plant.scu");
		save(file);
		// Saving clears the changed flag, and the window title takes the file's name.
		assertFalse(mManager.hasChanged());
		assertEquals("Curves - plant.scu", mManager.getWindowConfigurer().getTitle());

		// newProject before the open makes the loaded project a different object from the saved
		// one, which assertNotSame depends on.
		mManager.newProject();
		// No dialog is expected, since the file's country DE matches the current one.
		assertEquals(Collections.emptyList(), open(true, file));
		final Project loaded = mManager.getProject();
		assertNotSame(project, loaded);
		assertEquals(file.getPath(), mManager.getFileName());
		assertFalse(mManager.hasChanged());
		assertEquals(Arrays.asList("Plant", "Grid", project.getCreated(), "DE"),
				Arrays.asList(loaded.getName(), loaded.getClient(), loaded.getCreated(), loaded.getCountry()));
		// Only the first three entries are compared, because entry 3 is the Mark, which item
		// cannot cast.
		for (int i = 0; i < 3; i++) {
			final EObjectItem before = (EObjectItem) project.getEntries().get(i);
			assertEquals(before.getLabel(), item(i).getLabel());
			assertEquals(before.isVisible(), item(i).isVisible());
			assertEquals(before.getCurveStyle().getRgb(), item(i).getCurveStyle().getRgb());
			assertEquals(before.getCurveStyle().getLineAttributes().style, item(i).getCurveStyle().getLineAttributes().style);
		}
		assertEquals("3NA3822", item(1).getProduct().getMlfb());
		assertEquals(20, device(2).getAbsoluteSetting(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip), 1e-9);
		final Mark mark = (Mark) loaded.getEntries().get(3);
		// assertSame proves the mark points at the loaded fuse, not at a copy.
		assertSame(item(1), mark.getOwner());
		assertEquals(Arrays.asList("M1", 1000.0, 0.2, new RGB(0xC4, 0x20, 0x20), View.LET_THROUGH_CURRENT),
				Arrays.asList(mark.getLabel(), mark.getCurrent(), mark.getTime(), mark.getRgb(), mark.getShowIn()));
		assertBreakerRebuilt(device(0));

		// a change after loading is saved into the open file
		item(0).setLabel("Feeder");
		assertTrue(mManager.hasChanged());
		save(file);
		mManager.newProject();
		open(true, file);
		assertEquals("Feeder", item(0).getLabel());
		// 800 is the Ir that assertBreakerRebuilt set before the label change, so that change was
		// saved too.
		assertEquals(800, device(0).getAbsoluteSetting(L, Current.Ir), 1e-9);
	}

	@Test
	public void fileOfAnotherCountryOpensOnlyWhenConfirmedAndADamagedOneNever() throws Exception {
		newProjectWithTwoDevices();
		final File file = mFolder.newFile("other.scu");
		// The file is stored under AT; the finally block restores DE even if the save fails, so
		// later tests see DE.
		PreferenceManager.setCurrentCountry("AT");
		try {
			save(file);
		} finally {
			PreferenceManager.setCurrentCountry("DE");
		}
		final File damaged = mFolder.newFile("damaged.scu");
		final byte[] bytes = Files.readAllBytes(file.toPath());
		// Keeping only the first half of the bytes gives a truncated file that cannot be read.
		Files.write(damaged.toPath(), Arrays.copyOf(bytes, bytes.length / 2));

		mManager.newProject();
		final Project current = mManager.getProject();
		// The warning names the current country, DE, not the file's country.
		final String different = NLS.bind(Messages.Action_open_country_setting_different, new CountryLabelProvider().getText("DE"));
		// Answering with the last button declines the file, so the current project must stay.
		assertEquals(Arrays.asList(different), open(false, file));
		// A damaged file gives only the error dialog naming its path, even when answered OK.
		assertEquals(Arrays.asList(NLS.bind(Messages.Action_open_error_message, damaged.getPath())), open(true, damaged));
		assertSame(current, mManager.getProject());
		// An empty name shows that no declined or failed open set a file name.
		assertEquals("", mManager.getFileName());

		// Confirming the same warning loads the file with its own country AT and its two devices.
		assertEquals(Arrays.asList(different), open(true, file));
		assertEquals("AT", mManager.getProject().getCountry());
		assertEquals(2, mManager.getProject().getEntries().size());
	}

	@Test
	public void version2FileOpensWithItsDevicesRebuiltFromTheirProducts() throws Exception {
		// the EMF file of version 2, written as ProjectImport20 reads it
		final Project project = CurvesFactory.eINSTANCE.createProject();
		project.setVersion("2.0");
		project.setCountry("DE");
		project.setName("Old");
		final GatHandler gat = GatHandler.getInstance();
		for (String mlfb : new String[] { "3WL11162EB461AA2", "3VL27161DC330AA0" }) {
			final EObjectItem item = CurvesFactory.eINSTANCE.createEObjectItem();
			item.setProduct(gat.searchProduct(mlfb));
			// The label is taken from the entry count before the add, giving Q0 and Q1.
			item.setLabel("Q" + project.getEntries().size());
			item.setCurveStyle(CurveStyleBuilder.defaults().create());
			project.getEntries().add(item);
		}
		((EObjectItem) project.getEntries().get(0)).getProtectiveDevice().setToNearest(L, Current.Ir, 1234);
		((EObjectItem) project.getEntries().get(0)).getProtectiveDevice().setToNearest(S, Current.Isd, 3000);
		final EObjectItem line = CurvesFactory.eINSTANCE.createEObjectItem();
		// The short-circuit line has no product, so it is rebuilt from its stored device, not from
		// a product.
		line.setProtectiveDevice(new StatefulDeviceWrapper(new ShortCircuitLine()));
		line.setCurveStyle(CurveStyleBuilder.defaults().create());
		line.getProtectiveDevice().setToNearest(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip, 20);
		project.getEntries().add(line);
		// The mark's owner is entry 1, the 3VL breaker, checked again after loading.
		project.getEntries().add(mark("M", (EObjectItem) project.getEntries().get(1), View.LET_THROUGH_ENERGY));
		final File file = mFolder.newFile("old.scu");
		final Resource resource = new ResourceSetImpl().createResource(URI.createFileURI(file.getPath()));
		resource.getContents().add(project);
		// The ZIP option writes the resource compressed, the form the importer reads for version
		// 2.
		resource.save(Collections.singletonMap("ZIP", Boolean.TRUE));

		mManager.newProject();
		// No dialog is expected, since the file carries country DE.
		assertEquals(Collections.emptyList(), open(true, file));
		assertEquals("Old", mManager.getProject().getName());
		assertEquals(file.getPath(), mManager.getFileName());
		assertEquals(Arrays.asList("Q0", "Q1"), Arrays.asList(item(0).getLabel(), item(1).getLabel()));
		assertEquals("3VL27161DC330AA0", item(1).getProduct().getMlfb());
		// The breaker is rebuilt from its product with the stored settings, and its Ir link is
		// live again.
		assertBreakerRebuilt(device(0));
		assertTrue(device(2).isShortCircuitLine());
		assertEquals(20, device(2).getAbsoluteSetting(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip), 1e-9);
		assertSame(item(1), ((Mark) mManager.getProject().getEntries().get(3)).getOwner());
	}

	@Test
	public void version1FileOpensWithItsDevicesRebuiltAndTheDateOfItsEntry() throws Exception {
		// the XStream file of version 1, written with ProjectImport10's own configuration
		final List<ObjectItemDTO> items = new ArrayList<>();
		final Project project = CurvesFactory.eINSTANCE.createProject();
		for (String mlfb : new String[] { "3WL11162EB461AA2", "3NA3822" }) {
			final EObjectItem item = CurvesFactory.eINSTANCE.createEObjectItem();
			item.setProduct(GatHandler.getInstance().searchProduct(mlfb));
			item.setCurveStyle(CurveStyleBuilder.defaults().create());
			items.add(new ObjectItemDTO(item));
		}
		items.get(0).getProtectiveDevice().setToNearest(L, Current.Ir, 1234);
		items.get(0).getProtectiveDevice().setToNearest(S, Current.Isd, 3000);
		final XStream xstream = new XStream();
		final File file = mFolder.newFile("first.scu");
		// The private configuration is called through reflection so the XML uses the same aliases
		// the importer expects.
		final Method configure = ProjectImport10.class.getDeclaredMethod("configureXStream", XStream.class);
		configure.setAccessible(true);
		configure.invoke(new ProjectImport10(file.getPath()), xstream);
		// a curve style of version 1: colour, width in cm and line style
		final String xml = xstream.toXML(new ObjectListDTO(project, items, "1.0")).replaceFirst("<curveStyle/>",
				"<curveStyle><rgb><red>0</red><green>0</green><blue>255</blue></rgb><lineWidthInCm>0.1</lineWidthInCm><lineStyle>2</lineStyle></curveStyle>");
		final Date stored = new Date(1262600000000L);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			final ZipEntry entry = new ZipEntry("scu");
			// The import takes the project's creation date from this entry's time, as asserted
			// after the open.
			entry.setTime(stored.getTime());
			zip.putNextEntry(entry);
			zip.write(xml.getBytes(StandardCharsets.UTF_8));
		}

		mManager.newProject();
		// A version 1 file has no country, so the open shows the missing-country dialog naming DE.
		final String missing = NLS.bind(Messages.Action_open_country_setting_missing, new CountryLabelProvider().getText("DE"));
		assertEquals(Arrays.asList(missing), open(true, file));
		assertEquals(file.getPath(), mManager.getFileName());
		assertEquals(stored, mManager.getProject().getCreated());
		assertEquals(Arrays.asList("3WL11162EB461AA2", "3NA3822"), Arrays.asList(item(0).getProduct().getMlfb(), item(1).getProduct().getMlfb()));
		assertEquals(new RGB(0, 0, 255), item(0).getCurveStyle().getRgb());
		// The stored 0.1 cm width is expected as a line width of 4.
		assertEquals(4, item(0).getCurveStyle().getLineAttributes().width, 0);
		assertEquals(2, item(0).getCurveStyle().getLineAttributes().style);
		assertBreakerRebuilt(device(0));
	}
}
