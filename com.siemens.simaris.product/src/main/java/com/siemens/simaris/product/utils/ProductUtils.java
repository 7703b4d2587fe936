package com.siemens.simaris.product.utils;

/**
 * Classifies products by the leading characters of their order number (MLFB).
 */
public final class ProductUtils {

	/** Moulded-case and air circuit breakers, with their trip units. */
	private static final String[] LV_CIRCUIT_BREAKERS = { "3VA1", "3VA2", "3VL", "3VT", "3WL" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	/** Miniature circuit breakers. */
	private static final String[] MCBS = { "5SY" }; //$NON-NLS-1$

	/** Low-voltage fuses, residual-current add-ons and overload relays. */
	private static final String[] OTHER_LV_DEVICES = { "3NA", "5SM2", "3UF" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/** Medium-voltage fuses. */
	private static final String[] MV_FUSES = { "3GD" }; //$NON-NLS-1$

	/** Medium-voltage protection relays, used with a current transformer. */
	private static final String[] MV_RELAYS = { "7SJ" }; //$NON-NLS-1$

	private ProductUtils() {
	}

	private static boolean startsWithAny(String pMlfb, String[] pPrefixes) {
		if (pMlfb != null) {
			for (String prefix : pPrefixes) {
				if (pMlfb.startsWith(prefix)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True for every product that has tripping, cut-off or let-through curves.
	 */
	public static boolean isProtectiveDevice(String pMlfb) {
		return startsWithAny(pMlfb, LV_CIRCUIT_BREAKERS) || isMCB(pMlfb) || startsWithAny(pMlfb, OTHER_LV_DEVICES)
				|| isMvFuse(pMlfb) || isMvRelais(pMlfb);
	}

	public static boolean isMCB(String pMlfb) {
		return startsWithAny(pMlfb, MCBS);
	}

	public static boolean isMvFuse(String pMlfb) {
		return startsWithAny(pMlfb, MV_FUSES);
	}

	public static boolean isMvRelais(String pMlfb) {
		return startsWithAny(pMlfb, MV_RELAYS);
	}
}
