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
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.osgi.util.NLS;

/**
 * A container that contains data needed for the creation of the PDF, i.e. a
 * characteristic.
 */
public final class PdfContent {
	/**
	 * 1 inch are 72 point (Postscript Point)
	 */
	public static final double POINT_IN_INCH = 1.0 / 72.0;

	/**
	 * The dots per inch that used internal
	 */
	public static final int DPI_INTERNAL = 150;

	/**
	 * A scale factor that is used internal
	 */
	public static final double SCALE_PDF_TO_INTERNAL = DPI_INTERNAL * POINT_IN_INCH;

	/**
	 * The filename of the main template
	 */
	private static final String TEMPLATE_FILENAME = "templates/Characteristic_Template.pdf";

	/**
	 * The real location
	 */
	public static final URL TEMPLATE_URL = OutputPlugin.getDefault().getBundle().getResource(TEMPLATE_FILENAME);

	/**
	 * The rectangle containing the picture
	 */
	public static final Rectangle IMAGE_RECT = createImageRectangle();

	/**
	 * Size of the picture in internal pixels
	 */
	public static final int IMAGE_WIDTH_IN_PIXEL = (int) (IMAGE_RECT.getWidth() * SCALE_PDF_TO_INTERNAL);
	/**
	 * Both sizes use SCALE_PDF_TO_INTERNAL = 150 / 72 ≈ 2.083 pixels per point, and the cast
	 * truncates. With the fallback 496 x 625 point rectangle this gives 1033 x 1302 pixels.
	 * IMAGE_RECT must be declared above these lines, because static initialisers run in textual
	 * order.
	 */
	public static final int IMAGE_HEIGHT_IN_PIXEL = (int) (IMAGE_RECT.getHeight() * SCALE_PDF_TO_INTERNAL);

	/**
	 * Names of the acroform fields id
	 */
	public static final String DESCRIPTION = "description";
	public static final String DISCLAIMER_HEADING = "disclaimer_heading";
	public static final String DISCLAIMER_CONTENT = "disclaimer_content";
	public static final String LANGUAGE = "language";
	public static final String MODEL_NUMBER = "model_number";
	public static final String DATE = "date";
	/**
	 * This is a compile-time constant, so createImageRectangle can read it during static
	 * initialisation even though it is declared below IMAGE_RECT. The names here must match the
	 * form field names inside the template PDF.
	 */
	public static final String IMAGE_CHARACTERISTIC = "image_characteristic";

	/**
	 * The PdfContent instance
	 */
	private static volatile PdfContent instance;

	/**
	 * Declaration order is the column order, because headers are collected in EnumMaps and
	 * TreeSets, which order by ordinal. Only S takes the special relative width.
	 */
	public static enum MainHeader {
		LABEL(false), In(false), L(false), S(true), I(false), G(false);

		private final boolean mHasSpecialWidth;

		private MainHeader(final boolean pHasSpecialRelWidth) {
			mHasSpecialWidth = pHasSpecialRelWidth;
		}

		public boolean hasSpecialRelWidth() {
			return mHasSpecialWidth;
		}
	}

	/**
	 * toString supplies the localised header text. Declaration order fixes the column order in
	 * getMainHeadersMV.
	 */
	public static enum MainHeaderMV {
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

	/**
	 * Declaration order fixes the column order within a medium voltage main header.
	 */
	public static enum SubHeaderMV {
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
		/**
		 * Igt and tgt each show two symbols joined by " / " in one header cell.
		 */
		Igt {
			@Override
			public String toString() {
				return new StringBuilder(String.valueOf(OutputMessages.pdf_legend_igt_symbol)).append(" / ")
						.append(OutputMessages.pdf_legend_ip_symbol).toString();
			}
		},
		tgt {
			@Override
			public String toString() {
				return new StringBuilder(String.valueOf(OutputMessages.pdf_legend_tgt_symbol)).append(" / ")
						.append(OutputMessages.pdf_legend_tp_symbol).toString();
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

	/**
	 * Relative widths are 3 for EMPTY, 1 for Char (1.2 under a special-width main header), 0.6 for
	 * ON, and 1 for the rest. Declaration order is the column order.
	 */
	public static enum SubHeader {
		EMPTY(3), In, Ir, tr, Isd, tsd, Ii, ti, Ig, tg, Char(1, 1.2f), ON(0.6f);

		/**
		 * Relative width between subheaders
		 */
		private final float mRelWidth;

		private final float mSpecialRelWidth;

		private SubHeader() {
			this(1.0f, 1.0f);
		}

		private SubHeader(final float pRelWidth) {
			this(pRelWidth, pRelWidth);
		}

		private SubHeader(final float pRelWidth, final float pSpecialRelWidth) {
			mRelWidth = pRelWidth;
			mSpecialRelWidth = pSpecialRelWidth;
		}

		/**
		 * pSpecial picks the alternate width. It only differs from the normal width for Char.
		 */
		public float getRelWidth(final boolean pSpecial) {
			return pSpecial ? mSpecialRelWidth : mRelWidth;
		}
	}

	public static enum CharType {
		Tripping, CutOff, LetThroughEnergy;
	}

	/**
	 * The acroform fields per item index
	 */
	private final Map<Integer, Map<String, String>> mAcroFields;
	/**
	 * All maps here are keyed by item index. The LinkedHashMaps keep insertion order, but getIds
	 * returns the ids sorted.
	 */
	private final Map<Integer, J2DCurvesPanel> mJ2dCurvesPanels;
	private final Map<Integer, Map<MainHeader, Map<SubHeader, List<String>>>> mSettingsTable;
	private final Map<Integer, Map<MainHeaderMV, Map<SubHeaderMV, String>>> mSettingsTableMV;
	private final Map<Integer, CharType> mCharMap;

	/**
	 * The project relevant fields
	 */
	private Map<String, Object> mProjectFields;

	/**
	 * The nominal voltage
	 */
	private final Map<Integer, String> mNominalVoltage;

	/**
	 * The locale that is used to properly format the numbers in the pdf
	 */
	private Locale mLocale;

	/**
	 * Indicater whether there is atleast one setting with special width
	 */
	private boolean mNeedSpecialWidth;

	/**
	 * Private constructor that creates a new instance
	 */
	private PdfContent() {
		// Numbers are formatted in English until setLocale is called.
		mLocale = Locale.ENGLISH;
		mAcroFields = new LinkedHashMap<Integer, Map<String, String>>();
		mJ2dCurvesPanels = new LinkedHashMap<Integer, J2DCurvesPanel>();
		mSettingsTable = new LinkedHashMap<Integer, Map<MainHeader, Map<SubHeader, List<String>>>>();
		mSettingsTableMV = new LinkedHashMap<Integer, Map<MainHeaderMV, Map<SubHeaderMV, String>>>();
		mCharMap = new HashMap<Integer, CharType>();
		mNominalVoltage = new HashMap<Integer, String>();
		mNeedSpecialWidth = false;
	}

	/**
	 * Adds the single setting with the keys pItemIndex, pMain, pSub and
	 * pValue
	 * 
	 * @param pItemIndex
	 *            The item index
	 * @param pMain
	 *            The main header
	 * @param pSub
	 *            The sub header
	 * @param pValue
	 *            The value
	 */
	public void addSetting(final int pItemIndex, final MainHeader pMain, final SubHeader pSub, final String pValue) {
		addSetting(pItemIndex, pMain, pSub, pValue, false);
	}

	/**
	 * Values for the same item, main and sub header are appended, so duplicates are kept. Once any
	 * call passes true, the special-width flag stays set, and clearSettings does not reset it.
	 */
	public void addSetting(final int pItemIndex, final MainHeader pMain, final SubHeader pSub, final String pValue,
			final boolean pNeedSpecialWidth) {
		if (!mSettingsTable.containsKey(pItemIndex)) {
			mSettingsTable.put(pItemIndex, new EnumMap<MainHeader, Map<SubHeader, List<String>>>(MainHeader.class));
		}
		if (!mSettingsTable.get(pItemIndex).containsKey(pMain)) {
			mSettingsTable.get(pItemIndex).put(pMain, new EnumMap<SubHeader, List<String>>(SubHeader.class));
		}
		if (!mSettingsTable.get(pItemIndex).get(pMain).containsKey(pSub)) {
			mSettingsTable.get(pItemIndex).get(pMain).put(pSub, new LinkedList<String>());
		}
		mSettingsTable.get(pItemIndex).get(pMain).get(pSub).add(pValue);
		mNeedSpecialWidth = mNeedSpecialWidth || pNeedSpecialWidth;
	}

	/**
	 * Unlike the low voltage table, each cell holds one value, and a second call for the same cell
	 * overwrites it.
	 */
	public void addSetting(final int pItemIndex, final MainHeaderMV pMain, final SubHeaderMV pSub, final String pValue) {
		if (!mSettingsTableMV.containsKey(pItemIndex)) {
			mSettingsTableMV.put(pItemIndex, new EnumMap<MainHeaderMV, Map<SubHeaderMV, String>>(MainHeaderMV.class));
		}
		if (!mSettingsTableMV.get(pItemIndex).containsKey(pMain)) {
			mSettingsTableMV.get(pItemIndex).put(pMain, new EnumMap<SubHeaderMV, String>(SubHeaderMV.class));
		}
		mSettingsTableMV.get(pItemIndex).get(pMain).put(pSub, pValue);
	}

	/**
	 * Simple getter for a setting by a specific id, main header and sub header
	 * 
	 * @param pItemIndex
	 *            The item index
	 * @param pMainHeader
	 *            The main header
	 * @param pSubHeader
	 *            The subheader
	 * @return Returns the setting or an empty string
	 */
	public String getSetting(final int pItemIndex, final MainHeader pMainHeader, final SubHeader pSubHeader) {
		final List<String> settings = getSettings(pItemIndex, pMainHeader, pSubHeader);
		// Only the first value is returned. It is "" when the cell is absent or empty.
		return settings != null && !settings.isEmpty() ? settings.get(0) : "";
	}

	public List<String> getSettings(final int pItemIndex, final MainHeader pMainHeader, final SubHeader pSubHeader) {
		if (mSettingsTable.containsKey(pItemIndex) && mSettingsTable.get(pItemIndex).containsKey(pMainHeader)
				&& mSettingsTable.get(pItemIndex).get(pMainHeader).containsKey(pSubHeader)) {
			final List<String> settings = mSettingsTable.get(pItemIndex).get(pMainHeader).get(pSubHeader);
			return settings != null ? settings : Collections.<String> emptyList();
		}
		return Collections.emptyList();
	}

	/**
	 * Returns "" only when the cell was never set. A stored null is returned as null.
	 */
	public String getSetting(final int pItemIndex, final MainHeaderMV pMainHeader, final SubHeaderMV pSubHeader) {
		if (mSettingsTableMV.containsKey(pItemIndex) && mSettingsTableMV.get(pItemIndex).containsKey(pMainHeader)
				&& mSettingsTableMV.get(pItemIndex).get(pMainHeader).containsKey(pSubHeader)) {
			return mSettingsTableMV.get(pItemIndex).get(pMainHeader).get(pSubHeader);
		}
		return "";
	}

	/**
	 * Static singleton instance
	 * 
	 * @return returns A new PdfContent instance the first time it is called or the
	 *         instance if it has been already created
	 */
	public static PdfContent getInstance() {
		// Double checked locking
		if (instance == null) {
			// The second check under the lock stops two threads from both creating an instance.
			// The volatile field makes the fully constructed object visible to threads that skip
			// the lock.
			synchronized (PdfContent.class) {
				if (instance == null) {
					instance = new PdfContent();
				}
			}
		}
		return instance;
	}

	/**
	 * The fields
	 * 
	 * @param pItemIndex
	 *            The item index
	 * @return The fields or an empty map
	 */
	public Map<String, String> getFields(final int pItemIndex) {
		// Returns a copy, so changes by the caller do not reach the stored fields.
		return mAcroFields.containsKey(pItemIndex) ? new HashMap<String, String>(mAcroFields.get(pItemIndex))
				: Collections.<String, String> emptyMap();
	}

	/**
	 * Sets the nominal voltage
	 * 
	 * @param pItemIndex
	 *            The item index
	 * @param pVoltage
	 *            The nominal voltage
	 */
	public void setNominalVoltage(final int pItemIndex, final String pVoltage) {
		mNominalVoltage.put(pItemIndex, pVoltage);
	}

	public void setType(final int pItemIndex, final CharType pCharType) {
		mCharMap.put(pItemIndex, pCharType);
	}

	public String getType(final int pItemIndex) {
		// setType must have been called for this item. Switching on a null enum throws
		// NullPointerException before any case is reached.
		switch (mCharMap.get(pItemIndex)) {
		case Tripping:
			return OutputMessages.pdf_description_trippingcurve;
		case CutOff:
			return NLS.bind(OutputMessages.pdf_description_cutoffcurrent, mNominalVoltage.get(pItemIndex));
		case LetThroughEnergy:
			return NLS.bind(OutputMessages.pdf_description_letthroughenergy, mNominalVoltage.get(pItemIndex));
		default:
			return "";
		}
	}

	/**
	 * Creates the rectangle of the imagefield
	 * 
	 * @return returns the rectangle
	 */
	private static Rectangle createImageRectangle() {
		Rectangle rect = null;
		try {
			final PdfReader reader = new PdfReader(FileLocator.toFileURL(TEMPLATE_URL));
			final AcroFields forms = reader.getAcroFields();
			final float[] imagePos = forms.getFieldPositions(IMAGE_CHARACTERISTIC);
			// With iText, getFieldPositions returns page, llx, lly, urx and ury for each widget.
			// Index 0 is the page, so the first widget's corners start at index 1.
			rect = new Rectangle(imagePos[1], imagePos[2], imagePos[3], imagePos[4]);
			reader.close();
		} catch (final IOException e) {
			// If the template cannot be read, a 496 x 625 point rectangle at the origin is used so
			// that the image size constants can still be computed.
			rect = new Rectangle(0, 0, 496, 625);
		}
		return rect;
	}

	/**
	 * Returns the J2DCurvesPanel with id pItem or null if no such panel exists
	 * 
	 * @param pItem
	 *            The item index
	 * @return The curves panel or null
	 */
	public J2DCurvesPanel getJ2DCurvesPanel(final int pItem) {
		return mJ2dCurvesPanels.get(pItem);
	}

	/**
	 * Associates the curves panel pCurvesPanel with the id pItem
	 * 
	 * @param pItem
	 *            The id of the item
	 * @param pCurvesPanel
	 *            The curves panel
	 */
	public void setJ2DCurvesPanel(final int pItem, final J2DCurvesPanel pCurvesPanel) {
		mJ2dCurvesPanels.put(pItem, pCurvesPanel);
	}

	/**
	 * Returns the relative col width of all columns
	 */
	public float[] getSettingsRelWidth(final boolean pSpecialWidth) {
		int index = 0;
		// Widths are filled in the same header order that getNumberOfCols counts, so index never
		// runs past the array.
		final float[] width = new float[getNumberOfCols()];
		for (final MainHeader main : getMainHeaders()) {
			for (final SubHeader sub : getSubHeaders(main)) {
				// The special width applies only when it is requested and the main header allows
				// it.
				width[index++] = sub.getRelWidth(pSpecialWidth && main.hasSpecialRelWidth());
			}
		}
		return width;
	}

	public int getNumberOfCols() {
		int count = 0;
		for (final MainHeader main : getMainHeaders()) {
			count += getSubHeaders(main).size();
		}
		return count;
	}

	public int getNumberOfColsMV() {
		int count = 0;
		for (final MainHeaderMV main : getMainHeadersMV()) {
			count += getSubHeaders(main).size();
		}
		return count;
	}

	public boolean needSpecialWidth() {
		return mNeedSpecialWidth;
	}

	/**
	 * The set of all ids
	 * 
	 * @return The id of all items
	 */
	public Set<Integer> getIds() {
		// Only items with at least one form field appear here. They are sorted ascending.
		return new TreeSet<Integer>(mAcroFields.keySet());
	}

	/**
	 * The number of entries in all the settings
	 * 
	 * @return The number of entries
	 */
	public int getNumberOfEntries() {
		// Counts item indexes with at least one low voltage setting, not individual values.
		return mSettingsTable.size();
	}

	/**
	 * The number of entries in all settings (for Medium Voltage)
	 * 
	 * @return The number of entries
	 */
	public int getNumberOfEntriesMV() {
		return mSettingsTableMV.size();
	}

	/**
	 * Returns the project relevant fields
	 * 
	 * @return The project fields or null
	 */
	public Map<String, Object> getProjectFields() {
		return mProjectFields;
	}

	/**
	 * Returns all main table headers
	 */
	public Set<MainHeader> getMainHeaders() {
		// This is the union over all items, so a column appears if any item has a value for it.
		final Set<MainHeader> mainHeaders = new TreeSet<MainHeader>();
		for (final Map<MainHeader, Map<SubHeader, List<String>>> row : mSettingsTable.values()) {
			mainHeaders.addAll(row.keySet());
		}
		return mainHeaders;
	}

	/**
	 * Returns all main table headers
	 */
	public Set<MainHeaderMV> getMainHeadersMV() {
		final Set<MainHeaderMV> mainHeadersMV = new TreeSet<MainHeaderMV>();
		for (final Map<MainHeaderMV, Map<SubHeaderMV, String>> row : mSettingsTableMV.values()) {
			mainHeadersMV.addAll(row.keySet());
		}
		return mainHeadersMV;
	}

	/**
	 * Returns all sub headers of the main header pMainHeader
	 * 
	 * @param pMainHeader
	 *            The main header
	 * @return The sub headers
	 */
	public Set<SubHeader> getSubHeaders(final MainHeader pMainHeader) {
		// This is the union over all items. An item without a value in a column still gets that
		// column, and getSetting returns "" for it.
		final Set<SubHeader> subHeaders = new TreeSet<SubHeader>();
		for (final Map<MainHeader, Map<SubHeader, List<String>>> row : mSettingsTable.values()) {
			if (row.get(pMainHeader) != null) {
				subHeaders.addAll(row.get(pMainHeader).keySet());
			}
		}
		return subHeaders;
	}

	/**
	 * Returns all sub headers of the main header pMainHeaderMV
	 * 
	 * @param pMainHeaderMV
	 *            The main header
	 * @return The sub headers
	 */
	public Set<SubHeaderMV> getSubHeaders(final MainHeaderMV pMainHeaderMV) {
		final Set<SubHeaderMV> subHeadersMV = new TreeSet<SubHeaderMV>();
		for (final Map<MainHeaderMV, Map<SubHeaderMV, String>> row : mSettingsTableMV.values()) {
			if (row.get(pMainHeaderMV) != null) {
				subHeadersMV.addAll(row.get(pMainHeaderMV).keySet());
			}
		}
		return subHeadersMV;
	}

	/**
	 * Adds the field with id pItem, key pKey and value pValue to the list
	 * 
	 * @param pItem
	 *            The item
	 * @param pKey
	 *            The key
	 * @param pValue
	 *            The value
	 */
	public void setField(final int pItem, final String pKey, final String pValue) {
		// The inner map is created on first use for each item. The same key replaces the earlier
		// value.
		if (!mAcroFields.containsKey(pItem)) {
			mAcroFields.put(pItem, new HashMap<String, String>());
		}
		mAcroFields.get(pItem).put(pKey, pValue);
	}

	/**
	 * Sets the PDF relevant project fields that are needed
	 * 
	 * @param pAcroFields
	 *            The fields
	 */
	public void setProjectFields(final Map<String, Object> pAcroFields) {
		mProjectFields = pAcroFields;
	}

	/**
	 * Sets the locale
	 * 
	 * @param pLocale
	 *            The locale that is used for the number format in the pdf
	 */
	public void setLocale(final Locale pLocale) {
		mLocale = pLocale;
	}

	/**
	 * Returns the locale
	 * 
	 * @return The locale
	 */
	public Locale getLocale() {
		return mLocale;
	}

	/**
	 * Clears all settings. The locale, the project fields and the special
	 * width indicator are kept.
	 */
	public void clearSettings() {
		// The locale, the project fields and the special-width flag stay set for the next
		// document.
		mAcroFields.clear();
		mJ2dCurvesPanels.clear();
		mSettingsTable.clear();
		mSettingsTableMV.clear();
		mCharMap.clear();
		mNominalVoltage.clear();
	}
}
