/*
 * Chooses a label provider for each element by its class and forwards text, image, colour and font
 * queries to it. Each query first passes the element through the overridable convert hook. It then
 * uses the provider of the first registered class, in registration order, to which the element's
 * class is assignable, falling back to the provider registered under null. A missing provider
 * yields empty text and a null image, colours and font. initialize forwards column setup to
 * registered cell label providers by reflection, and dispose disposes each distinct provider once.
 */
package com.siemens.simaris.ui.viewers;

import com.siemens.simaris.core.lang.Methods;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class DelegatingLabelProvider
    extends ColumnLabelProvider
{
    /**
     * LinkedHashMap keeps registration order, which decides the match when several registered
     * classes fit. It also accepts the null key used for the fallback provider.
     */
    private final HashMap<Class<?>,ILabelProvider> mMap =
        new LinkedHashMap<>();
    
    public DelegatingLabelProvider()
    {
    }
    
    /**
     * Subclasses can map a viewer element to the object used for lookup and passed to the chosen
     * provider; by default the element is returned unchanged.
     */
    protected Object convert(Object pObject)
    {
        return pObject;
    }
    
    /**
     * A null provider removes the entry for that class. Registering an existing class again
     * replaces its provider but keeps its original place in the lookup order.
     */
    public void setLabelProvider(
        Class<?> pClass, ILabelProvider pLabelProvider)
    {
        if (pLabelProvider != null)
        {
            mMap.put(pClass, pLabelProvider);
        }
        else
        {
            mMap.remove(pClass);
        }
    }
    
    protected ILabelProvider findLabelProvider(Object pElement)
    {
        // A null element gets no provider, not even the fallback.
        if (pElement == null)
        {
            return null;
        }
        
        // Example: if Number is registered before Integer, an Integer element matches Number
        // first, so more specific classes need to be registered earlier.
        Class<?> elementClass = pElement.getClass();
        Class<?> key = null;
        ILabelProvider labelProvider = null;
        for (Map.Entry<Class<?>,ILabelProvider> me : mMap.entrySet())
        {
            key = me.getKey();
            // Entries with a null key are skipped here; that entry is used only as the fallback
            // below.
            if (key != null && key.isAssignableFrom(elementClass))
            {
                labelProvider = me.getValue();
                break;
            }
        }
        
        // fall back to the provider registered for the null key
        return labelProvider != null
            ? labelProvider : mMap.get(null);
    }
    
    @Override
    protected void initialize(ColumnViewer pViewer, ViewerColumn pColumn)
    {
        super.initialize(pViewer, pColumn);
        
        // Only CellLabelProvider instances have an initialize method to forward to. A provider
        // registered under several classes is initialized once per registration.
        for (ILabelProvider labelProvider : mMap.values())
        {
            if (labelProvider instanceof CellLabelProvider)
            {
                initialize(labelProvider, pViewer, pColumn);
            }
        }
    }
    
    /**
     * Looks up initialize on the provider's class through Methods.findDeclaredMethod, makes it
     * accessible because it is protected, and invokes it. Reflection failures and exceptions
     * thrown by the call are swallowed.
     */
    private static void initialize(
        ILabelProvider pLabelProvider, ColumnViewer pViewer, 
        ViewerColumn pColumn)
    {
        try
        {
            Class<?> delegateClass = pLabelProvider.getClass();
            
            Method method = Methods.findDeclaredMethod(
                delegateClass, "initialize", 
                new Class[] { ColumnViewer.class, ViewerColumn.class });
            if (method != null)
            {
                method.setAccessible(true);
                method.invoke(pLabelProvider, pViewer, pColumn);
            }
        }
        catch (ReflectiveOperationException 
        | SecurityException 
        | IllegalArgumentException e)
        {}
    }

    @Override
    public String getText(Object pElement)
    {
        String text = null;
        
        Object element = convert(pElement);
        ILabelProvider provider = findLabelProvider(element);
        if (provider != null)
        {
            text = provider.getText(element);
        }
        
        // Null text from the provider, or the lack of any provider, becomes an empty string.
        return text != null ? text : "";
    }
    
    @Override
    public Image getImage(Object pElement)
    {
        Object element = convert(pElement);
        ILabelProvider provider = findLabelProvider(element);
        if (provider != null)
        {
            return provider.getImage(element);
        }
        return null;
    }

    @Override
    public Color getForeground(Object pElement)
    {
        Object element = convert(pElement);
        ILabelProvider provider = findLabelProvider(element);
        // Colours and fonts are forwarded only when the chosen provider implements the matching
        // interface; otherwise null leaves the viewer's default.
        if (provider instanceof IColorProvider)
        {
            return ((IColorProvider)provider).getForeground(element);
        }
        return null;
    }

    @Override
    public Color getBackground(Object pElement)
    {
        Object element = convert(pElement);
        ILabelProvider provider = findLabelProvider(element);
        if (provider instanceof IColorProvider)
        {
            return ((IColorProvider)provider).getBackground(element);
        }
        return null;
    }

    @Override
    public Font getFont(Object pElement)
    {
        Object element = convert(pElement);
        ILabelProvider provider = findLabelProvider(element);
        if (provider instanceof IFontProvider)
        {
            return ((IFontProvider)provider).getFont(element);
        }
        return null;
    }

    @Override
    public void dispose()
    {
        if (!mMap.isEmpty())
        {
            // A provider registered under several classes is disposed only once. Clearing the
            // map makes a second dispose call do nothing.
            Set<ILabelProvider> disposed =
                Collections.newSetFromMap(new IdentityHashMap<ILabelProvider,Boolean>());
            for (ILabelProvider labelProvider : mMap.values())
            {
                if (disposed.add(labelProvider))
                {
                    labelProvider.dispose();
                }
            }
            mMap.clear();
        }
        super.dispose();
    }
}
