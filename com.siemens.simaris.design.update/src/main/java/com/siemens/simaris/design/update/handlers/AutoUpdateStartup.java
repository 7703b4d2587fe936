/*
 * Runs after workbench startup and schedules a background Job, so the update check does not block
 * the UI thread. The job reads the active shell on the UI thread, runs
 * AutoUpdateConfigurator.setup, flushes this bundle's instance preferences, and ends with OK if
 * UpdateGlobals reports auto-update as disabled. Otherwise it takes the running provisioning
 * agent, wraps its agent location in DesignAgentLocation and resolves an UpdateOperation. Only if
 * updates exist does it pass the operation, the agent and the agent's EventAdmin to AutoUpdater
 * inside a ProgressMonitorDialog on the UI thread. Errors go to the bundle log, and a missing
 * agent is also shown to the user.
 */
package com.siemens.simaris.design.update.handlers;

import com.siemens.simaris.design.update.UpdateActivator;
import com.siemens.simaris.design.update.UpdateGlobals;
import com.siemens.simaris.design.update.automatic.AutoUpdater;
import com.siemens.simaris.design.update.gui.AutoUpdateConfigurator;
import com.siemens.simaris.design.update.internal.UpdateMessages;
import com.siemens.simaris.design.update.tools.DesignAgentLocation;
import com.siemens.simaris.update.p2.core.agent.AgentHelper;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.equinox.p2.core.IAgentLocation;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.operations.ProvisioningSession;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.prefs.BackingStoreException;
import org.osgi.service.prefs.Preferences;

/**
 * Checks for updates on Friendly startup and installs them if auto-update is enabled
 * 
 */
public class AutoUpdateStartup implements IStartup {

    @Override
    public void earlyStartup() {
        // The display is captured here so the job thread can later hand UI work to it through
        // syncExec.
        final Display display = PlatformUI.getWorkbench().getDisplay();

        Job job = new Job("Friendly Auto Updater") {

            @Override
            public IStatus run(IProgressMonitor pMonitor) {
                // The instance-scope node is flushed below, after configurator.setup has run.
                final Preferences prefs = InstanceScope.INSTANCE.getNode("com.siemens.simaris.design.update");

                // A single-element array lets the anonymous Runnable pass the shell back, because
                // captured locals must be effectively final.
                final Shell[] shells = new Shell[1];
                display.syncExec(new Runnable() {

                    @Override
                    public void run() {
                        // getActiveShell must run on the UI thread and returns null when no shell
                        // is active; that value becomes the ProgressMonitorDialog parent.
                        shells[0] = display.getActiveShell();
                    }
                });
                final Shell shell = shells[0];

                AutoUpdateConfigurator configurator = new AutoUpdateConfigurator();
                // Runs before the enabled check, so setup happens even when auto-update turns out
                // to be off.
                configurator.setup();

                try {
                    prefs.flush();
                } catch (BackingStoreException ex) {
                    Status status = new Status(IStatus.ERROR, "com.siemens.simaris.design.update",
                            "Failed to flush preferences!", ex);
                    // A failed flush is only logged, and the job carries on.
                    UpdateActivator.getDefault().getLog().log(status);
                }

                if (!UpdateGlobals.isEnableAutoUpdateOnStartup()) {
                    return Status.OK_STATUS;
                }

                final ILog log = UpdateActivator.getDefault().getLog();

                IProvisioningAgent agent = AgentHelper.getRunningAgent();
                if (agent == null) {
                    log.log(new Status(IStatus.ERROR, "com.siemens.simaris.design.update", "No provisioning agent available!"));

                    final String message = UpdateMessages.CheckForUpdatesHandler_errorDuringUpdate;
                    // The MultiStatus starts as OK, but adding the ERROR child below raises its
                    // severity to ERROR, which is what the job returns.
                    final MultiStatus status = new MultiStatus("com.siemens.simaris.design.update", MultiStatus.OK, message, null);
                    status.add(new Status(IStatus.ERROR, status.getPlugin(), "reason: no provisioning agent"));
                    // SHOW | BLOCK displays the status to the user in a blocking dialog as well as
                    // handling it.
                    StatusManager.getManager().handle(status, StatusManager.SHOW | StatusManager.BLOCK);
                    return status;
                }

                final IAgentLocation location = (IAgentLocation) agent.getService(IAgentLocation.SERVICE_NAME);
                // The original location is replaced by a DesignAgentLocation that wraps it before
                // the session and operation are built, so the update resolves against the wrapped
                // location.
                agent.registerService(IAgentLocation.SERVICE_NAME, new DesignAgentLocation(location));
                
                log.log(new Status(IStatus.INFO, "com.siemens.simaris.design.update", "Starting auto-update."));
                
                final ProvisioningSession provSession = new ProvisioningSession(agent);
                final UpdateOperation updateOp = new UpdateOperation(provSession);
                // Resolves on the job thread without a progress monitor; whether to continue
                // depends only on getPossibleUpdates below.
                updateOp.resolveModal(null);
                // Starts as OK, and the UI-thread Runnable replaces it with an error status only
                // if the update run throws.
                final IStatus[] result = new IStatus[] { Status.OK_STATUS };
                if (updateOp.getPossibleUpdates().length > 0) {
                    display.syncExec(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // run(true, false, …) forks doUpdate onto a non-UI thread with no
                                // cancel button, and syncExec keeps the job waiting until the
                                // dialog finishes.
                                new ProgressMonitorDialog(shell).run(true, false, new IRunnableWithProgress() {

                                    @Override
                                    public void run(IProgressMonitor pMonitor) throws InvocationTargetException,
                                            InterruptedException {
                                        AutoUpdater updater = new AutoUpdater();
                                        updater.setUpdateOperation(updateOp);
                                        updater.setAgent(agent);
                                        // EventAdmin is looked up among the agent's services by
                                        // class name; Class.cast returns null unchanged if no
                                        // service is found.
                                        updater.setEventAdmin(EventAdmin.class
                                                .cast(new AgentHelper(agent).getAgentService(EventAdmin.class
                                                        .getName())));
                                        updater.doUpdate(pMonitor);
                                    }
                                });
                            } catch (InvocationTargetException | InterruptedException e) {
                                // The InvocationTargetException wraps whatever doUpdate threw and
                                // is attached to the logged status.
                                result[0] = new Status(IStatus.ERROR, "com.siemens.simaris.design.update",
                                        UpdateMessages.CheckForUpdatesHandler_errorDuringUpdate, e);
                                log.log(result[0]);
                            }

                        }
                    });
                }

                // OK is returned whether or not updates were found; an error is returned when the
                // update run threw.
                return result[0];
            }
        };

        // Scheduled without delay, so earlyStartup returns at once.
        job.schedule();

    }

}
