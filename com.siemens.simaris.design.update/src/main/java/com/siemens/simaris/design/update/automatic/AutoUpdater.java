package com.siemens.simaris.design.update.automatic;

import com.siemens.simaris.design.update.UpdateActivator;
import com.siemens.simaris.design.update.UpdateGlobals;
import com.siemens.simaris.design.update.internal.UpdateMessages;
import com.siemens.simaris.design.update.tools.LauncherIniEntry;
import com.siemens.simaris.design.update.tools.LauncherIniHelper;
import com.siemens.simaris.update.p2.core.AbstractUpdater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.equinox.p2.operations.ProvisioningJob;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.event.Event;

/**
 * Updates an RCP eclipse app with p2 after the user has approved the update.
 */
public class AutoUpdater extends AbstractUpdater {

	/** the Windows VirtualStore path below the user home */
	private static final String pathToVirtualStore = "AppData/Local/VirtualStore/";
	/** the update operation */
	private UpdateOperation mUpdateOperation = null;

	/**
	 * Perform the update.
	 * <p>
	 * This will prompt the user for its approval for the update of the set
	 * update operation. If approved, it will run the update.
	 * 
	 * @param pMonitor
	 *            the progress monitor given by the caller
	 * @return status
	 */
	public IStatus doUpdate(final IProgressMonitor pMonitor) {
		ILog log = UpdateActivator.getDefault().getLog();
		// The operation must have been set through setUpdateOperation before this is called.
		// Provisioning consumes 60 of the 100 progress units.
		final SubMonitor monitor = SubMonitor.convert(pMonitor, 100);
		// log possible updates for debugging purpose...
		logPossibleUpdates(mUpdateOperation.getPossibleUpdates());

		// Check if the check should be canceled...
		if (pMonitor.isCanceled()) {
			// Cancelling before the prompt posts the same CANCELLED event as a user refusal, with
			// empty properties.
			Map<String, Object> cancelledEventProps = new HashMap<String, Object>();
			postEvent(new Event(
					"com/siemens/simaris/update/p2/AutoUpdate/CANCELLED", cancelledEventProps)); //$NON-NLS-1$
			return Status.CANCEL_STATUS;
		}

		final Display display = PlatformUI.getWorkbench().getDisplay();
		// Array holders let the Runnable hand results back. syncExec blocks until the UI thread
		// has run it, so shells[0] is set on return. The active shell may be null.
		final Shell[] shells = new Shell[1];
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				shells[0] = display.getActiveShell();
			}
		});
		final Shell shell = shells[0];

		final boolean[] update = new boolean[1];
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				String title = UpdateMessages.UpdatesFoundTitle;
				String message = UpdateMessages.UpdatesFoundMessage;
				update[0] = MessageDialog.openConfirm(shell, title, message);
			}
		});

		if (update[0] == false) {
			Status status = new Status(IStatus.CANCEL,
					UpdateActivator.PLUGIN_ID, "Auto-update cancelled by user."); //$NON-NLS-1$
			log.log(status);

			Map<String, Object> cancelledEventProps = new HashMap<String, Object>();
			postEvent(new Event(
					"com/siemens/simaris/update/p2/AutoUpdate/CANCELLED", cancelledEventProps)); //$NON-NLS-1$
			return status;
		}

		// Checked only after the user agreed. On failure canPerformUpdate has already shown its
		// dialog, and no CANCELLED event is posted.
		if (!canPerformUpdate(shell)) {
			Status status = new Status(IStatus.INFO,
					UpdateActivator.PLUGIN_ID, IStatus.OK,
					"Not enough rights!\n", null); //$NON-NLS-1$
			log.log(status);
			return status;
		}

		// do we need to restore some of the entries in the launcher ini?
		TreeMap<Integer, LauncherIniEntry> oldLauncherContent;
		// Snapshot taken before provisioning, which may rewrite the launcher ini. The snapshot is
		// merged back only after a successful update.
		oldLauncherContent = LauncherIniHelper.loadFromLauncherIni();

		// Runs before the second cancel check, so it takes effect even if the user cancels now.
		purgeHistory();

		// Check if the update should be canceled...
		if (pMonitor.isCanceled()) {
			Map<String, Object> cancelledEventProps = new HashMap<String, Object>();
			postEvent(new Event(
					"com/siemens/simaris/update/p2/AutoUpdate/CANCELLED", cancelledEventProps)); //$NON-NLS-1$
			return Status.CANCEL_STATUS;
		}

		// now perform the update
		ProvisioningJob provisioningJob = mUpdateOperation
				.getProvisioningJob(null);
		// Marks the job as user-initiated so the platform shows its progress to the user.
		provisioningJob.setUser(true);
		provisioningJob.setAdditionalProgressMonitor(monitor.newChild(60));
		provisioningJob.schedule();
		try {
			// Blocks this thread until the provisioning job ends.
			provisioningJob.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return Status.CANCEL_STATUS;
		}
		IStatus provStatus = provisioningJob.getResult();
		// On failure the raw job status is returned and the wrapped one is logged. No FINISHED
		// event is posted, the launcher ini is not restored and no restart is offered.
		if (!provStatus.isOK()) {
			MultiStatus status = new MultiStatus(UpdateActivator.PLUGIN_ID,
					IStatus.OK, "Failed to auto-update!", null); //$NON-NLS-1$
			status.add(provStatus);
			log.log(status);
			return provStatus;
		} else {
			// log success.
			log.log(new Status(IStatus.INFO, UpdateActivator.PLUGIN_ID,
					"Finished auto-update.")); //$NON-NLS-1$
			Map<String, Object> finishedEventProps = new HashMap<String, Object>();
			postEvent(new Event(
					"com/siemens/simaris/update/p2/AutoUpdate/FINISHED", finishedEventProps)); //$NON-NLS-1$

			// if there were protected entries in the launcher.ini, now is the
			// time to restore them.
			TreeMap<Integer, LauncherIniEntry> newLauncherContent;
			// Re-read after provisioning so the snapshot entries are merged into the new file
			// content, not the old one.
			newLauncherContent = LauncherIniHelper.loadFromLauncherIni();
			newLauncherContent = LauncherIniHelper.restoreLauncherEntries(
					oldLauncherContent, newLauncherContent);
			LauncherIniHelper.saveToLauncherIni(newLauncherContent);
		}

		display.syncExec(new Runnable() {
			@Override
			public void run() {
				String title = UpdateMessages.UpdatesRestart;
				String message = UpdateMessages.UpdatesRestartMessage;
				MessageDialog dialog = new MessageDialog(shell, title, null,
						message, MessageDialog.QUESTION, new String[] {
								IDialogConstants.YES_LABEL,
								IDialogConstants.NO_LABEL }, 0);
				int rc = dialog.open();

				// Button index 0 is the YES label.
				if (rc == 0) {
					PlatformUI.getWorkbench().restart();
				}
			}
		});

		return Status.OK_STATUS;
	}

	/**
	 * Opens the given url connection and returns the URL the connection ends
	 * up at.
	 * 
	 * @param pUrl
	 *            the URL
	 * @return the final URL of the connection, or the given URL if no
	 *         connection could be opened.
	 */
	public URL getRedirectURL(URL pUrl) {
		URLConnection conn = null;
		try {
			// Requesting the headers forces the request to complete, so getURL reflects any
			// redirect the connection followed.
			conn = pUrl.openConnection();

			// Wait for the response in this special case
			conn.getHeaderFields();

		} catch (IOException e) {
			e.printStackTrace();
		}

		// conn is null only if openConnection failed. A failure while reading headers still
		// returns the connection's URL.
		final URL res = (conn == null ? pUrl : conn.getURL());
		if (conn instanceof HttpURLConnection) {
			((HttpURLConnection) conn).disconnect();
		}
		return res;
	}

	/**
	 * Performs the test if we have sufficient rights for this update
	 * 
	 * @return true if we can perform the update
	 */
	public static boolean canPerformUpdate(final Shell pParentShell) {
		boolean retVal = false;

		// try to write a file in the install location
		URL installLocation = Platform.getInstallLocation().getURL();
		System.out.println(installLocation.toString());

		if (installLocation != null) {
			try {
				String installDir = FileLocator.toFileURL(installLocation)
						.getFile();
				System.out.println(installDir.toString());
				// 1. Try to write the test file
				File testFile = new File(installDir + "update_check.xxx"); //$NON-NLS-1$
				// Writes a single byte just to prove the install folder is writable.
				FileOutputStream foStream = new FileOutputStream(testFile);
				foStream.write(42);
				foStream.flush();
				foStream.close();

				// 2.1 Test if the file really exists (if not, we have no
				// rights!)
				testFile = new File(installDir + "update_check.xxx"); //$NON-NLS-1$
				if (!testFile.exists()) {
					retVal = false;
				}
				// 2.2 Test if the file exists in the VirtualStore
				else {
					URL testLoc = Platform.getUserLocation().getURL();
					String userHome = System.getProperty("user.home"); //$NON-NLS-1$
					System.out.println(testLoc.toString());
					System.out
							.println(installDir.substring(installDir
									.indexOf(":") + 2)); //$NON-NLS-1$
					userHome += "/"; //$NON-NLS-1$
					System.out.println(userHome + pathToVirtualStore
							+ installDir.substring(installDir.indexOf(":") + 2)
							+ "update_check.xxx"); //$NON-NLS-1$ //$NON-NLS-2$

					// Windows can silently redirect writes to protected folders into the user's
					// VirtualStore, so a successful write alone proves nothing. Example:
					// installDir "/C:/Program Files/App/" becomes userHome +
					// "/AppData/Local/VirtualStore/Program Files/App/update_check.xxx".
					testFile = new File(
							userHome
									+ pathToVirtualStore
									+ installDir.substring(installDir
											.indexOf(":") + 2)
									+ "update_check.xxx"); //$NON-NLS-1$ //$NON-NLS-2$
					if (!testFile.exists()) {
						retVal = true;
					} else {
						retVal = false;
						// The redirected copy is removed so a later check does not find it again.
						testFile.delete();
					}
				}
				// 3. Remove the test file
				testFile = new File(installDir + "update_check.xxx"); //$NON-NLS-1$
				if (testFile.exists()) {
					testFile.delete();
				}
			} catch (FileNotFoundException e) {
				retVal = false;
			} catch (IOException e) {
				retVal = false;
			}
		}

		// warn the user if we do not have enough permissions
		if (!retVal) {
			// inform the user about the missing admin rights...
			final String[] buttonLabels = { UpdateMessages.UpdatesOk, };

			// Shown for every false result, including I/O errors. pParentShell may be null, then
			// the workbench display is used.
			final Display display = pParentShell != null ? pParentShell.getDisplay()
					: PlatformUI.getWorkbench().getDisplay();
			display.syncExec(new Runnable() {
				@Override
				public void run() {
					MessageDialog dialog = new MessageDialog(pParentShell,
							UpdateMessages.UpdatesNoAdminTitle, null,
							UpdateMessages.UpdatesNoAdminMessage,
							MessageDialog.ERROR, buttonLabels, 0);
					dialog.open();
				}
			});
		}

		return retVal;
	}

	public static void callRestart(Display display, final Shell shell,
			final String[] messages) {
		// The flag is set even when messages is null and no dialog appears.
		UpdateGlobals.setIsAfterRestart(true);
		display.syncExec(new Runnable() {
			@Override
			public void run() {
				// messages needs at least four entries: title, text, restart label and decline
				// label. Index 0 restarts.
				if (messages != null) {
					MessageDialog dialog = new MessageDialog(shell,
							messages[0], null, messages[1],
							MessageDialog.QUESTION, new String[] { messages[2],
									messages[3] }, 0);

					int rc = dialog.open();
					if (rc == 0) {
						PlatformUI.getWorkbench().restart();
					}
				}
			}
		});

	}

	/**
	 * Sets the {@link #mUpdateOperation} that is run by the update.
	 * 
	 * @param pUpdateOperation
	 */
	public void setUpdateOperation(UpdateOperation pUpdateOperation) {
		this.mUpdateOperation = pUpdateOperation;
	}

}
