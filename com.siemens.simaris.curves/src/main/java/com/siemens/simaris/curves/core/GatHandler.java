/*
 * Wraps the product configurator API in one lazily created shared instance that keeps one
 * configuration session id across calls. Callers look up product groups and MLFBs, check whether
 * an MLFB exists, and fetch a configured CProduct. A lookup builds attribute constraints from the
 * MLFB and the stored Un and Tu values. It then starts or reuses the session, applies the
 * constraints and queries the product, returning null if any step fails. translateProduct maps the
 * requested language to an API language id.
 */
package com.siemens.simaris.curves.core;

import Common.Product.CAttribute;
import Common.Product.CPGHierarchy;
import Common.Product.CProduct;

import Configurator.BusinessServices.ConfiguratorException;
import Configurator.ErzeugnisAPI.CErzeugnisAPI;

import com.siemens.simaris.design.gat.GATPlugin;
import com.siemens.simaris.product.utils.ITAKConstants;
import com.siemens.simaris.product.utils.ProductUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class GatHandler implements ITAKConstants {

	public static final String PRODUCT_HIERARCHY = "CURVES";

	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * handler to other threads.
	 */
	private static volatile GatHandler instance = null;

	private double mUn = 400.0;

	private final double mTu = 35.0;

	private CErzeugnisAPI api;

	/**
	 * Shared by getDefinedValue and getProduct. The first call sees -1 and opens a new session;
	 * after that, any positive id is passed back so the API reuses that session.
	 */
	private int sessionId = -1;

	/**
	 * Walks the hierarchy depth-first and collects the group of every node flagged as a product
	 * group; a null node adds nothing.
	 */
	private static void fillHierarchy(Collection<String> productGroups, CPGHierarchy hierarchy) {
		if (hierarchy != null) {
			if (hierarchy.isProductGroup()) {
				productGroups.add(hierarchy.getProductGroup());
			}

			for (CPGHierarchy child : hierarchy.getChildren()) {
				fillHierarchy(productGroups, child);
			}
		}
	}

	/**
	 * Returns the shared instance, so that one API session is reused
	 * across the components.
	 * @return the shared instance
	 */
	public static GatHandler getInstance() {
		// The unsynchronized check keeps later calls lock-free; the second check inside the lock
		// stops two threads from both creating an instance.
		if (instance == null) {
			synchronized (GatHandler.class) {
				if (instance == null) {
					instance = new GatHandler();
				}
			}
		}

		return instance;
	}

	private GatHandler() {
		// If obtaining the API throws, the stack trace is printed and api stays null.
		try {
			api = GATPlugin.getAPI();
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public boolean exists(String mlfb) {
		return api.checkRumpf(mlfb);
	}

	/**
	 * Any exception, including a missing attribute, is swallowed, so callers get null both for "no
	 * value" and for failure.
	 */
	private Object getDefinedValue(String mlfb, String takId) {
		Object returnValue = null;

		try {
			if (sessionId > 0) {
				sessionId = api.startSessionByMlfb(sessionId, mlfb, false, false);
			} else {
				sessionId = api.startSessionByMlfb(mlfb, null, false, false);
			}
			CProduct product = api.queryProductForConfiguration(sessionId, null);
			CAttribute attribute = product.getAttributeByTAKID(takId);

			if (attribute.getValue() != null) {
				returnValue = attribute.getValue();
			}
		}
		catch (Exception e)
		{
			// Something goes wrong => Return null as Default-Return
		}

		return returnValue;
	}

	/**
	 * Defines the as filtered annotated product groups, which have to be provided for the toplevel combo box of the GAT.
	 *
	 * @return filtered product groups.
	 */
	public Set<String> getFilteredProductGroups() {
		final Set<String> productGroups = new TreeSet<String>();

		final CPGHierarchy rootHierarchy = api.getPGHierarchy().getElementByName(PRODUCT_HIERARCHY);

		fillHierarchy(productGroups, rootHierarchy);

		return productGroups;
	}

	public Set<String> getProductGroups() {
		return api.getProductGroups();
	}

	public Set<String> getMLFBs(String productGroup) {
		return api.getMLFBs(productGroup);
	}

	public CProduct getProduct(String mlfb, double dUn) {
		return getProduct(mlfb, dUn, mTu);
	}

	private CProduct getProduct(String mlfb, double dUm, double dTu) {
		CProduct product = null;

		// A null or empty MLFB skips the configurator entirely and yields null.
		if (mlfb != null && mlfb.length() > 0) {
			final String modifiedMlfb = mlfb + "$";
			final List<String> takIds = new ArrayList<String>();
			final List<String> takComps = new ArrayList<String>();
			final List<Object> takValues = new ArrayList<Object>();

			// Constraints are collected only for MLFBs that are neither MV fuses nor MV relays;
			// those are configured with empty constraint lists.
			if (!(ProductUtils.isMvFuse(mlfb) || ProductUtils.isMvRelais(mlfb))) {
					takIds.add("ABRP00000000");
					takComps.add(">=");
					takValues.add(dUm);

				if (!mlfb.startsWith("3UF")) {
					takIds.add("ACNV00000000");
					takComps.add(">=");
					takValues.add(dTu);
				}

				// For 3WL1 MLFBs, a value read from the same session under AEFB00000000 is added
				// as an equality constraint on AAMZ00000000, unless that value is null.
				if (modifiedMlfb.startsWith("3WL1")) {
					final Object takValue = getDefinedValue(modifiedMlfb, "AEFB00000000");

					if (takValue != null) {
						takIds.add("AAMZ00000000");
						takComps.add("==");
						takValues.add(takValue);
					}
				}
			}

			try {
				if (sessionId > 0) {
					sessionId = api.startSessionByMlfb(sessionId, modifiedMlfb, false, false);
				} else {
					sessionId = api.startSessionByMlfb(modifiedMlfb, null, false, false);
				}

				final String strConfMLFB = api.getMLFBByAttributes(sessionId);
				// The constraints are applied only if the configurator resolves the MLFB to one
				// that still begins with the requested MLFB.
				if (strConfMLFB.startsWith(mlfb)) {

					api.queryPossibleAttributesAndValues(sessionId, true, takIds, takComps, takValues);

					api.processNotAuswahlrelevant(sessionId);

					product = api.queryProductForConfiguration(sessionId, null);

					// A resolved product whose MLFB starts with "Not" is dropped, so the method
					// returns null.
					if (product != null && product.getMlfb() != null
						&& product.getMlfb().startsWith("Not"))
						{
							product = null;
						}
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

		return product;
	}

	public double getUn() {
		return mUn;
	}

	public CProduct searchProduct(String mlfb) {
		final CProduct product = getProduct(mlfb, mUn, mTu);
		if (product == null)
			return null;
		return product;
	}

	public void setUn(double pValue) {
		mUn = pValue;
	}

	public void translateProduct(CProduct product, String lang) {
		try {
			// Only DE and EN are passed through, in any letter case; every other value, including
			// null, becomes "LO".
			String langID = "LO";
			if ("DE".equalsIgnoreCase(lang) || "EN".equalsIgnoreCase(lang)) {
				langID = lang;
			}

			GATPlugin.getAPI().translateProduct(product, langID);
		} catch (ConfiguratorException exc) {
			exc.printStackTrace();
		}
	}
}
