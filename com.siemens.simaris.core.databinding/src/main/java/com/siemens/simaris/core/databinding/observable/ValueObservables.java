/*
 * Derives observable predicates and selections from a single source observable value. Every
 * factory returns a ComputedValue whose calculate reads the source, so the result recalculates
 * when the source changes. Comparisons go through Util.eq, so null compares equal only to null.
 */
package com.siemens.simaris.core.databinding.observable;

import com.siemens.simaris.core.databinding.internal.Util;

import java.util.Collection;

import org.eclipse.core.databinding.observable.value.ComputedValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;

public final class ValueObservables
{
   private ValueObservables()
   {
      throw new Error();
   }

   public static IObservableValue isNull(final IObservableValue pValue)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // The boolean comparison is autoboxed to a Boolean.
            return pValue.getValue() == null;
         }
      };
   }

   public static IObservableValue isNotNull(final IObservableValue pValue)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            return pValue.getValue() != null;
         }
      };
   }

   public static IObservableValue isEqual(final IObservableValue pValue, final Object pObject)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            return Util.eq(pValue.getValue(), pObject);
         }
      };
   }

   public static IObservableValue isNotEqual(final IObservableValue pValue, final Object pObject)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // Negates isEqual, so a null source differs from any non-null pObject.
            return !Util.eq(pValue.getValue(), pObject);
         }
      };
   }

   public static IObservableValue isIn(final IObservableValue pValue, final Object... pObjects)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // Calls pValue.getValue again for each candidate; an empty varargs array yields FALSE.
            for ( Object object : pObjects )
            {
               if ( Util.eq(pValue.getValue(), object) )
               {
                  return Boolean.TRUE;
               }
            }
            
            return Boolean.FALSE;
         }
      };
   }

   public static IObservableValue isIn(final IObservableValue pValue, final Collection<?> pObjects)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // Reads the current contents of the collection at every recalculation; an empty
            // collection yields FALSE.
            for ( Object object : pObjects )
            {
               if ( Util.eq(pValue.getValue(), object) )
               {
                  return Boolean.TRUE;
               }
            }
            
            return Boolean.FALSE;
         }
      };
   }

   public static IObservableValue isInstanceOf(final IObservableValue pValue, final Class<?> pClass)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // A null source value yields false, since Class.isInstance returns false for null.
            return pClass.isInstance(pValue.getValue());
         }
      };
   }

   public static IObservableValue ifThenElse(final IObservableValue pValueCond, final IObservableValue pValueThen, final IObservableValue pValueElse)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // Only Boolean.TRUE selects the then branch; null or non-Boolean conditions select the
            // else branch.
            boolean cond = Boolean.TRUE.equals(pValueCond.getValue());
            
            // Only the chosen branch is read, so for that calculation only that branch is tracked
            // as a dependency.
            return cond ? pValueThen.getValue() : pValueElse.getValue();
         }
      };
   }

}
