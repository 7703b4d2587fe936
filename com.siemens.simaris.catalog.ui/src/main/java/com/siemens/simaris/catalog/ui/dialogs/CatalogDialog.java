/*
 * A resizable, maximizable, non-modal JFace dialog that shows a catalog main control bound to a
 * shared UiModel, and is ended by that model instead of by buttons. When the dialog area is built,
 * the model is initialized through the plug-in activator, the main control is created, and an
 * adapter is attached to the model. Setting the model's ok or cancel flag then runs the OK or
 * Cancel path. Close detaches the adapter again. The title is held in a field so it can be set
 * before the shell exists and applied when the dialog opens.
 */
package com.siemens.simaris.catalog.ui.dialogs;

import com.siemens.simaris.catalog.ui.controls.CatalogMainControl;
import com.siemens.simaris.catalog.ui.internal.Activator;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.ui.test.UITesting;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.window.IShellProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class CatalogDialog extends Dialog {

  /**
   * Combined with a suffix through UITesting.prefix to form the identifier given to the main
   * control.
   */
  protected static final String ID_PREFIX     = "CATALOGDIALOG";

  /**
   * Shared with the main control and observed by uiModelAdapter; it must not be null, because
   * createDialogArea and cleanup use it directly.
   */
  protected final UiModel       uiModel;

  /**
   * Starts as the localized window title; it reaches the shell only through open or setTitle.
   */
  private String                title         = Messages.CatalogDialog_WINDOW_TITLE;

  /**
   * Changes to UiModel's ok and cancel end the dialog through the normal OK and Cancel paths, so
   * the return code is set as if a button had been pressed. Notifications for any other feature
   * are ignored.
   */
  private final Adapter         uiModelAdapter = new AdapterImpl() {
                                                 @Override
                                                 public void notifyChanged(
                                                   final Notification pMsg)
                                                 {
                                                   // Resolving the feature ID against UiModel.class
                                                   // makes the IDs comparable with the UiModelPackage
                                                   // constants below.
                                                   switch (pMsg.getFeatureID(
                                                     UiModel.class))
                                                   {
                                                     case UiModelPackage.UI_MODEL__OK:
                                                       okPressed();
                                                       break;
                                                     case UiModelPackage.UI_MODEL__CANCEL:
                                                       cancelPressed();
                                                       break;
                                                     default:
                                                       break;
                                                   }
                                                 }
                                               };

  public CatalogDialog(final IShellProvider pParentShell,
    final UiModel uiModel)
  {
    super(pParentShell);
    this.uiModel = uiModel;
    // The OR adds maximize and resize, and the AND with the complement clears application
    // modality, so other windows of the application stay usable while the dialog is open.
    setShellStyle( ( getShellStyle() | SWT.MAX | SWT.RESIZE )
                   & ~SWT.APPLICATION_MODAL );
  }

  public CatalogDialog(final Shell pParentShell,
    final UiModel uiModel)
  {
    super(pParentShell);
    this.uiModel = uiModel;
    // Same style change as the other constructor.
    setShellStyle( ( getShellStyle() | SWT.MAX | SWT.RESIZE )
                   & ~SWT.APPLICATION_MODAL );
  }

  @Override
  public boolean close() {
    Shell shell = getShell();
    // The adapter is only attached once the shell's contents exist, so there is nothing to detach
    // without a live shell; after super.close disposes the shell, a second close skips cleanup.
    if ((shell != null) && !shell.isDisposed()) {
      cleanup();
    }
    return super.close();
  }

  @Override
  public int getShellStyle() {
    return super.getShellStyle();
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int open() {
    final Shell shell = getShell();
    // Creating the shell here, before super.open, lets setTitle find a live shell and write the
    // stored title; reopening after a close builds a new shell, which re-runs createDialogArea.
    if ((shell == null) || shell.isDisposed()) {
      create();
      setTitle( title );
    }
    return super.open();
  }

  @Override
  public void setShellStyle(final int newShellStyle) {
    super.setShellStyle( newShellStyle );
  }

  /**
   * The value is always stored; the shell is only updated when it exists and is not disposed, and
   * a null title shows as empty text.
   */
  public void setTitle(final String title) {
    this.title = title;
    final Shell shell = getShell();
    if ((shell != null) && !shell.isDisposed()) {
      if (title != null) {
        shell.setText( title );
      }
      else {
        shell.setText( "" ); //$NON-NLS-1$
      }
    }
  }

  protected void cleanup() {
    uiModel.eAdapters().remove( uiModelAdapter );
  }

  /**
   * Returning the parent adds no button bar, so the dialog ends only through the model flags or
   * the shell's own close.
   */
  @Override
  protected Control createButtonBar(final Composite pParent) {
    return pParent;
  }

  @Override
  protected void createButtonsForButtonBar(final Composite pParent) {
    // do nothing here to remove the buttons
    // (especially OK and Cancel)
  }

  @Override
  protected Control createDialogArea(final Composite pParent) {
    // Initialization runs before the control is built so that the control sees a catalog service,
    // a catalog model and an active workflow; the adapter is added only afterwards, so the resets
    // of ok and cancel during initialization do not trigger it.
    initializeUiModel();

    CatalogMainControl mainControl = new CatalogMainControl(uiModel);
    Control control = mainControl.createControl( pParent,
      UITesting.prefix( ID_PREFIX, "MAINCONTROL" ) );
    GridData gridData = new GridData(GridData.FILL_BOTH);
    // The hints give the control a preferred size of 800 by 650 pixels, while FILL_BOTH still lets
    // it grow with the resizable shell.
    gridData.widthHint = 800;
    gridData.heightHint = 650;
    control.setLayoutData( gridData );
    uiModel.eAdapters().add( uiModelAdapter );
    return control;
  }

  /**
   * Overridable hook; by default it delegates to the plug-in activator, which requires the plug-in
   * to be started.
   */
  protected void initializeUiModel() {
    Activator.getDefault().initializeUiModel( uiModel );
  }

  @Override
  protected void configureShell(final Shell newShell) {
    super.configureShell( newShell );
    // If the color registry has no entry for this key, get returns null and setBackground(null)
    // keeps the default background.
    newShell.setBackground( JFaceResources.getColorRegistry().get(
      "com.siemens.simaris.catalog.ui.dialogBackground" ) );
  }

}
