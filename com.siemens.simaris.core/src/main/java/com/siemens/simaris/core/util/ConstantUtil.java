/*
 * Returns its argument unchanged. A static final field set through this call is not a compile-time
 * constant, so javac does not inline it.
 */
package com.siemens.simaris.core.util;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

public final class ConstantUtil implements TaggedUtilOrHelper {

	private ConstantUtil() {
		throw new Error();
	}

	public static final <T> T dontInline(T pConstant) {
		return pConstant;
	}

}
