/*
 * A protective device that also carries both low and medium voltage.
 */
package com.siemens.simaris.tripchar.model.device;

public interface MVDevice extends IProtectiveDeviceWrapper, LV, MV{

}
