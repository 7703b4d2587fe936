package com.siemens.simaris.curves.core;

import com.siemens.simaris.curves.application.CurvesWorkbenchWindowAdvisor;
import com.siemens.simaris.curves.ui.project.ProjectManager;

import java.util.Collections;
import java.util.Map;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.junit.runner.notification.RunNotifier;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs a test class in the UI thread of a running workbench, whose window is made by the program's
 * window advisor (with its workflow bar) and hands its configurer to ProjectManager as that advisor
 * does; of the advisor's work before the window opens only the names of the platform's commands are kept, its start-up checks are left out. The runner side calls {@link #run(Runnable)}
 * on this class as the curves bundle loads it, so the workbench is the one of the framework.
 */
public class WorkbenchTestRunner extends OsgiTestRunner {

	public WorkbenchTestRunner(Class<?> pTestClass) throws Exception {
		super(pTestClass);
	}

	@Override
	public void run(RunNotifier pNotifier) {
		try {
			final Runnable tests = () -> super.run(pNotifier);
			tests().loadClass(getClass().getName()).getMethod("run", Runnable.class).invoke(null, tests);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void run(Runnable pTests) {
		final Bundle bundle = FrameworkUtil.getBundle(WorkbenchTestRunner.class);
		// the workbench takes its arguments from the running application
		bundle.getBundleContext().registerService(IApplicationContext.class, new IApplicationContext() {
			public Map getArguments() {
				return Collections.singletonMap(APPLICATION_ARGS, new String[] { "-clearPersistedState" });
			}
			public void applicationRunning() {
			}
			public String getBrandingApplication() {
				return null;
			}
			public String getBrandingName() {
				return null;
			}
			public String getBrandingDescription() {
				return null;
			}
			public String getBrandingId() {
				return null;
			}
			public String getBrandingProperty(String pKey) {
				return null;
			}
			public Bundle getBrandingBundle() {
				return bundle;
			}
			public void setResult(Object pResult, IApplication pApplication) {
			}
		}, null);
		final Display display = PlatformUI.createDisplay();
		PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
			@Override
			public String getInitialWindowPerspectiveId() {
				return "com.siemens.simaris.curves.ui.perspectives.ProjectDefinitionPerspective";
			}

			@Override
			public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer pConfigurer) {
				return new CurvesWorkbenchWindowAdvisor(pConfigurer) {
					@Override
					public void preWindowOpen() {
						makeCommands();
					}

					@Override
					public void postWindowOpen() {
						ProjectManager.getInstance().setWindowConfigurer(pConfigurer);
					}
				};
			}

			@Override
			public void postStartup() {
				display.asyncExec(() -> {
					try {
						pTests.run();
					} finally {
						PlatformUI.getWorkbench().close();
					}
				});
			}
		});
		display.dispose();
	}
}
