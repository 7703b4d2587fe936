/*
 * Builds real SWT controls on a shell and drives them with hand-made events. It checks that the
 * settings panel writes its controls' values into a device, that the style dialog turns its two
 * combos into a curve style, and that a curve style survives an XStream round trip whose reader
 * admits only the project's types and RGB. The shell is disposed after each test along with
 * everything placed on it.
 */
package com.siemens.simaris.tripchar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.device.setting.SettingList;
import com.siemens.simaris.tripchar.model.tripunitold.BaseSwitchUnit;
import com.siemens.simaris.tripchar.model.tripunitold.BaseTripUnit;
import com.siemens.simaris.tripchar.model.tripunitold.CharacteristicProperties;
import com.siemens.simaris.tripchar.model.tripunitold.LPartBuilder;
import com.siemens.simaris.tripchar.model.tripunitold.TripUnit;
import com.siemens.simaris.tripchar.ui.dialogs.CurveStyleDialog;
import com.siemens.simaris.tripchar.ui.internal.ImageCombo;
import com.thoughtworks.xstream.XStream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Test;

/**
 * The settings panel and the curve style dialog, on a display (Xvfb in CI).
 */
public class SettingsAndStyleTest {

    /**
     * Each test gets a new shell on the default display.
     */
    private final Shell mShell = new Shell(Display.getDefault());

    @After
    public void dispose() {
        mShell.dispose();
    }

    /**
     * Walks the control tree depth-first, parents before children, and adds every match to pFound.
     * It returns pFound so a call can be used inline; the indices used below rely on this order.
     */
    private static <T extends Control> List<T> find(Composite pParent, Class<T> pType, List<T> pFound) {
        for (Control child : pParent.getChildren()) {
            if (pType.isInstance(child)) {
                pFound.add(pType.cast(child));
            }
            if (child instanceof Composite) {
                find((Composite) child, pType, pFound);
            }
        }
        return pFound;
    }

    /** An L part with Ir 0.4/0.5/0.8/1 x 100 A and tr 1/2/4, set to 100 A and 1. */
    private static BaseSwitchUnit breaker() {
        // The curve runs from (1, 1000) to (10, 10).
        final CurveData data = new CurveData(new CurvePoint[] { new CurvePoint.Double(1, 1000), new CurvePoint.Double(10, 10) }, 0, 0);
        // Ir takes 0.4, 0.5, 0.8 or 1 times its multiplier, and tr takes 1, 2 or 4.
        final CharacteristicProperties l = new CharacteristicProperties(new SettingList(new double[] { 0.4, 0.5, 0.8, 1.0 }, false),
                new SettingList(new double[] { 1, 2, 4 }, true), data, data, null);
        final BaseSwitchUnit breaker = new BaseSwitchUnit(Map.of(ProtectiveFunction.L,
                new BaseTripUnit(new TripUnit(Map.of(Characteristic.I2t, l), Characteristic.I2t, LPartBuilder.getInstance(), false, false))),
                null, null, 50000, false);
        // With a multiplier of 100, Ir gives 40, 50, 80 or 100 A.
        breaker.setMultiplier(ProtectiveFunction.L, Current.Ir, 100);
        return breaker;
    }

    @Test
    public void adjustPanelSetsTheDeviceFromItsControls() {
        final BaseSwitchUnit breaker = breaker();
        new AdjustPanel(mShell, false).setInput(breaker, null);
        // The first Scale found is taken as the Ir scale.
        final Scale currentScale = find(mShell, Scale.class, new ArrayList<>()).get(0);
        final List<Text> texts = find(mShell, Text.class, new ArrayList<>());
        // each setting is labelled by its symbol and unit
        final List<String> labels = new ArrayList<>();
        find(mShell, Label.class, new ArrayList<>()).forEach(label -> labels.add(label.getText()));
        assertTrue(labels.toString(), labels.contains("Ir A") && labels.contains("tr s"));

        // the top of the vertical scale is the highest setting
        currentScale.setSelection(3);
        currentScale.notifyListeners(SWT.Selection, new Event());
        assertEquals(40, breaker.getAbsoluteSetting(ProtectiveFunction.L, Current.Ir), 0);
        assertEquals("40", texts.get(0).getText());

        // 2.2 is not a tr setting. After Return, the device gets 2 and the field is rewritten to
        // match.
        texts.get(1).setText("2.2");
        final Event enter = new Event();
        enter.detail = SWT.TRAVERSE_RETURN;
        texts.get(1).notifyListeners(SWT.Traverse, enter);
        assertEquals(2, breaker.getAbsoluteSetting(ProtectiveFunction.L, Time.tr), 0);
        assertEquals("2", texts.get(1).getText());
    }

    @Test
    public void curveStyleDialogBuildsTheChosenStyle() {
        // Starts from the default style: black, solid, width 2.
        final CurveStyleDialog dialog = new CurveStyleDialog(mShell, new CurveStyle());
        dialog.create();
        final List<ImageCombo> combos = find(dialog.getShell(), ImageCombo.class, new ArrayList<>());
        // ImageCombo.select only updates the field, so the Selection event is fired by hand for
        // the dialog to react.
        combos.get(0).select(3);
        combos.get(0).notifyListeners(SWT.Selection, new Event());
        // The second combo's fifth item is expected to give width 5.
        combos.get(1).select(4);
        combos.get(1).notifyListeners(SWT.Selection, new Event());
        final LineAttributes chosen = dialog.getCurveStyle().getLineAttributes();
        dialog.close();
        assertEquals(DefaultCurveStyles.LINE_ATTRIBUTES.get(3).style, chosen.style);
        assertEquals(DefaultCurveStyles.LINE_ATTRIBUTES.get(3).cap, chosen.cap);
        assertEquals(5, chosen.width, 0);
    }

    @Test
    public void curveStyleSurvivesTheProjectFile() {
        // The default width 2 with a dotted line and a non-default colour.
        final CurveStyle style = CurveStyleBuilder.defaults().rgb(new RGB(10, 20, 30)).style(SWT.LINE_DOT).create();
        // getLineAttributes returns the style's own attributes, so this sets the stored width to
        // 4.
        style.getLineAttributes().width += 2;
        // The reader admits only project types and RGB. LineAttributes from SWT passes only
        // because CurveStyle stores it as its own subclass.
        final XStream reading = new XStream();
        XStream.setupDefaultSecurity(reading);
        reading.allowTypesByWildcard(new String[] { "Common.**", "com.siemens.simaris.**" });
        reading.allowTypes(new Class[] { RGB.class });
        // The XML is written by an unrestricted XStream.
        final CurveStyle read = (CurveStyle) reading.fromXML(new XStream().toXML(style));
        assertEquals(new RGB(10, 20, 30), read.getRgb());
        assertEquals(SWT.LINE_DOT, read.getLineAttributes().style);
        // The width read back is 4, the 2 + 2 set above.
        assertEquals(4, read.getLineAttributes().width, 0);
    }
}
