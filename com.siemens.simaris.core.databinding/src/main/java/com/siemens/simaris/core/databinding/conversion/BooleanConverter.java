/*
 * Builds boolean-valued converters that act as predicates on a bound value, and combines them.
 * Subclasses supply doConvert, and convert boxes its result. The combinators and, or, not and
 * chain return new anonymous converters that hold references to the receiver and the argument and
 * call their doConvert on every conversion, so predicates nest into trees. isInstance, eq and in
 * create leaf predicates, and to maps a Boolean back to one of two objects.
 */
package com.siemens.simaris.core.databinding.conversion;

import com.siemens.simaris.core.databinding.internal.Util;

import org.eclipse.core.databinding.conversion.Converter;
import org.eclipse.core.databinding.conversion.IConverter;

public abstract class BooleanConverter extends Converter
{
   protected BooleanConverter()
   {
      // The source type is left null so any object may be passed; the target type is primitive
      // boolean.
      super(null, Boolean.TYPE);
   }

   @Override
   public final Object convert(Object pFromObject)
   {
      // Autoboxes the primitive result of doConvert to a Boolean.
      return doConvert(pFromObject);
   }
   
   protected abstract boolean doConvert(Object pFromObject);

   
   public final BooleanConverter and(final BooleanConverter pConverter)
   {
      if ( pConverter == null )
      {
         throw new IllegalArgumentException("Converter must not be null!");
      }

      return new BooleanConverter()
      {
         @Override
         protected boolean doConvert(Object pFromObject)
         {
            // Uses Java short-circuit evaluation: if this converter yields false, pConverter is
            // not called for the value.
            if ( BooleanConverter.this.doConvert(pFromObject) && pConverter.doConvert(pFromObject) )
            {
               return true;
            }
            else
            {
               return false;
            }
         }
      };
   }
   
   public final BooleanConverter or(final BooleanConverter pConverter)
   {
      if ( pConverter == null )
      {
         throw new IllegalArgumentException("Converter must not be null!");
      }

      return new BooleanConverter()
      {
         @Override
         protected boolean doConvert(Object pFromObject)
         {
            // Short-circuits, so pConverter runs only when this converter yields false.
            if ( BooleanConverter.this.doConvert(pFromObject) || pConverter.doConvert(pFromObject) )
            {
               return true;
            }
            else
            {
               return false;
            }
         }
      };
   }

   public final BooleanConverter not()
   {
      return new BooleanConverter()
      {
         @Override
         protected boolean doConvert(Object pFromObject)
         {
            return !BooleanConverter.this.doConvert(pFromObject);
         }
      };
   }

   
   public final BooleanConverter chain(final IConverter pConverter)
   {
      if ( pConverter == null )
      {
         throw new IllegalArgumentException("Chained converter must not be null!");
      }

      return new BooleanConverter()
      {
         @Override
         protected boolean doConvert(Object pFromObject)
         {
            // Runs pConverter first and tests its output; for example chain(c).doConvert(x) equals
            // doConvert(c.convert(x)).
            return BooleanConverter.this.doConvert(pConverter.convert(pFromObject));
         }
      };
   }
   
   
   public static final BooleanConverter isInstance( final Class<?> pClass )
   {
      if ( pClass == null )
      {
         throw new IllegalArgumentException("Class must not be null!");
      }
    
      return new BooleanConverter() 
      {
         @Override
         protected boolean doConvert(Object pFromObject)
         {
            // A null value yields false for any class.
            if ( pFromObject != null && pClass.isInstance(pFromObject) )
            {
               return true;
            }
            return false;
         }
      };
   }

   public static final BooleanConverter eq(final Object pObject)
   {
      return new BooleanConverter() 
      {
         @Override
         protected boolean doConvert(Object pFromObject)
         {
            return Util.eq(pFromObject, pObject);
         }
      };
   }

   public static final BooleanConverter in(final Object... pObjects)
   {
      if ( pObjects == null || pObjects.length < 1 )
      {
         throw new IllegalArgumentException("Objects must not be null or empty!");
      }

      // A single candidate is delegated to eq, which gives the same result as Util.in over one
      // element.
      if ( pObjects.length == 1 )
      {
         return eq(pObjects[0]);
      }
      else
      {
         return new BooleanConverter() 
         {
            @Override
            protected boolean doConvert(Object pFromObject)
            {
               return Util.in(pFromObject, pObjects);
            }
         };
      }
   }

   
   public static final IConverter to(final Object pTrueObject, final Object pFalseObject)
   {
      return new Converter(Boolean.TYPE, null)
      {
         @Override
         public Object convert(Object pFromObject)
         {
            // Only Boolean.TRUE selects pTrueObject; false, null or any non-Boolean input selects
            // pFalseObject.
            return Boolean.TRUE.equals(pFromObject) ? pTrueObject : pFalseObject;
         }
      };
   }

}
