/*
 * Wraps an SWT widget and lazily creates and caches a JFace observable for each of its common
 * properties, so binding code gets the same instance on repeated calls. Each property pairs a
 * getter, which builds the default from WidgetProperties, with a fluent setter that installs a
 * replacement, guarded by checkValue. Text observation is configurable through trigger events and
 * a delay. Both are read only when text() first builds its observable, so they must be set before
 * that call.
 */
package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.core.runtime.Assert;

import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.jface.databinding.swt.ISWTObservableValue;
import org.eclipse.jface.databinding.swt.SWTObservables;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Widget;

public class WidgetWrapper <W extends Widget> {
    /**
     * The delay is in milliseconds and is passed to SWTObservables.observeDelayedValue; the text
     * observable reports a change only after this delay has passed.
     */
    public static final int STANDARD_TEXT_DELAY = 400;

    /**
     * Default triggers: the text value updates on each modification and when the widget loses
     * focus.
     */
    public static final int[] STANDARD_TEXT_EVENTS = { SWT.FocusOut, SWT.Modify };

    private final W          mWidget;
    private IObservableValue mBackground;
    private IObservableValue mEnabled;
    private IObservableValue mEditable;
    private IObservableValue mFocused;
    private IObservableValue mForeground;
    private IObservableValue mSelection;
    /**
     * Held by reference; by default this is the shared STANDARD_TEXT_EVENTS array, and
     * textEvents() returns that same array.
     */
    private int[]            mTextEvents;
    /**
     * Zero or negative disables the delayed wrapper in text().
     */
    private int              mTextDelay;
    private IObservableValue mText;
    private IObservableValue mToolTipText;
    private IObservableValue mVisible;

    // ------------------------------------------------------------------------

    public WidgetWrapper(final W pWidget) {
        mWidget = Assert.notNull(pWidget, "Widget must not be null!");
        mTextDelay = STANDARD_TEXT_DELAY;
        mTextEvents = STANDARD_TEXT_EVENTS;
    }

    // ------------------------------------------------------------------------

    public W widget() {
        return mWidget;
    }

    // ------------------------------------------------------------------------

    public IObservableValue background() {
        if (mBackground == null) {
            mBackground = WidgetProperties.background().observe(widget());
        }

        return mBackground;
    }

    public WidgetWrapper<W> background(
            final IObservableValue pBackground) {

        mBackground = checkValue("background", mBackground, pBackground);
        return this;
    }

    public IObservableValue enabled() {
        if (mEnabled == null) {
            mEnabled = WidgetProperties.enabled().observe(widget());
        }

        return mEnabled;
    }

    public WidgetWrapper<W> enabled(final IObservableValue pEnabled) {
        mEnabled = checkValue("enabled", mEnabled, pEnabled);
        return this;
    }

    public IObservableValue editable() {
        if (mEditable == null) {
            mEditable = WidgetProperties.editable().observe(widget());
        }

        return mEditable;
    }

    public WidgetWrapper<W> editable(final IObservableValue pEditable) {
        mEditable = checkValue("editable", mEditable, pEditable);
        return this;
    }

    public IObservableValue focused() {
        if (mFocused == null) {
            mFocused = WidgetProperties.focused().observe(widget());
        }

        return mFocused;
    }

    public WidgetWrapper<W> focused(final IObservableValue pFocused) {
        mFocused = checkValue("focused", mFocused, pFocused);
        return this;
    }

    public IObservableValue foreground() {
        if (mForeground == null) {
            mForeground = WidgetProperties.foreground().observe(widget());
        }

        return mForeground;
    }

    public WidgetWrapper<W> foreground(
            final IObservableValue pForeground) {

        mForeground = checkValue("foreground", mForeground, pForeground);
        return this;
    }

    public IObservableValue selection() {
        if (mSelection == null) {
            mSelection = WidgetProperties.selection().observe(widget());
        }

        return mSelection;
    }

    public WidgetWrapper<W> selection(
            final IObservableValue pSelection) {

        mSelection = checkValue("selection", mSelection, pSelection);
        return this;
    }

    public int[] textEvents() {
        return mTextEvents;
    }

    /**
     * Passing null or an empty array makes text() use the no-argument text property; a call with
     * no arguments resolves to the getter instead of this method.
     */
    public WidgetWrapper<W> textEvents(final int... pTextEvents) {
        mTextEvents = pTextEvents;
        return this;
    }

    public int textDelay() {
        return mTextDelay;
    }

    public WidgetWrapper<W> textDelay(final int pTextDelay) {
        mTextDelay = pTextDelay;
        return this;
    }

    public IObservableValue text() {
        if (mText == null) {
            ISWTObservableValue ov;

            // With the defaults, the events {FocusOut, Modify} give WidgetProperties.text(events),
            // and the delay of 400 then wraps that observable in a delayed value.
            if (mTextEvents != null && mTextEvents.length > 0) {
                ov = WidgetProperties.text(mTextEvents).observe(widget());
            } else {
                ov = WidgetProperties.text().observe(widget());
            }

            if (mTextDelay > 0) {
                mText = SWTObservables.observeDelayedValue(mTextDelay, ov);
            } else {
                mText = ov;
            }
        }

        return mText;
    }

    /**
     * A supplied observable bypasses the event and delay settings entirely.
     */
    public WidgetWrapper<W> text(IObservableValue pText) {
        mText = checkValue("text", mText, pText);
        return this;
    }

    public IObservableValue toolTipText() {
        if (mToolTipText == null) {
            mToolTipText = WidgetProperties.tooltipText().observe(widget());
        }

        return mToolTipText;
    }

    public WidgetWrapper<W> toolTipText(
            final IObservableValue pTooltipText) {

        mToolTipText = checkValue("toolTipText", mToolTipText, pTooltipText);
        return this;
    }

    public IObservableValue visible() {
        if (mVisible == null) {
            mVisible = WidgetProperties.visible().observe(widget());
        }

        return mVisible;
    }

    public WidgetWrapper<W> visible(final IObservableValue pVisible) {
        mVisible = checkValue("visible", mVisible, pVisible);
        return this;
    }

    // ------------------------------------------------------------------------

    protected static <T extends IObservable> T checkValue(
            final String pName, final T pOldValue, final T pNewValue) {

        // A null or disposed old observable may be replaced. For example, enabled() followed by
        // enabled(x) throws, but after enabled().dispose() the call enabled(x) succeeds.
        if (pOldValue != null && !pOldValue.isDisposed()) {
            throw new IllegalStateException(
                    new StringBuilder("An observable for property '")
                        .append(pName).append("' has been already assigned!")
                        .toString());
        }

        // The new value is not checked, so null clears the cache and the next getter builds a
        // fresh default.
        return pNewValue;
    }

}
