/*
 * Creates SWT controls that each carry a JFace ControlDecoration and keeps those decorations in
 * step with validation results and lock state. A static initializer registers the lock, warning
 * and error images once in the shared JFace image registry and builds one focus listener that all
 * editable combos and texts share. The factory methods create the control, attach the decoration
 * and store it on the control. connect and connectLockImage then add property change listeners to
 * a Value so that later changes update the decoration. updateDecoration always defers its work to
 * the UI thread through the default display.
 */
package com.siemens.simaris.ui.utils;

import com.siemens.simaris.core.rules.Value;
import com.siemens.simaris.core.rules.ValueHelper;
import com.siemens.simaris.core.validation.ValidationResult;
import com.siemens.simaris.core.validation.ValidationResultType;
import com.siemens.simaris.ui.internal.Activator;

import java.beans.PropertyChangeEvent;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecoration;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class ControlDecorationHelper
{
    private static final String IMG_LOCK = "IMG_LOCK";
    private static final String IMG_WARNING = "IMG_WARNING";
    private static final String IMG_ERROR = "IMG_ERROR";

    /**
     * These images are fetched from the JFace registry, which owns them, so they are shared by
     * every decoration and never disposed here.
     */
    private static final Image mLockImage;
    private static final Image mWarningImage;
    private static final Image mErrorImage;

    /**
     * One stateless instance is reused for every editable combo and text. It selects all text on
     * focus gain and clears the selection on focus loss.
     */
    private static final FocusListener sFocusListener;
    static {
        final ImageRegistry imageRegistry = JFaceResources.getImageRegistry();
        // The keys are registered once when the class loads; getImage below then fetches the
        // images created from these descriptors.
        imageRegistry.put(IMG_LOCK, Activator.getImageDescriptor("/images/lock.png"));
        imageRegistry.put(IMG_WARNING, Activator.getImageDescriptor("/images/warning.png"));
        imageRegistry.put(IMG_ERROR, Activator.getImageDescriptor("/images/error.png"));

        mLockImage = getImage(IMG_LOCK);
        mWarningImage = getImage(IMG_WARNING);
        mErrorImage = getImage(IMG_ERROR);

        sFocusListener = new FocusListener() {
            @Override
            public void focusGained(final FocusEvent pEvent) {
                selectText(pEvent.widget);
            }

            @Override
            public void focusLost(final FocusEvent pEvent) {
                if (pEvent.widget instanceof Combo) {
                    final Combo combo = (Combo) pEvent.widget;
                    combo.clearSelection();
                } else if (pEvent.widget instanceof Text) {
                    final Text text = (Text) pEvent.widget;
                    text.clearSelection();
                }
            }
        };
    }

    private ControlDecorationHelper() {
        // Throwing also blocks instantiation through reflection; all members are static.
        throw new Error();
    }

    private static Image getImage(final String theImageKey) {
        return JFaceResources.getImageRegistry().get(theImageKey);
    }

    public static ControlDecoration createDecoratedCombo(final Composite pParent, final int pStyle) {
        if ((pParent != null) && (pParent.isDisposed() == false)) {
            final Combo combo = new Combo(pParent, pStyle);
            // Read-only combos get no focus listener, so focusing them does not select text.
            if ((pStyle & SWT.READ_ONLY) == 0) {
                combo.addFocusListener(sFocusListener);
            }
            // Only the SWT.LEFT bit of the style is passed on as the decoration position; all
            // other style bits go to the combo alone.
            final ControlDecoration decorator = new ControlDecoration(combo, (SWT.LEFT & pStyle));
            final Control control = decorator.getControl();
            // Stores the decoration on the control under the ControlDecoration class name, so code
            // that holds only the control can look it up with getData. Every factory below does
            // the same.
            control.setData(ControlDecoration.class.getName(), decorator);
            return decorator;
        } else {
            // Parent checks happen before any widget is created, so a failed call leaves nothing
            // behind.
            throw new IllegalArgumentException("Parent must not be null or not disposed!!!");
        }
    }

    public static ControlDecoration createDecoratedText(final Composite pParent, final int pStyle) {
        if ((pParent != null) && (pParent.isDisposed() == false)) {
            final Text text = new Text(pParent, pStyle);
            // Same rule as for combos: only editable text fields select their content on focus.
            if ((pStyle & SWT.READ_ONLY) == 0) {
                text.addFocusListener(sFocusListener);
            }
            final ControlDecoration decorator = new ControlDecoration(text, (SWT.LEFT & pStyle));
            final Control control = decorator.getControl();
            control.setData(ControlDecoration.class.getName(), decorator);
            return decorator;
        } else {
            throw new IllegalArgumentException("Parent must not be null or not disposed!!!");
        }
    }

    public static ControlDecoration createDecoratedLabel(final Composite pParent, final int pStyle) {
        if ((pParent != null) && (pParent.isDisposed() == false)) {
            final Label label = new Label(pParent, pStyle);
            final ControlDecoration decorator = new ControlDecoration(label, (SWT.LEFT & pStyle));
            final Control control = decorator.getControl();
            control.setData(ControlDecoration.class.getName(), decorator);
            return decorator;
        } else {
            throw new IllegalArgumentException("Parent must not be null or not disposed!!!");
        }
    }

    public static ControlDecoration createDecoratedCheckbox(final Composite pParent) {
        if ((pParent != null) && (pParent.isDisposed() == false)) {
            final Button button = new Button(pParent, SWT.CHECK);
            // Buttons always get SWT.NONE as the decoration position because these methods take no
            // style.
            final ControlDecoration decorator = new ControlDecoration(button, SWT.NONE);
            final Control control = decorator.getControl();
            control.setData(ControlDecoration.class.getName(), decorator);
            return decorator;
        } else {
            throw new IllegalArgumentException("Parent must not be null or not disposed!!!");
        }
    }

    public static ControlDecoration createDecoratedPush(final Composite pParent) {
        if ((pParent != null) && (pParent.isDisposed() == false)) {
            final Button button = new Button(pParent, SWT.PUSH);
            final ControlDecoration decorator = new ControlDecoration(button, SWT.NONE);
            final Control control = decorator.getControl();
            control.setData(ControlDecoration.class.getName(), decorator);
            return decorator;
        } else {
            throw new IllegalArgumentException("Parent must not be null or not disposed!!!");
        }
    }

    public static ControlDecoration createDecoratedRadio(final Composite pParent) {
        if ((pParent != null) && (pParent.isDisposed() == false)) {
            final Button button = new Button(pParent, SWT.RADIO);
            final ControlDecoration decorator = new ControlDecoration(button, SWT.NONE);
            final Control control = decorator.getControl();
            control.setData(ControlDecoration.class.getName(), decorator);
            return decorator;
        } else {
            throw new IllegalArgumentException("Parent must not be null or not disposed!!!");
        }
    }

    public static ControlDecoration createDecoratedComposite(final Composite pParent, final int pStyle) {
        if ((pParent != null) && (pParent.isDisposed() == false)) {
            final Composite composite = new Composite(pParent, pStyle);
            final ControlDecoration decorator = new ControlDecoration(composite, (SWT.LEFT & pStyle));
            final Control control = decorator.getControl();
            control.setData(ControlDecoration.class.getName(), decorator);
            return decorator;
        } else {
            throw new IllegalArgumentException("Parent must not be null or not disposed!!!");
        }
    }

    public static ControlDecoration createDecoratedSpinner(final Composite pParent, final int pStyle) {
        if ((pParent != null) && (pParent.isDisposed() == false)) {
            final Spinner spinner = new Spinner(pParent, pStyle);
            final ControlDecoration decorator = new ControlDecoration(spinner, (SWT.LEFT & pStyle));
            final Control control = decorator.getControl();
            control.setData(ControlDecoration.class.getName(), decorator);
            return decorator;
        } else {
            throw new IllegalArgumentException("Parent must not be null or not disposed!!!");
        }
    }

    public static void updateDecoration(final ControlDecoration pControlDecoration,
            final ValidationResult pValidationResult) {
        // Everything, including the null check, runs later on the UI thread, so this can be called
        // from any thread. A null decoration therefore fails inside the queued runnable, not in
        // the caller.
        Display.getDefault().asyncExec(() -> {
            if (pControlDecoration == null) {
                throw new IllegalArgumentException("Control decoration must not be null!");
            }
            // Hiding and clearing the description first means a null result, or any type other
            // than WARNING or ERROR, leaves the decoration hidden with no text.
            pControlDecoration.hide();
            pControlDecoration.setDescriptionText(null);
            // A result is shown only while the decoration still has a control.
            if ((pValidationResult != null) && (pControlDecoration.getControl() != null)) {
                final ValidationResultType validationResultType = pValidationResult.getType();
                if (validationResultType == ValidationResultType.WARNING) {
                    pControlDecoration.setImage(mWarningImage);
                    pControlDecoration.setDescriptionText(pValidationResult.getMessage());
                    pControlDecoration.show();
                } else if (validationResultType == ValidationResultType.ERROR) {
                    pControlDecoration.setImage(mErrorImage);
                    pControlDecoration.setDescriptionText(pValidationResult.getMessage());
                    pControlDecoration.show();
                }
            }
        });
    }

    public static void connect(final Value pValue, final ControlDecoration pControlDecoration) {
        if (pValue == null) {
            throw new IllegalArgumentException("Value must not be null!");
        }
        if (pControlDecoration == null) {
            throw new IllegalArgumentException("Decorated field must not be null!");
        }
        // Only changes to the validationResult property trigger an update; each one reads the
        // current result from the value rather than from the event.
        pValue.addPropertyChangeListener("validationResult",
                (final PropertyChangeEvent pEvent) -> {
                    updateDecoration(pControlDecoration, pValue.getValidationResult());
                });
        // The immediate call shows the current state without waiting for the first change event.
        updateDecoration(pControlDecoration, pValue.getValidationResult());
    }

    /**
     * The lock image is shown while the value reads false, with false as the fallback, and hidden
     * when it reads true. Visibility is set at once and then changes when a property change event arrives.
     */
    public static void connectLockImage(final Value pValue, final ControlDecoration pField) {
        final FieldDecoration decoration = new FieldDecoration(mLockImage, null);
        // The FieldDecoration is stored on the control under its class name, next to the
        // ControlDecoration the factories stored there.
        pField.getControl().setData(FieldDecoration.class.getName(), decoration);
        pField.setImage(mLockImage);
        // Unlike connect, this listener is registered without a property name, so any property
        // change on the value re-evaluates the lock.
        pValue.addPropertyChangeListener((final PropertyChangeEvent pEvent) -> {
            if (ValueHelper.getBoolean(pValue, false)) {
                pField.hide();
            } else {
                pField.show();
            }
        });
        if (ValueHelper.getBoolean(pValue, false)) {
            pField.hide();
        } else {
            pField.show();
        }
    }

    private static void selectText(final Widget pWidget) {
        if (pWidget instanceof Combo) {
            final Combo combo = (Combo) pWidget;
            // Combo selection is given as a start and end point, so for the text "12.5" this
            // selects (0, 4), the whole string.
            combo.setSelection(new Point(0, combo.getText().length()));
        } else if (pWidget instanceof Text) {
            final Text text = (Text) pWidget;
            text.setSelection(0, text.getText().length());
        }
    }
}
