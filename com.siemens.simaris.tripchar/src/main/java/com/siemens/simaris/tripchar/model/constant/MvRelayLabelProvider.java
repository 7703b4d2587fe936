package com.siemens.simaris.tripchar.model.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Header labels of medium-voltage relays. A label registered for the characteristic wins, since the
 * symbol of a relay's current and time depends on its curve; otherwise the label of the current or
 * time name is used, and the name itself when none is registered.
 */
public final class MvRelayLabelProvider implements IDiagramHeaderLabelProvider {

   private static final MvRelayLabelProvider sDefault = new MvRelayLabelProvider();

   private final Map<String, String> mCurrentLabels = new HashMap<>();
   private final Map<String, String> mTimeLabels = new HashMap<>();

   private MvRelayLabelProvider() {
   }

   /**
    * Registers the labels of the default instance, keyed by characteristic, current or time name.
    */
   public static void init(Map<String, String> pCurrentLabels, Map<String, String> pTimeLabels) {
      synchronized (sDefault) {
         sDefault.mCurrentLabels.putAll(pCurrentLabels);
         sDefault.mTimeLabels.putAll(pTimeLabels);
      }
   }

   public static MvRelayLabelProvider getDefault() {
      return sDefault;
   }

   @Override
   public synchronized String getCurrentLabel(Characteristic pCharacteristic, String pCurrentName) {
      return getLabel(mCurrentLabels, pCharacteristic, pCurrentName);
   }

   @Override
   public synchronized String getTimeLabel(Characteristic pCharacteristic, String pTimeName) {
      return getLabel(mTimeLabels, pCharacteristic, pTimeName);
   }

   private static String getLabel(Map<String, String> pLabels, Characteristic pCharacteristic, String pName) {
      String label = pCharacteristic != null ? pLabels.get(pCharacteristic.name()) : null;
      if (label == null) {
         label = pLabels.get(pName);
      }
      return label != null ? label : pName;
   }
}
