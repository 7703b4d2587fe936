/*
 * Reports whether the localisation bundle is missing and shows a dialog on the given shell when it
 * is; the check is skipped when the plugin runs without localisation.
 */
package com.siemens.simaris.curves.core;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.ui.dialogs.NoTechnicBundleDialog;
import com.siemens.simaris.design.localisation.LocalizationPlugin;

import org.eclipse.swt.widgets.Shell;

/**
 * Checks if technical bundle is installed.
 */
public class TechnicBundleCheck
{

	public boolean isBundleMissing(Shell shell)
	{

		// Returns true only after the dialog has been shown, so callers can stop further
		// processing.
		if (CurvesPlugin.WITHOUT_LOCALISATION == false && LocalizationPlugin
				.getDefault().isLocalisationAvailable() == false)
		{
			final NoTechnicBundleDialog technic =
					new NoTechnicBundleDialog();
			technic.showDialog(shell);
			return true;
		}
		return false;
	}

}
