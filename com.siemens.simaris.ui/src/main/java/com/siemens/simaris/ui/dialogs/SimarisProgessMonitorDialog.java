package com.siemens.simaris.ui.dialogs;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Progressmonitor mit Titel und Bild sowie anpassbarem Cancel-Button
 * 
 */
public class SimarisProgessMonitorDialog extends ProgressMonitorDialog
{
  /**
   * Eigene ID
   */
  public static String ID=SimarisProgessMonitorDialog.class.getName();

  /**
   * Read only when the shell and the cancel button are built, so the setters must be called before
   * the dialog opens to take effect.
   */
  private String             mTitle;
  private Image              mImage;
  private String             mCancelButtonText;
  private Action             mCancelAction;

  /**
   * Erzeuge Progessmonitor
   * 
   * @param pParent    - Übergeordnetes Fenster
   */
  public SimarisProgessMonitorDialog(Shell pParent)
  {
    // No title or image: the shell keeps what the base class sets.
    super(pParent);
  }

  /**
   * Erzeuge Progessmonitor mit Titel
   * 
   * @param parent    - Übergeordnetes Fenster
   * @param title    - Titel des Monitors 
   */
  public SimarisProgessMonitorDialog(Shell parent, String title)
  {
    this(parent, title, null);
  }
  
  /**
   * Erzeuge Progessmonitor mit Bild
   * 
   * @param parent    - Übergeordnetes Fenster
   * @param image     - Bild des Monitors 
   */
  public SimarisProgessMonitorDialog(Shell parent, Image image)
  {
    this(parent, null, image);
  }
  
  /**
   * Erzeuge Progessmonitor mit Titel und Bild
   * 
   * @param pParent
   * @param pTitle
   * @param pImage
   */
  public SimarisProgessMonitorDialog(Shell pParent, String pTitle, Image pImage)
  {
    super(pParent);
    mTitle=pTitle;
    mImage=pImage;
  }

  /** 
   * {@inheritDoc}
   */
  @Override
  protected void configureShell(Shell pShell)
  {
    // Base configuration runs first so that a given title and image replace its values; null
    // leaves them untouched.
    super.configureShell(pShell);
    if (mTitle!=null)
    {
      pShell.setText(mTitle);
    }
    if (mImage!=null)
    {
      pShell.setImage(mImage);
    }
  }

  /** 
   * {@inheritDoc}
   */
  @Override
  protected void createCancelButton(Composite parent)
  {
    super.createCancelButton(parent);
    if (mCancelButtonText!=null)
    {
      getButton(IDialogConstants.CANCEL_ID).setText(mCancelButtonText);
    }
    if (mCancelAction!=null)
    {
      // This listener is added next to the one the base class installs, so both react to a press.
      getButton(IDialogConstants.CANCEL_ID).addSelectionListener(new SelectionAdapter()
      {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
          mCancelAction.run();
        }
      });
    }
  }

  /**
   * Setzt einen neuen Text auf dem Button (natürlich nur Cancel-Button)
   * 
   * @param pText
   */
  public void setCancelButtonText(String pText)
  {
    mCancelButtonText=pText;
  }

  /**
   * Führe beim Drücken des Cancel-Buttons zusätzlich eine eigene Action aus. 
   * 
   * @param pAction
   */
  public void setCancelAction(Action pAction)
  {
    mCancelAction=pAction;
  }

  /**
   * @return the iD
   */
  public String getId()
  {
    return ID;
  }

  /**
   * @param newID the iD to set
   */
  public void setId(String newID)
  {
    // ID is static, so this changes the value getId returns for every instance.
    ID = newID;
  }
  
}
