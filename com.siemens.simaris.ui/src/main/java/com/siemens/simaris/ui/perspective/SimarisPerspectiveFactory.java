/*
 * Abstract base for perspective factories that decides, once per instance, whether views may be
 * moved or closed. Each constructor reads two boolean application options, which count as false
 * when unset, and ORs them with debug flags from the activator. The second constructor also ORs in
 * the caller's own defaults. Subclasses pass each view id to configureView, which applies these
 * stored flags to that view's layout.
 */
package com.siemens.simaris.ui.perspective;

import com.siemens.simaris.core.SimarisCore;
import com.siemens.simaris.core.app.ApplicationOptions;
import com.siemens.simaris.ui.internal.Activator;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewLayout;

public abstract class SimarisPerspectiveFactory
	implements IPerspectiveFactory {

	private static final String PROP__VIEWS_MOVEABLE = "viewsMoveableByDefault";

	private static final String PROP__VIEWS_CLOSEABLE = "viewsCloseableByDefault";

	private final boolean mMoveableByDefault;

	private final boolean mCloseableByDefault;

	protected SimarisPerspectiveFactory() {
		super();
		ApplicationOptions appOpts = SimarisCore.getApplicationOptions();
		final boolean moveableByAppOpts = appOpts.getBoolean(PROP__VIEWS_MOVEABLE,
			false);
		final boolean closeableByAppOpts = appOpts.getBoolean(PROP__VIEWS_CLOSEABLE,
			false);
		// These flags can only be widened to true here. Once any source is true, later
		// configureView calls cannot make a view fixed.
		mMoveableByDefault = (moveableByAppOpts || Activator.DEBUG__PERSPECTIVES__MOVEABLE_VIEWS);
		mCloseableByDefault = (closeableByAppOpts || Activator.DEBUG__PERSPECTIVES__CLOSEABLE_VIEWS);
		return;
	}

	protected SimarisPerspectiveFactory(final boolean pMoveableByDefault,
		final boolean pCloseableByDefault) {
		super();
		ApplicationOptions appOpts = SimarisCore.getApplicationOptions();
		final boolean moveableByAppOpts = appOpts.getBoolean(PROP__VIEWS_MOVEABLE,
			false);
		final boolean closeableByAppOpts = appOpts.getBoolean(PROP__VIEWS_CLOSEABLE,
			false);
		mMoveableByDefault = (moveableByAppOpts || Activator.DEBUG__PERSPECTIVES__MOVEABLE_VIEWS
			|| pMoveableByDefault);
		mCloseableByDefault = (closeableByAppOpts
			|| Activator.DEBUG__PERSPECTIVES__CLOSEABLE_VIEWS || pCloseableByDefault);
		return;
	}

	protected void configureView(final IPageLayout pLayout, final String pViewId) {
		configureView(pLayout, pViewId, isMoveableByDefault(), isCloseableByDefault());
		return;
	}

	/**
	 * A true default always wins over the arguments. For example, with the moveable default true
	 * and pMoveable false, setMoveable(true) is still called. A null layout, or an id for which
	 * the layout returns no view layout, is ignored without error.
	 */
	protected void configureView(final IPageLayout pLayout, final String pViewId,
		final boolean pMoveable, final boolean pCloseable) {
		if ( pLayout == null )
			return;
		IViewLayout viewLayout = pLayout.getViewLayout(pViewId);
		if ( viewLayout == null )
			return;
		viewLayout.setMoveable(isMoveableByDefault() || pMoveable);
		viewLayout.setCloseable(isCloseableByDefault() || pCloseable);
		return;
	}

	/**
	 * @return the moveableByDefault
	 */
	protected boolean isMoveableByDefault() {
		return mMoveableByDefault;
	}

	/**
	 * @return the closeableByDefault
	 */
	protected boolean isCloseableByDefault() {
		return mCloseableByDefault;
	}
}
