package com.siemens.simaris.update.p2.core.repository;

import com.siemens.simaris.update.p2.core.agent.AgentHelper;
import com.siemens.simaris.update.p2.core.internal.Messages;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.core.ProvisionException;
import org.eclipse.equinox.p2.metadata.IArtifactKey;
import org.eclipse.equinox.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.p2.repository.ICompositeRepository;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepository;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepositoryManager;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepository;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;

/**
 * Builder for simple and composite metadata/artifact repositories
 * 
 */
public final class RepositoryBuilder {

    // The agent helper
    private AgentHelper mAgentHelper = null;
    // The repo location
    private File mLocation = null;
    // The repo name
    private String mName = null;
    // The repo properties
    private final Map<String, String> mProps = new HashMap<String, String>();
    // The compression state
    private boolean mCompress = true;
    // The flag for repo caching
    private boolean mRemember = false;

    /**
     * Private constructor, this instance doesn't have to be instantiated directly
     */
    private RepositoryBuilder() {
        // nothing to be initialized within constructor
    }

    /**
     * @return the provisioning agent
     */
    public IProvisioningAgent getAgent() {
        // Returns null when no agent or helper has been set.
        return (mAgentHelper != null ? mAgentHelper.getAgent() : null);
    }

    /**
     * @param pAgent
     *            the provisioning agent
     */
    public void setAgent(final IProvisioningAgent pAgent) {
        // A non-null agent is wrapped in a new AgentHelper on every call; null clears the helper.
        if (pAgent != null) {
            setAgentHelper(new AgentHelper(pAgent));
        } else {
            setAgentHelper(null);
        }
    }

    /**
     * @param pAgent
     *            the provisioning agent
     * @return this builder with the given provisioning agent
     */
    public RepositoryBuilder agent(final IProvisioningAgent pAgent) {
        setAgent(pAgent);
        return this;
    }

    /**
     * @return the agent helper
     */
    AgentHelper getAgentHelper() {
        return mAgentHelper;
    }

    /**
     * @param pAgentHelper
     *            the agent helper
     */
    void setAgentHelper(final AgentHelper pAgentHelper) {
        // This is package-private, so same-package code can supply a helper directly.
        mAgentHelper = pAgentHelper;
    }

    /**
     * @param pAgentHelper
     *            the agent helper
     * @return this builder with the given agent helper
     */
    public RepositoryBuilder agentHelper(final AgentHelper pAgentHelper) {
        setAgentHelper(pAgentHelper);
        return this;
    }

    /**
     * @return the repository location
     */
    public File getLocation() {
        return mLocation;
    }

    /**
     * @param pLocation
     *            the repository location
     */
    public void setLocation(final File pLocation) {
        mLocation = pLocation;
    }

    /**
     * @param pLocation
     *            the repository location
     * @return this builder with the given repository location
     */
    public RepositoryBuilder location(final File pLocation) {
        setLocation(pLocation);
        return this;
    }

    /**
     * @return the repository name
     */
    public String getName() {
        return mName;
    }

    /**
     * @param pName
     *            the repository name
     */
    public void setName(final String pName) {
        mName = pName;
    }

    /**
     * @param pName
     *            the repository name
     * @return this builder with the given repository name
     */
    public RepositoryBuilder name(final String pName) {
        setName(pName);
        return this;
    }

    /**
     * @param pName
     *            the property name
     * @return the property value
     */
    public String property(final String pName) {
        return mProps.get(pName);
    }

    /**
     * @param pName
     *            the property name
     * @param pValue
     *            the property value
     * @return this builder with the new property
     */
    public RepositoryBuilder property(final String pName, final String pValue) {
        // A null value removes the property, so the map never holds null values.
        if (pValue != null) {
            mProps.put(pName, pValue);
        } else {
            mProps.remove(pName);
        }
        return this;
    }

    /**
     * @return is "compress" on?
     */
    public boolean isCompress() {
        return mCompress;
    }

    /**
     * @param pOnOff
     *            switch "compress" on/off
     */
    public void setCompress(final boolean pOnOff) {
        mCompress = pOnOff;
    }

    /**
     * @param pOnOff
     *            switch "compress" on/off
     * @return this builder with "compress" on/off
     */
    public RepositoryBuilder compress(final boolean pOnOff) {
        setCompress(pOnOff);
        return this;
    }

    /**
     * @return is "remember in cache" on?
     */
    public boolean isRemember() {
        return mRemember;
    }

    /**
     * @param pOnOff
     *            switch "remember in cache" on/off
     */
    public void setRemember(final boolean pOnOff) {
        mRemember = pOnOff;
    }

    /**
     * @param pOnOff
     *            switch "remember in cache" on/off
     * @return this builder with "remember in cache" on/off
     */
    public RepositoryBuilder remember(final boolean pOnOff) {
        setRemember(pOnOff);
        return this;
    }

    /**
     * Creates a new, simple metadata repository
     * 
     * @param pMonitor
     *            the progress monitor
     * @return a new, simple metadata repository
     * @throws ProvisionException
     *             creation has failed
     */
    public IMetadataRepository buildSimpleMetadataRepository(final IProgressMonitor pMonitor) throws ProvisionException {
        // check
        if (mAgentHelper == null) {
            // An agent is required. mLocation is not checked, so a null location fails at
            // mkdirs().
            throw new IllegalStateException("agent == null");
        }
        final IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgentHelper.getAgentService(IMetadataRepositoryManager.SERVICE_NAME);
        if (metadataRepoMgr == null) {
            throw new IllegalStateException("no metadata repository manager");
        }

        // progress
        final SubMonitor monitor = SubMonitor.convert(pMonitor, 100);
        monitor.subTask(Messages.RepositoryBuilder_createSimpleMetadataRepositoryMessage);

        // create directory
        mLocation.mkdirs();
        // The mkdirs() result is ignored, so an existing or uncreatable directory is left for
        // createRepository to handle. Progress is weighted 80 for the directory and 20 for the
        // repository.
        monitor.worked(80);

        // create and unload repository
        final URI repoLoc = mLocation.toURI();
        // The properties are copied so that the per-build "p2.compressed" entry never enters the
        // builder's own map. It overrides any user-set value; for example, compress true stores
        // "true".
        Map<String, String> repoProps = new HashMap<String, String>(mProps);
        repoProps.put("p2.compressed", Boolean.valueOf(mCompress).toString());
        // The type id selects the simple metadata repository implementation.
        final IMetadataRepository repo = metadataRepoMgr.createRepository(repoLoc, mName, "org.eclipse.equinox.p2.metadata.repository.simpleRepository", repoProps);
        if (!isRemember()) {
            // This only drops the location from the manager's known repositories; the returned
            // repository stays usable.
            metadataRepoMgr.removeRepository(repoLoc);
        }
        monitor.worked(20);

        // done
        return repo;
    }

    /**
     * Creates a new, composite metadata repository
     * 
     * @param pMonitor
     *            the progress monitor
     * @return a new, composite metadata repository
     * @throws ProvisionException
     *             creation has failed
     */
    public ICompositeRepository<IInstallableUnit> buildCompositeMetadataRepository(final IProgressMonitor pMonitor) throws ProvisionException {
        // check
        if (mAgentHelper == null) {
            throw new IllegalStateException("agent == null");
        }
        final IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgentHelper.getAgentService(IMetadataRepositoryManager.SERVICE_NAME);
        if (metadataRepoMgr == null) {
            throw new IllegalStateException("no metadata repository manager");
        }

        // progress
        final SubMonitor monitor = SubMonitor.convert(pMonitor, 100);
        monitor.subTask(Messages.RepositoryBuilder_createCompositeMetadataRepositoryMessage);

        // create directory
        mLocation.mkdirs();
        monitor.worked(80);

        // create and unload repository
        final URI repoLoc = mLocation.toURI();
        Map<String, String> repoProps = new HashMap<String, String>(mProps);
        repoProps.put("p2.compressed", Boolean.valueOf(mCompress).toString());
        // The cast relies on the composite type id producing an ICompositeRepository; any other
        // result throws ClassCastException.
        @SuppressWarnings("unchecked")
        final ICompositeRepository<IInstallableUnit> repo = (ICompositeRepository<IInstallableUnit>) metadataRepoMgr.createRepository(repoLoc, mName, "org.eclipse.equinox.p2.metadata.repository.compositeRepository", repoProps);
        if (!isRemember()) {
            metadataRepoMgr.removeRepository(repoLoc);
        }
        monitor.worked(20);

        // done
        return repo;
    }

    /**
     * Creates a new, simple artifact repository
     * 
     * @param pMonitor
     *            the progress monitor
     * @return a new, simple artifact repository
     * @throws ProvisionException
     *             creation has failed
     */
    public IArtifactRepository buildSimpleArtifactRepository(final IProgressMonitor pMonitor) throws ProvisionException {
        // check
        if (mAgentHelper == null) {
            throw new IllegalStateException("agent == null");
        }
        final IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgentHelper.getAgentService(IArtifactRepositoryManager.SERVICE_NAME);
        if (artifactRepoMgr == null) {
            throw new IllegalStateException("no artifact repository manager");
        }

        // progress
        final SubMonitor monitor = SubMonitor.convert(pMonitor, 100);
        monitor.subTask(Messages.RepositoryBuilder_createSimpleArtifactRepositoryMessage);

        // create directory
        mLocation.mkdirs();
        monitor.worked(80);

        // create and unload repository
        final URI repoLoc = mLocation.toURI();
        Map<String, String> repoProps = new HashMap<String, String>(mProps);
        repoProps.put("p2.compressed", Boolean.valueOf(mCompress).toString());
        final IArtifactRepository repo = artifactRepoMgr.createRepository(repoLoc, mName, "org.eclipse.equinox.p2.artifact.repository.simpleRepository", repoProps);
        // As with metadata, an unremembered repository is removed from the artifact manager's
        // known list only.
        if (!isRemember()) {
            artifactRepoMgr.removeRepository(repoLoc);
        }
        monitor.worked(20);

        // done
        return repo;
    }

    /**
     * Creates a new, composite artifact repository
     * 
     * @param pMonitor
     *            the progress monitor
     * @return a new, composite artifact repository
     * @throws ProvisionException
     *             creation has failed
     */
    public ICompositeRepository<IArtifactKey> buildCompositeArtifactRepository(final IProgressMonitor pMonitor) throws ProvisionException {
        // check
        if (mAgentHelper == null) {
            throw new IllegalStateException("agent == null");
        }
        final IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgentHelper.getAgentService(IArtifactRepositoryManager.SERVICE_NAME);
        if (artifactRepoMgr == null) {
            throw new IllegalStateException("no artifact repository manager");
        }

        // progress
        final SubMonitor monitor = SubMonitor.convert(pMonitor, 100);
        monitor.subTask(Messages.RepositoryBuilder_createCompositeArtifactRepositoryMessage);

        // create directory
        mLocation.mkdirs();
        monitor.worked(80);

        // create and unload repository
        final URI repoLoc = mLocation.toURI();
        Map<String, String> repoProps = new HashMap<String, String>(mProps);
        repoProps.put("p2.compressed", Boolean.valueOf(mCompress).toString());
        // The cast relies on the composite artifact type id producing an ICompositeRepository.
        @SuppressWarnings("unchecked")
        final ICompositeRepository<IArtifactKey> repo = (ICompositeRepository<IArtifactKey>) artifactRepoMgr.createRepository(repoLoc, mName, "org.eclipse.equinox.p2.artifact.repository.compositeRepository", repoProps);
        if (!isRemember()) {
            artifactRepoMgr.removeRepository(repoLoc);
        }
        monitor.worked(20);

        // done
        return repo;
    }

    /**
     * @return a new repository builder
     */
    public static RepositoryBuilder builder() {
        // The builder starts with compression on, caching off, no agent, location or name, and no
        // properties.
        return new RepositoryBuilder();
    }
}
