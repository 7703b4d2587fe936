/*
 * Derives boolean observable values from other observables using Eclipse ComputedValue, which
 * recalculates when the observables read inside calculate change.
 */
package com.siemens.simaris.core.databinding.observable;

import org.eclipse.core.databinding.observable.value.ComputedValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;

public final class BooleanObservables
{
   private BooleanObservables()
   {
      throw new Error();
   }

   public static IObservableValue and(final IObservableValue... pValues)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            for ( IObservableValue observableValue : pValues )
            {
               // Only an explicit Boolean.FALSE makes the result false, and the scan stops there.
               // Null or non-Boolean values count as true, and an empty argument list yields TRUE.
               if ( Boolean.FALSE.equals(observableValue.getValue()) )
               {
                  return Boolean.FALSE;
               }
            }
            return Boolean.TRUE;
         }
      };
   }
   
   public static IObservableValue or(final IObservableValue... pValues)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            for ( IObservableValue observableValue : pValues )
            {
               // Only Boolean.TRUE counts. The scan stops at the first match, so later observables
               // are not read and not tracked for that calculation.
               if ( Boolean.TRUE.equals(observableValue.getValue()) )
               {
                  return Boolean.TRUE;
               }
            }
            return Boolean.FALSE;
         }
      };
   }

   public static IObservableValue not(final IObservableValue pValue)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // Null and non-Boolean values are treated as false, so they yield TRUE.
            return Boolean.TRUE.equals(pValue.getValue()) ? Boolean.FALSE : Boolean.TRUE;
         }
      };
   }

}
