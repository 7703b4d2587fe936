/*
 * Static argument check: notNull throws IllegalArgumentException for a null object, with the text
 * "null argument" when no message is given, and otherwise returns the object.
 */
package com.siemens.simaris.core.runtime;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

/**
 * Helper class that provides an assertion framework.
 *
 */
public final class Assert implements TaggedUtilOrHelper {

	private Assert() {
		throw new Error();
	}

	public static final <T> T notNull(T pObject, String pMessage) {

		if(pObject == null) {
			throw new IllegalArgumentException(pMessage == null ? "null argument" : pMessage);
		}

		return pObject;

	}

}
