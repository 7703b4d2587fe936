/*
 * Performs an update of the running p2 profile. Control runs in a fixed order: compute the units
 * to update, build an UpdateOperation whose provisioning context RepositoryHelper configures,
 * resolve it, record the possible updates, purge profile history, then run the provisioning job.
 * Progress is split 10/30/60 across computing, resolving and provisioning. Each outcome is both
 * logged and posted as an event: STARTED first, then exactly one of FINISHED, FAILED or CANCELLED.
 * Failures inside the try, including any Throwable, become a returned ERROR status instead of an
 * exception.
 */
package com.siemens.simaris.update.p2.core.offline;

import com.siemens.simaris.update.p2.core.AbstractUpdater;
import com.siemens.simaris.update.p2.core.internal.Activator;
import com.siemens.simaris.update.p2.core.repository.RepositoryHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.p2.operations.ProvisioningJob;
import org.eclipse.equinox.p2.operations.ProvisioningSession;
import org.eclipse.equinox.p2.operations.Update;
import org.eclipse.equinox.p2.operations.UpdateOperation;
import org.osgi.service.event.Event;

/**
 * Implementation for updates coming from the file system
 * 
 */
public final class OfflineUpdater extends AbstractUpdater {

    /*
     * (non-Javadoc)
     * 
     * @see com.siemens.simaris.update.p2.core.AbstractUpdater#doUpdate(org.eclipse.core.runtime.IProgressMonitor)
     */
    @Override
    protected IStatus doUpdate(final IProgressMonitor pMonitor) {
        // The agent check sits outside the try. A missing agent therefore throws to the caller,
        // and no STARTED or FAILED event is posted.
        final IProvisioningAgent agent = getAgent();
        if (agent == null) {
            throw new IllegalArgumentException("Provisioning agent must not be null!");
        } else {
            // inits
            ILog log = Activator.getDefault().getLog();
            try {
                // progress
                SubMonitor monitor = SubMonitor.convert(pMonitor, 100);

                // determine and update IInstallableUnits
                log.log(new Status(IStatus.INFO, Activator.ID_PLUGIN, "Starting offline-update."));
                Map<String, Object> startedEventProps = new HashMap<String, Object>();
                // Every event carries an empty property map, so listeners can tell outcomes apart
                // only by the topic suffix.
                postEvent(new Event("com/siemens/simaris/update/p2/OfflineUpdate/STARTED", startedEventProps));

                // determine updates
                Set<IInstallableUnit> ius = computeIusForUpdate(monitor.newChild(10));

                ProvisioningSession provSession = new ProvisioningSession(agent);
                RepositoryHelper repoHelper = new RepositoryHelper(agent);
                UpdateOperation updateOp = new UpdateOperation(provSession, ius);
                // The context is configured before resolveModal so that resolution uses the
                // repositories RepositoryHelper sets up.
                repoHelper.configureProvisioningContext(updateOp.getProvisioningContext());

                // resolve updates
                IStatus resolveStatus = updateOp.resolveModal(monitor.newChild(30));
                // A non-OK result with ERROR severity ends as FAILED. Any lower severity, such as
                // INFO, WARNING or CANCEL, ends as FINISHED. Either way the resolve status is
                // returned and provisioning is skipped. The MultiStatus wrapper takes on the
                // child's severity when the child is added.
                if (!resolveStatus.isOK()) {
                    if (resolveStatus.getSeverity() == IStatus.ERROR) {
                        MultiStatus status = new MultiStatus(Activator.ID_PLUGIN, IStatus.OK, "Failed to offline-update!", null);
                        status.add(resolveStatus);
                        log.log(status);
                        Map<String, Object> failedEventProps = new HashMap<String, Object>();
                        postEvent(new Event("com/siemens/simaris/update/p2/OfflineUpdate/FAILED", failedEventProps));
                        return resolveStatus;
                    }
                    MultiStatus status = new MultiStatus(Activator.ID_PLUGIN, IStatus.OK, "Finished offline-update.", null);
                    status.add(resolveStatus);
                    log.log(status);
                    Map<String, Object> finishedEventProps = new HashMap<String, Object>();
                    postEvent(new Event("com/siemens/simaris/update/p2/OfflineUpdate/FINISHED", finishedEventProps));
                    return resolveStatus;
                }

                // log possible updates
                Update[] possibleUpdates = updateOp.getPossibleUpdates();
                logPossibleUpdates(possibleUpdates);
                // The possible updates are only logged and counted after a clean resolution.
                setPossibleUpdates(possibleUpdates.length);

                // cancelled?
                if (pMonitor.isCanceled()) {
                    // Cancellation is checked on the caller's monitor, not the SubMonitor. It is
                    // checked once before and once after purgeHistory, so a cancel during the
                    // purge still stops provisioning.
                    Map<String, Object> cancelledEventProps = new HashMap<String, Object>();
                    postEvent(new Event("com/siemens/simaris/update/p2/OfflineUpdate/CANCELLED", cancelledEventProps));
                    return Status.CANCEL_STATUS;
                }

                // purge profile history
                purgeHistory();

                // cancelled?
                if (pMonitor.isCanceled()) {
                    Map<String, Object> cancelledEventProps = new HashMap<String, Object>();
                    postEvent(new Event("com/siemens/simaris/update/p2/OfflineUpdate/CANCELLED", cancelledEventProps));
                    return Status.CANCEL_STATUS;
                }

                // do update
                ProvisioningJob provisioningJob = updateOp.getProvisioningJob(null);
                // join blocks until the scheduled job completes, so getResult below holds the
                // job's final status and is not read early.
                provisioningJob.setUser(true);
                provisioningJob.setAdditionalProgressMonitor(monitor.newChild(60));
                provisioningJob.schedule();
                provisioningJob.join();
                IStatus provStatus = provisioningJob.getResult();
                // Any non-OK provisioning result counts as FAILED, including a warning or a
                // cancelled job.
                if (!provStatus.isOK()) {
                    MultiStatus status = new MultiStatus(Activator.ID_PLUGIN, IStatus.OK, "Failed to offline-update!", null);
                    status.add(provStatus);
                    log.log(status);
                    Map<String, Object> failedEventProps = new HashMap<String, Object>();
                    postEvent(new Event("com/siemens/simaris/update/p2/OfflineUpdate/FAILED", failedEventProps));
                    return provStatus;
                }

                // done!
                log.log(new Status(IStatus.INFO, Activator.ID_PLUGIN, "Finished offline-update."));
                Map<String, Object> finishedEventProps = new HashMap<String, Object>();
                postEvent(new Event("com/siemens/simaris/update/p2/OfflineUpdate/FINISHED", finishedEventProps));
                return Status.OK_STATUS;
            } catch (Throwable th) {
                // The catch also covers Errors and unchecked exceptions from every step above. The
                // method returns the status instead of rethrowing, and a FAILED event is posted.
                IStatus status = new Status(IStatus.ERROR, Activator.ID_PLUGIN, "Failed to offline-update!", th);
                log.log(status);
                Map<String, Object> failedEventProps = new HashMap<String, Object>();
                postEvent(new Event("com/siemens/simaris/update/p2/OfflineUpdate/FAILED", failedEventProps));
                return status;
            } // end of try-catch
        } // end of if-then-else
    }
}
