package com.siemens.simaris.tripchar.model.constant;

/**
 * Labels of the current and time headers of a protective function's settings, which may depend on
 * its characteristic.
 */
public interface IDiagramHeaderLabelProvider {

   /**
    * @param pCharacteristic the active characteristic, may be null
    * @param pCurrentName name of the pickup current
    */
   String getCurrentLabel(Characteristic pCharacteristic, String pCurrentName);

   /**
    * @param pCharacteristic the active characteristic, may be null
    * @param pTimeName name of the delay time
    */
   String getTimeLabel(Characteristic pCharacteristic, String pTimeName);
}
