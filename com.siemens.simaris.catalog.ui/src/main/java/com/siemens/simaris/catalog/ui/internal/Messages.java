/*
 * Holds localized user-interface strings. When the class is first loaded, NLS fills each public
 * static String field from a properties bundle whose keys match the field names. Renaming a field
 * therefore also requires renaming its key in the bundle files, and a new field needs a matching
 * key. The fields are read directly from any class of the plug-in and are never set anywhere else.
 */
package com.siemens.simaris.catalog.ui.internal;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  /**
   * Base name of the properties bundle; NLS looks up locale-specific variants of it by the usual
   * locale suffixes.
   */
  private static final String BUNDLE_NAME              = "com.siemens.simaris.catalog.ui.internal.messages"; //$NON-NLS-1$

  public static String        CloseButton_TEXT;
  public static String        AddFavoriteButton_TEXT;
  public static String        AddFavoriteButton_TOOLTIP;
  public static String        CatalogButtonBarControl_ProductNumber;

  public static String        ConfirmButton_TEXT;

  public static String        CatalogDialog_WINDOW_TITLE;
  public static String        CatalogFavoriteControl_CatalogReference;

  public static String        CatalogFavoriteListControl_CLOSE;
  public static String        CatalogFavoriteControl_Favorites;
  public static String        CatalogFavoriteControl_ProductDescription;
  public static String        CatalogFavoriteControl_ProductNumber;
  public static String        CatalogFavoriteListControl_CONFIRM;
  public static String        CatalogFavoriteControl_UserDescription;
  public static String        CatalogFavoriteControl_EditButton_TOOLTIP;
  public static String        CatalogFavoriteControl_DeleteButton_TOOLTIP;

  public static String        CatalogFilterRenderer_CAPTION;
  public static String        CatalogFilterRenderer_TOOLTIP;

  public static String        CatalogPropertyControl_AttributeValue;

  public static String        CatalogPropertyControl_Invisible;
  public static String        CatalogPropertyControl_Property;
  public static String        CatalogPropertyControl_TAK;
  public static String        CatalogPropertyControl_Value;
  public static String        CatalogSearchControl_CatalogTree;
  public static String        CatalogSearchControl_Description;
  public static String        CatalogSearchControl_On;
  public static String        CatalogSearchControl_ProductNumber;
  public static String        CatalogSearchControl_Search;
  public static String        CatalogSearchControl_SearchLink;
  public static String        CatalogSearchControl_ResetLink;

  public static String        CatalogSearchControl_Error;
  public static String        CatalogSearchControl_NoElement;

  public static String        CatalogTreeControl_ProductGroups;

  public static String        CatalogView_hint;

  public static String        DescriptionControl_Product;
  public static String        CatalogMainControl_ProductCatalog;

  public static String        CatalogResultListRenderer_CAPTION;
  public static String        CatalogResultListRenderer_COLUMN__DESCRIPTION;
  public static String        CatalogResultListRenderer_COLUMN__ORDER_NUMBER;
  
  /**
   * Added like the other fields and populated by the same initializer, so it needs a key of
   * exactly this name.
   */
  public static String CatalogFavoriteControl_EmptyList;

  static {
    // initialize resource bundle
    NLS.initializeMessages( BUNDLE_NAME, Messages.class );
  }

  /**
   * Throwing here keeps the class from being instantiated; only its static fields are meant to be
   * used.
   */
  private Messages() {
    throw new RuntimeException();
  }
}
