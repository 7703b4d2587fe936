/*
 * Forwards every label, colour, font and tooltip query of a ColumnLabelProvider to a wrapped
 * delegate, so a subclass overrides only the queries it wants to change. Listener registration and
 * isLabelProperty also go to the delegate, so label change events come from it. Column
 * initialization reaches the delegate through reflection. Both dispose methods dispose the
 * delegate and drop the reference, after which further queries fail.
 */
package com.siemens.simaris.ui.viewers;

import com.siemens.simaris.core.lang.Methods;

import java.lang.reflect.Method;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

public abstract class DelegatingColumnLabelProvider
    extends ColumnLabelProvider
{
    /**
     * Holds a non-null provider from construction until a dispose method sets it to null; because
     * it is protected and not final, subclasses can read or reassign it.
     */
    protected ColumnLabelProvider mDelegate;

    /**
     * Rejects a null delegate at once, so the forwarding methods never meet null before disposal.
     */
    protected DelegatingColumnLabelProvider(ColumnLabelProvider pDelegate)
    {
        if (pDelegate == null)
        {
            throw new IllegalArgumentException(
                "Column label provider must not be null!");
        }
        mDelegate = pDelegate;
    }

    @Override
    public void addListener(ILabelProviderListener pListener)
    {
        mDelegate.addListener(pListener);
    }

    @Override
    public void removeListener(ILabelProviderListener pListener)
    {
        mDelegate.removeListener(pListener);
    }

    @Override
    public boolean isLabelProperty(Object pElement, String pProperty)
    {
        return mDelegate.isLabelProperty(pElement, pProperty);
    }

    @Override
    public String getText(Object pElement)
    {
        return mDelegate.getText(pElement);
    }

    @Override
    public Image getImage(Object pElement)
    {
        return mDelegate.getImage(pElement);
    }

    @Override
    public Color getBackground(Object pElement)
    {
        return mDelegate.getBackground(pElement);
    }

    @Override
    public Color getForeground(Object pElement)
    {
        return mDelegate.getForeground(pElement);
    }

    @Override
    public Font getFont(Object pElement)
    {
        return mDelegate.getFont(pElement);
    }

    @Override
    public Image getToolTipImage(Object pObject)
    {
        return mDelegate.getToolTipImage(pObject);
    }

    @Override
    public String getToolTipText(Object pElement)
    {
        return mDelegate.getToolTipText(pElement);
    }

    @Override
    public Color getToolTipBackgroundColor(Object pObject)
    {
        return mDelegate.getToolTipBackgroundColor(pObject);
    }

    @Override
    public Color getToolTipForegroundColor(Object pObject)
    {
        return mDelegate.getToolTipForegroundColor(pObject);
    }

    @Override
    public Font getToolTipFont(Object pObject)
    {
        return mDelegate.getToolTipFont(pObject);
    }

    @Override
    public Point getToolTipShift(Object pObject)
    {
        return mDelegate.getToolTipShift(pObject);
    }

    @Override
    public int getToolTipTimeDisplayed(Object pObject)
    {
        return mDelegate.getToolTipTimeDisplayed(pObject);
    }

    @Override
    public int getToolTipDisplayDelayTime(Object pObject)
    {
        return mDelegate.getToolTipDisplayDelayTime(pObject);
    }

    @Override
    public int getToolTipStyle(Object pObject)
    {
        return mDelegate.getToolTipStyle(pObject);
    }

    @Override
    public boolean useNativeToolTip(Object pObject)
    {
        return mDelegate.useNativeToolTip(pObject);
    }

    @Override
    protected void initialize(ColumnViewer pViewer, ViewerColumn pColumn)
    {
        // This provider is initialized first; the same viewer and column are then handed to the
        // delegate.
        super.initialize(pViewer, pColumn);
        try
        {
            // initialize is protected in CellLabelProvider, and Java does not allow this class to
            // call it on another object of a different class. So the method is looked up on the
            // delegate's class through Methods.findDeclaredMethod and invoked after being made
            // accessible.
            Class<?> delegateClass = mDelegate.getClass();
            
            Method method = Methods.findDeclaredMethod(
                delegateClass, "initialize", 
                new Class[] { ColumnViewer.class, ViewerColumn.class });
            // When no such method is found, the delegate is simply left uninitialized and nothing
            // is reported.
            if (method != null)
            {
                method.setAccessible(true);
                // Reflection and access failures are swallowed, so column setup continues. This
                // includes an exception thrown inside the delegate's initialize, which arrives
                // wrapped in InvocationTargetException, a ReflectiveOperationException.
                method.invoke(mDelegate, pViewer, pColumn);
            }
        }
        catch (ReflectiveOperationException 
        | SecurityException 
        | IllegalArgumentException e)
        {}
    }

    @Override
    public void dispose(ColumnViewer pViewer, ViewerColumn pColumn)
    {
        // The delegate is disposed before the reference is cleared and before the superclass
        // disposes this provider.
        mDelegate.dispose(pViewer, pColumn);
        mDelegate = null;
        super.dispose(pViewer, pColumn);
    }

    @Override
    public void dispose()
    {
        // Disposes the delegate, if still held, and drops the reference. Any query made after this
        // call fails on the null delegate.
        if (mDelegate != null)
        {
            mDelegate.dispose();
        }
        mDelegate = null;
        super.dispose();
    }

   
}
