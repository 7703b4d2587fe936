package com.siemens.simaris.curves.output.model;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.internal.OutputMessages;
import com.siemens.simaris.tripchar.ui.J2DCurvesPanel;

import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.osgi.util.NLS;

public final class PdfContent {

	public enum MainHeader {

		LABEL, In, L, S, I, G;
	}

	public enum MainHeaderMV {

		LABEL {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_label;
			}
		},
		SETTING {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_settings;
			}
		},
		EMPTY {
			@Override
			public String toString() {
				return "";
			}
		},
		LOW_SET_OVERCURRENT_STAGE {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_low_set_overcurrent_stage;
			}
		},
		HIGH_SET_OVERCURRENT_STAGE {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_high_set_overcurrent_stage;
			}
		},
		HIGH_SET_INSTANTANEOUS_STAGE {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_high_set_instantaneous_tripping_stage;
			}
		},
		EARTH_CURRENT_STAGE {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_earth_current_stage;
			}
		};
	}

	public enum SubHeader {

		EMPTY, In, Ir, tr, Isd, tsd, Ii, ti, Ig, tg, Char, ON;
	}

	public enum SubHeaderMV {

		EMPTY {
			@Override
			public String toString() {
				return "";
			}
		},
		Uprim {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_uprim_symbol;
			}
		},
		Usec {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_usec_symbol;
			}
		},
		ctratio {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_ctratio_symbol;
			}
		},
		In {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_In;
			}
		},
		Igt {
			@Override
			public String toString() {
				StringBuilder sb = new StringBuilder();
				sb.append(OutputMessages.pdf_legend_igt_symbol).append(" / ").append(OutputMessages.pdf_legend_ip_symbol);
				return sb.toString();
			}
		},
		tgt {
			@Override
			public String toString() {
				StringBuilder sb = new StringBuilder();
				sb.append(OutputMessages.pdf_legend_tgt_symbol).append(" / ").append(OutputMessages.pdf_legend_tp_symbol);
				return sb.toString();
			}
		},
		Igtgt {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_igtgt_symbol;
			}
		},
		tgtgt {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_tgtgt_symbol;
			}
		},
		Igtgtgt {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_igtgtgt_symbol;
			}
		},
		tgtgtgt {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_tgtgtgt_symbol;
			}
		},
		Ie {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_ie_symbol;
			}
		},
		te {
			@Override
			public String toString() {
				return OutputMessages.pdf_legend_te_symbol;
			}
		},
		Char {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_characteristic;
			}
		},
		ON {
			@Override
			public String toString() {
				return OutputMessages.pdf_table_header_on;
			}
		};
	}

	public enum CharType {

		Tripping, CutOff, LetThroughEnergy;
	}

	/**
	 * Equals 1/72, the size of one PDF point in inches, so SCALE_PDF_TO_INTERNAL is 150/72, about
	 * 2.083 pixels per point.
	 */
	public static final double POINT_IN_INCH = 0.013888888888888888;
	public static final int DPI_INTERNAL = 150;
	public static final double SCALE_PDF_TO_INTERNAL = POINT_IN_INCH * DPI_INTERNAL;

	private static final String TEMPLATE_FILENAME = "templates/Characteristic_Template.pdf";
	/**
	 * This must stay above IMAGE_RECT, because static fields initialise in textual order and
	 * createImageRectangle reads TEMPLATE_URL.
	 */
	public static final URL TEMPLATE_URL = OutputPlugin.getDefault().getBundle().getResource(PdfContent.TEMPLATE_FILENAME);

	public static final Rectangle IMAGE_RECT = PdfContent.createImageRectangle();
	/**
	 * For example, the 496 x 625 point fallback area becomes (int) 1033.33 = 1033 by (int) 1302.08
	 * = 1302 pixels; the casts truncate.
	 */
	public static final int IMAGE_WIDTH_IN_PIXEL = (int) (IMAGE_RECT.getWidth() * PdfContent.SCALE_PDF_TO_INTERNAL);
	public static final int IMAGE_HEIGHT_IN_PIXEL = (int) (IMAGE_RECT.getHeight() * PdfContent.SCALE_PDF_TO_INTERNAL);

	public static final String DESCRIPTION = "description";
	public static final String DISCLAIMER_HEADING = "disclaimer_heading";
	public static final String DISCLAIMER_CONTENT = "disclaimer_content";
	public static final String LANGUAGE = "language";
	public static final String MODEL_NUMBER = "model_number";
	public static final String DATE = "date";

	public static final String IMAGE_CHARACTERISTIC = "image_characteristic";

	/**
	 * Volatile is what makes the double-checked locking in getInstance publish a fully constructed
	 * instance.
	 */
	private static volatile PdfContent instance;

	private Locale locale = Locale.ENGLISH;
	/**
	 * The outer maps are keyed by entry id; the linked maps keep insertion order, while getIds
	 * returns the ids sorted.
	 */
	private final Map<Integer, Map<String, String>> mAcroFields = new LinkedHashMap<Integer, Map<String, String>>();
	private final Map<Integer, J2DCurvesPanel> mJ2dCurvesPanels = new LinkedHashMap<Integer, J2DCurvesPanel>();
	private final Map<Integer, Map<MainHeader, Map<SubHeader, String>>> mSettingsTable = new LinkedHashMap<Integer, Map<MainHeader, Map<SubHeader, String>>>();
	private final Map<Integer, Map<MainHeaderMV, Map<SubHeaderMV, String>>> mSettingsTableMV = new LinkedHashMap<Integer, Map<MainHeaderMV, Map<SubHeaderMV, String>>>();
	private final Map<Integer, CharType> mCharMap = new HashMap<Integer, CharType>();
	private final Map<Integer, String> mNominalVoltage = new HashMap<Integer, String>();
	private Map<String, Object> mProjectFields;

	private PdfContent() {
	}

	public static PdfContent getInstance() {
		if (instance == null) {
			synchronized (PdfContent.class) {
				if (instance == null) {
					instance = new PdfContent();
				}
			}
		}
		return instance;
	}

	public Map<String, String> getFields(final Integer id) {
		if (mAcroFields.containsKey(id)) {
			// A copy is returned, so changing the result does not change the stored fields.
			return new HashMap<String, String>(mAcroFields.get(id));
		} else {
			return Collections.emptyMap();
		}
	}

	public void setNominalVoltage(final Integer id, final String nominalVoltage) {
		mNominalVoltage.put(id, nominalVoltage);
	}

	public void setType(final Integer id, CharType charType) {
		mCharMap.put(id, charType);
	}

	public String getType(final Integer id) {
		String value = "";
		// setType must have been called for this id first, because switching on a null enum throws
		// a NullPointerException.
		switch (mCharMap.get(id)) {
		case Tripping:
			value = OutputMessages.pdf_description_trippingcurve;
			break;
		case CutOff:
			// The nominal voltage is only used for CutOff and LetThroughEnergy; for Tripping it is
			// not read.
			value = NLS.bind(OutputMessages.pdf_description_cutoffcurrent, mNominalVoltage.get(id));
			break;
		case LetThroughEnergy:
			value = NLS.bind(OutputMessages.pdf_description_letthroughenergy, mNominalVoltage.get(id));
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * Reads the position of the image field from the PDF template once, when the class is loaded.
	 */
	private static Rectangle createImageRectangle() {
		Rectangle rect = null;
		try {
			final PdfReader reader = new PdfReader(FileLocator.toFileURL(PdfContent.TEMPLATE_URL));
			final AcroFields form = reader.getAcroFields();
			// Each field placement yields five floats: page, llx, lly, urx, ury. Only the first
			// placement is used, and index 0 (the page) is skipped.
			final float[] imagePos = form.getFieldPositions(PdfContent.IMAGE_CHARACTERISTIC);
			// The template must contain this field; only an IOException leads to the fallback
			// area.
			rect = new Rectangle(imagePos[1], imagePos[2], imagePos[3], imagePos[4]);

			reader.close();
		} catch (final IOException ex) {
			// Fall back to a default image area if the template cannot be read
			rect = new Rectangle(0, 0, 496, 625);
		}
		return rect;
	}

	public J2DCurvesPanel getJ2DCurvesPanel(final Integer id) {
		return mJ2dCurvesPanels.get(id);
	}

	public void setJ2DCurvesPanel(final Integer id, final J2DCurvesPanel curvesPanel) {
		mJ2dCurvesPanels.put(id, curvesPanel);
	}

	/**
	 * Return the number of columns in the adjustment table. Calculate the
	 * number of columns by first determine every MainHeader from within every
	 * entry and than summing up the number of all SubHeaders for each
	 * MainHeader.
	 * 
	 * @return Number of columns in the range of all elements in all SubHeaders
	 *         of all MainHeaders.
	 */
	public int getNumberOfCols() {
		int count = 0;
		for (final MainHeader mainHeader : getMainHeaders()) {
			// Sub-headers are merged across all entries. For example, if one entry has L with Ir
			// and tr and another has L with Ir and Isd, L adds 3 columns.
			count += getSubHeaders(mainHeader).size();
		}
		return count;
	}

	/**
	 * Return the number of columns in the adjustment table. Calculate the
	 * number of columns by first determine every MainHeaderMV from within every
	 * entry and than summing up the number of all SubHeaders for each
	 * MainHeaderMV.
	 * 
	 * @return Number of columns in the range of all elements in all SubHeaders
	 *         of all MainHeaders.
	 */
	public int getNumberOfColsMV() {
		int count = 0;
		for (final MainHeaderMV mainHeader : getMainHeadersMV()) {
			count += getSubHeaders(mainHeader).size();
		}
		return count;
	}

	/**
	 * Return a Set of all existing IDs
	 * 
	 * @return All ids that have fields set
	 */
	public Set<Integer> getIds() {
		// Only ids passed to setField appear here; ids that have only settings, panels or types
		// are not included.
		return new TreeSet<Integer>(mAcroFields.keySet());
	}

	/**
	 * Returns the number of entries in the adjustment table.
	 * 
	 * @return Number of entries in the adjustment table
	 */
	public int getNumberOfEntries() {
		// This counts ids that have settings, which can differ from the size of getIds.
		return mSettingsTable.size();
	}

	/**
	 * Returns the number of entries in the adjustment table.
	 * 
	 * @return Number of entries in the adjustment table
	 */
	public int getNumberOfEntriesMV() {
		return mSettingsTableMV.size();
	}

	public Map<String, Object> getProjectFields() {
		// The map is stored and returned as the same reference and is null until setProjectFields
		// is called.
		return mProjectFields;
	}

	/**
	 * Return a Set of all available MainHeaders from within entries.
	 * 
	 * @return Set of MainHeaders
	 */
	public Set<MainHeader> getMainHeaders() {
		// A TreeSet of an enum sorts by declaration order, so reordering the MainHeader constants
		// reorders the table columns.
		Set<MainHeader> mainHeaders = new TreeSet<MainHeader>();
		for (Map<MainHeader, Map<SubHeader, String>> map : mSettingsTable.values()) {
			mainHeaders.addAll(map.keySet());
		}
		return mainHeaders;
	}

	/**
	 * Return a Set of all available MainHeaders from within entries.
	 * 
	 * @return Set of MainHeaders
	 */
	public Set<MainHeaderMV> getMainHeadersMV() {
		Set<MainHeaderMV> mainHeadersMV = new TreeSet<MainHeaderMV>();
		for (Map<MainHeaderMV, Map<SubHeaderMV, String>> map : mSettingsTableMV.values()) {
			mainHeadersMV.addAll(map.keySet());
		}
		return mainHeadersMV;
	}

	/**
	 * Return a Set of all underlying SubHeaders of a MainHeader from an entry.
	 * From several elements it can be the case that the Set of SubHeaders
	 * differs, that's the point why we now taking all SubHeader from all
	 * elements.
	 * 
	 * @param mainHeader
	 *            Underlying MainHeader
	 * @return Set of SubHeader
	 */
	public Set<SubHeader> getSubHeaders(final MainHeader mainHeader) {
		// The sorting follows SubHeader declaration order, regardless of the order in which
		// settings were added.
		Set<SubHeader> subHeaders = new TreeSet<SubHeader>();
		for (Map<MainHeader, Map<SubHeader, String>> map : mSettingsTable.values()) {
			if (map.get(mainHeader) != null) {
				subHeaders.addAll(map.get(mainHeader).keySet());
			}
		}
		return subHeaders;
	}

	/**
	 * Return a Set of all underlying SubHeaders of a MainHeaderMV from an
	 * entry.
	 * 
	 * @param mainHeaderMV
	 *            Underlying MainHeader
	 * @return Set of SubHeader
	 */
	public Set<SubHeaderMV> getSubHeaders(final MainHeaderMV mainHeaderMV) {
		Set<SubHeaderMV> subHeadersMV = new TreeSet<SubHeaderMV>();
		for (Map<MainHeaderMV, Map<SubHeaderMV, String>> map : mSettingsTableMV.values()) {
			if (map.get(mainHeaderMV) != null) {
				subHeadersMV.addAll(map.get(mainHeaderMV).keySet());
			}
		}
		return subHeadersMV;
	}

	public void setField(final Integer id, final String key, final String value) {
		if (mAcroFields.containsKey(id) == false) {
			mAcroFields.put(id, new HashMap<String, String>());
		}
		mAcroFields.get(id).put(key, value);
	}

	public void setProjectFields(final Map<String, Object> acroFields) {
		mProjectFields = acroFields;
	}

	public void setLocale(final Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * Stores the value of a parameter for a certain id within a particular
	 * MainHeader and SubHeader.
	 * 
	 * @param id
	 *            Unique ID of current entry
	 * @param mainHeader
	 *            Type of MainHeader
	 * @param subHeader
	 *            Type of SubHeader
	 * @param value
	 *            Value to store
	 */
	public void addSetting(final Integer id, final MainHeader mainHeader, final SubHeader subHeader, final String value) {
		if (mSettingsTable.containsKey(id) == false) {
			// EnumMap keeps header iteration in enum declaration order for each entry.
			mSettingsTable.put(id, new EnumMap<PdfContent.MainHeader, Map<SubHeader, String>>(MainHeader.class));
		}
		if (mSettingsTable.get(id).containsKey(mainHeader) == false) {
			mSettingsTable.get(id).put(mainHeader, new EnumMap<SubHeader, String>(SubHeader.class));
		}
		// Adding the same id, header and sub-header again replaces the previous value.
		mSettingsTable.get(id).get(mainHeader).put(subHeader, value);
	}

	/**
	 * Stores the value of a parameter for a certain id within a particular
	 * MainHeaderMV and SubHeaderMV.
	 * 
	 * @param id
	 *            Unique ID of current entry
	 * @param mainHeaderMV
	 *            Type of MainHeader
	 * @param subHeaderMV
	 *            Type of SubHeader
	 * @param value
	 *            Value to store
	 */
	public void addSetting(final Integer id, final MainHeaderMV mainHeaderMV, final SubHeaderMV subHeaderMV, final String value) {
		if (mSettingsTableMV.containsKey(id) == false) {
			mSettingsTableMV.put(id, new EnumMap<MainHeaderMV, Map<SubHeaderMV, String>>(MainHeaderMV.class));
		}
		if (mSettingsTableMV.get(id).containsKey(mainHeaderMV) == false) {
			mSettingsTableMV.get(id).put(mainHeaderMV, new EnumMap<SubHeaderMV, String>(SubHeaderMV.class));
		}
		mSettingsTableMV.get(id).get(mainHeaderMV).put(subHeaderMV, value);
	}

	/**
	 * Returns the value for a particular id, mainHeader and subHeader
	 * combination.
	 * 
	 * @param id
	 *            Unique ID of current entry
	 * @param mainHeader
	 *            Type of MainHeader
	 * @param subHeader
	 *            Type of SubHeader
	 * @return String associated to its SubHeader, if id, mainHeader and
	 *         subHeader are available, otherwise an empty String
	 */
	public String getSetting(final Integer id, final MainHeader mainHeader, final SubHeader subHeader) {
		String value = "";
		if (mSettingsTable.containsKey(id)) {
			if (mSettingsTable.get(id).containsKey(mainHeader)) {
				if (mSettingsTable.get(id).get(mainHeader).containsKey(subHeader)) {
					// If null was stored explicitly, null is returned here instead of the empty
					// string.
					value = mSettingsTable.get(id).get(mainHeader).get(subHeader);
				}
			}
		}
		return value;
	}

	/**
	 * Returns the value for a particular id, mainHeaderMV and subHeaderMV
	 * combination.
	 * 
	 * @param id
	 *            Unique ID of current entry
	 * @param mainHeaderMV
	 *            Type of MainHeader
	 * @param subHeaderMV
	 *            Type of SubHeader
	 * @return String associated to its SubHeader, if id, mainHeaderMV and
	 *         subHeaderMV are available, otherwise an empty String
	 */
	public String getSetting(final Integer id, final MainHeaderMV mainHeaderMV, final SubHeaderMV subHeaderMV) {
		String value = "";
		if (mSettingsTableMV.containsKey(id)) {
			if (mSettingsTableMV.get(id).containsKey(mainHeaderMV)) {
				if (mSettingsTableMV.get(id).get(mainHeaderMV).containsKey(subHeaderMV)) {
					value = mSettingsTableMV.get(id).get(mainHeaderMV).get(subHeaderMV);
				}
			}
		}
		return value;
	}

	/**
	 * Clear AcroFields, ChartPanel and ParameterTable and be ready for the next
	 * adding of elements
	 */
	public void clearSettings() {
		// Locale and project fields are kept; only the per-id data is cleared.
		mAcroFields.clear();
		mJ2dCurvesPanels.clear();
		mSettingsTable.clear();
		mSettingsTableMV.clear();
		mCharMap.clear();
		mNominalVoltage.clear();
	}
}
