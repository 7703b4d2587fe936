package com.siemens.simaris.ui.sash;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;
import com.siemens.simaris.ui.SimarisUI;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Preferences;
import org.eclipse.core.runtime.preferences.IPreferencesService;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Static helpers for sash layouts and for storing sash weights under "<prefix>.weightCount" and
 * "<prefix>.weight<i>". Save and restore must use the same trimmed prefix.
 */
public final class SashHelper
	implements TaggedUtilOrHelper {

	private SashHelper() {
		super();
		// Throwing here keeps even reflective instantiation from succeeding.
		throw new Error();
	}

	public static SashForm createTopLevelSashForm(final Composite pComposite,
		final int pStyle) {
		FormToolkit formToolkit = SimarisUI.getFormToolkit();
		final int borderMargin = formToolkit.getBorderMargin();
		// The margin is at least 5 pixels, or the toolkit border margin if that is larger.
		final int margin = Math.max(5, borderMargin);
		FillLayout compLayout = new FillLayout();
		// For a horizontal sash, the outer composite gets the wide margin top and bottom. Each
		// child gets it left and right, so adjacent children are spaced by two margins.
		if ( (pStyle & SWT.HORIZONTAL) == SWT.HORIZONTAL ) {
			compLayout.marginWidth = borderMargin;
			compLayout.marginHeight = margin;
		} else {
			compLayout.marginWidth = margin;
			compLayout.marginHeight = borderMargin;
		}
		pComposite.setLayout(compLayout);
		// The style is passed unchanged, so getOrientation in createTopLevelComposite matches the
		// orientation tested here.
		return new SashForm(pComposite, pStyle);
	}

	public static Composite createTopLevelComposite(final SashForm pSashForm) {
		FormToolkit formToolkit = SimarisUI.getFormToolkit();
		final int borderMargin = formToolkit.getBorderMargin();
		final int margin = Math.max(5, borderMargin);
		// composite layout
		FillLayout borderCompLayout = new FillLayout();
		// layout between borders and sash form
		if ( pSashForm.getOrientation() == SWT.HORIZONTAL ) {
			borderCompLayout.marginWidth = margin;
			borderCompLayout.marginHeight = borderMargin;
		} else {
			borderCompLayout.marginWidth = borderMargin;
			borderCompLayout.marginHeight = margin;
		}
		// created margin composite with layout
		Composite borderComp = formToolkit.createComposite(pSashForm);
		borderComp.setLayout(borderCompLayout);
		return borderComp;
	}

	/**
	 * @deprecated Use {@link #restoreState(SashForm, String, String)} or
	 *             {@link #restoreState(SashForm, String, IDialogSettings)} instead!
	 */
	@Deprecated
	public static boolean restoreState(final SashForm pSashForm, final String pKeyPrefix,
		final Preferences pPreferences) {
		// Invalid arguments throw. False only means that no weights were restored.
		if ( (pSashForm == null) || pSashForm.isDisposed() ) {
			throw new IllegalArgumentException("Sash form must not be null or disposed!");
		}
		if ( pKeyPrefix == null ) {
			throw new IllegalArgumentException("Key prefix must not be null!");
		}
		// The prefix is trimmed, so " a " and "a" address the same keys.
		final String keyPrefix = pKeyPrefix.trim();
		if ( keyPrefix.length() <= 0 ) {
			throw new IllegalArgumentException("Key prefix must not be empty!");
		}
		if ( pPreferences == null ) {
			throw new IllegalArgumentException("Preferences must not be null!");
		}
		// try to restore weights
		int weightCount = pPreferences.getInt(keyPrefix.concat(".weightCount"));
		// get weights from sash form
		int[] weights = pSashForm.getWeights();
		// The saved count must equal the current number of children. Otherwise the stored weights
		// are ignored and the sash keeps its current weights.
		if ( (weights != null) && (weightCount == weights.length) ) {
			// iterate all weights
			for ( int i = 0; i < weights.length; i++ ) {
				// get weight from preferences
				int weight = pPreferences.getInt(keyPrefix.concat(".weight").concat(
					String.valueOf(i)));
				weights[i] = weight;
			}
			// update sash weights
			pSashForm.setWeights(weights);
			// return successfully restored
			return true;
		}
		// return not restored
		return false;
	}

	/**
	 * @deprecated Use
	 *             {@link #saveState(SashForm, String, org.osgi.service.prefs.Preferences)}
	 *             or {@link #saveState(SashForm, String, IDialogSettings)} instead!
	 */
	@Deprecated
	public static boolean saveState(final SashForm pSashForm, final String pKeyPrefix,
		final Preferences pPreferences) {
		if ( (pSashForm == null) || pSashForm.isDisposed() ) {
			throw new IllegalArgumentException("Sash form must not be null or disposed!");
		}
		if ( pKeyPrefix == null ) {
			throw new IllegalArgumentException("Key prefix must not be null!");
		}
		final String keyPrefix = pKeyPrefix.trim();
		if ( keyPrefix.length() <= 0 ) {
			throw new IllegalArgumentException("Key prefix must not be empty!");
		}
		if ( pPreferences == null ) {
			throw new IllegalArgumentException("Preferences must not be null!");
		}
		// get weights from sash form
		int[] weights = pSashForm.getWeights();
		// A sash without weights writes nothing, and previously stored values are left as they
		// were.
		if ( (weights == null) || (weights.length <= 0) ) {
			// return not saved
			return false;
		}
		// remember weight count
		pPreferences.setValue(keyPrefix.concat(".weightCount"), weights.length);
		// iterate all weights
		for ( int i = 0; i < weights.length; i++ ) {
			// get weight from sash form
			int weight = weights[i];
			// add weight in preferences
			pPreferences.setValue(keyPrefix.concat(".weight").concat(String.valueOf(i)),
				weight);
		}
		return true;
	}

	public static boolean restoreState(final SashForm pSashForm,
		final String pQualifier, final String pKeyPrefix) {
		if ( (pSashForm == null) || pSashForm.isDisposed() ) {
			throw new IllegalArgumentException("Sash form must not be null or disposed!");
		}
		if ( pQualifier == null ) {
			throw new IllegalArgumentException("Qualifier must not be null!");
		}
		final String qualifier = pQualifier.trim();
		if ( qualifier.length() <= 0 ) {
			throw new IllegalArgumentException("Qualifier must not be empty!");
		}
		if ( pKeyPrefix == null ) {
			throw new IllegalArgumentException("Key prefix must not be null!");
		}
		final String keyPrefix = pKeyPrefix.trim();
		if ( keyPrefix.length() <= 0 ) {
			throw new IllegalArgumentException("Key prefix must not be empty!");
		}
		IPreferencesService prefService = Platform.getPreferencesService();
		// try to restore weights
		int weightCount = prefService.getInt(qualifier,
			keyPrefix.concat(".weightCount"), -1, null);
		// get weights from sash form
		int[] weights = pSashForm.getWeights();
		if ( (weights != null) && (weightCount == weights.length) ) {
			// iterate all weights
			for ( int i = 0; i < weights.length; i++ ) {
				// get weight from preferences service
				int weight = prefService.getInt(qualifier,
					keyPrefix.concat(".weight").concat(String.valueOf(i)), 0, null);
				weights[i] = weight;
			}
			// update sash weights
			pSashForm.setWeights(weights);
			// return successfully restored
			return true;
		}
		// return not restored
		return false;
	}

	public static boolean saveState(final SashForm pSashForm, final String pKeyPrefix,
		final org.osgi.service.prefs.Preferences pPreferences) {
		if ( (pSashForm == null) || pSashForm.isDisposed() ) {
			throw new IllegalArgumentException("Sash form must not be null or disposed!");
		}
		if ( pKeyPrefix == null ) {
			throw new IllegalArgumentException("Key prefix must not be null!");
		}
		final String keyPrefix = pKeyPrefix.trim();
		if ( keyPrefix.length() <= 0 ) {
			throw new IllegalArgumentException("Key prefix must not be empty!");
		}
		if ( pPreferences == null ) {
			throw new IllegalArgumentException("Preferences must not be null!");
		}
		// get weights from sash form
		int[] weights = pSashForm.getWeights();
		if ( (weights == null) || (weights.length <= 0) ) {
			// return not saved
			return false;
		}
		// remember weight count
		pPreferences.putInt(keyPrefix.concat(".weightCount"), weights.length);
		// iterate all weights
		for ( int i = 0; i < weights.length; i++ ) {
			// get weight from sash form
			int weight = weights[i];
			// add weight in preferences
			pPreferences.putInt(keyPrefix.concat(".weight").concat(String.valueOf(i)),
				weight);
		}
		return true;
	}

	public static boolean restoreState(final SashForm pSashForm, final String pKeyPrefix,
		final IDialogSettings pDialogSettings) {
		if ( (pSashForm == null) || pSashForm.isDisposed() ) {
			throw new IllegalArgumentException("Sash form must not be null or disposed!");
		}
		if ( pKeyPrefix == null ) {
			throw new IllegalArgumentException("Key prefix must not be null!");
		}
		final String keyPrefix = pKeyPrefix.trim();
		if ( keyPrefix.length() <= 0 ) {
			throw new IllegalArgumentException("Key prefix must not be empty!");
		}
		if ( pDialogSettings == null ) {
			throw new IllegalArgumentException("Dialog settings must not be null!");
		}
		// try to restore weights
		int weightCount = getInt(pDialogSettings, keyPrefix.concat(".weightCount"));
		// get weights from sash form
		int[] weights = pSashForm.getWeights();
		if ( (weights != null) && (weightCount == weights.length) ) {
			// iterate all weights
			for ( int i = 0; i < weights.length; i++ ) {
				// try to get weight from dialog settings
				int weight = getInt(pDialogSettings,
					keyPrefix.concat(".weight").concat(String.valueOf(i)));
				weights[i] = weight;
			}
			// update sash weights
			pSashForm.setWeights(weights);
			// return successfully restored
			return true;
		}
		// return not restored
		return false;
	}

	public static boolean saveState(final SashForm pSashForm, final String pKeyPrefix,
		final IDialogSettings pDialogSettings) {
		if ( (pSashForm == null) || pSashForm.isDisposed() ) {
			throw new IllegalArgumentException("Sash form must not be null or disposed!");
		}
		if ( pKeyPrefix == null ) {
			throw new IllegalArgumentException("Key prefix must not be null!");
		}
		final String keyPrefix = pKeyPrefix.trim();
		if ( keyPrefix.length() <= 0 ) {
			throw new IllegalArgumentException("Key prefix must not be empty!");
		}
		if ( pDialogSettings == null ) {
			throw new IllegalArgumentException("Dialog settings must not be null!");
		}
		// get weights from sash form
		int[] weights = pSashForm.getWeights();
		if ( (weights == null) || (weights.length <= 0) ) {
			// return not saved
			return false;
		}
		// remember weight count
		pDialogSettings.put(keyPrefix.concat(".weightCount"), weights.length);
		// iterate all weights
		for ( int i = 0; i < weights.length; i++ ) {
			// get weight from sash form
			int weight = weights[i];
			// add weight in dialog settings
			pDialogSettings.put(keyPrefix.concat(".weight").concat(String.valueOf(i)),
				weight);
		}
		return true;
	}

	/**
	 * Returns the value of the specified field as a number.
	 * 
	 * @param pDialogSettings
	 *            Dialog settings
	 * @param pKey
	 *            The key
	 * @return 0 if not parseable
	 */
	private static int getInt(final IDialogSettings pDialogSettings, final String pKey) {
		// IDialogSettings.getInt throws for a missing or non-numeric value. Any exception maps to
		// 0.
		int i = 0;
		try {
			i = pDialogSettings.getInt(pKey);
		} catch (Exception e) {
			i = 0;
		}
		return i;
	}
}
