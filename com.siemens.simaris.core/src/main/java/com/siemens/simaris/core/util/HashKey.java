/*
 * Composite key over an object array. Its hash is computed once at construction, and equality
 * compares elements position by position. Elements must not change after construction, or the
 * cached hash goes stale. A null array becomes an empty one, which hashes to 0.
 */
package com.siemens.simaris.core.util;

/**
 * Base class that implements a composite hash key.
 *
 */
public class HashKey {

	private final int hashCode;
	private final Object[] immutableObjects;

	public HashKey(Object... pImmutableObjects) {
		this.immutableObjects = pImmutableObjects == null ? new Object[0] : pImmutableObjects;
		this.hashCode = createHashCode(this.immutableObjects);
	}

	protected int createHashCode(final Object[] pImmutableObjects) {

		if (pImmutableObjects.length == 0) {
			return 0;
		}

		int hc = createHash(pImmutableObjects[0]);

		if (pImmutableObjects.length == 1) {
			return hc;
		}

		final int iLen = pImmutableObjects.length;

		for (int i = 1; i < iLen; ++i) {
			// XOR ignores order, so (a, b) and (b, a) hash alike yet differ under equals. Equal
			// pairs cancel, e.g. (x, x) hashes to 0.
			hc = hc ^ (createHash(pImmutableObjects[i]));
		}

		return hc;
	}

	protected int createHash(Object pObject) {
		return pObject == null ? 0 : pObject.hashCode();
	}

	@Override
	public final int hashCode() {
		return this.hashCode;
	}

	@Override
	public boolean equals(Object pObj) {

		if (this == pObj) {
			return true;
		}

		if (pObj instanceof HashKey) {

			HashKey other = (HashKey) pObj;

			if (this.immutableObjects.length != other.immutableObjects.length) {
				return false;
			}

			final int iLen = this.immutableObjects.length;

			for (int i = 0; i < iLen; ++i) {
				if (!nullAwareHashCodeEquals(this.immutableObjects[i], other.immutableObjects[i])) {
					return false;
				}
			}

			return true;
		}

		return false;
	}

	private final boolean nullAwareHashCodeEquals(Object pObject1, Object pObject2) {

		if (pObject1 == null) {
			if (pObject2 == null) {
				return true;
			}

			return false;
		}

		// else
		if (pObject2 == null) {
			return false;
		}

		// Different hash codes return false before equals is called.
		if (pObject1.hashCode() != pObject2.hashCode()) {
			return false;
		}

		return pObject1.equals(pObject2);
	}

}
