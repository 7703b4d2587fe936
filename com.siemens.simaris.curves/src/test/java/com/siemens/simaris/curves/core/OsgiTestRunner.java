package com.siemens.simaris.curves.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.runner.Description;
import org.junit.runner.Runner;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Runs a test class inside Equinox, the way the program runs: the bundles of the test class path
 * are installed, and this module's classes and resources with the tests form the curves bundle
 * under its own manifest. The country DE is enabled as the start command does (-DDE=1), and the
 * bundles are started in the order of a product start.
 */
public class OsgiTestRunner extends Runner {

	private static final String[] STARTED = { "org.eclipse.equinox.common", "org.eclipse.equinox.event", "org.eclipse.equinox.registry",
			"org.eclipse.core.runtime", "org.apache.felix.scr", "com.siemens.simaris.design.localisation",
			"com.siemens.simaris.pt" };

	private static Bundle sTests;

	private final Runner mRunner;

	public OsgiTestRunner(Class<?> pTestClass) throws Exception {
		mRunner = new BlockJUnit4ClassRunner(tests().loadClass(pTestClass.getName()));
	}

	private static Bundle bundle(String pSymbolicName) {
		for (Bundle bundle : sTests.getBundleContext().getBundles()) {
			if (pSymbolicName.equals(bundle.getSymbolicName())) {
				return bundle;
			}
		}
		throw new IllegalStateException(pSymbolicName);
	}

	static synchronized Bundle tests() throws Exception {
		if (sTests == null) {
			System.setProperty("DE", "1");
			final Map<String, String> config = new HashMap<String, String>();
			config.put("org.osgi.framework.storage", new File("target/osgi").getAbsolutePath());
			config.put("org.osgi.framework.storage.clean", "onFirstInit");
			config.put("osgi.instance.area", new File("target/osgi-instance").toURI().toString());
			// the product names the window; its application is not started, a workbench test starts its own
			config.put("eclipse.product", "com.siemens.simaris.curves.product");
			config.put("eclipse.application.launchDefault", "false");
			// sun.awt: SWT_AWT's X11 frame of the diagram views, as the launcher hands on the JDK's classes
			config.put("org.osgi.framework.bootdelegation", "org.junit,org.junit.*,junit.*,org.hamcrest,org.hamcrest.*,sun.awt.*");
			config.put("osgi.parentClassloader", "app");
			// the tripchar model's Parcelable comes from android-all on the class path
			config.put("org.osgi.framework.system.packages.extra", "android.os");
			final Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
			framework.start();
			final BundleContext context = framework.getBundleContext();
			for (String entry : System.getProperty("surefire.test.class.path").split(File.pathSeparator)) {
				if (entry.endsWith(".jar") && !entry.contains("org.eclipse.osgi-")) {
					try (JarFile jar = new JarFile(entry)) {
						if (jar.getManifest() != null && jar.getManifest().getMainAttributes().getValue("Bundle-SymbolicName") != null) {
							context.installBundle("reference:" + new File(entry).toURI());
						}
					}
				}
			}

			final Manifest manifest;
			try (InputStream in = new FileInputStream("META-INF/MANIFEST.MF")) {
				manifest = new Manifest(in);
			}
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
				for (String folder : new String[] { "target/classes", "target/test-classes" }) {
					final Path root = new File(folder).toPath();
					final List<Path> classes;
					try (Stream<Path> files = Files.walk(root)) {
						classes = files.filter(Files::isRegularFile).collect(Collectors.toList());
					}
					for (Path file : classes) {
						jar.putNextEntry(new JarEntry(root.relativize(file).toString().replace(File.separatorChar, '/')));
						jar.write(Files.readAllBytes(file));
					}
				}
			}
			sTests = context.installBundle("tests", new ByteArrayInputStream(bytes.toByteArray()));
			sTests.start();
			for (String name : STARTED) {
				bundle(name).start();
			}
		}
		return sTests;
	}

	@Override
	public Description getDescription() {
		return mRunner.getDescription();
	}

	@Override
	public void run(RunNotifier pNotifier) {
		mRunner.run(pNotifier);
	}
}
