/*
 * Swaps one specific object for another during conversion and passes every other value through
 * unchanged. The factories build either the object-to-null or the null-to-object direction, and
 * the declared types come from the runtime class of the non-null object.
 */
package com.siemens.simaris.core.databinding.conversion;

import org.eclipse.core.databinding.conversion.Converter;

public class NullConverter extends Converter
{
   private final Object mFromObject;
   private final Object mToObject;
   
   private NullConverter(final Object pFromType, final Object pFromObject, final Object pToType, final Object pToObject)
   {
      super(pFromType, pToType);

      mFromObject = pFromObject;
      mToObject = pToObject;
   }


   @Override
   public Object convert(Object pFromObject)
   {
      // Compares by identity, not equals, so an equal but distinct instance is passed through
      // unchanged.
      return pFromObject == mFromObject ? mToObject : pFromObject;
   }

   public static final NullConverter toNull(final Object pFromObject)
   {
      if ( pFromObject == null )
      {
         throw new IllegalArgumentException("Object to convert from must not be null!");
      }
      return new NullConverter(pFromObject.getClass(), pFromObject, null, null);
   }
   
   public static final NullConverter fromNull(final Object pToObject)
   {
      if ( pToObject == null )
      {
         throw new IllegalArgumentException("Object to convert to must not be null!");
      }
      return new NullConverter(null, null, pToObject.getClass(), pToObject);
   }

}
