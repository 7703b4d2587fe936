/*
 * Runs a manual update check as a UI command. It finds the running provisioning agent, then builds
 * a ManualUpdater inside a cancelable progress dialog, giving it the agent, that agent's
 * EventAdmin service and the active shell before calling doUpdate. Failures reach the user through
 * StatusManager as blocking dialogs under the shared errorDuringUpdate message, and log entries go
 * to the activator's log. A user cancel is only logged.
 */
package com.siemens.simaris.design.update.handlers;

import com.siemens.simaris.design.update.UpdateActivator;
import com.siemens.simaris.design.update.internal.UpdateMessages;
import com.siemens.simaris.update.p2.core.agent.AgentHelper;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.window.SameShellProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.statushandlers.StatusManager;
import org.osgi.service.event.EventAdmin;

public class UpdateHandler extends AbstractHandler implements IHandler {
	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final Shell shell = HandlerUtil.getActiveShellChecked(event);
		final ILog log = UpdateActivator.getDefault().getLog();
		IProvisioningAgent agent = AgentHelper.getRunningAgent();

		// Without an agent no updater can be built, so the user gets a blocking error dialog and
		// the command ends here.
		if (agent == null) {
			// The p2 agent is currently not available: No plug-in
			log.log(new Status(IStatus.ERROR, "com.siemens.simaris.design.update", "No provisioning agent available!")); //TODO: i18n
			String message = UpdateMessages.CheckForUpdatesHandler_errorDuringUpdate;
			final MultiStatus error = new MultiStatus("com.siemens.simaris.design.update", 0, message, null);
			error.add(new Status(IStatus.ERROR, error.getPlugin(), "reason: no provisioning agent")); // TODO: i18n
			StatusManager.getManager().handle(error, StatusManager.SHOW | StatusManager.BLOCK);
			return null;
		}

		try {
			// This one-element array lets the anonymous runnable hand its result back, because it
			// cannot assign a local variable. It stays null if doUpdate never returns.
			final IStatus[] status = new IStatus[1];
			final ProgressMonitorDialog dialog = new ProgressMonitorDialog(shell);
			// fork=true runs the update off the UI thread, and cancelable=true enables the Cancel
			// button. run returns only after the runnable ends.
			dialog.run(true, true, new IRunnableWithProgress() {
				@Override
				public void run(final IProgressMonitor pMonitor) throws InvocationTargetException, InterruptedException {
					ManualUpdater updater = new ManualUpdater();
					updater.setAgent(agent);
					// The EventAdmin is looked up among the agent's services by interface name.
					// Class.cast passes null through but throws ClassCastException for any other
					// type.
					updater.setEventAdmin(EventAdmin.class.cast(new AgentHelper(agent)
							.getAgentService(EventAdmin.class.getName())));
					updater.setShellProvider(new SameShellProvider(shell));
					status[0] = updater.doUpdate(pMonitor);
				}
			});

			// Only ERROR severity reaches the user, so null, OK, INFO, WARNING and CANCEL results
			// pass silently. The updater's status is added under the common heading so the dialog
			// shows it as a detail.
			if (status[0] != null && status[0].getSeverity() == IStatus.ERROR) {

				String message = UpdateMessages.CheckForUpdatesHandler_errorDuringUpdate;
				MultiStatus error = new MultiStatus("com.siemens.simaris.design.update", 0, message, null);
				error.add(status[0]);
				StatusManager.getManager().handle(error, StatusManager.SHOW | StatusManager.BLOCK);
			}

		} catch (final InvocationTargetException e) {
			log.log(new Status(IStatus.ERROR, "com.siemens.simaris.design.update", "An error has occurred!", e)); //TODO: i18n
			String message = UpdateMessages.CheckForUpdatesHandler_errorDuringUpdate;
			// getCause unwraps the exception thrown inside the runnable, so the dialog shows the
			// real failure rather than the wrapper.
			Status error = new Status(IStatus.ERROR, "com.siemens.simaris.design.update", message, e.getCause());
			StatusManager.getManager().handle(error, StatusManager.SHOW | StatusManager.BLOCK);
		} catch (final InterruptedException e) {
			// Here an InterruptedException is treated as a cancel: it is logged at INFO with no
			// dialog.
			log.log(new Status(IStatus.INFO, "com.siemens.simaris.design.update", "Cancelled by user.")); //TODO: i18n
		}

		// The handler has no result value to give the command framework.
		return null;
	}
}
