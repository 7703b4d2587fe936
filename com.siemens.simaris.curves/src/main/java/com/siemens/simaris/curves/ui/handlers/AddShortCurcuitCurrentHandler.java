/*
 * Adds a short-circuit current line to the shared ObjectList as a new EObjectItem, after the same
 * twenty-entry cap as the add-item handlers. The line is a ShortCircuitLine inside a
 * StatefulDeviceWrapper, adjusted with setToNearest for the Ip current and the value 0.1. It is
 * drawn with width 3 and a dash-dot style, in RED only when colour mode is on.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.device.ShortCircuitLine;
import com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;

public class AddShortCurcuitCurrentHandler extends AbstractHandler {

    public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.addShortCurcuitCurrent";

    public static final RGB RED = new RGB(0xC4, 0x20, 0x20);

    @Override
    public Object execute(ExecutionEvent event) {

        if (ObjectList.getInstance().getFilteredEntries().size() >= 20) {
            MessageDialog.openInformation(
            		null,
                    "",
                    NLS.bind(
                    		Messages.Action_add_maxentries_message,
                            20));
            return null;
        }

        StatefulDeviceWrapper dev = new StatefulDeviceWrapper(new ShortCircuitLine());

        EObjectItem objectItem = CurvesFactory.eINSTANCE.createEObjectItem();
		// The wrapper is attached to the item before it is adjusted, so the item holds the same
		// wrapper object that setToNearest then changes.
		objectItem.setProtectiveDevice(dev);

		dev.setToNearest(ProtectiveFunction.SHORT_CIRCUIT, Current.Ip, 0.1);

        CurveStyleBuilder curveStyleBuilder = CurveStyleBuilder.defaults().width(3).style(SWT.LINE_DASHDOT);

        // Without colour mode no rgb call is made, so the colour stays whatever
        // CurveStyleBuilder.defaults() provides.
        if (PreferenceManager.inColorMode()) {
        	curveStyleBuilder.rgb(RED);
        }

        objectItem.setCurveStyle(curveStyleBuilder.create());

        ObjectList.getInstance().add(objectItem);
        return null;
    }
}
