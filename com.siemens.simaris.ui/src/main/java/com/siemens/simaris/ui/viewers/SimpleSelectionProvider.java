/*
 * Holds a selection in a field that is never null, and fires a change through the inherited method
 * only when a new selection differs by equals.
 */
package com.siemens.simaris.ui.viewers;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class SimpleSelectionProvider extends AbstractSelectionProvider {

	private ISelection mSelection = StructuredSelection.EMPTY;


	@Override
	public ISelection getSelection() {
		return mSelection;
	}


	@Override
	public void setSelection(final ISelection pSelection) {
		final ISelection sel = pSelection != null ? pSelection : StructuredSelection.EMPTY;
		if ( mSelection.equals(sel) )
			return;

		mSelection = sel;

		fireSelectionChanged(mSelection);
	}


	@Override
	public void dispose() {
		super.dispose();

		// Null maps to EMPTY, so disposing clears the stored selection.
		setSelection(null);
	}
}
