package com.siemens.simaris.ui.swt;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.swt.widgets.Control;

public class ControlDecorationAdapter {

  /** The described control decoration. */
  private final ControlDecoration decoration;

  /** Time delay after which the hover help text is hidden. */
  private int hideHoverTextDelay = 2000;

  /**
   * Timer for hiding a hover help text after {@link #getHideHoverTextDelay() the configured delay}.
   */
  private Timer hideHoverTextTimer;

  /**
   * Changed only by show() and hide(). Calling show or hide on the decoration directly leaves this
   * flag stale.
   */
  private boolean visible;


  public ControlDecorationAdapter( ControlDecoration decoration ) {
    this.decoration = decoration;
  }


  public ControlDecoration getDecoration() {
    return decoration;
  }

  public int getHideHoverTextDelay() {
    return hideHoverTextDelay;
  }

  public void hide() {
    decoration.hide();
    hideHoverText();
    this.visible = false;
  }

  /** Hides the hover help text if there is one. */
  public void hideHoverText() {
    // The pending timer is cancelled so it cannot hide a hover shown later.
    if ( hideHoverTextTimer != null ) {
      hideHoverTextTimer.cancel();
      hideHoverTextTimer = null;
    }
    decoration.hideHover();
  }

  public boolean isVisible() {
    return visible;
  }

  public void setHideHoverTextDelay( int hideHoverTextDelay ) {
    this.hideHoverTextDelay = hideHoverTextDelay;
  }

  public void show() {
    decoration.show();
    this.visible = true;
  }

  /**
   * Shows a hover help text with the current {@link ControlDecoration#getDescriptionText()
   * description text} of the control decoration and schedules a task to hide the text after {@link
   * #getHideHoverTextDelay() a certain delay}.
   */
  public void showHoverText() {
    decoration.showHoverText( decoration.getDescriptionText() );

    // Schedule hiding the hover help text in order to auto-close it.
    if ( hideHoverTextTimer != null ) {
      hideHoverTextTimer.cancel();
    }
    // A delay of 0 or less disables auto-hiding. The hover then stays until hideHoverText or hide.
    if ( getHideHoverTextDelay() > 0 ) {
      TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
          // This runs on the timer thread, so the widget work is handed to the display thread via
          // syncExec.
          Control control = decoration.getControl();
          if ( control != null && !control.isDisposed() ) {
            control.getDisplay().syncExec( new Runnable() {
              @Override
              public void run() {
                // Checked again on the UI thread, because the control may be disposed between the
                // first check and this run.
                if ( !control.isDisposed() ) {
                  ControlDecorationAdapter.this.hideHoverText();
                }
              }
            } );
          }
        }
      };
      // Each call starts its own Timer thread. hideHoverText cancels it.
      hideHoverTextTimer = new Timer( "hideStatusHoverTextTimer" );
      hideHoverTextTimer.schedule( timerTask, getHideHoverTextDelay() );
    }
  }
}
