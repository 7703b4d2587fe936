/*
 * Forwards getting and setting the selection to a replaceable underlying provider and re-fires
 * that provider's change events from this object, so listeners registered here stay attached
 * across a provider switch. Switching providers moves the forwarding listener and fires once if
 * the visible selection changed.
 */
package com.siemens.simaris.ui.viewers;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Selection provider that encapsulates dynamically a selection provider.
 */
public class SelectionProviderProxy extends AbstractSelectionProvider {

	private ISelectionProvider mSelectionProvider;

	/**
	 * One listener instance is kept so that the removal on a provider switch detaches the same
	 * object that was added.
	 */
	private final ISelectionChangedListener mSelectionChangedListener = (pEvent-> fireSelectionChanged(pEvent.getSelection()));


	@Override
	public ISelection getSelection() {
		if ( mSelectionProvider == null )
			return StructuredSelection.EMPTY;

		ISelection selection = mSelectionProvider.getSelection();
		if ( selection != null )
			return selection;

		// A null from the underlying provider becomes EMPTY, so getSelection never returns null,
		// which the equals call in setSelectionProvider relies on.
		return StructuredSelection.EMPTY;
	}


	@Override
	public void setSelection(final ISelection pSelection) {
		if ( mSelectionProvider != null ) {
			mSelectionProvider.setSelection(pSelection);
		}
	}


	/**
	 * Returns the underlying selection provider of this selection provider.
	 */
	public ISelectionProvider getSelectionProvider() {
		return mSelectionProvider;
	}


	/**
	 * Sets the underlying selection provider of this selection provider.
	 */
	public void setSelectionProvider(final ISelectionProvider pSelectionProvider) {
		final ISelection oldSelection = getSelection();
		if ( mSelectionProvider != null ) {
			mSelectionProvider.removeSelectionChangedListener(mSelectionChangedListener);
		}

		mSelectionProvider = pSelectionProvider;
		if ( mSelectionProvider != null ) {
			mSelectionProvider.addSelectionChangedListener(mSelectionChangedListener);
		}

		final ISelection newSelection = getSelection();
		// Example: if the old provider selects A and the new provider is null, the new selection
		// is EMPTY, which differs from A, so one event fires.
		if ( !newSelection.equals(oldSelection) ) {
			fireSelectionChanged(newSelection);
		}
	}


	@Override
	public void dispose() {
		super.dispose();

		setSelectionProvider(null);
	}
}
