/*
 * Loads the plug-in's localized UI strings into public static fields and then builds lookup tables
 * from model constant names to those strings for the model's label providers. The static
 * initializer runs when the class is first used. It has NLS fill every public static String field
 * from the properties bundle named by BUNDLE_NAME, matching each field to the key with the same
 * name. It then keys three maps by the name() of Current, Time, Unit and Characteristic constants
 * and passes them to LabelProvider and MvRelayLabelProvider, so those providers get strings in the
 * language the bundle resolved.
 */
package com.siemens.simaris.curves.ui.internal;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.LabelProvider;
import com.siemens.simaris.tripchar.model.constant.MvRelayLabelProvider;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.constant.Unit;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.osgi.util.NLS;

/**
 * The class is never instantiated. Callers read the static fields directly, and the first such
 * read triggers the static initializer below.
 */
public final class Messages extends NLS {

    /**
     * Base name of the properties bundle, given as a dotted package path. NLS looks in the same
     * package for the locale-specific variants of messages.properties and falls back to the base
     * file.
     */
    private static final String BUNDLE_NAME = "com.siemens.simaris.curves.ui.internal.messages"; //$NON-NLS-1$

    /**
     * Each field receives the value of the bundle key spelled exactly like the field. Renaming a
     * field therefore means renaming its key in every properties file. A field with no matching
     * key gets a placeholder message from NLS rather than a translated text.
     */
    public static String OK;
    public static String CANCEL;

    public static String About_build;
    public static String About_title;
    public static String About_version;

    public static String Action_add_hint;
    public static String Action_add_max_num_marks_message;
    public static String Action_add_maxentries_message;
    public static String Action_add_nocurves_message;
    public static String Action_add_notfound_message;
    public static String Action_add_tooltip;
    public static String Action_open;
    public static String Action_open_country_setting_different;
    public static String Action_open_country_setting_missing;
    public static String Action_open_error_message;
    public static String Action_save;
    public static String Action_save_message;
    public static String Action_save_not;
    public static String Action_exit;

    public static String Button_add;
    public static String Button_browse;

    public static String Country;

    public static String CurrentTimeDialog_label_color;
    public static String CurrentTimeDialog_label_current;
    public static String CurrentTimeDialog_label_time;
    public static String CurrentTimeDialog_message;
    public static String CurrentTimeDialog_title;

    /**
     * Symbol and unit labels. Besides being used directly, several are reused below as labels for
     * model constants.
     */
    public static String CurvesPanel_A;
    public static String CurvesPanel_kA;
    public static String CurvesPanel_multiplier;
    public static String CurvesPanel_A2s;
    public static String CurvesPanel_kA2s;
    public static String CurvesPanel_I;
    public static String CurvesPanel_I2t;
    public static String CurvesPanel_Ic;
    public static String CurvesPanel_Ip;
    public static String CurvesPanel_s;
    public static String CurvesPanel_t;

    /**
     * Display names for the Characteristic constants ISI, IVI, IEI and ILTI in the general label
     * map.
     */
    public static String Curves_amz_iec_si;
    public static String Curves_amz_iec_vi;
    public static String Curves_amz_iec_ei;
    public static String Curves_amz_iec_lti;

    public static String CurvesPanel_Icn;
    public static String CurvesPanel_Icu;
    public static String CurvesPanel_Ie;
    public static String CurvesPanel_Ig;
    public static String CurvesPanel_Igt;
    public static String CurvesPanel_Igtgt;
    public static String CurvesPanel_Igtgtgt;
    public static String CurvesPanel_Ii;
    public static String CurvesPanel_In;
    public static String CurvesPanel_Ir;
    public static String CurvesPanel_Isd;
    public static String CurvesPanel_te;
    public static String CurvesPanel_tg;
    public static String CurvesPanel_tgt;
    public static String CurvesPanel_tgtgt;
    public static String CurvesPanel_tgtgtgt;
    public static String CurvesPanel_ti;
    public static String CurvesPanel_tr;
    public static String CurvesPanel_tsd;
    /**
     * Within this class, used only in the mv relay time map, for ISI, IVI, IEI and ILTI.
     */
    public static String CurvesPanel_tp;

    public static String File_write_protected;
    public static String File_use_copy;

    public static String FileDialog_save_as;
    public static String FileDialog_save_as_filter_extension_curves;
    public static String FileDialog_save_as_filter_name_all;
    public static String FileDialog_save_as_filter_name_curves;

    public static String Language_english;
    public static String Language_german;

    public static String LanguagePreferencePage_lang;

    public static String MissingCurves;

    public static String NoBundle_title;
    public static String NoBundle_message;

    public static String PreferenceDialog_title;

    public static String PreferencePage_color_mode;
    public static String PreferencePage_color;
    public static String PreferencePage_monochrome;
    public static String PreferencePage_HelpLine;

    public static String ObjectListView_color_tooltip;
    public static String ObjectListView_curve_color_tooltip;
    public static String ObjectListView_nominal_voltage;
    public static String ObjectListView_order_number;
    public static String ObjectListView_properties;
    public static String ObjectListView_release_settings;

    public static String Regional_settings;

    public static String Restart_message;

    public static String ProjectData_MasterData;
    public static String ProjectData_ProjectName;
    public static String ProjectData_Description;
    public static String ProjectData_User;
    public static String ProjectData_UserOffice;
    public static String ProjectData_CreatedOn;
    public static String ProjectData_ChangedOn;
    public static String ProjectData_ClientData;
    public static String ProjectData_Client;
    public static String ProjectData_ClientLocation;
    public static String ProjectData_Comment;
    public static String ProjectData_RegionalStandard;
    public static String ProjectData_RegionalStandard_IEC;
    public static String ProjectData_RegionalSettings;
    public static String ProjectData_RegionalCountry;
    public static String ProjectData_RegionalLanguage;

    public static String Restart_title;

    public static String Search;

    public static String SettingsPanel_currentchanger;
    public static String SettingsPanel_lowvoltage;
    public static String SettingsPanel_mediumvoltage;

    public static String Simaris_url;
    public static String unit_Hz;

    public static String sd_number_files;

    public static String pod_label_Anzahl;

    public static String IntegerValidator_invalidValueMessage;
    public static String IntegerValidator_valueOutOfRangeMessage;
    public static String DlgProductNotFoundMessage;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);

        // init label provider
        Map<String, String> labelProvider = new HashMap<String, String>();
        // Constants of Current, Unit, Time and Characteristic share this one map, keyed by name().
        // If two of these enums had constants with the same name, their keys would collide and the
        // later put would replace the earlier value.
        labelProvider.put(Current.Icn.name(), CurvesPanel_Icn);
        labelProvider.put(Current.Icu.name(), CurvesPanel_Icu);
        labelProvider.put(Current.Ie.name(), CurvesPanel_Ie);
        labelProvider.put(Current.Ig.name(), CurvesPanel_Ig);
        labelProvider.put(Current.Igt.name(), CurvesPanel_Igt);
        labelProvider.put(Current.Igtgt.name(), CurvesPanel_Igtgt);
        labelProvider.put(Current.Igtgtgt.name(), CurvesPanel_Igtgtgt);
        labelProvider.put(Current.Igtgtgt.name(), CurvesPanel_Igtgtgt);
        labelProvider.put(Current.Ii.name(), CurvesPanel_Ii);
        labelProvider.put(Current.In.name(), CurvesPanel_In);
        labelProvider.put(Current.Ip.name(), CurvesPanel_Ip);
        labelProvider.put(Current.Ir.name(), CurvesPanel_Ir);
        labelProvider.put(Current.Isd.name(), CurvesPanel_Isd);
        // Unit.A is keyed by its plain name, so the key "A" maps to CurvesPanel_A.
        labelProvider.put(Unit.A.name(), CurvesPanel_A);
        labelProvider.put(Time.te.name(), CurvesPanel_te);
        labelProvider.put(Time.tg.name(), CurvesPanel_tg);
        labelProvider.put(Time.tgt.name(), CurvesPanel_tgt);
        labelProvider.put(Time.tgtgt.name(), CurvesPanel_tgtgt);
        labelProvider.put(Time.tgtgtgt.name(), CurvesPanel_tgtgtgt);
        labelProvider.put(Time.ti.name(), CurvesPanel_ti);
        labelProvider.put(Time.tr.name(), CurvesPanel_tr);
        labelProvider.put(Time.tsd.name(), CurvesPanel_tsd);
        labelProvider.put(Unit.s.name(), CurvesPanel_s);
        labelProvider.put(Characteristic.ISI.name(), Curves_amz_iec_si);
        labelProvider.put(Characteristic.IVI.name(), Curves_amz_iec_vi);
        labelProvider.put(Characteristic.IEI.name(), Curves_amz_iec_ei);
        labelProvider.put(Characteristic.ILTI.name(), Curves_amz_iec_lti);
        // Must run after initializeMessages. Before that call the fields are still null, and every
        // value in the map would be null.
        LabelProvider.init(labelProvider);

        // init mv relay label provider
        Map<String, String> currentLabelProvider = new HashMap<String, String>();
        // Here a characteristic name maps to the label of its current setting, not to the curve's
        // display name. UMZ gets the Igt label, while ISI, IVI, IEI and ILTI all get the Ip label.
        currentLabelProvider.put(Characteristic.UMZ.name(), CurvesPanel_Igt);
        currentLabelProvider.put(Characteristic.ISI.name(), CurvesPanel_Ip);
        currentLabelProvider.put(Characteristic.IVI.name(), CurvesPanel_Ip);
        currentLabelProvider.put(Characteristic.IEI.name(), CurvesPanel_Ip);
        currentLabelProvider.put(Characteristic.ILTI.name(), CurvesPanel_Ip);
        // Current constants keep their own labels alongside the characteristic keys, so the same
        // map answers lookups by either kind of name.
        currentLabelProvider.put(Current.Ie.name(), CurvesPanel_Ie);
        currentLabelProvider.put(Current.Igt.name(), CurvesPanel_Igt);
        currentLabelProvider.put(Current.Igtgt.name(), CurvesPanel_Igtgt);
        currentLabelProvider.put(Current.Igtgtgt.name(), CurvesPanel_Igtgtgt);

        // Mirrors the current map for times: UMZ maps to the tgt label, ISI, IVI, IEI and ILTI map
        // to tp, and the Time constants keep their own labels.
        Map<String, String> timeLabelProvider = new HashMap<String, String>();
        timeLabelProvider.put(Characteristic.UMZ.name(), CurvesPanel_tgt);
        timeLabelProvider.put(Characteristic.ISI.name(), CurvesPanel_tp);
        timeLabelProvider.put(Characteristic.IVI.name(), CurvesPanel_tp);
        timeLabelProvider.put(Characteristic.IEI.name(), CurvesPanel_tp);
        timeLabelProvider.put(Characteristic.ILTI.name(), CurvesPanel_tp);
        timeLabelProvider.put(Time.te.name(), CurvesPanel_te);
        timeLabelProvider.put(Time.tgt.name(), CurvesPanel_tgt);
        timeLabelProvider.put(Time.tgtgt.name(), CurvesPanel_tgtgt);
        timeLabelProvider.put(Time.tgtgtgt.name(), CurvesPanel_tgtgtgt);

        // Both maps go to the provider in a single call, with the current map first and the time
        // map second.
        MvRelayLabelProvider.init(currentLabelProvider, timeLabelProvider);

    }

    /**
     * Private, so this holder of static strings cannot be instantiated.
     */
    private Messages() {
        // intentionally left blank
    }

}
