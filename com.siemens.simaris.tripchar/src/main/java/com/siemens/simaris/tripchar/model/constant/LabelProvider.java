package com.siemens.simaris.tripchar.model.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Static registry of display labels, keyed by constant name. The application fills it once from
 * its translated messages.
 */
public final class LabelProvider {

   private static final Map<String, String> sLabels = new HashMap<>();

   private LabelProvider() {
   }

   /**
    * Adds the given labels, replacing labels already registered under the same keys.
    */
   public static void init(Map<String, String> pLabels) {
      synchronized (sLabels) {
         sLabels.putAll(pLabels);
      }
   }

   /**
    * @return the label registered for the key, or the key itself if none is
    */
   public static String getLabel(String pKey) {
      synchronized (sLabels) {
         final String label = sLabels.get(pKey);
         return label != null ? label : pKey;
      }
   }
}
