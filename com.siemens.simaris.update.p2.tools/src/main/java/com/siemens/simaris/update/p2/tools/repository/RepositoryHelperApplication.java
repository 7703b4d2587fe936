/*
 * Runs as an Equinox application that edits the p2 repository lists of the running provisioning
 * agent from command-line options. start parses the options into flags and sorted sets of
 * normalized URIs, then calls the private helpers in a fixed order: list, remove, add, disable,
 * enable. Each helper looks up the metadata and artifact repository managers separately and
 * applies the same request to both, printing results to standard output and standard error.
 * Finally the agent is stopped and the thread sleeps before returning.
 */
package com.siemens.simaris.update.p2.tools.repository;

import com.siemens.simaris.update.p2.core.agent.AgentHelper;
import com.siemens.simaris.update.p2.core.repository.RepositoryHelper;
import com.siemens.simaris.update.p2.tools.internal.Policy;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepositoryManager;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;

public class RepositoryHelperApplication implements IApplication {
	// Instance attributes ----------------------------------------------------
	private AgentHelper mAgentHelper;
	/**
	 * Both helpers are built from the running agent in start and read by the private methods, so
	 * those methods can only run after start has assigned them.
	 */
	private RepositoryHelper mRepositoryHelper;
	// Methods ----------------------------------------------------------------
	public Object start(final IApplicationContext pContext) throws Exception {
		// Without a running agent the error is logged and start returns at once, before any
		// arguments are read.
		final IProvisioningAgent agent = AgentHelper.getRunningAgent();
		if (agent == null) {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No provisiong agent available!");
			return null;
		}
		mAgentHelper = new AgentHelper(agent);
		mRepositoryHelper = new RepositoryHelper(agent);
		boolean listRepos = false;
		boolean removeAllRepos = false;
		// TreeSet removes duplicate URIs and keeps them sorted, so a URI given twice is handled
		// once and output follows URI order.
		Set<URI> reposToRemove = new TreeSet<URI>();
		Set<URI> reposToAdd = new TreeSet<URI>();
		Set<URI> reposToDisable = new TreeSet<URI>();
		Set<URI> reposToEnable = new TreeSet<URI>();
		URI uri = null;
		// Options come from the application argument array, not from the context as a whole.
		final String[] args = (String[]) pContext.getArguments().get(
				IApplicationContext.APPLICATION_ARGS);
		// Each option is matched case-insensitively; an option that takes a value consumes the
		// next argument, and if it is the last argument its condition fails and it is ignored.
		for (int i = 0; i < args.length; i++) {
			if ("-list".equalsIgnoreCase(args[i])) {
				listRepos = true;
			}
			if ("-remove".equalsIgnoreCase(args[i]) && i + 1 < args.length) {
				i++;
				try {
					// URIs are normalized here because the helpers normalize each known repository
					// before looking it up in these sets; an invalid URI is logged with its text
					// and skipped while parsing goes on.
					uri = RepositoryHelper.toURI(args[i]);
					uri = RepositoryHelper.normalize(uri);
					reposToRemove.add(uri);
				} catch (final URISyntaxException ex) {
					final MultiStatus status = Policy.INSTANCE.toMultiStatus(
							"The given URI is invalid!", ex);
					status.add(new Status(IStatus.ERROR, status.getPlugin(),
							"uri = " + args[i]));
					Policy.INSTANCE.log(status);
				}
			}
			if ("-removeAll".equalsIgnoreCase(args[i])) {
				removeAllRepos = true;
			}
			if ("-add".equalsIgnoreCase(args[i]) && i + 1 < args.length) {
				i++;
				try {
					uri = RepositoryHelper.toURI(args[i]);
					uri = RepositoryHelper.normalize(uri);
					reposToAdd.add(uri);
				} catch (final URISyntaxException ex) {
					final MultiStatus status = Policy.INSTANCE.toMultiStatus(
							"The given URI is invalid!", ex);
					status.add(new Status(IStatus.ERROR, status.getPlugin(),
							"uri = " + args[i]));
					Policy.INSTANCE.log(status);
				}
			}
			if ("-disable".equalsIgnoreCase(args[i]) && i + 1 < args.length) {
				i++;
				try {
					uri = RepositoryHelper.toURI(args[i]);
					uri = RepositoryHelper.normalize(uri);
					reposToDisable.add(uri);
				} catch (final URISyntaxException ex) {
					final MultiStatus status = Policy.INSTANCE.toMultiStatus(
							"The given URI is invalid!", ex);
					status.add(new Status(IStatus.ERROR, status.getPlugin(),
							"uri = " + args[i]));
					Policy.INSTANCE.log(status);
				}
			}
			if ("-enable".equalsIgnoreCase(args[i]) && i + 1 < args.length) {
				i++;
				try {
					uri = RepositoryHelper.toURI(args[i]);
					uri = RepositoryHelper.normalize(uri);
					reposToEnable.add(uri);
				} catch (final URISyntaxException ex) {
					final MultiStatus status = Policy.INSTANCE.toMultiStatus(
							"The given URI is invalid!", ex);
					status.add(new Status(IStatus.ERROR, status.getPlugin(),
							"uri = " + args[i]));
					Policy.INSTANCE.log(status);
				}
			}
		}
		// Signals the platform that the application is running once parsing is done and before any
		// repository is changed.
		pContext.applicationRunning();
		// The order matters: the listing shows the state before any change, and enable runs after
		// disable, so a URI passed to both gets the enable request last.
		if (listRepos) {
			listRepos();
		}
		// -removeAll alone is enough to call removeRepos, even when no single URI was given.
		if (!reposToRemove.isEmpty() || removeAllRepos) {
			removeRepos(reposToRemove, removeAllRepos);
		}
		if (!reposToAdd.isEmpty()) {
			addRepos(reposToAdd);
		}
		if (!reposToDisable.isEmpty()) {
			disableRepos(reposToDisable);
		}
		if (!reposToEnable.isEmpty()) {
			enableRepos(reposToEnable);
		}
		if (listRepos || !reposToRemove.isEmpty() || removeAllRepos
				|| !reposToAdd.isEmpty() || !reposToDisable.isEmpty()
				|| !reposToEnable.isEmpty()) {
		}
		// Wait 5 seconds after stopping the agent
		agent.stop();
		Thread.sleep(5000L);
		return null;
	}
	@Override
	public void stop() {
	}
	/**
	 * Each manager is handled on its own, so a missing metadata manager is logged as an error and
	 * the artifact repositories are still listed; a null or empty list is logged only as a
	 * warning.
	 */
	private void listRepos() {
		IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgentHelper
				.getAgentService(IMetadataRepositoryManager.SERVICE_NAME);
		if (metadataRepoMgr != null) {
			final List<URI> repos = mRepositoryHelper.getKnownRepos(
					metadataRepoMgr, 2);
			if (repos != null && !repos.isEmpty()) {
				// Copies the list into a TreeSet so output is sorted and free of duplicates.
				final Set<URI> sortedRepos = new TreeSet<URI>(repos);
				System.out.println("Meta-data repositories:");
				for (final URI uri : sortedRepos) {
					System.out.println("\t" + uri);
				}
			} else {
				Policy.INSTANCE.log(IStatus.WARNING,
						"No meta-data repositories!");
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No meta-data repository manager available!");
		}
		IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgentHelper
				.getAgentService(IArtifactRepositoryManager.SERVICE_NAME);
		if (artifactRepoMgr != null) {
			final List<URI> repos = mRepositoryHelper.getKnownRepos(
					artifactRepoMgr, 2);
			if (repos != null && !repos.isEmpty()) {
				final Set<URI> sortedRepos = new TreeSet<URI>(repos);
				System.out.println("Artifact repositories:");
				for (final URI uri : sortedRepos) {
					System.out.println("\t" + uri);
				}
			} else {
				Policy.INSTANCE.log(IStatus.WARNING, "No artifact repositories!");
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No artifact repository manager available!");
		}
	}
	/**
	 * Walks the known repositories rather than the requested set, so only URIs the manager already
	 * knows can be removed. Example: with known A and B and a request for A without -removeAll, A
	 * is removed and B is printed to standard error as Unknown; with pAll every known repository
	 * is removed. A requested URI that is not known produces no output.
	 */
	private void removeRepos(final Set<URI> pReposToRemove, final boolean pAll) {
		IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgentHelper
				.getAgentService(IMetadataRepositoryManager.SERVICE_NAME);
		if (metadataRepoMgr != null) {
			System.out.println("Meta-data repositories:");
			final List<URI> knownRepos = mRepositoryHelper.getKnownRepos(
					metadataRepoMgr, 2);
			boolean removed = true;
			for (final URI uri : knownRepos) {
				// The known URI is normalized before lookup because the requested set holds only
				// normalized forms; the original, unnormalized URI is what gets passed to
				// removeRepository.
				if (pReposToRemove.contains(RepositoryHelper.normalize(uri))) {
					removed = metadataRepoMgr.removeRepository(uri);
					if (removed) {
						System.out.println("Removed " + uri);
					} else {
						System.err.println("NOT removed " + uri);
					}
				} else {
					// When the URI was not requested, the -removeAll flag decides between removing
					// it and reporting it as Unknown.
					if (pAll) {
						removed = metadataRepoMgr.removeRepository(uri);
						if (removed) {
							System.out.println("Removed " + uri);
						} else {
							System.err.println("NOT removed " + uri);
						}

					} else {
						System.err.println("Unknown " + uri);
					}
				}
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No meta-data repository manager available!");
		}
		IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgentHelper
				.getAgentService(IArtifactRepositoryManager.SERVICE_NAME);
		if (artifactRepoMgr != null) {
			System.out.println("Artifact repositories:");
			final List<URI> knownRepos = mRepositoryHelper.getKnownRepos(
					artifactRepoMgr, 2);
			boolean removed = true;
			for (final URI uri : knownRepos) {
				if (pReposToRemove.contains(RepositoryHelper.normalize(uri))) {
					removed = artifactRepoMgr.removeRepository(uri);
					if (removed) {
						System.out.println("Removed " + uri);
					} else {
						System.err.println("NOT removed " + uri);
					}
				} else {
					if (pAll) {
						removed = artifactRepoMgr.removeRepository(uri);
						if (removed) {
							System.out.println("Removed " + uri);
						} else {
							System.err.println("NOT removed " + uri);
						}
					} else {
						System.err.println("Unknown " + uri);
					}
				}
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No artifact repository manager available!");
		}
	}
	/**
	 * Each requested URI is added to both managers, and "Added" is printed without checking any
	 * result of addRepository.
	 */
	private void addRepos(final Set<URI> pReposToAdd) {
		IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgentHelper
				.getAgentService(IMetadataRepositoryManager.SERVICE_NAME);
		if (metadataRepoMgr != null) {
			System.out.println("Meta-data repositories:");
			for (final URI uri : pReposToAdd) {
				metadataRepoMgr.addRepository(uri);
				System.out.println("Added " + uri);
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No meta-data repository manager available!");
		}
		IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgentHelper
				.getAgentService(IArtifactRepositoryManager.SERVICE_NAME);
		if (artifactRepoMgr != null) {
			System.out.println("Artifact repositories:");
			for (final URI uri : pReposToAdd) {
				artifactRepoMgr.addRepository(uri);
				System.out.println("Added " + uri);
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No artifact repository manager available!");
		}
	}
	/**
	 * As in removeRepos, only repositories returned by getKnownRepos are examined; each known
	 * repository that was not requested is printed to standard error as Unknown.
	 */
	private void disableRepos(final Set<URI> pRepos) {
		IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgentHelper
				.getAgentService(IMetadataRepositoryManager.SERVICE_NAME);
		if (metadataRepoMgr != null) {
			System.out.println("Meta-data repositories:");
			final List<URI> repos = mRepositoryHelper.getKnownRepos(
					metadataRepoMgr, 2);
			for (final URI uri : repos) {
				if (pRepos.contains(RepositoryHelper.normalize(uri))) {
					metadataRepoMgr.setEnabled(uri, false);
					// Success is judged by reading the enabled state back after setEnabled rather
					// than by a return value.
					if (!metadataRepoMgr.isEnabled(uri)) {
						System.out.println("Disabled " + uri);
					} else {
						System.err.println("NOT disabled " + uri);
					}
				} else {
					System.err.println("Unknown " + uri);
				}
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No meta-data repository manager available!");
		}
		IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgentHelper
				.getAgentService(IArtifactRepositoryManager.SERVICE_NAME);
		if (artifactRepoMgr != null) {
			System.out.println("Artifact repositories:");
			final List<URI> repos = mRepositoryHelper.getKnownRepos(
					artifactRepoMgr, 2);
			for (final URI uri : repos) {
				if (pRepos.contains(RepositoryHelper.normalize(uri))) {
					artifactRepoMgr.setEnabled(uri, false);
					if (!artifactRepoMgr.isEnabled(uri)) {
						System.out.println("Disabled " + uri);
					} else {
						System.err.println("NOT disabled " + uri);
					}
				} else {
					System.err.println("Unknown " + uri);
				}
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No artifact repository manager available!");
		}
	}
	private void enableRepos(final Set<URI> pRepos) {
		IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) mAgentHelper
				.getAgentService(IMetadataRepositoryManager.SERVICE_NAME);
		if (metadataRepoMgr != null) {
			System.out.println("Meta-data repositories:");
			// Passes 2 | 8, that is 10, where every other lookup in this class passes 2, so the
			// list walked here comes from a different argument than the one used by disableRepos.
			final List<URI> repos = mRepositoryHelper.getKnownRepos(
					metadataRepoMgr, 2 | 8);
			for (final URI uri : repos) {
				if (pRepos.contains(RepositoryHelper.normalize(uri))) {
					metadataRepoMgr.setEnabled(uri, true);
					// As in disableRepos, the result is confirmed by reading the state back after
					// setEnabled.
					if (metadataRepoMgr.isEnabled(uri)) {
						System.out.println("Enabled " + uri);
					} else {
						System.err.println("NOT enabled " + uri);
					}
				} else {
					System.err.println("Unknown " + uri);
				}
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No meta-data repository manager available!");
		}
		IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) mAgentHelper
				.getAgentService(IArtifactRepositoryManager.SERVICE_NAME);
		if (artifactRepoMgr != null) {
			System.out.println("Artifact repositories:");
			final List<URI> repos = mRepositoryHelper.getKnownRepos(
					artifactRepoMgr, 2 | 8);
			for (final URI uri : repos) {
				if (pRepos.contains(RepositoryHelper.normalize(uri))) {
					artifactRepoMgr.setEnabled(uri, true);
					if (artifactRepoMgr.isEnabled(uri)) {
						System.out.println("Enabled " + uri);
					} else {
						System.err.println("NOT enabled " + uri);
					}
				} else {
					System.err.println("Unknown " + uri);
				}
			}
		} else {
			Policy.INSTANCE.log(IStatus.ERROR,
					"No artifact repository manager available!");
		}
	}
}
