/*
 * Wraps a non-null p2 provisioning agent so its services can be looked up by name, and finds a
 * running agent through the services exposed by Policy. getRunningAgent first asks an
 * IProvisioningAgentProvider for an agent created with a null location. If that yields nothing, it
 * looks for an IProvisioningAgent service registered with agent.current=true, and returns null
 * when neither lookup finds an agent.
 */
package com.siemens.simaris.update.p2.core.agent;

import com.siemens.simaris.update.p2.core.internal.Policy;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.core.IProvisioningAgentProvider;
import org.eclipse.equinox.p2.core.ProvisionException;

public class AgentHelper {
    private final IProvisioningAgent mAgent;

    public AgentHelper(final IProvisioningAgent pAgent) {
        if (pAgent == null) {
            throw new IllegalArgumentException("Provisioning agent must not be null!");
        }

        this.mAgent = pAgent;
    }

    public IProvisioningAgent getAgent() {
        return this.mAgent;
    }

    /**
     * The cast to T is unchecked, so a caller that expects the wrong type gets a
     * ClassCastException where it uses the result, not here.
     */
    public <T> T getAgentService(final String pServiceName) {
        return (T) this.mAgent.getService(pServiceName);
    }

    public static final IProvisioningAgent getRunningAgent() {
        final IProvisioningAgentProvider agentProvider = Policy.INSTANCE.services()
                .getService(IProvisioningAgentProvider.class);

        if (agentProvider != null) {
            try {
                final IProvisioningAgent agent = agentProvider.createAgent(null);

                if (agent != null) {
                    return agent;
                }
            } catch (final ProvisionException ex) {
                // The failure is only logged, and control falls through to the registered-service
                // lookup below.
                Policy.INSTANCE.log(IStatus.ERROR, "Failed to obtain provisioning agent!", ex);
            }
        }

        // return agent marked as current
        final IProvisioningAgent agent = Policy.INSTANCE.services().getService(IProvisioningAgent.class,
                "(agent.current=true)");

        if (agent != null) {
            return agent;
        }

        return null;
    }

}
