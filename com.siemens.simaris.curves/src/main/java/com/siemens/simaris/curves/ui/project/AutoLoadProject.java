/*
 * At workbench startup, chooses one project file to open: the stored restart file when a restart
 * is flagged, otherwise the last application argument. If that path names an existing, readable
 * file, its absolute path is loaded through the project import factory, queued on the workbench
 * display behind a busy cursor.
 */
package com.siemens.simaris.curves.ui.project;

import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.persistence.ProjectImportFactory;

import java.io.File;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

public class AutoLoadProject implements IStartup {

	private final IWorkbench workbench = PlatformUI.getWorkbench();

	@Override
	public void earlyStartup() {
		openFileFromArg();
	}

	private void openFileFromArg() {
		String[] args = Platform.getApplicationArgs();
		String filename = null;
		if (PreferenceManager.isRestart()) {
			filename = PreferenceManager.getRestartFile();
		}
		// A restart file of "" is not null, so it still blocks the argument fallback and then
		// fails the length check, so nothing is loaded.
		if (filename == null && args.length > 0) {
			filename = args[args.length - 1];
		}

		if (filename != null && filename.length() > 0) {
			File file = new File(filename);
			if (file.exists() && file.canRead()) {
				final String fileName = file.getAbsolutePath();
				final Display current = this.workbench.getDisplay();
				// earlyStartup runs off the UI thread, so asyncExec hands the load to the display
				// thread, where the busy indicator and model updates belong.
				current.asyncExec(new Runnable() { @Override public void run() {
					BusyIndicator.showWhile(current, new Runnable() { @Override public void run() {
						ProjectImportFactory.createFrom(fileName).loadProject();
					}});
				}});
			}
		}
	}
}
