/*
 * Hands the wrapped protective device to a new AdjustPanel created in the parent, passing null as
 * the second setInput argument, where the MV panel passes a label provider.
 */
package com.siemens.simaris.curves.ui.controls;

import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.ui.AdjustPanel;

import org.eclipse.swt.widgets.Composite;

public class ProtectiveDeviceSettingsPanel implements SettingsControl.SettingsPanel {
  private final IProtectiveDeviceWrapper device;

  public ProtectiveDeviceSettingsPanel(final IProtectiveDeviceWrapper device) {
    this.device = device;
  }

  @Override
  public void show(final Composite parent) {

    final AdjustPanel panel = new AdjustPanel(parent);
    panel.setInput(device, null);
  }
}
