package com.siemens.simaris.ui.views;

import com.siemens.simaris.core.databinding.DataBindingSupport;
import com.siemens.simaris.ui.internal.Policy;
import com.siemens.simaris.ui.utils.PartAdapter2;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Abstract base class for an editor part adding common functionality
 * and providing extension point methods.
 * <li> Default handling of active / hidden / visible.</li>
 * <li> Default handling of saving and restoring of preferences.</li>
 * 
 * @see #restoreLayoutState()
 * @see #saveLayoutState()
 */
public abstract class BasicEditorPart extends EditorPart {

	/**
	 * Created in init and nulled in dispose; getDataBindingContext and getObservablesManager throw
	 * NullPointerException outside that window.
	 */
	private DataBindingSupport mDataBindingSupport;

	/**
	 * Forwards only events for this editor; unlike BasicViewPart there is no brought-to-top hook.
	 */
	private final IPartListener2 mPartListener2 = new PartAdapter2() {

		@Override
		public void partVisible(final IWorkbenchPartReference pPartRef) {
			if ( BasicEditorPart.this.equals(pPartRef.getPart(false)) )
				handlePartVisible();
		}


		@Override
		public void partActivated(final IWorkbenchPartReference pPartRef) {
			if ( BasicEditorPart.this.equals(pPartRef.getPart(false)) )
				handlePartActivated();
		}

		@Override
		public void partDeactivated(final IWorkbenchPartReference pPartRef) {
			if ( BasicEditorPart.this.equals(pPartRef.getPart(false)) )
				handlePartDeactivated();
		}

		@Override
		public void partHidden(final IWorkbenchPartReference pPartRef) {
			if ( BasicEditorPart.this.equals(pPartRef.getPart(false)) )
				handlePartHidden();
		}

		@Override
		public void partClosed(final IWorkbenchPartReference pPartRef) {
			if ( BasicEditorPart.this.equals(pPartRef.getPart(false)) )
				handlePartClosed();
		}
	};


	@Override
	public void init(final IEditorSite pSite, final IEditorInput pInput) throws PartInitException {
		// EditorPart.init does nothing itself, so the site is set here; the editor input is left
		// to subclasses.
		setSite(pSite);

		pSite.getPage().addPartListener(mPartListener2);

		final Display display = PlatformUI.getWorkbench().getDisplay();
		// The realm belongs to the workbench display, so bindings created through this support run
		// on the UI thread.
		final Realm realm = SWTObservables.getRealm(display);
		mDataBindingSupport = createDataBindingSupport(realm);
	}


	/**
	 * Hook for supplying another DataBindingSupport; called once from init with the display realm.
	 */
	protected DataBindingSupport createDataBindingSupport(final Realm pRealm) {
		return new DataBindingSupport(pRealm);
	}


	protected final DataBindingContext getDataBindingContext() {
		return mDataBindingSupport.getDataBindingContext();
	}


	protected final ObservablesManager getObservablesManager() {
		return mDataBindingSupport.getObservablesManager();
	}


	/**
	 * Default handling restores the layout of the view.
	 * <li> See {@link BasicEditorPart}..</li>
	 * 
	 * @see #restoreLayoutState()
	 */
	protected void handlePartVisible() {
		// Restore runs on every show and save on every hide, so layout state round-trips per
		// visibility cycle.
		restoreLayoutState();
	}


	protected void handlePartActivated() {
	}


	protected void handlePartDeactivated() {
	}


	/**
	 * Default handling calls {@link #saveLayoutState()}.
	 * 
	 * @see #saveLayoutState()
	 */
	protected void handlePartHidden() {
		saveLayoutState();
	}


	protected void handlePartClosed() {
	}


	/**
	 * Returns the default qualifier for the preferences.
	 * Default implementation uses the <Code>Bundle-SymbolicName</Code> of the owner
	 * bundle of this class.
	 * See {@link #restoreLayoutState()} and {@link #saveLayoutState()}.
	 */
	protected String getPreferencesQualifier() {
		// getClass() is the concrete subclass, so the qualifier names the subclass's bundle;
		// FrameworkUtil.getBundle returns null for classes not loaded by a bundle, which makes
		// this throw.
		final Bundle bundle = FrameworkUtil.getBundle(getClass());

		return bundle.getSymbolicName();
	}


	/**
	 * Returns the default storage scope. Default implementation uses instance scope.
	 * See {@link #restoreLayoutState()} and {@link #saveLayoutState()}.
	 */
	protected IScopeContext getPreferencesScope() {
		return InstanceScope.INSTANCE;
	}


	/**
	 * Restores a persisted layout state for this view part.
	 * <p>
	 * This method gets the configured {@link #getPreferencesQualifier() qualifier}
	 * and calls the subclass template method {@link #restoreLayoutState(String)}.
	 * </p>
	 */
	protected final void restoreLayoutState() {
		final String qualifier = getPreferencesQualifier();

		// Unlike saving, the qualifier is passed on without a null check and the scope is not
		// consulted.
		restoreLayoutState(qualifier);
	}


	/**
	 * Template method allows subclasses to restore their layout state.
	 * 
	 * @see #restoreLayoutState()
	 */
	protected void restoreLayoutState(@SuppressWarnings( "unused" ) final String pQualifier) {
	}


	/**
	 * Saves a persisted layout state for this view part.
	 * <p>
	 * This method gets the appropriate preferences node from the configured
	 * {@link #getPreferencesScope() scope} and {@link #getPreferencesQualifier() qualifier}
	 * and calls the subclass template method {@link #saveLayoutState(IEclipsePreferences)}.
	 * </p>
	 */
	protected final void saveLayoutState() {
		final String qualifier = getPreferencesQualifier();
		final IScopeContext scope = getPreferencesScope();

		// An override returning null for qualifier or scope skips saving and flushing entirely.
		if ( qualifier != null && scope != null ) {
			final IEclipsePreferences preferences = scope.getNode(qualifier);

			saveLayoutState(preferences);

			try {
				// Flushing after the subclass wrote its values persists them within the same hide
				// event.
				preferences.flush();
			}
			catch (final BackingStoreException ex) {
				// A failed flush is logged and swallowed, so hiding the part never throws from
				// here.
				Policy.INSTANCE.log(IStatus.ERROR, "Failed to flush preferences to backing store!", ex);
			}
		}
	}


	/**
	 * Template method for subclasses to persist their layout state.
	 * <p>
	 * The agreement is: This will only called when the preferences qualifier
	 *                   and scope are not <code>null</code>.
	 * </p>
	 * 
	 * @see #saveLayoutState()
	 */
	protected void saveLayoutState(@SuppressWarnings( "unused" ) final IEclipsePreferences pPreferences) {
	}


	@Override
	public void dispose() {
		// The null check tolerates dispose without a prior init and repeated dispose.
		if ( mDataBindingSupport != null) {
			mDataBindingSupport.dispose();
			mDataBindingSupport = null;
		}

		final IWorkbenchPartSite site = getSite();
		// The listener is removed before super.dispose while the site is still reachable.
		site.getPage().removePartListener(mPartListener2);

		super.dispose();
	}
}
