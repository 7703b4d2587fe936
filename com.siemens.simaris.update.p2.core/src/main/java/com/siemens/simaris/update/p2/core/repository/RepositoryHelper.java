/*
 * Manages the p2 metadata and artifact repositories seen through one provisioning agent: it lists,
 * logs, enables, disables and refreshes them, and fills a ProvisioningContext with their
 * locations. Each instance method looks up the repository manager from the agent on every call,
 * then uses getKnownRepos and matchesFlags to pick URIs by kind flags. The URIs registered through
 * the addAdditional… methods are appended to those picks when logging, refreshing and configuring
 * a context. Before URIs go into a context they pass through normalize, resolve and
 * resolveRedirects, which follows HTTP redirects of any http(s) URL nested in the location, unless
 * the host matches the glob in the nonResolveRedirectHosts system property. Most problems are
 * reported through the bundle log and as IStatus values rather than thrown.
 */
package com.siemens.simaris.update.p2.core.repository;

import com.siemens.simaris.update.p2.core.internal.Activator;
import com.siemens.simaris.update.p2.core.internal.Messages;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.ILog;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.URIUtil;
import org.eclipse.equinox.p2.core.IProvisioningAgent;
import org.eclipse.equinox.p2.engine.ProvisioningContext;
import org.eclipse.equinox.p2.repository.IRepository;
import org.eclipse.equinox.p2.repository.IRepositoryManager;
import org.eclipse.equinox.p2.repository.artifact.IArtifactRepositoryManager;
import org.eclipse.equinox.p2.repository.metadata.IMetadataRepositoryManager;
import org.eclipse.osgi.service.datalocation.Location;

/**
 * Holds no state besides the agent and the two lists of additional URIs; the static helpers below
 * need no instance at all.
 */
public class RepositoryHelper {

   /**
    * Status codes set by the refresh methods: the 100 range marks metadata problems, the 200 range
    * artifact problems, and 203 is put on the combined status of refreshRepositories for a warning
    * or error result.
    */
   public static final int CODE__NO_METADATA_REPOSITORY_MANAGER = 100;
   public static final int CODE__NO_METADATA_REPOSITORIES = 101;
   public static final int CODE__FAILED_TO_REFRESH_METADATA_REPOSITORIES = 102;

   public static final int CODE__NO_ARTIFACT_REPOSITORY_MANAGER = 200;
   public static final int CODE__NO_ARTIFACT_REPOSITORIES = 201;
   public static final int CODE__FAILED_TO_REFRESH_ARTIFACT_REPOSITORIES = 202;

   public static final int CODE__FAILED_TO_REFRESH_REPOSITORIES = 203;

   /**
    * Queried for the metadata and artifact managers on every call; never null after construction.
    */
   private final IProvisioningAgent mAgent;
   /**
    * URIs used even when the manager does not list them or has them disabled: they are appended
    * after the manager's picks in logging, refreshing and configureProvisioningContext. Entries
    * keep insertion order, may repeat and are never removed.
    */
   private final List<URI> mAdditionalMetadataRepositories;
   /**
    * Artifact counterpart of the list above, filled separately so a URI can be added for one
    * repository type only.
    */
   private final List<URI> mAdditionalArtifactRepositories;

   public RepositoryHelper(IProvisioningAgent pAgent) {
      super();
      mAdditionalMetadataRepositories = new ArrayList<>();
      mAdditionalArtifactRepositories = new ArrayList<>();
      // A null agent is rejected here, so the instance methods can call mAgent.getService without
      // further checks.
      if (pAgent == null) {
         throw new IllegalArgumentException("Provisioning agent must not be null!");
      }
      mAgent = pAgent;
   }

   public IProvisioningAgent getAgent() {
      return mAgent;
   }

   /**
    * A null array is ignored; otherwise the array is wrapped as a list view and handed to the
    * Iterable overload, whose per-type methods skip null elements.
    */
   public void addAdditionalRepositories(URI... pUris) {
      if (pUris == null) {
         // Nothing to add.
      } else {
         List<URI> uris = Arrays.asList(pUris);
         addAdditionalRepositories(uris);
      }
   }

   /**
    * Registers every URI for both repository types, metadata first; duplicates are kept.
    */
   public void addAdditionalRepositories(Iterable<URI> pUris) {
      if (pUris == null) {
         // Nothing to add.
      } else {
         addAdditionalMetadataRepositories(pUris);
         addAdditionalArtifactRepositories(pUris);
      }
   }

   public void addAdditionalMetadataRepositories(URI... pUris) {
      if (pUris == null) {
         // Nothing to add.
      } else {
         List<URI> uris = Arrays.asList(pUris);
         addAdditionalMetadataRepositories(uris);
      }
   }

   public void addAdditionalMetadataRepositories(Iterable<URI> pUris) {
      if (pUris == null) {
         // Nothing to add.
      } else {
         for (URI uri : pUris) {
            // Null entries are skipped so later contains checks, logging and refreshes never see a
            // null URI.
            if (uri == null) {
               continue;
            }
            mAdditionalMetadataRepositories.add(uri);
         }
      }
   }

   public void addAdditionalArtifactRepositories(URI... pUris) {
      if (pUris == null) {
         // Nothing to add.
      } else {
         List<URI> uris = Arrays.asList(pUris);
         addAdditionalArtifactRepositories(uris);
      }
   }

   public void addAdditionalArtifactRepositories(Iterable<URI> pUris) {
      if (pUris == null) {
         // Nothing to add.
      } else {
         for (URI uri : pUris) {
            if (uri == null) {
               continue;
            }
            mAdditionalArtifactRepositories.add(uri);
         }
      }
   }

   /**
    * Writes two separate log entries, metadata first, then artifacts.
    */
   public void logRepositories() {
      logMetadataRepositories();
      logArtifactRepositories();
   }

   @SuppressWarnings("null")
   public void logMetadataRepositories() {

      ILog log = Activator.getDefault().getLog();
      // Without a metadata manager only a single error entry is logged.
      Object metadataRepoMgrObj = mAgent.getService(IMetadataRepositoryManager.SERVICE_NAME);
      if (metadataRepoMgrObj instanceof IMetadataRepositoryManager) {
         IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) metadataRepoMgrObj;

         MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Known metadata repositories:", null);

         // REPOSITORIES_NON_SYSTEM passes matchesFlags when the p2.system property is not true and
         // the repository is enabled. The additional URIs are then appended without any check, so
         // they appear under Enabled even if the manager has them disabled or does not know them.
         List<URI> enabledRepoUris = getKnownRepos(metadataRepoMgr, IRepositoryManager.REPOSITORIES_NON_SYSTEM);
         enabledRepoUris.addAll(mAdditionalMetadataRepositories);
         if (!enabledRepoUris.isEmpty()) {
            MultiStatus enabledStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Enabled:", null);
            for (URI repoUri : enabledRepoUris) {
               enabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository uri = " + repoUri));
               // Name and nickname are whatever the manager reports for the URI; a null property
               // is printed as the text null by the string concatenation.
               String name = metadataRepoMgr.getRepositoryProperty(repoUri, IRepository.PROP_NAME);
               enabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository name = " + name));
               String nickname = metadataRepoMgr.getRepositoryProperty(repoUri, IRepository.PROP_NICKNAME);
               enabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository nick = " + nickname));
            }
            multiStatus.add(enabledStatus);
         } else {
            multiStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "Enabled: none"));
         }

         // REPOSITORIES_DISABLED selects every repository the manager reports as disabled, system
         // ones included, because only the SYSTEM and NON_SYSTEM bits trigger the p2.system test.
         List<URI> disabledRepoUris = getKnownRepos(metadataRepoMgr, IRepositoryManager.REPOSITORIES_DISABLED);
         if (!disabledRepoUris.isEmpty()) {
            MultiStatus disabledStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Disabled:", null);
            for (URI repoUri : disabledRepoUris) {
               disabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository uri = " + repoUri));
               String name = metadataRepoMgr.getRepositoryProperty(repoUri, IRepository.PROP_NAME);
               disabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository name = " + name));
               String nickname = metadataRepoMgr.getRepositoryProperty(repoUri, IRepository.PROP_NICKNAME);
               disabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository nick = " + nickname));
            }
            multiStatus.add(disabledStatus);
         } else {
            multiStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "Disabled: none"));
         }
         // The whole tree goes into the log as one entry with an Enabled and a Disabled child.
         log.log(multiStatus);
      } else {
         log.log(new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "No metadata repository manager!"));
      }
   }

   /**
    * Logs the caller's URIs as one entry, one INFO child per URI in the collection's iteration
    * order; a null or empty collection gives a single WARNING instead.
    */
   public static final void logGivenMetadataRepositories(Collection<URI> pUris) {
      ILog log = Activator.getDefault().getLog();
      if ((pUris == null) || (pUris.isEmpty())) {
         log.log(new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", "No given metadata repositories!"));
      } else {
         MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Given metadata repositories:", null);
         for (URI repoUri : pUris) {
            multiStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository uri = " + repoUri));
         }
         log.log(multiStatus);
      }
   }

   /**
    * Same shape as logGivenMetadataRepositories with the "used" wording;
    * configureProvisioningContext calls it with the final metadata set.
    */
   public static final void logUsedMetadataRepositories(Collection<URI> pUris) {
      ILog log = Activator.getDefault().getLog();
      if ((pUris == null) || (pUris.isEmpty())) {
         log.log(new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", "No used metadata repositories!"));
      } else {
         MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Used metadata repositories:", null);
         for (URI repoUri : pUris) {
            multiStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository uri = " + repoUri));
         }
         log.log(multiStatus);
      }
   }

   /**
    * Mirrors logMetadataRepositories on the artifact manager, appending
    * mAdditionalArtifactRepositories to the enabled non-system list.
    */
   @SuppressWarnings("null")
   public void logArtifactRepositories() {

      ILog log = Activator.getDefault().getLog();
      Object artifactRepoMgrObj = mAgent.getService(IArtifactRepositoryManager.SERVICE_NAME);
      if (artifactRepoMgrObj instanceof IArtifactRepositoryManager) {
         IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) artifactRepoMgrObj;

         MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Known artifact repositories:", null);

         List<URI> enabledRepoUris = getKnownRepos(artifactRepoMgr, IRepositoryManager.REPOSITORIES_NON_SYSTEM);
         enabledRepoUris.addAll(mAdditionalArtifactRepositories);
         if (!enabledRepoUris.isEmpty()) {
            MultiStatus enabledStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Enabled:", null);
            for (URI repoUri : enabledRepoUris) {
               enabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository uri = " + repoUri));
               String name = artifactRepoMgr.getRepositoryProperty(repoUri, IRepository.PROP_NAME);
               enabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository name = " + name));
               String nickname = artifactRepoMgr.getRepositoryProperty(repoUri, IRepository.PROP_NICKNAME);
               enabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository nick = " + nickname));
            }
            multiStatus.add(enabledStatus);
         } else {
            multiStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "Enabled: none"));
         }

         List<URI> disabledRepoUris = getKnownRepos(artifactRepoMgr, IRepositoryManager.REPOSITORIES_DISABLED);
         if (!disabledRepoUris.isEmpty()) {
            MultiStatus disabledStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Disabled:", null);
            for (URI repoUri : disabledRepoUris) {
               disabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository uri = " + repoUri));
               String name = artifactRepoMgr.getRepositoryProperty(repoUri, IRepository.PROP_NAME);
               disabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository name = " + name));
               String nickname = artifactRepoMgr.getRepositoryProperty(repoUri, IRepository.PROP_NICKNAME);
               disabledStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository nick = " + nickname));
            }
            multiStatus.add(disabledStatus);
         } else {
            multiStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "Disabled: none"));
         }
         log.log(multiStatus);
      } else {
         log.log(new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "No artifact repository manager!"));
      }
   }

   public static final void logGivenArtifactRepositories(Collection<URI> pUris) {
      ILog log = Activator.getDefault().getLog();
      if ((pUris == null) || (pUris.isEmpty())) {
         log.log(new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", "No given artifact repositories!"));
      } else {
         MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Given artifact repositories:", null);
         for (URI repoUri : pUris) {
            multiStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository uri = " + repoUri));
         }
         log.log(multiStatus);
      }
   }

   public static final void logUsedArtifactRepositories(Collection<URI> pUris) {
      ILog log = Activator.getDefault().getLog();
      if ((pUris == null) || (pUris.isEmpty())) {
         log.log(new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", "No used artifact repositories!"));
      } else {
         MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, "Used artifact repositories:", null);
         for (URI repoUri : pUris) {
            multiStatus.add(new Status(IStatus.INFO, "com.siemens.simaris.update.p2.core", "repository uri = " + repoUri));
         }
         log.log(multiStatus);
      }
   }

   /**
    * Replaces the context's metadata and artifact repository lists with every enabled repository
    * the managers know, system ones included, plus the additional URIs, each rewritten by
    * normalize, resolve and resolveRedirects. Since resolveRedirects may open an HTTP connection
    * per http(s) location, each with 15-second connect and read timeouts, this call can block. A
    * missing manager yields an empty list from getEnabled…, leaving only the additional URIs.
    */
   public void configureProvisioningContext(ProvisioningContext pProvContext) {

      // REPOSITORIES_ALL sets none of the bits that matchesFlags tests, so only its enabled test
      // applies here.
      List<URI> metadataRepositories = getEnabledMetadataRepositories(IRepositoryManager.REPOSITORIES_ALL);
      metadataRepositories.addAll(mAdditionalMetadataRepositories);
      Set<URI> redirectedMetadataRepositories = new HashSet<>(metadataRepositories.size());
      for (URI repoLoc : metadataRepositories) {
         // Each step reuses the previous result, so when resolve or resolveRedirects throws a
         // checked exception the location keeps what the earlier steps produced. Unchecked
         // exceptions are rethrown and abort the rest of the call.
         try {
            repoLoc = normalize(repoLoc);
            repoLoc = resolve(repoLoc);
            repoLoc = resolveRedirects(repoLoc);
         } catch (RuntimeException ex) {
            throw ex;
         } catch (Exception ex) {
            // Don't change repository locator.
         }
         redirectedMetadataRepositories.add(repoLoc);
      }
      pProvContext.setMetadataRepositories(redirectedMetadataRepositories.toArray(new URI[redirectedMetadataRepositories.size()]));
      // The logged set is exactly what the context received.
      logUsedMetadataRepositories(redirectedMetadataRepositories);

      // Artifact locations go through the same pipeline independently, so a URI in both lists is
      // resolved twice and its host may be contacted twice.
      List<URI> artifactRepositories = getEnabledArtifactRepositories(IRepositoryManager.REPOSITORIES_ALL);
      artifactRepositories.addAll(mAdditionalArtifactRepositories);
      Set<URI> redirectedArtifactRepositories = new HashSet<>(artifactRepositories.size());
      for (URI repoLoc : artifactRepositories) {
         try {
            repoLoc = normalize(repoLoc);
            repoLoc = resolve(repoLoc);
            repoLoc = resolveRedirects(repoLoc);
         } catch (RuntimeException ex) {
            throw ex;
         } catch (Exception ex) {
            // Don't change repository locator.
         }
         redirectedArtifactRepositories.add(repoLoc);
      }
      pProvContext.setArtifactRepositories(redirectedArtifactRepositories.toArray(new URI[redirectedArtifactRepositories.size()]));
      logUsedArtifactRepositories(redirectedArtifactRepositories);
   }

   /**
    * Refreshes metadata, then artifact repositories of the given kind, each with half of 100
    * progress ticks, and folds both results into one status.
    */
   public IStatus refreshRepositories(int pKind, IProgressMonitor pMonitor) {
      SubMonitor monitor = SubMonitor.convert(pMonitor, 100);
      // Cancellation is checked before each half; a cancel during the metadata half skips the
      // artifact half entirely and returns CANCEL_STATUS.
      if (monitor.isCanceled()) {
         return Status.CANCEL_STATUS;
      }
      IStatus mrStatus = refreshMetadataRepositories(pKind, monitor.newChild(50));
      if (monitor.isCanceled()) {
         return Status.CANCEL_STATUS;
      }
      IStatus arStatus = refreshArtifactRepositories(pKind, monitor.newChild(50));
      MultiStatus multiStatus;
      // IStatus severities are OK 0, INFO 1, WARNING 2, ERROR 4 and CANCEL 8, so the larger one
      // decides: metadata OK (0) and artifact WARNING (2) give 2, a warning MultiStatus holding
      // only the artifact status. INFO falls to the default case with code 0.
      int severity = Math.max(mrStatus.getSeverity(), arStatus.getSeverity());
      switch (severity) {
         case IStatus.OK:
            return Status.OK_STATUS;
         case IStatus.CANCEL:
            return Status.CANCEL_STATUS;
         case IStatus.WARNING:
            multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", CODE__FAILED_TO_REFRESH_REPOSITORIES, Messages.RepositoryHelper_refreshStatusWarningMessage, null);
            break;
         case IStatus.ERROR:
            multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", CODE__FAILED_TO_REFRESH_REPOSITORIES, Messages.RepositoryHelper_refreshStatusErrorMessage, null);
            break;
         default:
            multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", 0, Messages.RepositoryHelper_refreshStatusDefaultMessage, null);
      }
      // Only the non-OK halves are added, so the combined status lists just the failing part or
      // parts.
      if (!mrStatus.isOK()) {
         multiStatus.add(mrStatus);
      }
      if (!arStatus.isOK()) {
         multiStatus.add(arStatus);
      }
      return multiStatus;
   }

   /**
    * Refreshes each enabled repository of the given kind plus every additional metadata URI. A
    * missing manager or an empty list logs and returns a WARNING with its own code. Failures are
    * collected only for URIs that isImportantUri accepts; if any are collected an ERROR
    * MultiStatus is logged and returned, otherwise OK, also after a cancel.
    */
   public IStatus refreshMetadataRepositories(int pKind, IProgressMonitor pMonitor) {
      Object metadataRepoMgrObj = mAgent.getService(IMetadataRepositoryManager.SERVICE_NAME);
      if (!(metadataRepoMgrObj instanceof IMetadataRepositoryManager)) {
         Status status = new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", CODE__NO_METADATA_REPOSITORY_MANAGER, "No metadata repository manager!", null);
         Activator.getDefault().getLog().log(status);
         return status;
      } else {
         IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) metadataRepoMgrObj;
         List<URI> repoUris = getKnownRepos(metadataRepoMgr, pKind);
         repoUris.addAll(mAdditionalMetadataRepositories);
         if (repoUris.isEmpty()) {
            Status status = new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", CODE__NO_METADATA_REPOSITORIES, "No metadata repositories!", null);
            Activator.getDefault().getLog().log(status);
            return status;
         } else {
            // One progress unit per listed URI; skipped URIs consume no unit.
            SubMonitor monitor = SubMonitor.convert(pMonitor, repoUris.size());
            List<IStatus> statusOfReposThatFailed = new ArrayList<>(repoUris.size());
            for (URI repoUri : repoUris) {
               if (monitor.isCanceled()) {
                  break;
               }
               // An additional URI is refreshed even if the manager has it disabled; a disabled
               // URI from getKnownRepos is skipped, which only arises when pKind includes
               // REPOSITORIES_DISABLED, since otherwise matchesFlags already demands enabled ones.
               boolean enabled = metadataRepoMgr.isEnabled(repoUri);
               boolean additional = mAdditionalMetadataRepositories.contains(repoUri);
               if (!enabled && !additional) {
                  // Skip disabled repositories.
                  continue;
               }
               try {
                  metadataRepoMgr.refreshRepository(repoUri, monitor.newChild(1));
               } catch (OperationCanceledException ex) {
                  break;
               } catch (Exception ex) {
                  if (isImportantUri(repoUri)) {
                     statusOfReposThatFailed.add(new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "repository = " + repoUri, ex));
                  }
               }
            }
            if (!statusOfReposThatFailed.isEmpty()) {
               MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", CODE__FAILED_TO_REFRESH_METADATA_REPOSITORIES, "Failed to refresh metadata repositories!", null);
               for (IStatus repoStatus : statusOfReposThatFailed) {
                  multiStatus.add(repoStatus);
               }
               Activator.getDefault().getLog().log(multiStatus);
               return multiStatus;
            } else {
               return Status.OK_STATUS;
            }
         }
      }
   }

   /**
    * Same flow as refreshMetadataRepositories, on the artifact manager with
    * mAdditionalArtifactRepositories and the 200-range codes.
    */
   public IStatus refreshArtifactRepositories(int pKind, IProgressMonitor pMonitor) {
      Object artifactRepoMgrObj = mAgent.getService(IArtifactRepositoryManager.SERVICE_NAME);
      if (!(artifactRepoMgrObj instanceof IArtifactRepositoryManager)) {
         Status status = new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", CODE__NO_ARTIFACT_REPOSITORY_MANAGER, "No artifact repository manager!", null);
         Activator.getDefault().getLog().log(status);
         return status;
      } else {
         IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) artifactRepoMgrObj;
         List<URI> repoUris = getKnownRepos(artifactRepoMgr, pKind);
         repoUris.addAll(mAdditionalArtifactRepositories);
         if (repoUris.isEmpty()) {
            Status status = new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", CODE__NO_ARTIFACT_REPOSITORIES, "No artifact repositories!", null);
            Activator.getDefault().getLog().log(status);
            return status;
         } else {
            SubMonitor monitor = SubMonitor.convert(pMonitor, repoUris.size());
            List<IStatus> statusOfReposThatFailed = new ArrayList<>(repoUris.size());
            for (URI repoUri : repoUris) {
               if (monitor.isCanceled()) {
                  break;
               }
               boolean enabled = artifactRepoMgr.isEnabled(repoUri);
               boolean additional = mAdditionalArtifactRepositories.contains(repoUri);
               if (!enabled && !additional) {
                  // Skip disabled repositories.
                  continue;
               }
               try {
                  artifactRepoMgr.refreshRepository(repoUri, monitor.newChild(1));
               } catch (OperationCanceledException ex) {
                  break;
               } catch (Exception ex) {
                  if (isImportantUri(repoUri)) {
                     statusOfReposThatFailed.add(new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "repository = " + repoUri, ex));
                  }
               }
            }
            if (!statusOfReposThatFailed.isEmpty()) {
               MultiStatus multiStatus = new MultiStatus("com.siemens.simaris.update.p2.core", CODE__FAILED_TO_REFRESH_ARTIFACT_REPOSITORIES, "Failed to refresh artifact repositories!", null);
               for (IStatus repoStatus : statusOfReposThatFailed) {
                  multiStatus.add(repoStatus);
               }
               Activator.getDefault().getLog().log(multiStatus);
               return multiStatus;
            } else {
               return Status.OK_STATUS;
            }
         }
      }
   }

   /**
    * Decides whether a refresh failure is reported. platform: never counts, file: counts unless it
    * lies under the install location, anything else counts. relativize returns the URI unchanged
    * when it is not below the base and a relative one when it is: with install file:/opt/app/ and
    * repo file:/opt/app/repo the result is repo, not absolute, so false. A missing install
    * location, URL or failed conversion makes the URI count.
    */
   private boolean isImportantUri(URI pRepoUri) {
      String scheme = pRepoUri.getScheme();

      if ("file".equals(scheme)) {
         Location installLoc = Platform.getInstallLocation();
         if (installLoc == null) {
            return true;
         }
         URL installUrl = installLoc.getURL();
         if (installUrl == null) {
            return true;
         }
         try {
            URI installUri = URIUtil.toURI(installUrl);
            URI installRepoUri = installUri.relativize(pRepoUri);
            return installRepoUri.isAbsolute();
         } catch (URISyntaxException ex) {
            return true;
         }
      } else if ("platform".equals(scheme)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Returns a new mutable list that callers such as configureProvisioningContext append to; a
    * missing manager logs an error and returns an empty list.
    */
   public List<URI> getEnabledMetadataRepositories(int pKind) {
      List<URI> enabledRepos = new ArrayList<>();
      Object metadataRepoMgrObj = mAgent.getService(IMetadataRepositoryManager.SERVICE_NAME);
      if (!(metadataRepoMgrObj instanceof IMetadataRepositoryManager)) {
         Status status = new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "No metadata repository manager!");
         Activator.getDefault().getLog().log(status);
      } else {
         IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) metadataRepoMgrObj;
         List<URI> repoUris = getKnownRepos(metadataRepoMgr, pKind);
         if (!repoUris.isEmpty()) {
            for (URI repoUri : repoUris) {
               @SuppressWarnings("null")
               boolean enabled = metadataRepoMgr.isEnabled(repoUri);
               if (enabled) {
                  enabledRepos.add(repoUri);
               }
            }
         }
      }
      return enabledRepos;
   }

   /**
    * Artifact counterpart of getEnabledMetadataRepositories.
    */
   public List<URI> getEnabledArtifactRepositories(int pKind) {
      List<URI> enabledRepos = new ArrayList<>();
      Object artifactRepoMgrObj = mAgent.getService(IArtifactRepositoryManager.SERVICE_NAME);
      if (!(artifactRepoMgrObj instanceof IArtifactRepositoryManager)) {
         Status status = new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "No artifact repository manager!");
         Activator.getDefault().getLog().log(status);
      } else {
         IArtifactRepositoryManager metadataRepoMgr = (IArtifactRepositoryManager) artifactRepoMgrObj;
         List<URI> repoUris = getKnownRepos(metadataRepoMgr, pKind);
         if (!repoUris.isEmpty()) {
            for (URI repoUri : repoUris) {
               @SuppressWarnings("null")
               boolean enabled = metadataRepoMgr.isEnabled(repoUri);
               if (enabled) {
                  enabledRepos.add(repoUri);
               }
            }
         }
      }
      return enabledRepos;
   }

   /**
    * Passes the same list to both managers, metadata first.
    */
   public void enableRepositories(List<URI> pRepoUris) {
      enableMetadataRepositories(pRepoUris);
      enableArtifactRepositories(pRepoUris);
   }

   public void enableMetadataRepositories(List<URI> pRepoUris) {
      // A null or empty list returns before the manager is looked up, so no error is logged then.
      if ((pRepoUris != null) && (!pRepoUris.isEmpty())) {
         Object metadataRepoMgrObj = mAgent.getService(IMetadataRepositoryManager.SERVICE_NAME);
         if (!(metadataRepoMgrObj instanceof IMetadataRepositoryManager)) {
            Status status = new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "No metadata repository manager!");
            Activator.getDefault().getLog().log(status);
         } else {
            IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) metadataRepoMgrObj;
            for (URI repoUri : pRepoUris) {
               try {
                  // A cancel for one URI is ignored and the loop goes on with the next; other
                  // runtime exceptions propagate and stop the loop.
                  metadataRepoMgr.setEnabled(repoUri, true);
               } catch (OperationCanceledException ex) {
                  // Ignore.
               }
            }
         }
      }
   }

   public void enableArtifactRepositories(List<URI> pRepoUris) {
      if ((pRepoUris != null) && (!pRepoUris.isEmpty())) {
         Object artifactRepoMgrObj = mAgent.getService(IArtifactRepositoryManager.SERVICE_NAME);
         if (!(artifactRepoMgrObj instanceof IArtifactRepositoryManager)) {
            Status status = new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "No artifact repository manager!");
            Activator.getDefault().getLog().log(status);
         } else {
            IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) artifactRepoMgrObj;
            for (URI repoUri : pRepoUris) {
               try {
                  artifactRepoMgr.setEnabled(repoUri, true);
               } catch (OperationCanceledException ex) {
                  // Ignore.
               }
            }
         }
      }
   }

   /**
    * Disables every repository getKnownRepos selects for pKind in both managers; with
    * REPOSITORIES_ALL that is every enabled one, system ones included. The additional URIs are not
    * touched.
    */
   public void disableRepositories(int pKind) {
      disableMetadataRepositories(pKind);
      disableArtifactRepositories(pKind);
   }

   public void disableMetadataRepositories(int pKind) {
      Object metadataRepoMgrObj = mAgent.getService(IMetadataRepositoryManager.SERVICE_NAME);
      if (!(metadataRepoMgrObj instanceof IMetadataRepositoryManager)) {
         Status status = new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "No metadata repository manager!");
         Activator.getDefault().getLog().log(status);
      } else {
         IMetadataRepositoryManager metadataRepoMgr = (IMetadataRepositoryManager) metadataRepoMgrObj;
         List<URI> repoUris = getKnownRepos(metadataRepoMgr, pKind);
         if (!repoUris.isEmpty()) {
            for (URI repoUri : repoUris) {
               try {
                  metadataRepoMgr.setEnabled(repoUri, false);
               } catch (OperationCanceledException ex) {
                  // Ignore.
               }
            }
         }
      }
   }

   public void disableArtifactRepositories(int pKind) {
      Object artifactRepoMgrObj = mAgent.getService(IArtifactRepositoryManager.SERVICE_NAME);
      if (!(artifactRepoMgrObj instanceof IArtifactRepositoryManager)) {
         Status status = new Status(IStatus.ERROR, "com.siemens.simaris.update.p2.core", "No artifact repository manager!");
         Activator.getDefault().getLog().log(status);
      } else {
         IArtifactRepositoryManager artifactRepoMgr = (IArtifactRepositoryManager) artifactRepoMgrObj;
         List<URI> repoUris = getKnownRepos(artifactRepoMgr, pKind);
         if (!repoUris.isEmpty()) {
            for (URI repoUri : repoUris) {
               try {
                  artifactRepoMgr.setEnabled(repoUri, false);
               } catch (OperationCanceledException ex) {
                  // Ignore.
               }
            }
         }
      }
   }

   /**
    * Collects candidates from two manager queries, ALL and DISABLED, concatenated, then keeps in
    * order those that matchesFlags accepts for pKind. A URI returned by both queries is kept
    * twice; a null or empty array adds nothing. The result is a new mutable list that callers
    * extend.
    */
   @SuppressWarnings("null")
   public <T> List<URI> getKnownRepos(IRepositoryManager<T> pMgr, int pKind) {

      List<URI> repoUris = new ArrayList<>();

      URI[] allRepoUris = pMgr.getKnownRepositories(IRepositoryManager.REPOSITORIES_ALL);
      if ((allRepoUris != null) && (allRepoUris.length > 0)) {
         for (URI repoUri : allRepoUris) {
            repoUris.add(repoUri);
         }
      }

      URI[] disabledRepoUris = pMgr.getKnownRepositories(IRepositoryManager.REPOSITORIES_DISABLED);
      if ((disabledRepoUris != null) && (disabledRepoUris.length > 0)) {
         for (URI repoUri : disabledRepoUris) {
            repoUris.add(repoUri);
         }
      }

      List<URI> matchingRepoUris = new ArrayList<>(repoUris.size());
      for (URI uri : repoUris) {
         if (matchesFlags(pMgr, uri, pKind)) {
            matchingRepoUris.add(uri);
         }
      }
      return matchingRepoUris;
   }

   /**
    * Re-checks each flag bit against the manager's state for this URI, so bits can be combined.
    * NON_SYSTEM rejects URIs whose p2.system property parses as true, SYSTEM rejects those where
    * it does not (a missing property parses as false), so setting both rejects everything.
    * DISABLED demands a disabled repository and its absence an enabled one; LOCAL, or else
    * NON_LOCAL, decides by isLocalUri. Example: NON_SYSTEM | LOCAL for an enabled file: URI
    * without p2.system returns true.
    */
   private <T> boolean matchesFlags(IRepositoryManager<T> pMgr, URI pRepoUri, int pFlags) {

      if ((pFlags & IRepositoryManager.REPOSITORIES_NON_SYSTEM) == IRepositoryManager.REPOSITORIES_NON_SYSTEM) {
         String systemValue = pMgr.getRepositoryProperty(pRepoUri, "p2.system");
         if (Boolean.parseBoolean(systemValue)) {
            return false;
         }
      }
      if ((pFlags & IRepositoryManager.REPOSITORIES_SYSTEM) == IRepositoryManager.REPOSITORIES_SYSTEM) {
         String systemValue = pMgr.getRepositoryProperty(pRepoUri, "p2.system");
         if (!Boolean.parseBoolean(systemValue)) {
            return false;
         }
      }

      if ((pFlags & IRepositoryManager.REPOSITORIES_DISABLED) == IRepositoryManager.REPOSITORIES_DISABLED) {
         if (pMgr.isEnabled(pRepoUri)) {
            return false;
         }
      } else {
         if (!pMgr.isEnabled(pRepoUri)) {
            return false;
         }
      }

      if ((pFlags & IRepositoryManager.REPOSITORIES_LOCAL) == IRepositoryManager.REPOSITORIES_LOCAL) {
         return isLocalUri(pRepoUri);
      } else if ((pFlags & IRepositoryManager.REPOSITORIES_NON_LOCAL) == IRepositoryManager.REPOSITORIES_NON_LOCAL) {
         return !isLocalUri(pRepoUri);
      } else {
         return true;
      }
   }

   private boolean isLocalUri(URI pRepoUri) {
      String scheme = pRepoUri.getScheme();
      if ("file".equals(scheme)) {
         return true;
      } else if (pRepoUri.toString().startsWith("jar:file:")) {
         return true;
      } else if ("platform".equals(scheme)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Tries the strict java.net.URI parser first and falls back to URIUtil.fromString, which also
    * accepts strings the strict parser rejects, such as ones with spaces; a URISyntaxException
    * from the fallback propagates.
    */
   public static URI toURI(String pUriStr) throws URISyntaxException {
      URI uri = null;
      try {
         uri = new URI(pUriStr);
      } catch (URISyntaxException ex) {
         uri = URIUtil.fromString(pUriStr);
      }
      return uri;
   }

   public static URI normalize(URI pUri) {

      // Normalize the URI first, i.e., "foo/bar/../baz" -> "foo/baz", etc.
      URI uri = pUri.normalize();

      // Strip a trailing "/" from the path.
      String path = uri.getPath();
      if ((path != null) && (path.endsWith("/"))) {
         String scheme = uri.getScheme();
         String userInfo = uri.getUserInfo();
         String host = uri.getHost();
         int port = uri.getPort();
         path = path.substring(0, path.length() - 1);
         String query = uri.getQuery();
         String fragment = uri.getFragment();
         // Components come from the decoded getters and are quoted again by this constructor; if
         // it throws, the normalized URI is returned with its trailing slash.
         try {
            return new URI(scheme, userInfo, host, port, path, query, fragment);
         } catch (URISyntaxException ex) {
            // Ignore exception.
         }
      }

      // Return the normalized URI.
      return uri;
   }

   /**
    * Round-trips through URL so FileLocator can work on it; when nothing changed the caller's URI
    * object is returned, so no conversion back can alter its encoding.
    */
   public static final URI resolve(URI pUri) throws IOException, URISyntaxException {
      URL url = URIUtil.toURL(pUri);
      URL resolvedUrl = resolve(url);
      if (url.equals(resolvedUrl)) {
         return pUri;
      } else {
         return URIUtil.toURI(resolvedUrl);
      }
   }

   /**
    * FileLocator.resolve turns platform-specific URLs into ones the JDK can open and returns
    * others unchanged; an IOException reaches the caller, which in configureProvisioningContext
    * keeps the earlier location.
    */
   public static final URL resolve(URL pUrl) throws IOException {
      return FileLocator.resolve(pUrl);
   }

   /**
    * Passing no proxy lets URL.openConnection use the JVM's default proxy selection.
    */
   public static final URI resolveRedirects(URI pUri) throws IOException, URISyntaxException {
      return resolveRedirects(pUri, null);
   }

   /**
    * Equal URLs mean no redirect was applied, and the original URI object is returned.
    */
   public static final URI resolveRedirects(URI pUri, Proxy pProxy) throws IOException, URISyntaxException {
      URL url = URIUtil.toURL(pUri);
      URL resolvedUrl = resolveRedirects(url, pProxy);
      if (url.equals(resolvedUrl)) {
         return pUri;
      } else {
         return URIUtil.toURI(resolvedUrl);
      }
   }

   public static final URL resolveRedirects(URL pUrl) throws IOException {
      return resolveRedirects(pUrl, null);
   }

   public static final URL resolveRedirects(URL pUrl, Proxy pProxy) throws IOException {

      URL httpUrl = extractHttpUrl(pUrl);
      if (httpUrl == null) {
         return pUrl;
      }

      String urlStr = pUrl.toString();
      String httpUrlStr = httpUrl.toString();
      // The splice relies on the nested URL's text appearing verbatim inside the outer URL's text.
      int idx = urlStr.indexOf(httpUrlStr);
      String prefix = urlStr.substring(0, idx);
      String suffix = urlStr.substring(idx + httpUrlStr.length());

      URL resolvedHttpUrl = resolveHttpRedirects(httpUrl, pProxy);
      String resolvedHttpUrlStr = resolvedHttpUrl.toString();

      return new URL(prefix + resolvedHttpUrlStr + suffix);
   }

   /**
    * Sends one request and returns the URL the connection ended on, so redirects followed by
    * HttpURLConnection become the new location. Hosts matching the nonResolveRedirectHosts glob
    * are returned without any request.
    */
   private static URL resolveHttpRedirects(URL pUrl, Proxy pProxy) throws IOException {

      String nonResolveRedirectHosts = System.getProperty("nonResolveRedirectHosts");
      String host = pUrl.getHost();
      if ((nonResolveRedirectHosts != null) && (host != null)) {
         try {
            // Convert GLOB string to regex pattern.
            Pattern pattern = Pattern.compile(convertGlobToRegex(nonResolveRedirectHosts));
            Matcher nonResolveRedirectHostsMatcher = pattern.matcher(host);
            if (nonResolveRedirectHostsMatcher.matches()) {
               return pUrl;
            }
         } catch (PatternSyntaxException ex) {
            // Log error message only.
            String message = String.format("Failed to parse pattern '%s' from property '%s'!", nonResolveRedirectHosts, "nonResolveRedirectHosts");
            Status status = new Status(IStatus.WARNING, "com.siemens.simaris.update.p2.core", message);
            Activator.getDefault().getLog().log(status);
         }
      }

      URLConnection conn = null;

      try {

         conn = (pProxy != null) ? pUrl.openConnection(pProxy) : pUrl.openConnection();
         // With caches off the server is always asked; each connect and each read waits at most
         // 15000 ms.
         conn.setUseCaches(false);
         conn.setConnectTimeout(15000);
         conn.setReadTimeout(15000);

         // Redirect following is switched on for this connection regardless of the JVM-wide
         // default.
         if (conn instanceof HttpURLConnection) {
            ((HttpURLConnection) conn).setInstanceFollowRedirects(true);
         }

         conn.getHeaderFields(); // Forces GET with redirect.

         if (conn instanceof HttpURLConnection) {
            // Any final status other than 200, e.g. 404 or a redirect left unfollowed, keeps the
            // caller's URL; connection failures propagate as IOException.
            int rc = ((HttpURLConnection) conn).getResponseCode();
            if (rc != HttpURLConnection.HTTP_OK) {
               return pUrl;
            }
         }

         return conn.getURL();

      } finally {

         // Runs also when the request fails or times out.
         if (conn instanceof HttpURLConnection) {
            ((HttpURLConnection) conn).disconnect();
         }
      }
   }

   /**
    * Extracts the http(s) URI nested in the given URI. An http(s) URI is
    * returned as is; for a jar URI the part starting at the last "!/" is
    * dropped; the remaining scheme specific part is then examined again.
    * 
    * @param pUri the URI to examine
    * @return http(s) URI extracted from given URI, or <code>null</code> if
    *         there is none
    */
   public static URI extractHttpUri(URI pUri) {

      if (pUri == null) {
         return null;

      }
      String scheme = pUri.getScheme();
      if (scheme == null) {
         return null;
      }

      String schemeSpecificPart = pUri.getRawSchemeSpecificPart();
      if ("http".equalsIgnoreCase(scheme) || ("https".equalsIgnoreCase(scheme))) {
         return pUri;
      } else if ("jar".equalsIgnoreCase(scheme)) {
         int sep = schemeSpecificPart.lastIndexOf("!/");
         if (sep != -1) {
            schemeSpecificPart = schemeSpecificPart.substring(0, sep);
         }
      }

      // Other schemes are not stripped: file:/x yields /x, which has no scheme and ends the
      // recursion with null. Each pass drops at least the scheme, so the recursion ends.
      URI nestedUri = URI.create(schemeSpecificPart);
      return extractHttpUri(nestedUri);
   }

   /**
    * URL counterpart of extractHttpUri; a conversion failure in either direction yields null,
    * which resolveRedirects treats as nothing to resolve.
    */
   public static URL extractHttpUrl(URL pUrl) {

      if (pUrl == null) {
         return null;
      }
      try {
         URI uri = URIUtil.toURI(pUrl);
         URI httpUri = extractHttpUri(uri);
         if (httpUri == null) {
            return null;
         }
         return URIUtil.toURL(httpUri);
      } catch (MalformedURLException | URISyntaxException ex) {
         return null;
      }
   }

   /**
    * Translates a glob to java.util.regex syntax one character at a time: * and ? become .* and .
    * outside brackets, {a,b} becomes the group (a|b), [..] is copied as a class, and regex
    * metacharacters outside a class are escaped. Example: *.{dev,test}.local becomes
    * .*\.(dev|test)\.local.
    */
   private static final String convertGlobToRegex(String pattern) {
      StringBuilder sb = new StringBuilder(pattern.length());
      // inGroup and inClass are depth counters, so nested braces are tracked; firstIndexInClass is
      // the index just after the latest [, where ! and ^ are handled specially.
      int inGroup = 0;
      int inClass = 0;
      int firstIndexInClass = -1;
      char[] arr = pattern.toCharArray();
      for (int i = 0; i < arr.length; i++) {
         char ch = arr[i];
         switch (ch) {
            case '\\':
               // A backslash at the very end is copied alone.
               if (++i >= arr.length) {
                  sb.append('\\');
               } else {
                  char next = arr[i];
                  switch (next) {
                     // An escaped comma is written as a plain comma, so it is never turned into a
                     // group separator.
                     case ',':
                        // escape not needed
                        break;
                     // For Q and E the fall-through writes two backslashes, so the regex gets an
                     // escaped backslash followed by the letter rather than a \Q or \E quoting
                     // marker; any other escaped character keeps one backslash.
                     case 'Q':
                     case 'E':
                        // extra escape needed
                        sb.append('\\');
                     default:
                        sb.append('\\');
                  }
                  sb.append(next);
               }
               break;
            case '*':
               // Inside a class * and ? are kept literally.
               if (inClass == 0) {
                  sb.append(".*");
               } else {
                  sb.append('*');
               }
               break;
            case '?':
               if (inClass == 0) {
                  sb.append('.');
               } else {
                  sb.append('?');
               }
               break;
            case '[':
               inClass++;
               firstIndexInClass = i + 1;
               sb.append('[');
               break;
            case ']':
               inClass--;
               sb.append(']');
               break;
            case '.':
            case '(':
            case ')':
            case '+':
            case '|':
            case '^':
            case '$':
            case '@':
            case '%':
               // Outside a class these are escaped to match literally; inside one they are copied,
               // except a ^ right after [, which is escaped so it is a literal caret rather than
               // negation.
               if (inClass == 0 || (firstIndexInClass == i && ch == '^')) {
                  sb.append('\\');
               }
               sb.append(ch);
               break;
            case '!':
               // A ! right after [ is the glob negation and becomes ^, e.g. [!a-c] becomes [^a-c].
               if (firstIndexInClass == i) {
                  sb.append('^');
               } else {
                  sb.append('!');
               }
               break;
            case '{':
               inGroup++;
               sb.append('(');
               break;
            case '}':
               inGroup--;
               sb.append(')');
               break;
            case ',':
               // Commas separate alternatives only inside braces.
               if (inGroup > 0) {
                  sb.append('|');
               } else {
                  sb.append(',');
               }
               break;
            // Letters, digits, - and every other character not handled above are copied unchanged.
            default:
               sb.append(ch);
         }
      }
      return sb.toString();
   }

}
