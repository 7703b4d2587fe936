/*
 * Adapts ObjectItem instances to IWorkbenchAdapter so that workbench viewers take their label from
 * ObjectItem.getLabel. One stateless adapter instance serves all items.
 */
package com.siemens.simaris.curves.ui.adapters;

import com.siemens.simaris.curves.ui.model.ObjectItem;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.WorkbenchAdapter;

@SuppressWarnings("rawtypes")
public class WorkbenchAdapterFactory implements IAdapterFactory {
    
    private static Class<?>[] TYPES = { IWorkbenchAdapter.class };
    
    private static WorkbenchAdapter workbenchAdapter = new WorkbenchAdapter(){
        public String getLabel(Object obj) {
            // The cast relies on getAdapter handing this adapter out only for ObjectItem; any
            // other object passed in directly throws ClassCastException.
            final ObjectItem item = (ObjectItem) obj;
            return item.getLabel();
        };
    };

    @Override
    public Object getAdapter(Object adaptableObject, Class adapterType) {
        // The requested adapterType is not checked, so any ObjectItem request returns this
        // adapter.
        if( adaptableObject instanceof ObjectItem ){
            return workbenchAdapter;
        }
        return null;
    }

    @Override
    public Class<?>[] getAdapterList() {
        return TYPES;
    }

}
