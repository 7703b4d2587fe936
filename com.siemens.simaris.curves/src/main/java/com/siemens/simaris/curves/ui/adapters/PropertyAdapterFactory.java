/*
 * Supplies PropertyControl.Entry adapters that fill a composite with read-only label and value
 * rows. For an EObjectItem that is a protective device, the adapter shows a fixed list of TAK
 * attributes, trying the preferred alternative ids from sPreferedTAKs first, then adds the order
 * number. Mark objects and any other object get entries that add nothing. Requests for any other
 * adapter type return null.
 */
package com.siemens.simaris.curves.ui.adapters;

import Common.Product.CAttribute;
import Common.Product.CProduct;

import Configurator.DataServices.Enums.CDataType;
import Configurator.ErzeugnisAPI.CAttributeWithIDs;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.ui.controls.PropertyControl;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.swt.ControlCreationHelper;
import com.siemens.simaris.product.utils.ProductUtils;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class PropertyAdapterFactory implements IAdapterFactory {
    
    private static final Class<?>[] CLASSES = {PropertyControl.Entry.class};

    @Override
    public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
        // The checks run from most to least specific, and the last branch covers every other
        // object, so an Entry request never yields null.
        if( PropertyControl.Entry.class==adapterType && adaptableObject instanceof EObjectItem ){
            return new ProtectiveDeviceAdapter( (EObjectItem) adaptableObject );
        }else if ( PropertyControl.Entry.class==adapterType && adaptableObject instanceof Mark ){
            return new MarkAdapter( (Mark) adaptableObject );
        }else if ( PropertyControl.Entry.class==adapterType ){
            return new PropertyControl.Entry() {
                
                @Override
                public void fillValues(Composite composite) {
                    // empty
                    
                }
            };
        }
        return null;
    }
    
    /**
     * Maps a TAK id to alternative ids that are tried in array order before the id itself;
     * unmapped ids are looked up directly.
     */
    private static final Map<String,String[]> sPreferedTAKs = new HashMap<>();
    static{
        sPreferedTAKs.put("AAAC00000000", new String[]{"AAAC04000000", "AAAC040000000000"});
    }

    @Override
    public Class<?>[] getAdapterList() {
        return CLASSES;
    }
    
    static private class MarkAdapter implements PropertyControl.Entry{

        public MarkAdapter(Mark adaptableObject) {
        }

        @Override
        public void fillValues(Composite composite) {
            // empty
        }
        
    }

    static private class ProtectiveDeviceAdapter implements PropertyControl.Entry {
        
        private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();
        private static final List<String> SHOW_PROPERTIES = Arrays.asList( 
              "AAMZ00000000",
              "AAAC00000000",
              "ABVE00000000",
              "ABDC00000000",
              "AAJZ01000000",
              "ABHS02000000",
              "ABRP00000000",
              "ZZZZ0000000UNMIN",
              "ZZZZ0000000UNMAX");
        
        private final EObjectItem objectItem;

        public ProtectiveDeviceAdapter(EObjectItem adaptableObject) {
            this.objectItem = adaptableObject;
        }

        @Override
        public void fillValues(Composite composite) {
            // Items that are not protective devices get no rows at all, not even the order number.
            if( ObjectItemHelper.isProtectiveDevice(objectItem) ){
                final CProduct product = objectItem.getProduct();
                for( String takId : filterShowedTaks(product) ){
                    CAttribute attribute = null;
                    // For an unmapped id this is {takId}, so the loop does one lookup; for a
                    // mapped id, the first alternative found wins.
                    final String[] usedTakIDs = getPreferedTak(takId);
                    for( String usedTakId : usedTakIDs ){
                        attribute = product.getAttributeByTAKID(usedTakId);
                        if( null!=attribute ) break;
                    }
                    if( null==attribute ){
                        // The original id is only retried when it was not already in the tried
                        // list; for AAAC00000000, both alternatives are tried and then
                        // AAAC00000000 itself.
                        if( !Arrays.asList(usedTakIDs).contains(takId) ){
                            attribute = product.getAttributeByTAKID(takId);
                        }
                    }
                    // Attributes that are missing or have a null value produce no row, and the
                    // remaining ids still get theirs.
                    if( null!=attribute && null!=attribute.getValue() ){
                        String valueText = attribute.getValueAsString();
                        // The cast throws ClassCastException if the attribute is
                        // not a CAttributeWithIDs at runtime. A numeric attribute holding a List
                        // gets no row at all.
                        if( CDataType.ZAHL.equals( ((CAttributeWithIDs) attribute).getType() ) ){
                            if( attribute.getValue() instanceof java.util.List<?> ) continue;
                            // Formats with the default locale, so 1234.5 shows as "1,234.5" under
                            // an English locale.
                            valueText = NUMBER_FORMAT.format( attribute.getValue() );
                        }
                        if( null!=attribute.getUnit() ){
                            // The unit follows after one space, for example "630 A".
                            valueText = String.format("%s %s", valueText, attribute.getUnit());
                        }
                        // Each row adds two controls, a right-aligned "name:" label and a
                        // read-only single-line field.
                        ControlCreationHelper.createLabel(composite, String.format("%s:", attribute.getName()), SWT.RIGHT,  true);
                        ControlCreationHelper.createField(composite, valueText, SWT.READ_ONLY | SWT.SINGLE,  true);
                    }
                }
                ControlCreationHelper.createLabel(composite, String.format("%s:", Messages.ObjectListView_order_number), SWT.RIGHT,  true);
                ControlCreationHelper.createField(composite, objectItem.getProduct().getMlfb(), SWT.READ_ONLY | SWT.SINGLE,  true);
            }
        }
        
        /**
         * For MV relay order numbers, returns a mutable copy without ABHS02000000. Otherwise it
         * returns the shared fixed-size list itself, which throws UnsupportedOperationException if
         * removal is attempted.
         */
        private static List<String> filterShowedTaks( CProduct product ){
            if( ProductUtils.isMvRelais(product.getMlfb())){
                final LinkedList<String> taks = new LinkedList<>(SHOW_PROPERTIES);
                taks.remove("ABHS02000000");
                return taks;
            }
            return SHOW_PROPERTIES;
        }

        
    }

    /**
     * Returns the map's own array for mapped ids, so callers that change it change the lookup for
     * everyone.
     */
    public static String[] getPreferedTak(String pTakId) {
        String[] tak = sPreferedTAKs.get(pTakId);
        if( null==tak ){
            tak = new String[]{pTakId};
        }
        return tak;
    }

}
