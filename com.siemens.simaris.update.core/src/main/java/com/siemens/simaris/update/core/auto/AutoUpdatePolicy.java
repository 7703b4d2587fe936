/*
 * Describes the three auto-update switches (configured, enabled, automatic download) as getter and
 * setter pairs, with a service name equal to the interface's class name and an empty list of
 * additional repositories by default.
 */
package com.siemens.simaris.update.core.auto;

import java.net.URI;
import java.util.Collections;
import java.util.List;

public interface AutoUpdatePolicy {

   String SERVICE_NAME = AutoUpdatePolicy.class.getName();

   boolean isConfigured();

   void setConfigured(boolean pConfigured);

   boolean isEnabled();

   void setEnabled(boolean pEnabled);

   boolean isAutoDownload();

   void setAutoDownload(boolean pAutoDownload);

   default List<URI> getAdditionalRepositories() {
      return Collections.emptyList();
   }
}
