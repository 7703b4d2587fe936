/*
 * Forwards a click to a wrapped listener only when a button press on the control is followed by a
 * release inside the control's area. The constructor registers the instance for MouseDown and
 * MouseUp on the control and removes it again when the control is disposed. Each event passes
 * through a two-state machine held in currentState, and the wrapped listener receives the MouseUp
 * event.
 */
package com.siemens.simaris.curves.ui.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public final class CustomMouseListener
    implements Listener {

    private enum State {
        MOUSE_PRESSED() {
            @Override
            public State handleEvent(final Event event, final Listener listener) {
                // A MouseDown moves to the state that waits for the release; any other event
                // leaves the state unchanged.
                return SWT.MouseDown == event.type ? MOUSE_RELEASED : this;
            }
        },
        MOUSE_RELEASED() {
            @Override
            public State handleEvent(final Event event, final Listener listener) {
                if (SWT.MouseUp == event.type) {
                    // avoid fast move of mouse outside the control
                    final Control control = (Control) event.widget;
                    final Rectangle bounds = control.getBounds();
                    // event coordinates are relative to the control itself
                    bounds.x = 0;
                    bounds.y = 0;
                    if (bounds.contains(event.x, event.y)) {
                        listener.handleEvent(event);
                        return MOUSE_PRESSED;
                    }
                }
                // A release outside keeps the machine waiting, so a later release inside still
                // fires without a new press.
                return this;
            }
        };

        public abstract State handleEvent(Event event, Listener listener);
    }


    private State currentState = State.MOUSE_PRESSED;

    private final Control observable;
    private final Listener listener;


    public CustomMouseListener(final Control observable, final Listener listener) {
        this.observable = observable;
        this.listener = listener;
        registerListener();
        observable.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(final DisposeEvent event) {
                removeListener();
            }
        });
    }

    @Override
    public void handleEvent(final Event event) {
        currentState = currentState.handleEvent(event, listener);
    }

    private void registerListener() {
        observable.addListener(SWT.MouseDown, this);
        observable.addListener(SWT.MouseUp, this);
    }

    private void removeListener() {
        observable.removeListener(SWT.MouseDown, this);
        observable.removeListener(SWT.MouseUp, this);
    }
}
