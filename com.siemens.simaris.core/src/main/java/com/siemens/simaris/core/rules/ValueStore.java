/*
 * Holds one Value per value name, creates each on first request, and keeps running counts of
 * values whose validation result is a warning or an error. Each new Value gets two listeners. One
 * watches "validationResult" and adjusts the counts by the change from the old to the new result
 * type, then fires warningCount and errorCount events. The other reacts to any property change and
 * sets the anyChanged flag, which only setAnyChanged clears. dispose detaches all listeners and
 * empties the map.
 */
package com.siemens.simaris.core.rules;

import com.siemens.simaris.core.beans.PropertyChangeNotifierImpl;
import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ValueStore extends PropertyChangeNotifierImpl
{
   public final static String PROP_WARNING_COUNT = "warningCount";
   public final static String PROP_ERROR_COUNT   = "errorCount";

   /**
    * Keyed by the descriptor's value name, so one name maps to one Value.
    */
   private final HashMap<String, Value> mValueMap = new HashMap<>();
   /**
    * Kept up by deltas from validationResult change events, starting at zero, never recounted from
    * the map.
    */
   private int                          mErrorCount;
   private int                          mWarningCount;

   /**
    * Becomes true on any property change of any created Value and stays true until
    * setAnyChanged(false) is called.
    */
   private boolean mAnyChanged = false;

   private final PropertyChangeListener mValuePropertyChangeListener = new PropertyChangeListener()
   {
      @Override
      public void propertyChange(final PropertyChangeEvent pEvent)
      {
         onValuePropertyChange(pEvent);
      }
   };

   private final PropertyChangeListener mAnyChangedListener = new PropertyChangeListener()
   {
	      @Override
	      public void propertyChange(PropertyChangeEvent pEvt)
	      {
	    	  setAnyChanged(true);
	      }
	   };

   public ValueStore()
   {
   }

   /**
    * For a name already present, the existing Value is returned and the new descriptor is ignored.
    * Listeners are attached only on first creation, so a change is never counted twice.
    */
   public Value createValue(final ValueDesc pValueDesc)
   {
      if (pValueDesc == null)
      {
         throw new IllegalArgumentException("Value descriptor must not be null!");
      }

      Value value = mValueMap.get(pValueDesc.getValueName());

      if (value == null)
      {
         value = new Value(this, pValueDesc);
         mValueMap.put(pValueDesc.getValueName(), value);
         
         value.addPropertyChangeListener("validationResult", mValuePropertyChangeListener);
         value.addPropertyChangeListener(mAnyChangedListener);
      }

      return value;
   }

   public Value getValue(final String pValueName)
   {
      if (pValueName == null)
      {
         throw new IllegalArgumentException("Value name must not be null!");
      }

      // Returns null for a name that has not been created.
      return mValueMap.get(pValueName);
   }

   public Collection<Value> getValues()
   {
      // HashMap.values() is a live view, so later creations and dispose show through it; its order
      // is unspecified.
      return mValueMap.values();
   }

   public int getErrorCount()
   {
      return mErrorCount;
   }

   private void setErrorCount(final int pErrorCount)
   {
      final int oldValue = mErrorCount;
      mErrorCount = pErrorCount;
      mPropertyChangeSupport.firePropertyChange(PROP_ERROR_COUNT, oldValue, pErrorCount);
   }

   public int getWarningCount()
   {
      return mWarningCount;
   }

   private void setWarningCount(final int pWarningCount)
   {
      final int oldValue = mWarningCount;
      mWarningCount = pWarningCount;
      mPropertyChangeSupport.firePropertyChange(PROP_WARNING_COUNT, oldValue, pWarningCount);
   }

   /**
    * Example: a change from WARNING to ERROR gives warningDelta -1 and errorDelta +1, and one from
    * null to WARNING gives warningDelta +1. Other types and non-ValidationResult values add
    * nothing.
    */
   private void onValuePropertyChange(final PropertyChangeEvent pEvent)
   {
      int warningDelta = 0;
      int errorDelta = 0;

      final Object oldValue = pEvent.getOldValue();
      if (oldValue instanceof ValidationResult)
      {
         final ValidationResult validationResult = (ValidationResult) oldValue;
         final ValidationResultType validationResultType = validationResult.getType();

         if (ValidationResultType.WARNING.equals(validationResultType))
         {
            warningDelta--;
         }
         else if (ValidationResultType.ERROR.equals(validationResultType))
         {
            errorDelta--;
         }
      }

      final Object newValue = pEvent.getNewValue();
      if (newValue instanceof ValidationResult)
      {
         final ValidationResult validationResult = (ValidationResult) newValue;
         final ValidationResultType validationResultType = validationResult.getType();

         if (ValidationResultType.WARNING.equals(validationResultType))
         {
            warningDelta++;
         }
         else if (ValidationResultType.ERROR.equals(validationResultType))
         {
            errorDelta++;
         }
      }

      // Both setters run on every event, even with a zero delta; the warning count is updated
      // before the error count.
      setWarningCount(mWarningCount + warningDelta);
      setErrorCount(mErrorCount + errorDelta);
   }

   @Override
   public String toString()
   {
      final StringBuilder sb = new StringBuilder();

      sb.append(getClass().getSimpleName());
      sb.append('[');
      sb.append("valueCount=");
      sb.append(mValueMap.size());
      sb.append(", errorCount=");
      sb.append(getErrorCount());
      sb.append(", warningCount=");
      sb.append(getWarningCount());
      sb.append(']');

      return sb.toString();
   }

   public boolean isAnyChanged() {
		return mAnyChanged;
	}
   
   /**
    * Fires no event, unlike the count setters.
    */
   public void setAnyChanged(boolean pChanged){
   	mAnyChanged = pChanged;
   }
   
   /**
    * Removes the store's own listeners, then every listener on each Value, including ones added by
    * other code, and then clears the map. The counts and the anyChanged flag are left as they
    * were.
    */
   public void dispose() {
   	removeAllPropertyChangeListener();
   	
   	Set<Map.Entry<String, Value>> entries = mValueMap.entrySet();
   	for (Map.Entry<String, Value> entry : entries) {
			entry.getValue().removeAllPropertyChangeListener();
		}
   	
     	mValueMap.clear();
   	
	}
   

}
