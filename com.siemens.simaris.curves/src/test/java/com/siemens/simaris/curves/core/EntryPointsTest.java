package com.siemens.simaris.curves.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.siemens.simaris.ui.handlers.LaunchProgramHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.dialogs.ProgressIndicator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.internal.splash.SplashHandlerFactory;
import org.eclipse.ui.splash.AbstractSplashHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.wiring.FrameworkWiring;

/**
 * The entry points of the library bundles as their hosts call them: the product's splash handler
 * as the workbench finds and drives it, the launch-program command through the command and handler
 * services, and the MessagesConfigBuilder application as the application container starts it.
 */
@RunWith(WorkbenchTestRunner.class)
public class EntryPointsTest {

	private static final String MESSAGES_CONFIG_BUILDER = "com.siemens.simaris.configuration.properties.MessagesConfigBuilder";

	@Rule
	public final TemporaryFolder mFolder = new TemporaryFolder();

	@Test
	public void splashShowsProgressAndCopyrightWhereTheProductSays() throws Exception {
		assertTrue(PlatformUI.getPreferenceStore().getBoolean(IWorkbenchPreferenceConstants.SHOW_PROGRESS_ON_STARTUP));
		final AbstractSplashHandler splash = SplashHandlerFactory.findSplashHandlerFor(Platform.getProduct());
		assertEquals("com.siemens.simaris.ui.splash.SimarisSplashHandler", splash.getClass().getName());

		final Display display = Display.getCurrent();
		final Image background = new Image(display, getClass().getResourceAsStream("/splash.bmp"));
		final Shell shell = new Shell(display, SWT.NO_TRIM);
		shell.setBackgroundImage(background);
		shell.setBounds(background.getBounds());
		shell.open();
		splash.init(shell);
		final IProgressMonitor monitor = splash.getBundleProgressMonitor();
		monitor.beginTask("", 10);
		monitor.subTask("Loading curves");
		monitor.worked(5);

		final List<Control> controls = new ArrayList<>();
		collect(shell, controls);
		Label message = null;
		ProgressIndicator progress = null;
		for (Control control : controls) {
			if (control instanceof Label) {
				message = (Label) control;
			} else if (control instanceof ProgressIndicator) {
				progress = (ProgressIndicator) control;
			}
		}
		// the monitor shows its message throttled, from the event loop
		for (long end = System.currentTimeMillis() + 5000; !"Loading curves".equals(message.getText()) && System.currentTimeMillis() < end;) {
			if (!display.readAndDispatch()) {
				Thread.sleep(10);
			}
		}
		assertEquals("Loading curves", message.getText());
		assertEquals(new Rectangle(5, 275, 445, 15), progress.getBounds());
		assertEquals(new Rectangle(7, 252, 445, 20), message.getBounds());
		assertEquals(new RGB(255, 255, 255), message.getForeground().getRGB());

		// the copyright line in white at its location on the dark placeholder
		final Composite content = progress.getParent();
		final Image image = new Image(display, content.getSize().x, content.getSize().y);
		final GC gc = new GC(image);
		content.print(gc);
		gc.dispose();
		final ImageData data = image.getImageData();
		int white = 0;
		for (int x = 7; x < 150; x++) {
			for (int y = 230; y < 250; y++) {
				final RGB rgb = data.palette.getRGB(data.getPixel(x, y));
				white += rgb.red > 200 && rgb.green > 200 && rgb.blue > 200 ? 1 : 0;
			}
		}
		image.dispose();
		assertTrue("copyright pixels " + white, white > 20);

		splash.dispose();
		assertTrue(shell.isDisposed());
		background.dispose();
	}

	private static void collect(Composite pParent, List<Control> pControls) {
		for (Control child : pParent.getChildren()) {
			pControls.add(child);
			if (child instanceof Composite) {
				collect((Composite) child, pControls);
			}
		}
	}

	@Test
	public void launchProgramRunsTheFileInItsWorkingFolder() throws Exception {
		final File folder = mFolder.newFolder("work");
		final File script = mFolder.newFile("pwd.sh");
		Files.write(script.toPath(), "#!/bin/sh\npwd > pwd.tmp && mv pwd.tmp pwd.txt\n".getBytes(StandardCharsets.US_ASCII));
		script.setExecutable(true);
		assertNull(launchProgram(script.toURI().toString(), folder.getPath()));
		final File out = new File(folder, "pwd.txt");
		for (int i = 0; i < 100 && !out.exists(); i++) {
			Thread.sleep(100);
		}
		assertEquals(folder.getCanonicalPath(), new String(Files.readAllBytes(out.toPath()), StandardCharsets.US_ASCII).trim());
	}

	@Test
	public void launchProgramLogsAMissingFile() throws Exception {
		final List<IStatus> logged = new ArrayList<>();
		final ILogListener listener = (pStatus, pPlugin) -> logged.add(pStatus);
		Platform.addLogListener(listener);
		try {
			assertNull(launchProgram(new File(mFolder.getRoot(), "missing.pdf").getPath(), null));
		} finally {
			Platform.removeLogListener(listener);
		}
		assertEquals(1, logged.size());
		assertEquals("Failed to launch external program!", logged.get(0).getMessage());
		assertEquals(IStatus.WARNING, logged.get(0).getSeverity());
	}

	private static Object launchProgram(String pFilename, String pWorkingDir) throws Exception {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Command command = workbench.getService(ICommandService.class).getCommand(LaunchProgramHandler.COMMAND_ID);
		final Map<String, String> parameters = new HashMap<>();
		parameters.put(LaunchProgramHandler.PARAM__FILENAME, pFilename);
		if (pWorkingDir != null) {
			parameters.put(LaunchProgramHandler.PARAM__WORKING_DIR, pWorkingDir);
		}
		final ParameterizedCommand call = ParameterizedCommand.generateCommand(command, parameters);
		assertNotNull(call);
		return workbench.getService(IHandlerService.class).executeCommand(call, null);
	}

	@Test
	public void messagesConfigBuilderWritesTheIniOfTheInstalledBundles() throws Exception {
		final File ini = new File(mFolder.getRoot(), "messages.ini");
		final File modelIni = new File(mFolder.getRoot(), "model.ini");
		assertEquals(IApplication.EXIT_OK, runMessagesConfigBuilder("-file", ini.getPath(), "-modelFile", modelIni.getPath()));
		final String text = new String(Files.readAllBytes(ini.toPath()), StandardCharsets.ISO_8859_1);
		// no bundle has an .nls or .nl1 fragment, so each entry is written commented out
		assertTrue(text, text.contains("; [com.siemens.simaris.curves_1.0.0]\n; /com/siemens/simaris/curves/ui/internal/messages.properties=\n"));
		assertTrue(text, text.contains("; [com.siemens.simaris.tripchar.ui_1.0.0.jar]\n; /com/siemens/simaris/tripchar/ui/internal/messages.properties=\n"));
		assertEquals("; Do NOT edit this file. It was produced automatically!\n\n",
				new String(Files.readAllBytes(modelIni.toPath()), StandardCharsets.ISO_8859_1));
	}

	@Test
	public void messagesConfigBuilderExitsWithAnErrorForAFileTheBundleDoesNotHold() throws Exception {
		final String[] args = { "-file", new File(mFolder.getRoot(), "messages.ini").getPath(), "-modelFile",
				new File(mFolder.getRoot(), "model.ini").getPath() };
		Bundle bundle = installBundle("LMT-File", "missing/messages.properties");
		try {
			assertEquals(1, runMessagesConfigBuilder(args));
		} finally {
			bundle.uninstall();
		}
		bundle = installBundle("LMT-Model-File", "/missing/model.xml");
		try {
			assertEquals(2, runMessagesConfigBuilder(args));
		} finally {
			bundle.uninstall();
		}
	}

	private static Bundle installBundle(String pHeader, String pFile) throws Exception {
		final Manifest manifest = new Manifest();
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
		manifest.getMainAttributes().putValue("Bundle-SymbolicName", "lmt.test");
		manifest.getMainAttributes().putValue(pHeader, pFile);
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new JarOutputStream(bytes, manifest).close();
		return FrameworkUtil.getBundle(EntryPointsTest.class).getBundleContext().installBundle("lmt.test",
				new ByteArrayInputStream(bytes.toByteArray()));
	}

	/**
	 * Starts the application as the application container does: its run element's class, then start.
	 * Its bundle is resolved first, as the program resolves all its bundles at start.
	 */
	private static Object runMessagesConfigBuilder(String... pArgs) throws Exception {
		final BundleContext context = FrameworkUtil.getBundle(EntryPointsTest.class).getBundleContext();
		for (Bundle bundle : context.getBundles()) {
			if ("com.siemens.simaris.configuration.properties".equals(bundle.getSymbolicName())) {
				context.getBundle(0).adapt(FrameworkWiring.class).resolveBundles(Collections.singleton(bundle));
			}
		}
		final IApplication application = (IApplication) Platform.getExtensionRegistry()
				.getExtension("org.eclipse.core.runtime.applications", MESSAGES_CONFIG_BUILDER)
				.getConfigurationElements()[0].createExecutableExtension("run");
		final Map<String, String[]> arguments = Collections.singletonMap(IApplicationContext.APPLICATION_ARGS, pArgs);
		final IApplicationContext applicationContext = (IApplicationContext) Proxy.newProxyInstance(IApplicationContext.class.getClassLoader(),
				new Class<?>[] { IApplicationContext.class }, (pProxy, pMethod, pMethodArgs) -> "getArguments".equals(pMethod.getName()) ? arguments : null);
		return application.start(applicationContext);
	}
}
