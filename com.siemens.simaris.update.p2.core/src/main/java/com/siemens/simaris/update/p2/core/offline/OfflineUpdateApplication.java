/*
 * Runs an offline p2 update from the command line. Each "-repo" argument is turned into a URI, and
 * the list is handed to an OfflineUpdater as temporary repository locations. The updater works on
 * the provisioning agent that is already running. Bad URIs are logged and skipped. If there is no
 * agent, an error is logged and no update runs. After an update the agent is stopped and the
 * thread pauses before the application returns null.
 */
package com.siemens.simaris.update.p2.core.offline;

import com.siemens.simaris.update.p2.core.agent.AgentHelper;
import com.siemens.simaris.update.p2.core.internal.Activator;
import com.siemens.simaris.update.p2.core.internal.Policy;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.osgi.service.event.EventAdmin;

/**
 * Application to update the p2 profile from the repositories given by "-repo" arguments.
 * 
 */
public final class OfflineUpdateApplication implements IApplication {

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext)
     */
    public Object start(IApplicationContext pContext) throws Exception {
        // Activator.getDefault() is only non-null after the bundle's start has run, so this
        // depends on the bundle being active.
        ILog log = Activator.getDefault().getLog();

        List<URI> repos = new ArrayList<URI>();
        String[] args = (String[]) pContext.getArguments().get(IApplicationContext.APPLICATION_ARGS);
        // The option name is matched case-insensitively and its value is the following argument,
        // which is consumed by the pre-increment. For example, "-Repo a/b -repo c" yields two
        // URIs. A trailing "-repo" with no value is silently ignored.
        for (int i = 0; i < args.length; i++) {
            if ("-repo".equalsIgnoreCase(args[i])) {
                if (i + 1 < args.length) {
                    String uriStr = args[++i];
                    try {
                        repos.add(new URI(uriStr));
                    } catch (URISyntaxException e) {
                        // An unparsable URI is logged as a multi-status whose warning child
                        // carries the offending text. The loop then continues with the next
                        // argument, so one bad location does not abort the run.
                        MultiStatus status = new MultiStatus(Activator.ID_PLUGIN, IStatus.OK, "The given URI is invalid!", e);
                        status.add(new Status(IStatus.WARNING, status.getPlugin(), "uri = " + uriStr));
                        log.log(status);
                    }
                }
            }
        }

        IProvisioningAgent agent = AgentHelper.getRunningAgent();
        if (agent == null) {
            log.log(new Status(IStatus.ERROR, Activator.ID_PLUGIN, "No provisiong agent available!"));
        } else {
            // The launcher is only told the application is running once an agent exists and the
            // update is about to start.
            pContext.applicationRunning();

            OfflineUpdater updater = new OfflineUpdater();
            updater.setAgent(agent);
            // The EventAdmin comes from the bundle policy's service access, and the updater posts
            // its lifecycle events through it.
            updater.setEventAdmin(Policy.INSTANCE.services().getService(EventAdmin.class));
            updater.addTemporaryRepositoryLocations(repos);
            updater.update(null);

            // The agent is stopped once update() has returned; then p2's delayed save of the
            // removal of the temporary repositories is waited for, as the repository helper does.
            agent.stop();
            Thread.sleep(5000L);
        }
        // Null is returned as the exit object on every path: success, failure, or no agent.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.equinox.app.IApplication#stop()
     */
    public void stop() {
        // nothing to do
    }
}
