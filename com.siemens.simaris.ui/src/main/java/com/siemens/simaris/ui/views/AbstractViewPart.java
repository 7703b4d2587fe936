package com.siemens.simaris.ui.views;

import com.siemens.simaris.ui.utils.PartAdapter2;

import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.ViewPart;

/**
 * Base class for a view part additionally defining simpler part life cycle
 * callbacks containing proper implementation for the default handlers.
 * 
 * @see IPartListener2
 * @deprecated As better alternative use {@link BasicViewPart}
 * 
 */
@Deprecated
public abstract class AbstractViewPart extends ViewPart {

	/**
	 * The page listener receives events for every part on the page; each callback forwards only
	 * those whose part is this view.
	 */
	private final IPartListener2 mPartListener2 = new PartAdapter2() {

		@Override
		public void partActivated(final IWorkbenchPartReference pPartRef) {
			// getPart(false) does not restore an unrestored part; it then returns null, which
			// never equals this view.
			if ( AbstractViewPart.this.equals(pPartRef.getPart(false)) )
				onPartActivated();
		}

		@Override
		public void partDeactivated(final IWorkbenchPartReference pPartRef) {
			if ( AbstractViewPart.this.equals(pPartRef.getPart(false)) )
				onPartDeactivated();
		}

		@Override
		public void partHidden(final IWorkbenchPartReference pPartRef) {
			if ( AbstractViewPart.this.equals(pPartRef.getPart(false)) )
				onPartHidden();
		}

		@Override
		public void partVisible(final IWorkbenchPartReference pPartRef) {
			if ( AbstractViewPart.this.equals(pPartRef.getPart(false)) )
				onPartVisible();
		}

		@Override
		public void partBroughtToTop(final IWorkbenchPartReference pPartRef) {
			if ( AbstractViewPart.this.equals(pPartRef.getPart(false)) )
				onPartBroughtToTop();
		}

		@Override
		public void partClosed(final IWorkbenchPartReference pPartRef) {
			if ( AbstractViewPart.this.equals(pPartRef.getPart(false)) )
				onPartClosed();
		}
	};


	protected AbstractViewPart() {
	}


	@Override
	public void init(final IViewSite pSite) throws PartInitException {
		super.init(pSite);

		// Registered after super.init so the site and page exist; removed again in dispose.
		pSite.getPage().addPartListener(mPartListener2);
	}


	/**
	 * The lifecycle hooks default to no-ops; subclasses override only those they need.
	 */
	protected void onPartActivated() {
	}


	protected void onPartDeactivated() {
	}


	protected void onPartVisible() {
	}


	/**
	 * As alternative to {@link #onPartVisible()}, this callback is only called when
	 * the view part is newly brought to top and not when the part just gets the focus
	 * back from another view.
	 */
	protected void onPartBroughtToTop() {
	}


	protected void onPartHidden() {
	}


	protected void onPartClosed() {
	}


	@Override
	public void dispose() {
		// Removed before super.dispose while the site and page are still reachable.
		getSite().getPage().removePartListener(mPartListener2);

		super.dispose();
	}
}
