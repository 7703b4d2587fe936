/*
 * Runs a p2 update of the running installation in a fixed sequence that subclasses complete
 * through doUpdate. Callers set the provisioning agent, optional inclusion and exclusion queries,
 * an optional EventAdmin and temporary repository URIs, then call update(). It registers the
 * temporary repositories, refreshes repositories, logs the visible root IUs before and after
 * doUpdate, and finally removes only the repositories it newly added. Subclasses call
 * computeIusForUpdate to choose IUs and may log candidate updates, record their count, purge old
 * profile versions and post events. The agent must be set before update(), since every repository
 * and profile step fetches services from it.
 */
package com.siemens.simaris.update.p2.core;

import com.siemens.simaris.update.p2.core.internal.Activator;
import com.siemens.simaris.update.p2.core.internal.Policy;
import com.siemens.simaris.update.p2.core.repository.RepositoryHelper;

import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.core.ProvisionException;
import org.eclipse.equinox.p2.engine.IProfile;
import org.eclipse.equinox.p2.engine.IProfileRegistry;
import org.eclipse.equinox.p2.engine.query.UserVisibleRootQuery;
import org.eclipse.equinox.p2.metadata.IInstallableUnit;
import org.eclipse.equinox.p2.operations.OperationFactory;
import org.eclipse.equinox.p2.operations.Update;
import org.eclipse.equinox.p2.query.IQuery;
import org.eclipse.equinox.p2.query.IQueryResult;
import org.eclipse.equinox.p2.query.QueryUtil;
import org.eclipse.equinox.p2.repository.IRepositoryManager;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepositoryManager;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

public abstract class AbstractUpdater {

	/**
	 * Source of the repository managers and the profile registry; every method that reaches p2
	 * services dereferences it without a null check.
	 */
	private IProvisioningAgent mAgent;
	/**
	 * When null, computeIusForUpdate falls back to the user-visible root query.
	 */
	private IQuery<IInstallableUnit> mInclusionQuery;
	/**
	 * When null, computeIusForUpdate falls back to excluding IUs whose fixed marker property
	 * equals "true".
	 */
	private IQuery<IInstallableUnit> mExclusionQuery;
	private EventAdmin mEventAdmin;

	/**
	 * Never null, and kept as a set, so adding the same URI twice registers it only once.
	 */
	private final Set<URI> mTemporaryRepositoryLocations = new HashSet<>();

	/**
	 * Stays 0 until a subclass records a count through setPossibleUpdates.
	 */
	private int mPossibleUpdates;

	protected AbstractUpdater() {
	}

	public IProvisioningAgent getAgent() {
		return mAgent;
	}

	public void setAgent(final IProvisioningAgent pAgent) {
		this.mAgent = pAgent;
	}

	public IQuery<IInstallableUnit> getInclusionQuery() {
		return mInclusionQuery;
	}

	public void setInclusionQuery(final IQuery<IInstallableUnit> pInclusionQuery) {
		this.mInclusionQuery = pInclusionQuery;
	}

	private IQuery<IInstallableUnit> getDefaultInclusionQuery() {
		return new UserVisibleRootQuery();
	}

	public IQuery<IInstallableUnit> getExclusionQuery() {
		return mExclusionQuery;
	}

	public void setExclusionQuery(final IQuery<IInstallableUnit> pExclusionQuery) {
		this.mExclusionQuery = pExclusionQuery;
	}

	private IQuery<IInstallableUnit> getDefaultExclusionQuery() {
		return QueryUtil.createIUPropertyQuery("com.siemens.simaris.target.jre.feature", "true");
	}

	public EventAdmin getEventAdmin() {
		return mEventAdmin;
	}

	public void setEventAdmin(final EventAdmin pEventAdmin) {
		mEventAdmin = pEventAdmin;
	}
	
	/**
	 * Returns the live set, not a copy, so changes made through it alter what the next update()
	 * installs.
	 */
	public Collection<URI> getTemporaryRepositoryLocations() {
		return mTemporaryRepositoryLocations;
	}

	public void addTemporaryRepositoryLocations(final URI... pLocations) {
		if (pLocations != null) {
			addTemporaryRepositoryLocations(Arrays.asList(pLocations));
		}
	}

	/**
	 * Set repository locations which are created before update phase and deleted
	 * immediately after update phase completed.
	 * 
	 * @param pLocations
	 *            collection of URI's referencing to repositories
	 */
	public void addTemporaryRepositoryLocations(final Iterable<URI> pLocations) {
		if (pLocations != null) {
			for (final URI uri : pLocations) {
				// Null entries are skipped so the repository managers are never handed a null URI.
				if (uri != null) {
					mTemporaryRepositoryLocations.add(uri);
				}
			}
		}
	}

	/**
	 * Return the number of possible updates.
	 * 
	 * @return number of possible updates
	 */
	public int getPossibleUpdates() {
		return mPossibleUpdates;
	}

	protected void setPossibleUpdates(final int pPossibleUpdates) {
		this.mPossibleUpdates = pPossibleUpdates;
	}

	public final IStatus update(final IProgressMonitor pMonitor) {
		Collection<URI> temporaryRepoUris = null;
		try {
			temporaryRepoUris = installTemporaryRepositories();
			final RepositoryHelper repoHelper = new RepositoryHelper(mAgent);
			repoHelper.logRepositories();

			final SubMonitor monitor = SubMonitor.convert(pMonitor, 100);

			final IStatus refreshStatus = refreshRepositories(monitor.newChild(20));
			// A failed or cancelled refresh ends the run before doUpdate; the finally block still
			// removes the temporary repositories.
			if (refreshStatus.matches(IStatus.ERROR | IStatus.CANCEL)) {
				return refreshStatus;
			}

			logRootIus("before");
			final IStatus updateStatus = doUpdate(monitor.newChild(80));
			logRootIus("after");
			// Picks the result: if the refresh was OK or INFO, the update status is returned as
			// is; if only the refresh warned or failed, its status is returned. Example: refresh
			// WARNING and update OK gives the refresh WARNING.
			if (!refreshStatus.matches(IStatus.WARNING | IStatus.ERROR)) {
				return updateStatus;
			}
			if (!updateStatus.matches(IStatus.WARNING | IStatus.ERROR)) {
				return refreshStatus;
			}

			// Both statuses are WARNING or ERROR here; MultiStatus takes the highest child
			// severity, so refresh WARNING plus update ERROR yields an ERROR result.
			final MultiStatus status = new MultiStatus("com.siemens.simaris.update.p2.core", IStatus.OK, "???", null);
			status.add(refreshStatus);
			status.add(updateStatus);

			return status;
		} finally {
			// Runs even when a step throws; if installation itself threw, the collection is still
			// null and nothing is removed.
			uninstallTemporaryRepositories(temporaryRepoUris);
		}
	}

	protected void logRootIus(final String pId) {
		// Lists the installed user-visible roots through the operations API with no progress
		// monitor; the result is only logged, never returned.
		final IQueryResult<IInstallableUnit> rootIusQuery = new OperationFactory().listInstalledElements(true, null);
		if ((rootIusQuery != null) && (!rootIusQuery.isEmpty())) {
			final IInstallableUnit[] rootIus = rootIusQuery.toArray(IInstallableUnit.class);
			final String msg = String.format("Visible root IU's (%s): %d", pId, rootIus.length);
			final MultiStatus status = Policy.INSTANCE.toMultiStatus(msg);
			for (final IInstallableUnit iu : rootIus) {
				status.add(Policy.INSTANCE.toStatus(IStatus.INFO, "iu = " + iu));
			}
			Policy.INSTANCE.log(status);
		} else {
			final String msg = String.format("No visible root IU's (%s)!", pId);
			Policy.INSTANCE.log(IStatus.WARNING, msg);
		}
	}

	/**
	 * Only URIs that neither manager knew before are returned, so repositories the user already
	 * had stay registered after update() removes the temporary ones. Known URIs are still
	 * force-enabled for this run.
	 */
	private Collection<URI> installTemporaryRepositories() {
		if (mTemporaryRepositoryLocations != null && !mTemporaryRepositoryLocations.isEmpty()) {
			final Set<URI> locations = new HashSet<>();

			final IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgent
					.getService(IArtifactRepositoryManager.SERVICE_NAME);
			final IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgent
					.getService(IMetadataRepositoryManager.SERVICE_NAME);
			for (final URI repoUri : mTemporaryRepositoryLocations) {
				// Each URI is added to the metadata manager only when unknown there, and is
				// returned for later removal only when the artifact manager also lacked it.
				if (!metadataRepoMgr.contains(repoUri)) {
					metadataRepoMgr.addRepository(repoUri);
					if (!artifactRepoMgr.contains(repoUri)) {
						locations.add(repoUri);
					}
				}
				// Enabling runs for every URI, so a known but disabled repository is switched on
				// for this run and stays enabled afterwards.
				metadataRepoMgr.setEnabled(repoUri, true);
			}

			for (final URI repoUri : mTemporaryRepositoryLocations) {
				if (!artifactRepoMgr.contains(repoUri)) {
					artifactRepoMgr.addRepository(repoUri);
				}
				artifactRepoMgr.setEnabled(repoUri, true);
			}
			return locations;
		} else {
			return Collections.emptyList();
		}
	}

	protected IStatus refreshRepositories(final IProgressMonitor pMonitor) {
		final RepositoryHelper repoHelper = new RepositoryHelper(mAgent);
		// Overridable; the default refreshes only non-system and local repositories, both flags
		// combined with a bitwise OR.
		return repoHelper.refreshRepositories(IRepositoryManager.REPOSITORIES_NON_SYSTEM | IRepositoryManager.REPOSITORIES_LOCAL, pMonitor);
	}

	protected abstract IStatus doUpdate(final IProgressMonitor pMonitor);

	private void uninstallTemporaryRepositories(final Collection<URI> pRepoUris) {
		if (pRepoUris != null && !pRepoUris.isEmpty()) {
			final IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgent
					.getService(IMetadataRepositoryManager.SERVICE_NAME);
			// Metadata entries are removed before artifact entries, mirroring the order in which
			// they were added.
			for (final URI repoUri : pRepoUris) {
				metadataRepoMgr.removeRepository(repoUri);
			}

			final IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgent
					.getService(IArtifactRepositoryManager.SERVICE_NAME);
			for (final URI repoUri : pRepoUris) {
				artifactRepoMgr.removeRepository(repoUri);
			}
		}
	}

	protected Set<IInstallableUnit> computeIusForUpdate(final IProgressMonitor pMonitor) {

		final ILog log = Activator.getDefault().getLog();

		final SubMonitor monitor = SubMonitor.convert(pMonitor, 100);
		final IProfileRegistry profileRegistry = (IProfileRegistry) mAgent.getService(IProfileRegistry.SERVICE_NAME);
		// The SELF profile is the running installation; its IUs are the only candidates.
		final IProfile profile = profileRegistry.getProfile(IProfileRegistry.SELF);

		// inclusion
		final IQuery<IInstallableUnit> inclusionQuery = getInclusionQuery();
		final IQuery<IInstallableUnit> realInclusionQuery = (inclusionQuery != null) ? inclusionQuery
				: getDefaultInclusionQuery();
		log.log(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core",
				"Provided inclusion query: " + toString(inclusionQuery)));
		log.log(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core",
				"Used inclusion query: " + toString(realInclusionQuery)));

		// Inclusion gets 70 of the 100 progress ticks because it scans the whole profile.
		final IQueryResult<IInstallableUnit> includedQueryResult = profile.query(realInclusionQuery,
				monitor.newChild(70));
		final Set<IInstallableUnit> includedIus = includedQueryResult.toUnmodifiableSet();
		if (!includedIus.isEmpty()) {
			final MultiStatus status = new MultiStatus("com.siemens.simaris.update.p2.core", IStatus.OK,
					"IUs selected for inclusion: " + includedIus.size(), null);
			for (final IInstallableUnit iu : includedIus) {
				status.add(new Status(IStatus.INFO, status.getPlugin(), iu.toString()));
			}
			log.log(status);
		} else {
			log.log(new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", "IUs selected for inclusion: none"));
		}

		// exclusion
		final IQuery<IInstallableUnit> exclusionQuery = getExclusionQuery();
		final IQuery<IInstallableUnit> realExclusionQuery = (exclusionQuery != null) ? exclusionQuery
				: getDefaultExclusionQuery();
		log.log(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core",
				"Provided exclusion query: " + toString(exclusionQuery)));
		log.log(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core",
				"Used exclusion query: " + toString(realExclusionQuery)));

		// The exclusion query runs over the inclusion result rather than the profile, so the
		// excluded set is always a subset of the included set.
		final IQueryResult<IInstallableUnit> excludedQueryResult = includedQueryResult.query(realExclusionQuery,
				monitor.newChild(30));
		final Set<IInstallableUnit> excludedIus = excludedQueryResult.toUnmodifiableSet();
		if (!excludedIus.isEmpty()) {
			final MultiStatus status = new MultiStatus("com.siemens.simaris.update.p2.core", IStatus.OK,
					"IUs selected for exclusion: " + excludedIus.size(), null);
			for (final IInstallableUnit iu : excludedIus) {
				status.add(new Status(IStatus.INFO, status.getPlugin(), iu.toString()));
			}
			log.log(status);
		} else {
			log.log(new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", "IUs selected for exclusion: none"));
		}

		// crossing
		// algorithm: {INCLUDED} - {EXCLUDED}
		final Set<IInstallableUnit> ius = new HashSet<>(includedIus);
		// Example: included {A, B, C} and excluded {C} leave {A, B}; the copy is a mutable
		// HashSet, so the unmodifiable query sets are left intact.
		ius.removeAll(excludedIus);

		if (!ius.isEmpty()) {
			final MultiStatus status = new MultiStatus("com.siemens.simaris.update.p2.core", IStatus.OK,
				"IUs selected for update: " + ius.size(), null);
			for (final IInstallableUnit iu : ius) {
				status.add(new Status(IStatus.INFO, status.getPlugin(), iu.toString()));
			}
			log.log(status);
		} else {
			log.log(new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", "IUs selected for update: none"));
		}
		
		return ius;
	}

	/**
	 * Renders a query as its simple class name with its expression in parentheses, for the log
	 * lines only; null yields null, which concatenation prints as "null".
	 */
	private String toString(final IQuery<IInstallableUnit> pQuery) {
		if (pQuery != null) {
			final StringBuffer sb = new StringBuffer();
			sb.append(pQuery.getClass().getSimpleName());
			sb.append('(');
			sb.append(pQuery.getExpression());
			sb.append(')');
			return sb.toString();
		} else {
			return null;
		}
	}

	protected void logPossibleUpdates(final Update... pUpdates) {
		final MultiStatus status = new MultiStatus("com.siemens.simaris.update.p2.core", IStatus.OK,
				"Possible updates:", null);
		// Each update is logged as one INFO child under a single OK status, so the log groups them
		// in one entry.
		for (final Update update : pUpdates) {
			status.add(new Status(IStatus.INFO, status.getPlugin(), update.toString()));
		}
		Activator.getDefault().getLog().log(status);
	}

	/*
	 * This method removes all but the latest profile version.
	 */
	protected void purgeHistory() {
		final ILog log = Activator.getDefault().getLog();
		try {
			log.log(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "Start purging history..."));
			final IProfileRegistry registry = (IProfileRegistry) mAgent.getService(IProfileRegistry.SERVICE_NAME);
			final IProfile profile = registry.getProfile(IProfileRegistry.SELF);
			final String profileId = profile.getProfileId();
			log.log(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "Profile id: " + profileId));
			// The final timestamp in the array is kept and every earlier one is removed. Example:
			// four timestamps remove indices 0 to 2 and log 3; one timestamp removes nothing.
			final long[] allProfiles = registry.listProfileTimestamps(profileId);
			final int profilesToRemove = allProfiles.length - 1;
			for (int i = 0; i < profilesToRemove; i++) {
				registry.removeProfile(profileId, allProfiles[i]);
			}
			log.log(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core",
				"Historical profile versions removed: " + profilesToRemove));
			log.log(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "Finished purging history."));
		} catch (final ProvisionException ex) {
			// A ProvisionException is logged as a warning and not rethrown, so a failed purge does
			// not fail the caller's update.
			log.log(new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", "Failed to purge history!", ex));
		}
	}

	protected void postEvent(final Event pEvent) {
		// Without an EventAdmin, events are dropped silently; with one, postEvent delivers them
		// asynchronously.
		if (mEventAdmin == null) {
			return;
		}
		mEventAdmin.postEvent(pEvent);
	}
}
