package com.siemens.simaris.ui.swt;

import java.text.MessageFormat;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;

/**
 * Static helpers only.
 */
public class ToolTipHelper {
    /**
     * Hidden constructor.
     */
    private ToolTipHelper() {
        // Throwing blocks creation even through reflection.
        throw new Error();
    }

    /**
     * Update selection tooltip for a combobox
     *
     */
    public static void updateToolTip(Combo pCombo) {
        if (pCombo == null) {
            throw new IllegalArgumentException("Combo must not be null!"); //$NON-NLS-1$
        }

        int count = pCombo.getItemCount();
        // An empty combo clears the tooltip.
        if (count < 1) {
            pCombo.setToolTipText(null);
        } else {
            // Fetch upper and lower limit.
            String lower = pCombo.getItem(0);
            // The first and last items serve as limits, e.g. items 10, 20, 50 give "[10..50]".
            String upper = pCombo.getItem(count - 1);

            // Update tool tip.
            updateToolTip(pCombo, lower, upper);
        }
    }

    /**
     * Update selection tooltip for a control. Nothing is changed if either limit is null.
     *
     */
    public static void updateToolTip(Control pControl, String pLower, String pUpper) {
        if (pControl == null) {
            throw new IllegalArgumentException("Control must not be null!"); //$NON-NLS-1$
        }

        // A missing limit leaves any existing tooltip unchanged rather than clearing it.
        if (pLower == null) {
            return;
        }

        if (pUpper == null) {
            return;
        }

        // Compute the tooltip message and set it.
        String toolTip = MessageFormat.format("[{0}..{1}]", pLower, pUpper); //$NON-NLS-1$
        pControl.setToolTipText(toolTip);
    }

    /**
     * Update selection tooltip for a control. The third parameter defines whether the limit is the lower or the upper
     * one.
     *
     */
    public static void updateToolTip(Control pControl, String pLimit, boolean isLowerLimit) {
        if (pControl == null) {
            throw new IllegalArgumentException("Control must not be null!"); //$NON-NLS-1$
        }

        if (pLimit == null) {
            return;
        }

        // Compute the tooltip message and set it.
        String toolTip = isLowerLimit
                ? MessageFormat.format("[{0}.. ]", pLimit) //$NON-NLS-1$
                : MessageFormat.format("[ ..{0}]", pLimit); //$NON-NLS-1$
        // For example, a limit of 5 gives "[5.. ]" as a lower limit and "[ ..5]" as an upper one.
        pControl.setToolTipText(toolTip);
    }
}
