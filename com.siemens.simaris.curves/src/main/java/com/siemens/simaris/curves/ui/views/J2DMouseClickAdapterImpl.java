/*
 * Turns a click on the curve panel into a run of the add-mark command. The click location, and the
 * endpoints of the line segment that was hit if there is one, are passed to the command as string
 * parameters. The command itself runs later on the SWT thread, after this view has been activated
 * and the cursor label cleared.
 */
package com.siemens.simaris.curves.ui.views;

import com.siemens.simaris.curves.ui.handlers.CommandHelper;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ILineSegment;
import com.siemens.simaris.tripchar.ui.J2DCurvesPanel;
import com.siemens.simaris.tripchar.ui.J2DMouseClickAdapter;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPart;

public class J2DMouseClickAdapterImpl extends J2DMouseClickAdapter
{
    private final Composite mMainComposite;

    private final IWorkbenchPart mPart;

    public J2DMouseClickAdapterImpl(JPanel pParent, J2DCurvesPanel pJ2DPanel, Composite pMainComposite, IWorkbenchPart pPart)
    {
        super(pParent, pJ2DPanel);
        mMainComposite = pMainComposite;
        mPart = pPart;
    }

    @Override
    public void
    processLocation(CurvePoint pLocation, ILineSegment pSegment)
    {
        // The x and y parameters are always set; the p0 and p1 endpoint parameters are set only
        // when the click hit a segment.
        final Map<String, String> map = new HashMap<>();
        map.put("com.siemens.simaris.curves.commands.addMark.x", String.valueOf(pLocation.getX()));
        map.put("com.siemens.simaris.curves.commands.addMark.y", String.valueOf(pLocation.getY()));
        if (pSegment != null) {
            map.put("com.siemens.simaris.curves.commands.addMark.p0.x", String.valueOf(pSegment.getBegin().getX()));
            map.put("com.siemens.simaris.curves.commands.addMark.p0.y", String.valueOf(pSegment.getBegin().getY()));
            map.put("com.siemens.simaris.curves.commands.addMark.p1.x", String.valueOf(pSegment.getEnd().getX()));
            map.put("com.siemens.simaris.curves.commands.addMark.p1.y", String.valueOf(pSegment.getEnd().getY()));
        }

        // The click arrives on the Swing thread, so the SWT work is queued onto the SWT UI thread
        // with asyncExec.
        Display.getDefault().asyncExec(() ->
        {
            // reset focus to main composite.
            mMainComposite.forceFocus();
            // The command acts on the active part. The focus activates the view only when the
            // window is active, which a click into the Swing window does not ensure.
            mPart.getSite().getPage().activate(mPart);
            // The position label is cleared and the panel repainted before the command runs.
            getCurvesPanel().setPositionLabel(null, null);
            getParent().updateUI();
            Event event = new Event();
            // execute
            CommandHelper.executeCommand("com.siemens.simaris.curves.commands.addMark", event,
                                         map);
        });
    }
}
