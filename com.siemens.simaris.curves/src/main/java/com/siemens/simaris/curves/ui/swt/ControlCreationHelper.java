/*
 * Builds labels and text fields that fill the row horizontally, are centered vertically and can
 * take the parent's background. Labels keep their full text as tooltip and shorten their displayed
 * text to the current width each time they paint.
 */
package com.siemens.simaris.curves.ui.swt;

import com.siemens.simaris.ui.swt.TextUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class ControlCreationHelper {

    private static final int DRAW_TEXT_FLAGS = //
    SWT.DRAW_TRANSPARENT | SWT.DRAW_MNEMONIC | SWT.DRAW_TAB | SWT.DRAW_DELIMITER;

    public static Label createLabel(final Composite parent, final String text,
            final int style, final boolean pParentBackground) {
        final Label textLabel = new Label(parent, style);
        textLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        textLabel.setText(text);
        // A trailing colon is dropped from the tooltip, e.g. "Voltage:" gives "Voltage"; text must
        // not be null because endsWith is called on it.
        textLabel.setToolTipText(text.endsWith(":") ? text.substring(0, text.length() - 1) //$NON-NLS-1$
                : text);
        if (pParentBackground) {
            textLabel.setBackground(parent.getBackground());
        }
        textLabel.addPaintListener(new PaintListener() {

            @Override
            public void paintControl(final PaintEvent event) {
                // Shortening always starts from the original text held by the listener, so a label
                // that grows wider shows more of it again.
                textLabel.setText(TextUtil.shortenText(event.gc, //
                        text, //
                        textLabel.getSize().x, //
                        DRAW_TEXT_FLAGS));
            }
        });
        return textLabel;
    }

    public static Text createField(final Composite parent, final String text, final int style,
            final boolean pParentBackground) {
        final Text textField = new Text(parent, style);
        textField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // A null text leaves the field empty, while the tooltip receives the null as passed.
        textField.setText(text != null ? text : ""); //$NON-NLS-1$
        textField.setToolTipText(text);
        if (pParentBackground) {
            textField.setBackground(parent.getBackground());
        }
        return textField;
    }

    private ControlCreationHelper() {
        // Throwing blocks instantiation, even through reflection.
        throw new Error();
    }
}
