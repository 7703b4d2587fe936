/*
 * Activates a workbench context while a viewer's control has focus, and during that time lets the
 * Escape key clear the viewer's selection. The instance acts only once it is added as a focus
 * listener to that control. focusGained activates the context and attaches the key listener;
 * focusLost detaches the listener and deactivates the stored activation.
 */
package com.siemens.simaris.curves.ui.swt;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;

public class ContextActiviationOnFocus
    implements FocusListener {

    /**
     * Looked up from the running workbench when the instance is created.
     */
    private final IContextService contextService =
        PlatformUI.getWorkbench().getService(IContextService.class);

    private final Viewer observable;
    private final String contextId;

    /**
     * Activation from the latest focusGained, null before the first one; focusLost hands it back
     * to the service.
     */
    private IContextActivation contextActivation;

    public ContextActiviationOnFocus(final Viewer observable, final String contextId) {
        this.observable = observable;
        this.contextId = contextId;
    }

    private final KeyListener keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(final KeyEvent event) {
            if (event.keyCode == SWT.ESC) {
                observable.setSelection(StructuredSelection.EMPTY);
            }
        }
    };

    public void focusGained(final FocusEvent event) {
        contextActivation = contextService.activateContext(contextId);
        observable.getControl().addKeyListener(keyListener);
    }

    public void focusLost(final FocusEvent event) {
        try {
            observable.getControl().removeKeyListener(keyListener);
            contextService.deactivateContext(contextActivation);
        } catch (Exception e) {
            // discard
        }
    }

}
