/*
 * Base class for pages that need a data binding context and an observables manager. Both are
 * created in init on the realm of the workbench display and are disposed together with the page.
 */
package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.core.databinding.DataBindingSupport;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.ObservablesManager;
import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.IPageSite;
import org.eclipse.ui.part.Page;

public abstract class DataBindingPage extends Page {
	private DataBindingSupport mDataBindingSupport;

	protected DataBindingPage() {
		super();
	}

	protected DataBindingSupport createDataBindingSupport(Realm realm) {
		return new DataBindingSupport(realm);
	}

	/**
	 * Usable only between init and dispose; outside that window the support is null.
	 */
	protected final DataBindingContext getDataBindingContext() {
		return mDataBindingSupport.getDataBindingContext();
	}

	protected final ObservablesManager getObservablesManager() {
		return mDataBindingSupport.getObservablesManager();
	}

	@Override
	public void init(IPageSite pPageSite) {
		super.init(pPageSite);

		Display display = PlatformUI.getWorkbench().getDisplay();

		// Subclasses can override createDataBindingSupport to supply their own support for this
		// realm.
		mDataBindingSupport = createDataBindingSupport(SWTObservables.getRealm(display));
	}

	@Override
	public void dispose() {
		// The null check lets dispose run without a prior init, or more than once.
		if (mDataBindingSupport != null) {
			mDataBindingSupport.dispose();
			mDataBindingSupport = null;
		}

		super.dispose();
	}

}
