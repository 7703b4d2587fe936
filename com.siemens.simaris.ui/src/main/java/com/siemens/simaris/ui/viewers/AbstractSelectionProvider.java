/*
 * Keeps the selection-changed listeners for an ISelectionProvider and notifies them. Subclasses
 * supply getSelection and setSelection and call fireSelectionChanged when their selection changes;
 * dispose empties the list.
 */
package com.siemens.simaris.ui.viewers;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

public abstract class AbstractSelectionProvider
    implements ISelectionProvider
{
    /**
     * IDENTITY mode compares listeners with ==, so adding the same instance twice keeps one entry.
     * Equal but distinct instances are each kept and each notified.
     */
    private final ListenerList mListenerList =
        new ListenerList(ListenerList.IDENTITY);

    protected AbstractSelectionProvider()
    {
    }

    @Override
    public void addSelectionChangedListener(ISelectionChangedListener pListener)
    {
        mListenerList.add(pListener);
    }

    @Override
    public void removeSelectionChangedListener(
        ISelectionChangedListener pListener)
    {
        mListenerList.remove(pListener);
    }
    
    protected void fireSelectionChanged(ISelection pSelection)
    {
        // A null selection is replaced with the empty structured selection, so listeners never
        // receive null.
        if (pSelection == null)
        {
            pSelection = StructuredSelection.EMPTY;
        }
        
        final SelectionChangedEvent event =
            new SelectionChangedEvent(this, pSelection);
        
        // The array is a snapshot, so listeners added or removed during notification do not
        // disturb this loop.
        Object[] listeners = mListenerList.getListeners();
        for (int i = 0; i < listeners.length; i++)
        {
            final ISelectionChangedListener l =
                (ISelectionChangedListener)listeners[i];
            
            // SafeRunner catches and logs an exception thrown by one listener, so the remaining
            // listeners are still notified.
            SafeRunner.run(new SafeRunnable()
            {
                @Override
                public void run() 
                {
                    l.selectionChanged(event);
                }
             });
        }
    }
    
    public void dispose()
    {
        mListenerList.clear();
    }
}
