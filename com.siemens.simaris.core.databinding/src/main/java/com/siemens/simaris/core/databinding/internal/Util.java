/*
 * Null-tolerant equality and membership helpers shared by the converters and observables.
 */
package com.siemens.simaris.core.databinding.internal;

public final class Util
{
   private Util()
   {
      // Throws so the class cannot be instantiated, even through reflection.
      throw new Error();
   }

   public static final boolean eq(final Object pObject1, final Object pObject2)
   {
      if ( pObject1 == null )
      {
         if ( pObject2 == null )
         {
            return true;
         }
         else
         {
            return false;
         }
      }
      else
      {
         if ( pObject2 == null )
         {
            return false;
         }
         else
         {
            return pObject1.equals(pObject2);
         }
      }
   }
   
   public static final boolean in(final Object pObject, final Object... pObjects)
   {
      // Scans linearly with eq, so a null pObject matches a null element; an empty array yields
      // false.
      for ( Object object : pObjects )
      {
         if ( eq(pObject, object) )
         {
            return true;
         }
      }
      
      return false;
   }
}
