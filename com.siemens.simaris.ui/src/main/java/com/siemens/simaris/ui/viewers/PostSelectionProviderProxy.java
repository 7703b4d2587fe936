/*
 * Presents a single selection provider to listeners while the provider behind it can be replaced
 * through setSelectionProvider. Two fixed listener objects are attached to the current provider
 * and re-fire its selection and post-selection events with this proxy as the event source.
 * Post-selection listeners are kept in this class; ordinary ones go through the inherited
 * fireSelectionChanged. getSelection and setSelection forward to the current provider, and an
 * empty selection stands in when there is none.
 */
package com.siemens.simaris.ui.viewers;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

public class PostSelectionProviderProxy extends
    AbstractSelectionProvider implements IPostSelectionProvider {

    /**
     * Holds post-selection listeners only. They are compared by identity, so adding the same
     * listener twice keeps one entry.
     */
    private final ListenerList mListenerList;
    private ISelectionProvider mSelectionProvider;
    /**
     * Kept in fields so that the exact same instances can be removed from the old provider when it
     * is replaced.
     */
    private final ISelectionChangedListener mSelectionChangedListener =
        (SelectionChangedEvent pEvent)
                -> fireSelectionChanged(pEvent.getSelection());
    private final ISelectionChangedListener mPostSelectionChangedListener =
        (SelectionChangedEvent pEvent)
                -> firePostSelectionChanged(pEvent.getSelection());

    public PostSelectionProviderProxy() {
        mListenerList = new ListenerList(ListenerList.IDENTITY);
    }

    @Override
    public void addPostSelectionChangedListener(
        ISelectionChangedListener pListener) {
        mListenerList.add(pListener);
    }

    @Override
    public void removePostSelectionChangedListener(
        ISelectionChangedListener pListener) {
        mListenerList.remove(pListener);
    }

    @Override
    public ISelection getSelection() {
        // Never returns null: a missing provider and a null selection both give
        // StructuredSelection.EMPTY.
        if (mSelectionProvider == null) {
            return StructuredSelection.EMPTY;
        }

        ISelection selection = mSelectionProvider.getSelection();
        if (selection != null) {
            return selection;
        }

        return StructuredSelection.EMPTY;
    }

    @Override
    public void setSelection(ISelection pSelection) {
        if (mSelectionProvider != null) {
            mSelectionProvider.setSelection(pSelection);
        }
    }

    public ISelectionProvider getSelectionProvider() {
        return mSelectionProvider;
    }

    public void setSelectionProvider(ISelectionProvider pSelectionProvider) {
        // Read before detaching so that a change caused by the swap can be announced. Swapping to
        // a provider with an equal selection fires nothing.
        ISelection oldSelection = getSelection();

        if (mSelectionProvider != null) {
            if (mSelectionProvider instanceof IPostSelectionProvider) {
                ((IPostSelectionProvider) mSelectionProvider)
                        .removePostSelectionChangedListener(
                            mPostSelectionChangedListener);
            }
            mSelectionProvider.removeSelectionChangedListener(
                mSelectionChangedListener);
        }

        mSelectionProvider = pSelectionProvider;

        if (mSelectionProvider != null) {
            mSelectionProvider.addSelectionChangedListener(
                mSelectionChangedListener);
            // Providers that are not an IPostSelectionProvider get only the plain listener, so no
            // post-selection events come from them.
            if (mSelectionProvider instanceof IPostSelectionProvider) {
                ((IPostSelectionProvider) mSelectionProvider)
                        .addPostSelectionChangedListener(
                            mPostSelectionChangedListener);
            }
        }

        ISelection newSelection = getSelection();
        if (!newSelection.equals(oldSelection)) {
            fireSelectionChanged(newSelection);
        }
    }

    protected void firePostSelectionChanged(ISelection pSelection) {
        pSelection = pSelection != null ? pSelection : StructuredSelection.EMPTY;
        SelectionChangedEvent event = new SelectionChangedEvent(this,
            pSelection);
        // Iterates over a snapshot of the listeners. SafeRunner catches and reports an exception
        // from one listener, so the remaining listeners are still notified.
        Object[] listeners = mListenerList.getListeners();
        for (int i = 0; i < listeners.length; i++) {
            ISelectionChangedListener l =
                (ISelectionChangedListener) listeners[i];
            SafeRunner.run(new SafeRunnable() {

                @Override
                public void run() {
                    l.selectionChanged(event);
                }

            });
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        mListenerList.clear();
        // Detaching compares the old selection with EMPTY, so a non-empty selection still fires
        // one last selection change.
        setSelectionProvider(null);
    }

}
