/*
 * Shows a placeholder text with its own colours and font in an SWT Text control while the control
 * is unfocused and its content is blank. Focus-in, focus-out and modify events drive the
 * switching. Decorating saves the control's colours and font and writes the placeholder.
 * Undecorating clears the text and restores the saved styling. mIsDecorated records whether the
 * current content is the placeholder, and while it is set each styling setter reapplies the
 * placeholder at once.
 */
package com.siemens.simaris.ui.text;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * If the text control is not focused and the text is empty a default text is displayed.
 */
public class EmptyTextDecorator
{
    private final Text mTextControl;
    private final Listener mListener = new Listener() {
        // Because we change the text for decoration purposes we get in an infinite loop,
        // we need that flag to abort.
        private boolean mInChange;

        @Override
        public void handleEvent(Event pEvent)
        {
            if (mInChange)
                return;

            // The flag is reset in finally, so an exception during handling cannot leave the
            // listener permanently ignoring events.
            try {
                mInChange = true;
                EmptyTextDecorator.this.handleEvent(pEvent);
            }
            finally {
                mInChange = false;
            }
        }
    };
    /**
     * Placeholder text. Null is written to the control as an empty string.
     */
    private String mText;

    /**
     * Placeholder styling is passed straight to the control; for SWT, null means the control's
     * default.
     */
    private Color mForeground;

    private Color mBackground;

    private Font mFont;

    private boolean mIsDecorated;

    /**
     * Styling the control had before decorate(). It is restored by undecorate(), and by
     * textModify() when real input replaces the placeholder.
     */
    private Color mOldForeground;

    private Color mOldBackground;

    private Font mOldFont;

    public EmptyTextDecorator(Text pTextControl)
    {
        if (pTextControl == null)
            throw new IllegalArgumentException("Text control must not be null!");

        mTextControl = pTextControl;

        mTextControl.addListener(SWT.FocusIn, mListener);
        mTextControl.addListener(SWT.FocusOut, mListener);
        mTextControl.addListener(SWT.Modify, mListener);

        // No event has fired yet, so an unfocused, blank control is decorated right at
        // construction.
        if (!mTextControl.isFocusControl() && needsDecoration()) {
            decorate();
        }
    }

    public Color getForeground()
    {
        return mForeground;
    }

    public void setForeground(Color pForeground)
    {
        mForeground = pForeground;
        // While decorated, the change reaches the control at once; otherwise it takes effect at
        // the next decorate().
        if (mIsDecorated) {
            decorate0();
        }
    }

    public Color getBackground()
    {
        return mBackground;
    }

    public void setBackground(Color pBackground)
    {
        mBackground = pBackground;
        if (mIsDecorated) {
            decorate0();
        }
    }

    public Font getFont()
    {
        return mFont;
    }

    public void setFont(Font pFont)
    {
        mFont = pFont;
        if (mIsDecorated) {
            decorate0();
        }
    }

    public String getText()
    {
        return mText;
    }

    public void setText(String pText)
    {
        mText = pText;
        if (mIsDecorated) {
            decorate0();
        }
    }

    public boolean isDecorated()
    {
        return mIsDecorated;
    }

    public void decorate()
    {
        // Returning early keeps a second call from overwriting the saved original styling with the
        // placeholder styling.
        if (mIsDecorated)
            return;

        mOldForeground = mTextControl.getForeground();
        mOldBackground = mTextControl.getBackground();
        mOldFont = mTextControl.getFont();

        decorate0();
        mIsDecorated = true;
    }

    private void decorate0()
    {
        // Redraw is suspended so that the styling and text changes appear together.
        mTextControl.setRedraw(false);
        mTextControl.setForeground(mForeground);
        mTextControl.setBackground(mBackground);
        // Setting the text fires a Modify event; when this runs inside the listener, the
        // reentrancy flag ignores that event.
        mTextControl.setText(mText != null? mText : "");
        mTextControl.setFont(mFont);
        mTextControl.setRedraw(true);
    }

    public void undecorate()
    {
        if (!mIsDecorated)
            return;

        mTextControl.setRedraw(false);
        // The placeholder is cleared before the old styling returns, leaving the control empty for
        // user input.
        mTextControl.setText("");
        mTextControl.setForeground(mOldForeground);
        mTextControl.setBackground(mOldBackground);
        mTextControl.setFont(mOldFont);
        mTextControl.setRedraw(true);

        mIsDecorated = false;
    }

    private void handleEvent(Event pEvent)
    {
        switch (pEvent.type) {
            case SWT.FocusIn:
                textFocusIn();
                break;

            case SWT.FocusOut:
                textFocusOut();
                break;

            case SWT.Modify:
                textModify();
                break;
        }
    }

    private void textFocusIn()
    {
        undecorate();
    }

    private void textFocusOut()
    {
        if (needsDecoration())
            decorate();
    }

    private void textModify()
    {
        // Handles text cleared while the control is unfocused. If the control is already
        // decorated, decorate() returns early, so the extra setText is what puts the placeholder
        // back.
        if (!mTextControl.isFocusControl() && needsDecoration()) {
            decorate();
            mTextControl.setText(mText != null? mText : "");
        }
        else if (mIsDecorated && !mTextControl.getText().equals(mText != null? mText : "")) {
            // Real content replaced the placeholder, so the control's own styling is restored.
            mTextControl.setForeground(mOldForeground);
            mTextControl.setBackground(mOldBackground);
            mTextControl.setFont(mOldFont);
            mIsDecorated = false;
        }
    }

    private boolean needsDecoration()
    {
        // Whitespace-only content counts as empty, so "  " is replaced by the placeholder on focus
        // loss.
        return mTextControl.getText().trim().length() <= 0;
    }
}
