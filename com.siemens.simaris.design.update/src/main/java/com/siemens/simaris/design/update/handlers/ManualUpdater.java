/*
 * Carries out a user-started update from a non-UI thread and shows its dialogs on the shell
 * provider's display via syncExec. Before doUpdate is called, getAgent must return an agent and
 * setShellProvider must have been called. doUpdate wraps the agent location, resolves an
 * UpdateOperation, reports when nothing is found, asks for confirmation and checks write access to
 * the install folder. It then snapshots the launcher ini, purges history, runs the provisioning
 * job, restores launcher entries and offers a restart. STARTED, FINISHED and CANCELLED events are
 * posted through postEvent along the way. canPerformUpdate also works on its own to test
 * install-folder write access.
 */
package com.siemens.simaris.design.update.handlers;

import com.siemens.simaris.design.update.UpdateActivator;
import com.siemens.simaris.design.update.internal.UpdateMessages;
import com.siemens.simaris.design.update.tools.DesignAgentLocation;
import com.siemens.simaris.design.update.tools.LauncherIniEntry;
import com.siemens.simaris.design.update.tools.LauncherIniHelper;
import com.siemens.simaris.update.p2.core.AbstractUpdater;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.equinox.p2.core.IAgentLocation;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.operations.ProvisioningJob;
import org.eclipse.equinox.p2.operations.ProvisioningSession;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.event.Event;

/**
 * Updater class for manual updates started by user
 */
public final class ManualUpdater extends AbstractUpdater {

    /**
     * Supplies the parent shell for each dialog and the Display used for syncExec; doUpdate
     * rejects null.
     */
    private IShellProvider mShellProvider;

    public IShellProvider getShellProvider() {
        return mShellProvider;
    }
    
    public void setShellProvider(IShellProvider pShellProvider) {
        mShellProvider = pShellProvider;
    }
    
    /**
     * Returns the resolve status when no updates exist, and CANCEL_STATUS after monitor
     * cancellation or an interrupted join. It returns a CANCEL status when the user declines, an
     * INFO status when write access is missing, the job's own status when provisioning fails, and
     * OK_STATUS after success.
     */
    public IStatus doUpdate(IProgressMonitor pMonitor) {
        
        final ILog log = UpdateActivator.getDefault().getLog();
        
        IProvisioningAgent agent = getAgent();
        Objects.requireNonNull(agent, "Provisioning agent must not be null!");
        
        final IAgentLocation location = (IAgentLocation) agent.getService(IAgentLocation.SERVICE_NAME);
        // The wrapper is registered before the ProvisioningSession is created, so resolving and
        // provisioning both see the DesignAgentLocation.
        agent.registerService(IAgentLocation.SERVICE_NAME, new DesignAgentLocation(location));

        Objects.requireNonNull(mShellProvider, "Shell provider must not be null!");
        
        // Of the 100 ticks, 30 go to resolving and 60 to the provisioning job.
        final SubMonitor monitor = SubMonitor.convert(pMonitor, 100);
        
        log.log(new Status(IStatus.INFO, "com.siemens.simaris.design.update", "Starting manual-update."));

        final Map<String, Object> startedEventProps = new HashMap<>();
        // Each event has an empty property map, so only the topic tells started, finished and
        // cancelled apart.
        postEvent(new Event("com/siemens/simaris/update/p2/ManualUpdate/STARTED", startedEventProps));
        
        // start resolving processing
        UpdateOperation updateOp = null;
        IStatus resolveStatus = null;
        try {
            final ProvisioningSession provSession = new ProvisioningSession(agent);
            updateOp = new UpdateOperation(provSession);
            resolveStatus  = updateOp.resolveModal(monitor.newChild(30));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        
        // If the update is not resolvable then there are no updates available
        if (updateOp.getPossibleUpdates().length == 0) {
            // When there are no updates, an information box is shown, FINISHED is posted and the
            // resolve status is returned to the caller.
            mShellProvider.getShell().getDisplay().syncExec(new Runnable() {

                @Override
                public void run() {
                    final String title = UpdateMessages.UpdatesFoundTitle;
                    final String message = UpdateMessages.UpdatesNotFoundMessage;
                    MessageDialog.openInformation(mShellProvider.getShell(), title, message);

                }
            });

            final Map<String, Object> finishedEventProps = new HashMap<>();
            postEvent(new Event("com/siemens/simaris/update/p2/ManualUpdate/FINISHED", finishedEventProps));

            return resolveStatus;
        }
        // The updates are logged before the user is asked.
        logPossibleUpdates(updateOp.getPossibleUpdates());

        // Monitor cancellation is checked here and again after the history purge.
        if (pMonitor.isCanceled()) {
            final Map<String, Object> cancelledEventProps = new HashMap<>();
            postEvent(new Event("com/siemens/simaris/update/p2/ManualUpdate/CANCELLED", cancelledEventProps));
            
            return Status.CANCEL_STATUS;
        }

        
        // Notify user to ask for updates
        final boolean[] update = new boolean[1];
        // openConfirm returns true only for OK; the array carries the answer out of the Runnable,
        // and syncExec makes this thread wait for it.
        mShellProvider.getShell().getDisplay().syncExec(new Runnable() {

            @Override
            public void run() {

                final String title = UpdateMessages.UpdatesFoundTitle;
                final String message = UpdateMessages.UpdatesFoundMessage;

                update[0] = MessageDialog.openConfirm(mShellProvider.getShell(), title, message);
            }
        });

        // Declining is logged and posts CANCELLED, unlike the rights check below, which posts no
        // event.
        if (!update[0]) {
            Status status = new Status(IStatus.CANCEL, "com.siemens.simaris.design.update",
                    "Manual-update cancelled by user.");
            log.log(status);

            final Map<String, Object> cancelledEventProps = new HashMap<>();
            postEvent(new Event("com/siemens/simaris/update/p2/ManualUpdate/CANCELLED", cancelledEventProps));

            return status;
        }
        
        // canPerformUpdate shows its own error dialog when access is denied, so this branch only
        // logs; the status has INFO severity and code OK.
        if (!canPerformUpdate(mShellProvider.getShell())) {
            Status status = new Status(IStatus.INFO, "com.siemens.simaris.design.update", IStatus.OK, "Not enough rights!\n"
                    , null);
            log.log(status);
            
            return status;
        }
        

        // The snapshot is taken before purgeHistory and provisioning, so it holds the pre-update
        // ini contents.
        final TreeMap<Integer, LauncherIniEntry> oldLauncherContent = LauncherIniHelper.loadFromLauncherIni();
        purgeHistory();
        
        if (pMonitor.isCanceled()) {
            final Map<String, Object> cancelledEventProps = new HashMap<>();
            postEvent(new Event("com/siemens/simaris/update/p2/ManualUpdate/CANCELLED", cancelledEventProps));
            return Status.CANCEL_STATUS;
        }

        // setUser(true) marks the job as user-initiated, and the additional monitor feeds it 60 of
        // the 100 ticks.
        final ProvisioningJob provisioningJob = updateOp.getProvisioningJob(null);
        provisioningJob.setUser(true);
        provisioningJob.setAdditionalProgressMonitor(monitor.newChild(60));
        provisioningJob.schedule();

        try {
            // Blocks until the provisioning job ends; an interrupt cancels this update run.
            provisioningJob.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that join cleared, so code further up the stack can
            // still see the interrupt.
            Thread.currentThread().interrupt();
            return Status.CANCEL_STATUS;
        }

        final IStatus provStatus = provisioningJob.getResult();
        // On failure, a MultiStatus wrapping the job result is logged, but the raw job status is
        // returned and no FINISHED event is posted.
        if (!provStatus.isOK()) {
            final MultiStatus status = new MultiStatus("com.siemens.simaris.design.update", MultiStatus.OK, "Failed to manual-update!", null);
            status.add(provStatus);
            log.log(status);

            return provStatus;
        }

        log.log(new Status(IStatus.INFO, "com.siemens.simaris.design.update", "Finished manual-update."));

        final Map<String, Object> finishedEventProps = new HashMap<>();
        // FINISHED is posted before the launcher ini is rewritten and before the restart question.
        postEvent(new Event("com/siemens/simaris/update/p2/ManualUpdate/FINISHED", finishedEventProps));

        // keep the launcher ini entries that the update would otherwise overwrite
        TreeMap<Integer, LauncherIniEntry> newLauncherContent = LauncherIniHelper.loadFromLauncherIni();
        // The map returned by restoreLauncherEntries replaces the ini contents the provisioning
        // step wrote.
        newLauncherContent = LauncherIniHelper.restoreLauncherEntries(oldLauncherContent, newLauncherContent);
        LauncherIniHelper.saveToLauncherIni(newLauncherContent);

        mShellProvider.getShell().getDisplay().syncExec(new Runnable() {

            @Override
            public void run() {

                final Shell shell = mShellProvider.getShell();
                final String title = UpdateMessages.UpdatesFoundTitle;
                final String message = UpdateMessages.UpdatesRestartMessage;

                final MessageDialog dialog = new MessageDialog(shell, title, null, message,
                        MessageDialog.QUESTION,
                        new String[] {
                                IDialogConstants.YES_LABEL,
                                IDialogConstants.NO_LABEL }, 0);

                // Index 0 is Yes and also the default button; any other result, including closing
                // the dialog, leaves the application running.
                final int rc = dialog.open();
                if (rc == 0) {
                    PlatformUI.getWorkbench().restart();
                } 
            }
        });

        return Status.OK_STATUS;   
    }
    
    /**
     * check if we have permission to update Friendly installation
     * 
     * @param pParentShell
     *            shell for message boxes
     * @return true if we have permission, otherwise false
     */
    public static boolean canPerformUpdate(Shell pParentShell) {
        
        // Starts false, so any path that does not prove write access ends in the error dialog.
        boolean retVal = false;
        
        URL installLocation = Platform.getInstallLocation().getURL();
        System.out.println(installLocation.toString());
        
        if (installLocation != null) {
            try {
                String installDir = FileLocator.toFileURL(installLocation).getFile();
                System.out.println(installDir.toString());
                
                // Write access is probed by writing one byte to a marker file in the install
                // folder; an exception here counts as no access.
                File testFile = new File(installDir + "update_check.xxx");
                FileOutputStream foStream = new FileOutputStream(testFile);
                foStream.write(42);
                foStream.flush();
                foStream.close();
                
                testFile = new File(installDir + "update_check.xxx");
                // A write that succeeds may still have been redirected by Windows file
                // virtualization, so the marker being present is not enough.
                if (!testFile.exists()) {
                    retVal = false;
                } else {
                    
                    URL userLocation = Platform.getUserLocation().getURL();
                    System.getProperty("user.home");
                    System.out.println(userLocation.toString());
                    System.out.println(installDir.substring(installDir.indexOf(":") + 2));
                    // Builds the virtual-store path from the user home, pathToVirtualStore and
                    // installDir without its drive prefix; indexOf(':') + 2 skips the colon and
                    // the slash after it, so /C:/Apps/Tool/ becomes Apps/Tool/.
                    String userDir = System.getProperty("user.home") + "/";

                    System.out.println(userDir + pathToVirtualStore + installDir.substring(installDir.indexOf(":") + 2) + "update_check.xxx");

                    // a redirected write ends up in the virtual store instead of the install folder
                    testFile = new File(userDir + pathToVirtualStore + installDir.substring(installDir.indexOf(":") + 2) + "update_check.xxx");
                    
                    
                    // If the marker is missing from the virtual store, the write really reached
                    // the install folder; if it is there, the write was redirected, access is
                    // denied and the copy is deleted.
                    if (!testFile.exists()) {
                        retVal = true;
                    } else {
                        retVal = false;
                        
                        // remove the virtual file
                        testFile.delete();
                    }
                }
                
                // Removes the install-folder marker after either branch.
                testFile = new File(installDir + "update_check.xxx");
                if (testFile.exists()) {
                    testFile.delete();
                }
                
            } catch (FileNotFoundException e) {
                // Failing to create or write the marker is treated as no permission.
                retVal = false;
            } catch (IOException e) {
                retVal = false;
            }
        }
        
        if (retVal == false) {
            
            final String[] buttonLabels = {
                UpdateMessages.UpdatesOk };
            
            // syncExec lets callers on any thread show the dialog; on the UI thread it runs the
            // Runnable directly.
            pParentShell.getDisplay().syncExec(new Runnable() {

                @Override
                public void run() {

                    new MessageDialog(pParentShell,
                          UpdateMessages.UpdatesNoAdminTitle, null,
                          UpdateMessages.UpdatesNoAdminMessage, MessageDialog.ERROR, buttonLabels,
                          0).open();
                    
                }
            });
        }
        
        return retVal;
    }
    
    /** Windows virtual store folder below the user home */
    private static final String pathToVirtualStore = "AppData/Local/VirtualStore/";
}
