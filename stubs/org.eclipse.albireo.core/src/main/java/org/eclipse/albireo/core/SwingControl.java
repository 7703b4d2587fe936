/*
 * Stand-in for the Albireo class of the same name, which no registry serves. Written from the
 * project's callers on SWT_AWT: an SWT composite that embeds the Swing component its subclass
 * creates.
 */
package org.eclipse.albireo.core;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.JComponent;
import javax.swing.JRootPane;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * An SWT control showing a Swing component. The component is created on the AWT event thread by
 * {@link #createSwingComponent()}; afterwards {@link #afterComponentCreatedSWTThread()} runs on
 * the SWT thread and the layout of {@link #getLayoutAncestor()} is refreshed.
 */
public abstract class SwingControl extends Composite
{
    private final Frame mFrame;

    private volatile JComponent mSwingComponent;

    public SwingControl(Composite pParent, int pStyle)
    {
        super(pParent, pStyle | SWT.EMBEDDED | SWT.NO_BACKGROUND);
        setLayout(new FillLayout());
        mFrame = SWT_AWT.new_Frame(this);

        final Display display = getDisplay();
        final Font font = LookAndFeelHandler.getInstance().isSwtDefaultFontPropagated() ? toAwtFont(getFont().getFontData()[0]) : null;
        EventQueue.invokeLater(() -> {
            JComponent component = createSwingComponent();
            if (font != null)
            {
                component.setFont(font);
            }
            // A root pane lets Swing paint the component double-buffered inside the AWT frame.
            JRootPane rootPane = new JRootPane();
            rootPane.getContentPane().add(component, BorderLayout.CENTER);
            mFrame.add(rootPane);
            mFrame.validate();
            mSwingComponent = component;
            display.asyncExec(() -> {
                if (!isDisposed())
                {
                    afterComponentCreatedSWTThread();
                    Composite ancestor = getLayoutAncestor();
                    if (ancestor != null && !ancestor.isDisposed())
                    {
                        ancestor.layout(true, true);
                    }
                }
            });
        });
        addDisposeListener(e -> EventQueue.invokeLater(mFrame::dispose));
    }

    private static Font toAwtFont(FontData pFontData)
    {
        int style = ((pFontData.getStyle() & SWT.BOLD) != 0 ? Font.BOLD : 0) | ((pFontData.getStyle() & SWT.ITALIC) != 0 ? Font.ITALIC : 0);
        return new Font(pFontData.getName(), style, pFontData.getHeight());
    }

    /**
     * Creates the Swing component; called once, on the AWT event thread.
     */
    protected abstract JComponent createSwingComponent();

    /**
     * @return the composite whose layout is refreshed once the Swing component exists
     */
    public abstract Composite getLayoutAncestor();

    /**
     * Called on the SWT thread after the Swing component has been created.
     */
    protected void afterComponentCreatedSWTThread()
    {
    }

    /**
     * @return the Swing component, or null while it is not created yet
     */
    public JComponent getSwingComponent()
    {
        return mSwingComponent;
    }
}
