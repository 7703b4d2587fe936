/*
 * Builds derived observable values over Eclipse data-binding collections and lists: the element
 * count, emptiness, whether every element is an instance of a class, and where a value sits in a
 * list. Each factory returns a new anonymous ComputedValue whose calculate method reads the
 * captured arguments again on every run. The factories share no state.
 */
package com.siemens.simaris.core.databinding.observable;

import org.eclipse.core.databinding.observable.IObservableCollection;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.ComputedValue;
import org.eclipse.core.databinding.observable.value.IObservableValue;

public final class CollectionObservables
{
   /**
    * ComputedValue records the observables read in calculate, so each result updates when pColl
    * changes.
    */
   public static IObservableValue size(final IObservableCollection pColl)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // The int is autoboxed to Integer, which is the value observers receive.
            return pColl.size();
         }
      };
   }

   public static IObservableValue allInstancesOf(final IObservableCollection pColl, final Class<?> pClass)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // An empty collection yields TRUE. Null elements fail isInstance and yield FALSE.
            for ( Object elem : pColl )
            {
               if ( !pClass.isInstance(elem) )
               {
                  return Boolean.FALSE;
               }
            }
            
            return Boolean.TRUE;
         }
      };
   }

   public static IObservableValue isEmpty(final IObservableCollection pColl)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            return pColl.isEmpty();
         }
      };
   }

   public static IObservableValue isNotEmpty(final IObservableCollection pColl)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            return !pColl.isEmpty();
         }
      };
   }

   public static IObservableValue isFirst(final IObservableList pList, final IObservableValue pValue)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            // Reading both pValue and pList here makes the result update when either one changes.
            Object value = pValue.getValue();
            // A null value gives FALSE even when the list holds null. The list is then not read,
            // so only pValue is tracked until it becomes non-null.
            if ( value == null )
            {
               return Boolean.FALSE;
            }
            // indexOf uses equals. A value not in the list gives -1, so the result is false.
            return pList.indexOf(value) == 0;
         }
      };
   }

   public static IObservableValue isNotFirst(final IObservableList pList, final IObservableValue pValue)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            Object value = pValue.getValue();
            // Null also gives FALSE here, so isFirst and isNotFirst are both FALSE for a null
            // value rather than being complements.
            if ( value == null )
            {
               return Boolean.FALSE;
            }
            // A value not in the list gives -1, so the result is false.
            return pList.indexOf(value) > 0;
         }
      };
   }

   public static IObservableValue isLast(final IObservableList pList, final IObservableValue pValue)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            Object value = pValue.getValue();
            if ( value == null )
            {
               return Boolean.FALSE;
            }
            // The isEmpty check is needed because an empty list gives an absent value's -1 and a
            // size()-1 of -1, which would match. For [a,b,c] and c, 2 == 2 gives TRUE. For [a,b,a]
            // and a, indexOf finds 0, so the result is FALSE.
            return !pList.isEmpty() && pList.indexOf(value) == pList.size()-1;
         }
      };
   }

   public static IObservableValue isNotLast(final IObservableList pList, final IObservableValue pValue)
   {
      return new ComputedValue()
      {
         @Override
         protected Object calculate()
         {
            Object value = pValue.getValue();
            if ( value == null )
            {
               return Boolean.FALSE;
            }
            // contains rules out the -1 of an absent value, which would otherwise pass the test.
            // For [a,b,c], b gives 1 < 2 and TRUE, while c gives 2 < 2 and FALSE.
            return pList.contains(value) && pList.indexOf(value) < pList.size()-1;
         }
      };
   }

}
