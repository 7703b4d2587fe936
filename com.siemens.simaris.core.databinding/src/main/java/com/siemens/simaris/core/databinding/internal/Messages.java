/*
 * Holds localized validation message strings loaded through the Eclipse NLS mechanism. When the
 * class is initialized, every public static String field is filled from the key of the same name
 * in the messages bundle.
 */
package com.siemens.simaris.core.databinding.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{
   /**
    * Base name of the properties bundle that NLS resolves.
    */
   private static final String BUNDLE_NAME = "com.siemens.simaris.core.databinding.internal.messages"; //$NON-NLS-1$

   public static String Validation_fileDoesNotExist;

   public static String Validation_fileIsNotReadable;

   public static String Validation_fileIsNotWritable;

   public static String Validation_filenameDenotesADirectory;

   public static String Validation_noFilename;

   public static String Validation_stringMustNotBeEmpty;

   public static String Validation_stringMustNotBeNull;

   public static String Validation_valueAboveMaximum;

   public static String Validation_valueBelowMinimum;

   public static String Validation_valueMustNotBeNull;
   
   
   static
   {
      // initialize resource bundle
      NLS.initializeMessages(BUNDLE_NAME, Messages.class);
   }

   private Messages()
   {
   }
}
