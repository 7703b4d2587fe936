package com.siemens.simaris.ui.viewers;

import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * Helper class for a flicker-free re-setting a model.
 * Keeps the selection if possible.
 */
public class RefreshViewerHelper {

	/**
	 * The viewer may stay null; every public refresh entry checks isViewerValid first, so a helper
	 * without a usable viewer does nothing.
	 */
	private ContentViewer mViewer;
	private Object mResetInput;

	/**
	 * True only while refresh0 swaps the inputs, so code reacting to viewer changes can check
	 * isRefreshing to tell the interim and restored states apart.
	 */
	private boolean mRefreshing;


	public RefreshViewerHelper() {
	}


	public RefreshViewerHelper(final ContentViewer pViewer) {
		setViewer(pViewer);
	}


	/**
	 * Returns whether a refresh is currently executed or not.
	 */
	public boolean isRefreshing() {
		return mRefreshing;
	}


	/**
	 * Returns the viewer.
	 */
	public ContentViewer getViewer() {
		return mViewer;
	}


	/**
	 * Sets the viewer.
	 */
	public void setViewer(final ContentViewer pViewer) {
		mViewer = pViewer;
	}


	/**
	 * Returns the reset (or interim or blank) input used in refresh.
	 */
	public Object getResetInput() {
		return mResetInput;
	}


	/**
	 * Sets the reset (or interim or blank) input used in refresh.
	 */
	public void setResetInput(final Object pResetInput) {
		mResetInput = pResetInput;
	}


	/**
	 * Refreshes the model with the current input in a busy indicator.
	 * Does nothing if not possible.
	 */
	public void busyRefresh() {
		if ( !isViewerValid() )
			return;

		busyRefresh0(mViewer.getInput(), false);
	}


	/**
	 * Refreshes the model in a busy indicator.
	 * <li>Displays the specified model if it is different from the current one.</li>
	 * <li>Does nothing if the current model is the same as the specified one.</li>
	 */
	public void busyRefresh(final Object pNewInput) {
		if ( !isViewerValid() )
			return;

		busyRefresh0(pNewInput, false);
	}


	/**
	 * Refreshes the model in a busy indicator.
	 * <li>If force, just re-set current model.</li>
	 * <li>This may override any interim display.</li>
	 */
	public void busyRefresh(final boolean pForce) {
		if ( !isViewerValid() )
			return;

		busyRefresh0(mViewer.getInput(), pForce);
	}


	/**
	 * Refreshes the model in a busy indicator.
	 * <li>Displays the specified model if it is different from the current one.</li>
	 * <li>Does nothing if the current model is the same as the specified one.</li>
	 * <li>If force, just re-set new model anyway.</li>
	 * <li>This may override any interim display.</li>
	 */
	public void busyRefresh(final Object pNewInput, final boolean pForce) {
		if ( !isViewerValid() )
			return;

		busyRefresh0(pNewInput, pForce);
	}


	private void busyRefresh0(final Object pNewInput, final boolean pForce) {
		final Display display = mViewer.getControl().getDisplay();
		// The input is read before the busy indicator starts; the no-input overloads pass the
		// viewer's input as it was at call time.
		BusyIndicator.showWhile(display, () -> refresh0(pNewInput, pForce));
	}


	/**
	 * Refreshes the model with the current input.
	 * Does nothing if not possible.
	 */
	public void refresh() {
		if ( !isViewerValid() )
			return;

		refresh0(mViewer.getInput(), false);
	}


	/**
	 * Refreshes the model.
	 * <li>Displays the specified model if it is different from the current one.</li>
	 * <li>Does nothing if the current model is the same as the specified one.</li>
	 */
	public void refresh(final Object pNewInput) {
		if ( !isViewerValid() )
			return;

		refresh0(pNewInput, false);
	}


	/**
	 * Refreshes the model.
	 * <li>If force, just re-set current model.</li>
	 * <li>This may override any interim display.</li>
	 */
	public void refresh(final boolean pForce) {
		if ( !isViewerValid() )
			return;

		refresh0(mViewer.getInput(), pForce);
	}


	/**
	 * Refreshes the model.
	 * <li>Displays the specified model if it is different from the current one.</li>
	 * <li>Does nothing if the current model is the same as the specified one.</li>
	 * <li>If force, just re-set new model anyway.</li>
	 * <li>This may override any interim display.</li>
	 */
	public void refresh(final Object pNewInput, final boolean pForce) {
		if ( !isViewerValid() )
			return;

		refresh0(pNewInput, pForce);
	}


	private void refresh0(final Object pNewInput, final boolean pForce) {
		// Comparison uses equals, not identity, so an equal but distinct input is skipped unless
		// forced; two null inputs also count as equal.
		if ( !pForce && equals(mViewer.getInput(), pNewInput) )
			return;

		try {
			mRefreshing = true;

			// The selection must be read before the first setInput, because afterwards the viewer
			// shows the reset input.
			final ISelection savedSelection = saveSelection();
			// Switching to the reset input first makes the viewer drop its content even when the
			// new input equals the current one, which is what a forced refresh relies on.
			mViewer.setInput(mResetInput);
			mViewer.setInput(pNewInput);
			restoreSelection(savedSelection);
		}
		finally {
			// Cleared in finally so an exception from setInput or restoring leaves isRefreshing
			// false.
			mRefreshing = false;
		}
	}


	/**
	 * Called during a refresh to save the current selection in the viewer.
	 */
	protected ISelection saveSelection() {
		// An empty selection is reported as null, so restoreSelection leaves whatever selection
		// the new input produced.
		final ISelection selection = mViewer.getSelection();
		if ( selection != null && !selection.isEmpty() ) {
			return selection;
		}
		else
			return null;
	}


	/**
	 * Called during a refresh to restore a selection in the viewer.
	 */
	protected void restoreSelection(final ISelection pSelection) {
		if ( pSelection != null && !pSelection.isEmpty() ) {
			// The second argument asks the viewer to reveal the restored selection.
			mViewer.setSelection(pSelection, true);
		}
	}


	private boolean isViewerValid() {
		if ( mViewer == null )
			return false;

		final Control viewerControl = mViewer.getControl();
		if ( viewerControl == null || viewerControl.isDisposed() )
			return false;

		// ContentViewer.setInput requires a content provider, so a viewer without one counts as
		// unusable.
		final IContentProvider contentProvider = mViewer.getContentProvider();
		if ( contentProvider == null )
			return false;

		return true;
	}


	/**
	 * Null-tolerant equality: two nulls are equal, exactly one null is not.
	 */
	private boolean equals(final Object pObject1, final Object pObject2) {
		if ( pObject1 == null )
			return ( pObject2 == null );
		else if ( pObject2 == null )
			return false;

		return pObject1.equals(pObject2);
	}
}
