/*
 * Shows an error, warning or info icon to the left of a control according to an IStatus, with the
 * status message as hover text. setStatus chooses the icon by severity, shows the decoration and,
 * if the control has focus, shows the hover text, which the inherited timer hides after its delay;
 * any other severity hides it all. The focus listener shows the hover text on focus gain only for
 * a visible error, and hides it on focus loss.
 */
package com.siemens.simaris.ui.swt;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Control;

public class ControlStatusDecorator extends ControlDecorationAdapter {

  private final Control csticControl;


  public ControlStatusDecorator( final Control control ) {
    // Icon placed left of the control and centered vertically, with a 3 pixel margin set just
    // below.
    super( new ControlDecoration( control, SWT.LEFT | SWT.CENTER ) );

    this.csticControl = control;
    getDecoration().setMarginWidth( 3 );

    // Auto-show help text for error decorations when the control gains the focus.
    control.addFocusListener( new FocusAdapter() {

      @Override
      public void focusGained( FocusEvent e ) {
        // status starts as OK_STATUS, so before the first setStatus focus never triggers the hover
        // text.
        if ( isVisible() && status.matches( IStatus.ERROR ) ) {
          showHoverText();
        }
      }

      @Override
      public void focusLost( FocusEvent e ) {
        if ( isVisible() ) {
          hideHoverText();
        }
      }
    } );
  }


  private IStatus status = Status.OK_STATUS;

  public IStatus getStatus() {
    return status;
  }

  /** @param status the status to display - shows nothing if it does not match error, warning or info. */
  public void setStatus( IStatus status ) {
    this.status = status;

    getDecoration().setDescriptionText( status.getMessage() );
    // Severities are checked as error, then warning, then info; OK and CANCEL fall through to
    // hide. The hover text opens at once only when the control already has focus; otherwise the
    // focus listener handles it.
    if ( status.matches( IStatus.ERROR ) ) {
      // @formatter:off
      getDecoration().setImage(
          FieldDecorationRegistry.getDefault()
              .getFieldDecoration( FieldDecorationRegistry.DEC_ERROR )
              .getImage());
      show();
      if ( csticControl.isFocusControl() ) {
        showHoverText();
      }
    } else if ( status.matches( IStatus.WARNING ) ) {
      getDecoration().setImage(
          FieldDecorationRegistry.getDefault()
              .getFieldDecoration( FieldDecorationRegistry.DEC_WARNING )
              .getImage());
      show();
      if ( csticControl.isFocusControl() ) {
        showHoverText();
      }
    } else if ( status.matches( IStatus.INFO ) ) {
      getDecoration().setImage(
          FieldDecorationRegistry.getDefault()
              .getFieldDecoration( FieldDecorationRegistry.DEC_INFORMATION )
              .getImage());
      show();
      if ( csticControl.isFocusControl() ) {
        showHoverText();
      }
      // @formatter:on
    } else {
      hide();
    }
  }
}
