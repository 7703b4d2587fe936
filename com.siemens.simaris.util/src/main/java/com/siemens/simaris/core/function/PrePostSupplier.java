/*
 * Runs an optional pre action, then the required wrapped supplier, then an optional post action,
 * on every get call.
 */
package com.siemens.simaris.core.function;

import java.util.Objects;
import java.util.function.Supplier;

final class PrePostSupplier<T> implements Supplier<T> {
	private final Runnable mPre;
	private final Supplier<T> mWrapped;
	private final Runnable mPost;

	PrePostSupplier(Runnable pPre, Supplier<T> pWrapped, Runnable pPost) {
		this.mPre = pPre;
		this.mWrapped = Objects.requireNonNull(pWrapped, "Wrapped cannot be null");
		this.mPost = pPost;
	}

	@Override
	public T get() {
		try {
			if (mPre != null) {
				mPre.run();
			}
			return mWrapped.get();
		} finally {
			if (mPost != null) {
				mPost.run();
			}
		}

	}

}
