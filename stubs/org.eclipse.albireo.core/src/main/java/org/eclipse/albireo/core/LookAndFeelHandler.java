/*
 * Stand-in for the Albireo class of the same name, which no registry serves. Written from the
 * project's callers: it keeps the switch that tells SwingControl whether the SWT font is handed
 * on to the embedded Swing component.
 */
package org.eclipse.albireo.core;

/**
 * Look-and-feel settings shared by all {@link SwingControl}s.
 */
public final class LookAndFeelHandler
{
    private static final LookAndFeelHandler INSTANCE = new LookAndFeelHandler();

    private volatile boolean mSwtDefaultFontPropagated = true;

    private LookAndFeelHandler()
    {
    }

    public static LookAndFeelHandler getInstance()
    {
        return INSTANCE;
    }

    /**
     * @param pPropagated
     *            true: a SwingControl created afterwards gives its Swing component the font of
     *            the SWT control; false: the Swing component keeps its own font
     */
    public void setSwtDefaultFontPropagated(boolean pPropagated)
    {
        mSwtDefaultFontPropagated = pPropagated;
    }

    public boolean isSwtDefaultFontPropagated()
    {
        return mSwtDefaultFontPropagated;
    }
}
