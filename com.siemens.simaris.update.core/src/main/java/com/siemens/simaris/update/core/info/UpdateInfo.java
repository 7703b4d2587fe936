/*
 * Holds one update notice (scope, scope details, type, source, number and message) as a mutable
 * bean with a total ordering for sorting. Scope and type read as NONE when unset. compareTo
 * compares the six properties in that order, using the static null-aware helper with nulls placed
 * last.
 */
package com.siemens.simaris.update.core.info;

public class UpdateInfo implements Comparable<UpdateInfo> {

   public enum Scope {
      APPLICATION, PRODUCT, NONE
   }

   public enum Type {
      FEATURE, BUGFIX, INFO, NONE
   }

   private Scope mScope;
   private String mScopeDetails;
   private Type mType;
   private String mSource;
   private int mNumber;
   private String mMessage;

   public UpdateInfo() {
      super();
   }

   /**
    * Never returns null, so callers need no null check; setting null makes it report NONE again.
    */
   public Scope getScope() {
      if (mScope != null) {
         return mScope;
      }
      return Scope.NONE;
   }

   public void setScope(Scope pScope) {
      mScope = pScope;
   }

   public String getScopeDetails() {
      return mScopeDetails;
   }

   public void setScopeDetails(String pScopeDetails) {
      mScopeDetails = pScopeDetails;
   }

   public Type getType() {
      if (mType != null) {
         return mType;
      }
      return Type.NONE;
   }

   public void setType(Type pType) {
      mType = pType;
   }

   public String getSource() {
      return mSource;
   }

   public void setSource(String pSource) {
      mSource = pSource;
   }

   public int getNumber() {
      return mNumber;
   }

   public void setNumber(int pNumber) {
      mNumber = pNumber;
   }

   public String getMessage() {
      return mMessage;
   }

   public void setMessage(String pMessage) {
      mMessage = pMessage;
   }

   @Override
   public int compareTo(UpdateInfo pOther) {
      // Enums compare by declaration order, so APPLICATION sorts before PRODUCT, which sorts
      // before NONE, and an unset scope sorts with NONE.
      int result = compareTo(getScope(), pOther.getScope(), false);
      if (result != 0) {
         return result;
      }
      result = compareTo(mScopeDetails, pOther.getScopeDetails(), false);
      if (result != 0) {
         return result;
      }
      result = compareTo(getType(), pOther.getType(), false);
      if (result != 0) {
         return result;
      }
      result = compareTo(mSource, pOther.getSource(), false);
      if (result != 0) {
         return result;
      }
      // Reached only when scope, details, type and source all tie; for example, numbers 3 and 7
      // give a negative result.
      result = Integer.compare(mNumber, pOther.getNumber());
      if (result != 0) {
         return result;
      }
      result = compareTo(mMessage, pOther.getMessage(), false);
      if (result != 0) {
         return result;
      }
      return 0;
   }

   /**
    * Compares two values that may be null; two nulls are equal, and a single null goes first or
    * last according to pNullsFirst. For example, ("a", null, false) yields -1, placing the null
    * after "a".
    */
   public static final <T extends Comparable<T>> int compareTo(T pObject1,
                                                               T pObject2,
                                                               boolean pNullsFirst) {
      if (pObject1 == null) {
         if (pObject2 == null) {
            return 0;
         }
         else if (pNullsFirst) {
            return -1;
         }
         else {
            return 1;
         }
      }
      if (pObject2 == null) {
         if (pNullsFirst) {
            return 1;
         }
         else {
            return -1;
         }
      }
      return pObject1.compareTo(pObject2);
   }
}
