/*
 * Joins the medium-voltage device and current-changer contracts, adding nothing more.
 */
package com.siemens.simaris.tripchar.model.device;

public interface MVCurrentChanger extends MVDevice, CurrentChanger {

}
