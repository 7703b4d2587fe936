package com.siemens.simaris.curves.output.util;

import Common.CGlobal;
import Common.Product.CAttribute;
import Common.Product.CProduct;

import com.siemens.simaris.curves.construct.TrippingCharacteristicBoundsHelper;
import com.siemens.simaris.curves.core.BoundingBoxVisitor;
import com.siemens.simaris.curves.core.LetThroughCurrentBoundingBoxVisitor;
import com.siemens.simaris.curves.core.LetThroughEnergyBoundingBoxVisitor;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.ProductConverter;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.output.OutputPlugin;
import com.siemens.simaris.curves.output.model.PdfContent;
import com.siemens.simaris.curves.output.model.PdfContent.CharType;
import com.siemens.simaris.curves.output.model.PdfContent.MainHeader;
import com.siemens.simaris.curves.output.model.PdfContent.MainHeaderMV;
import com.siemens.simaris.curves.output.model.PdfContent.SubHeader;
import com.siemens.simaris.curves.output.model.PdfContent.SubHeaderMV;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.MarkFunctions;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.project.ProjectUI;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;
import com.siemens.simaris.curves.ui.provider.LanguageLabelProvider;
import com.siemens.simaris.product.utils.ProductUtils;
import com.siemens.simaris.product.utils.TAK_ID;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.ProtectiveFunction;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.BoundingBox;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.MVCurrentChanger;
import com.siemens.simaris.tripchar.model.device.MVDevice;
import com.siemens.simaris.tripchar.model.device.ProtectiveDeviceUtils;
import com.siemens.simaris.tripchar.model.device.setting.Pair;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.siemens.simaris.tripchar.ui.J2DCurveStyle;
import com.siemens.simaris.tripchar.ui.J2DCurvesPanel;
import com.siemens.simaris.tripchar.ui.Scaling;
import com.siemens.simaris.tripchar.ui.StyleMapper;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.swt.SWT;

/**
 * The filling of the PdfContent class can be done here.
 *
 */
public class OutputHelper {

	private static final Map<ProtectiveFunction, MainHeader> FUNCTION_MAP =
	    new EnumMap<ProtectiveFunction, MainHeader>(ProtectiveFunction.class);
	private static final Map<ProtectiveFunction, MainHeaderMV> FUNCTION_MAP_MV =
	    new EnumMap<ProtectiveFunction, MainHeaderMV>(ProtectiveFunction.class);
	private static final Map<Current, SubHeader> CURRENT_MAP =
	    new EnumMap<Current, SubHeader>(Current.class);
	private static final Map<Current, SubHeaderMV> CURRENT_MAP_MV =
	    new EnumMap<Current, SubHeaderMV>(Current.class);
	private static final Map<Time, SubHeader> TIME_MAP =
	    new EnumMap<Time, SubHeader>(Time.class);
	private static final Map<Time, SubHeaderMV> TIME_MAP_MV =
	    new EnumMap<Time, SubHeaderMV>(Time.class);
	/**
	 * 1*10e-3 evaluates to 0.01, not 0.001, so the default visible box spans 10 to 80000 on the
	 * current axis and 0.01 to 7200 on the time axis.
	 */
	private static final BoundingBox DEFAULT_BOX =
		new BoundingBox(new CurvePoint.Double(10, 1*10e-3), new CurvePoint.Double(80000, 7200)); // in 10ms
	  
	
	static {
		initializeMaps();
	}

	private static void initializeMaps() {
		FUNCTION_MAP.put(ProtectiveFunction.L, MainHeader.L);
		FUNCTION_MAP.put(ProtectiveFunction.S, MainHeader.S);
		FUNCTION_MAP.put(ProtectiveFunction.I, MainHeader.I);
		FUNCTION_MAP.put(ProtectiveFunction.MV_I, MainHeader.I);
		FUNCTION_MAP.put(ProtectiveFunction.G, MainHeader.G);
		FUNCTION_MAP.put(ProtectiveFunction.MV_G, MainHeader.G);
		
		CURRENT_MAP.put(Current.Ir, SubHeader.Ir);
		CURRENT_MAP.put(Current.Isd, SubHeader.Isd);
		CURRENT_MAP.put(Current.Ii, SubHeader.Ii);
		CURRENT_MAP.put(Current.Ig, SubHeader.Ig);

		TIME_MAP.put(Time.tr, SubHeader.tr);
		TIME_MAP.put(Time.tsd, SubHeader.tsd);
		TIME_MAP.put(Time.ti, SubHeader.ti);
		TIME_MAP.put(Time.tg, SubHeader.tg);
		
		FUNCTION_MAP_MV.put(ProtectiveFunction.MV_L, MainHeaderMV.LOW_SET_OVERCURRENT_STAGE);
		FUNCTION_MAP_MV.put(ProtectiveFunction.MV_S, MainHeaderMV.HIGH_SET_OVERCURRENT_STAGE);
		FUNCTION_MAP_MV.put(ProtectiveFunction.MV_I, MainHeaderMV.HIGH_SET_INSTANTANEOUS_STAGE);
		FUNCTION_MAP_MV.put(ProtectiveFunction.MV_G, MainHeaderMV.EARTH_CURRENT_STAGE);
		
		CURRENT_MAP_MV.put(Current.Igt, SubHeaderMV.Igt);
		CURRENT_MAP_MV.put(Current.Igtgt, SubHeaderMV.Igtgt);
		CURRENT_MAP_MV.put(Current.Igtgtgt, SubHeaderMV.Igtgtgt);
		CURRENT_MAP_MV.put(Current.Ie, SubHeaderMV.Ie);
		
		TIME_MAP_MV.put(Time.tgt, SubHeaderMV.tgt);
		TIME_MAP_MV.put(Time.tgtgt, SubHeaderMV.tgtgt);
		TIME_MAP_MV.put(Time.tgtgtgt, SubHeaderMV.tgtgtgt);
		TIME_MAP_MV.put(Time.te, SubHeaderMV.te);
	}

	private final PdfContent mContent;

	/**
	 * Singleton because we operate on the whole set of visible devices.
	 */
	private final static OutputHelper sSingleton;
	static {
		// This static block runs after the one that fills the maps, so the maps are complete
		// before the singleton exists. The instance field projectAdapter is initialized before the
		// constructor body runs, so the listener registered there is never null.
		sSingleton = new OutputHelper();
	}

	/** Adapter for Project changes to refill the project documentation. */
	private final Adapter projectAdapter = new AdapterImpl() {
		@Override
		public void notifyChanged(Notification msg) {
			// Touch notifications report no value change, so refilling is skipped for them.
			if (msg.isTouch()) {
				return; // no content changed
			}
			// Only a change of the file name refills the project fields. Every other feature
			// change is ignored.
			switch (msg.getFeatureID(ProjectUI.class)) {
				case ProjectUIPackage.PROJECT_UI__FILE_NAME:
					fillProjectDocumentation();
					break;
				default:
					break;
			}
		}
	};

	private void determineScaling(final View pView, final J2DCurvesPanel pCurvesPanel) {
		final BoundingBoxVisitor visitor = new BoundingBoxVisitor();
		// Every filtered visible entry and every mark of the view, visible or not, contributes to
		// the X range. When there are no boxes, the X axis keeps the DEFAULT_BOX range.
		visitor.visit(ObjectList.getInstance().getFilteredVisibles());
		// handle the Marks of the given view
		visitor.visit(MarkFunctions.getMarksBy(pView, null));

		final Collection<BoundingBox> boxes = visitor.boundingBoxes();
		if (!boxes.isEmpty()) {
			pCurvesPanel.setXAxisRange(Scaling.maximumRange(boxes, Scaling.Axis.X));
		}
		// need to set the YRange
		pCurvesPanel.setYAxisRange(new Pair<Double, Double>(Math.pow(10, -3), Math.pow(10, 4)));
	}

	/**
	 * Determines an optimum scaling for given pCurvesPanel in given pView from the
	 * owner of pSelected and its visible marks.
	 * 
	 * @param pCurvesPanel {@link J2DCurvesPanel} to scale
	 * @param visitor {@link BoundingBoxVisitor} collecting the bounding boxes
	 * @param pView {@link View}
	 * @param pSelected the {@link EObjectItem} the scaling is determined for
	 */
	private void determineScaling(final J2DCurvesPanel pCurvesPanel, final BoundingBoxVisitor visitor, final View pView,
	                              final EObjectItem pSelected) {
		// handle visible Marks for visitor
		visitor.visit(MarkFunctions.findOwner(pSelected));
		// Only visible marks of this view, plus the owner of pSelected, contribute here. When
		// nothing yields a box, both axes keep the panel's own ranges.
		visitor.visit(MarkFunctions.filterVisible(MarkFunctions.getMarksBy(pView, pSelected)));

		final Collection<BoundingBox> boundingBoxes = visitor.boundingBoxes();
		if (!boundingBoxes.isEmpty()) {
			pCurvesPanel.setXAxisRange(Scaling.maximumRange(boundingBoxes, Scaling.Axis.X));
			pCurvesPanel.setYAxisRange(Scaling.maximumRange(boundingBoxes, Scaling.Axis.Y));
		}
	}

	private void drawTrippingCharacteristic(final J2DCurvesPanel curvesPanel, 
			                                final IToleranceBand pTrippingCharacteristic,
	                                        final CurveStyle pStyle) {
		IToleranceBand trippingCharacteristic = pTrippingCharacteristic;
		if (null != trippingCharacteristic) {
			// The band is bounded before drawing. Lower and upper edges are added separately, with
			// the same style, so they appear as two curves.
			trippingCharacteristic = TrippingCharacteristicBoundsHelper.getBoundedTrippingCharacteristic(trippingCharacteristic);
			final List<CurvePoint> lowerPoints = Arrays.asList(trippingCharacteristic.getLower().getPoints());
			curvesPanel.add(1, lowerPoints, StyleMapper .getCurveStyleJ2D(pStyle));
			final List<CurvePoint> upperPoints = Arrays.asList(trippingCharacteristic.getUpper().getPoints());
			curvesPanel.add(1, upperPoints, StyleMapper.getCurveStyleJ2D(pStyle));
		}
	}

	private void drawSingleCurve(final J2DCurvesPanel curvesPanel, 
			                     final ICharacteristicCurve pCurve, final CurveStyle pStyle) {
		curvesPanel.add(1, Arrays.asList(pCurve.getPoints()), 
			            StyleMapper.getCurveStyleJ2D(pStyle));
	}

	private void fillPdfContent() {
		// create the panel to draw the image
		J2DCurvesPanel curvesPanel = new J2DCurvesPanel(new CurvePoint.Double(
				PdfContent.IMAGE_WIDTH_IN_PIXEL, PdfContent.IMAGE_HEIGHT_IN_PIXEL));
		// this scales fonts of Axis
		curvesPanel.setFontScale(0.7f);

		// Page 1 is the combined tripping diagram. Each unprotected cut-off or let-through curve
		// then adds one page, so two devices with both curves give pages 1 to 5.
		int counter = 1; /* PDF number counting starts at 1! */
		// all devices in one list
		mContent.setField(counter, "model_number", 
				createProductGroups(ObjectItemHelper.getVisibleDevices()));
		mContent.setType(counter, CharType.Tripping);
		
		// Prepare the panel
		  
		curvesPanel.clearData();
		curvesPanel.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
	    curvesPanel.setYAxisCaption(Messages.CurvesPanel_t, Messages.CurvesPanel_s);
	    curvesPanel.setVisibleRange(DEFAULT_BOX);
	    // This must follow setVisibleRange. When bounding boxes exist, the computed X range
	    // replaces the default, and the Y range is always forced to 10^-3 to 10^4.
	    determineScaling(View.CHARACTERISTICS_VIEW, curvesPanel);
	    
		for (ListEntry entry : ObjectList.getInstance().getFilteredVisibles()) {
			if (entry instanceof EObjectItem) {
				EObjectItem item = (EObjectItem)entry;
				IProtectiveDeviceWrapper dev = item.getProtectiveDevice();
				if (!dev.isShortCircuitLine()) {
					drawTrippingCharacteristic(curvesPanel, dev.getTrippingCharacteristic(), item.getCurveStyle());
				} else {
					// Short-circuit lines are drawn as a single pickup current value taken from
					// whichever protective function the collection yields first. The collection
					// must not be empty, or next() throws NoSuchElementException.
					ProtectiveFunction function = dev.getProtectiveFunctions().iterator().next();
				    curvesPanel.add(dev.getAbsoluteSetting(function,  function.PICKUP_CURRENT),
				    		        StyleMapper.getCurveStyleJ2D(item.getCurveStyle()), item.getLabel());
				}
			}
		}
		addMarks(curvesPanel, View.CHARACTERISTICS_VIEW, null); // no single EObjectItem
		final Collection<EObjectItem> devices = ObjectItemHelper.getVisibleDevices();
		if (!devices.isEmpty()) {
			final List<Pair<String, J2DCurveStyle>> j2dCurveLabels = new LinkedList<Pair<String, J2DCurveStyle>>();
			for (EObjectItem eObjectItem : devices) {
				j2dCurveLabels.add(new Pair<String, J2DCurveStyle>(
						eObjectItem.getLabel(), 
						StyleMapper.getCurveStyleJ2D(eObjectItem.getCurveStyle())));
			}
			curvesPanel.setLabels(j2dCurveLabels);
		}
		
		mContent.setJ2DCurvesPanel(counter, curvesPanel);
		counter++;

		// create additional pages for cut-off current and let through energy
		// curves
		for (EObjectItem eObjectItem : ObjectItemHelper.getVisibleDevices()) {
			ICharacteristicCurve cutOffCurrent = 
				          eObjectItem.getProtectiveDevice().getCutOffCurrent();
			// Null or protected curves get no page, and counter is not advanced for them.
			if (cutOffCurrent != null
					&& cutOffCurrent.isProtected() == false) {
				// panel creation and preparation to have common properties on
				// cutoff current and let through energy curves
				curvesPanel = new J2DCurvesPanel(new CurvePoint.Double(
						PdfContent.IMAGE_WIDTH_IN_PIXEL, PdfContent.IMAGE_HEIGHT_IN_PIXEL));
				// Cut-off and let-through pages hide the caption line, while page 1 keeps it.
				curvesPanel.setShowCaptionLine(false);
				curvesPanel.setFontScale(0.7f); // this scales fonts of Axis
				curvesPanel.clearData();
				curvesPanel.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
				curvesPanel.setYAxisCaption(Messages.CurvesPanel_Ic, Messages.CurvesPanel_A);
				curvesPanel.setHelpingLineIc(PreferenceManager.isHelpLines());
				
				mContent.setField(counter, "model_number", eObjectItem.getLabel());
				mContent.setType(counter, CharType.CutOff);
				ProductConverter productConverter = new ProductConverter(eObjectItem.getProduct());
				mContent.setNominalVoltage(counter, productConverter.createVoltage(true));
								
				// the characteristics get visited and scaled
				View currentView = View.LET_THROUGH_CURRENT;
				determineScaling(curvesPanel, new LetThroughCurrentBoundingBoxVisitor(), currentView, eObjectItem);
				
				// draw let through current curve
				drawSingleCurve(curvesPanel, cutOffCurrent,
						eObjectItem.getCurveStyle());
				// create label and add curves to panel
				List<String> onlyLabel = new LinkedList<String>();
				// The label text comes from createVoltage() without an argument, while the nominal
				// voltage field above uses createVoltage(true).
				onlyLabel.add(productConverter.createVoltage());
				curvesPanel.createLabels(onlyLabel);
				//addMarks visible in specific view
				addMarks(curvesPanel, currentView, eObjectItem);
				mContent.setJ2DCurvesPanel(counter, curvesPanel);
				counter++;
			}
			ICharacteristicCurve letThroughEnergy = 
				 eObjectItem.getProtectiveDevice().getLetThroughEnergy();
			if (letThroughEnergy != null
					&& letThroughEnergy.isProtected() == false) {
				// panel creation and preparation to have common properties on
				// cutoff current and let through energy curves
				curvesPanel = new J2DCurvesPanel(new CurvePoint.Double(
						PdfContent.IMAGE_WIDTH_IN_PIXEL, PdfContent.IMAGE_HEIGHT_IN_PIXEL));
				curvesPanel.setShowCaptionLine(false);
				// this scales fonts of Axis
				curvesPanel.setFontScale(0.7f);
				curvesPanel.clearData();
				curvesPanel.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
				curvesPanel.setYAxisCaption(Messages.CurvesPanel_I2t, Messages.CurvesPanel_A2s);
				curvesPanel.setHelpingLineI2t(PreferenceManager.isHelpLines());
			
				mContent.setField(counter, "model_number", eObjectItem.getLabel());
				mContent.setType(counter, CharType.LetThroughEnergy);
				ProductConverter productConverter = new ProductConverter(eObjectItem.getProduct());
				mContent.setNominalVoltage(counter, productConverter.createVoltage(true));
				
				// the characteristics get visited and scaled
				View currentView = View.LET_THROUGH_ENERGY;
	    	    determineScaling(curvesPanel, new LetThroughEnergyBoundingBoxVisitor(), currentView, eObjectItem);
				// draw let through energy curve
				drawSingleCurve(curvesPanel, letThroughEnergy,
						eObjectItem.getCurveStyle());
				// create label and add curves to panel
				final List<String> onlyLabel = new LinkedList<String>();
				onlyLabel.add(productConverter.createVoltage());				
				curvesPanel.createLabels(onlyLabel);
				//addMarks visible in specific view
				addMarks(curvesPanel, currentView, eObjectItem);
				mContent.setJ2DCurvesPanel(counter, curvesPanel);
				counter++;
			}
		}
	}

	/**
	 * @param pCurvesPanel {@link J2DCurvesPanel} the {@link Mark}s are added to
	 * @param pView {@link Mark} with this {@link View} shall be added
	 * @param pDevice {@link EObjectItem} for which {@link Mark}s shall be added.
	 */
	private void addMarks(final J2DCurvesPanel pCurvesPanel, final View pView,
			              final EObjectItem pDevice) {
        // Each mark is drawn in the default style with only its colour taken from the mark, using
        // a round cap.
        for (Mark mark : MarkFunctions.filterVisible(MarkFunctions.getMarksBy(pView, pDevice))) {
        	final CurveStyleBuilder builder = CurveStyleBuilder.defaults()
        			                                           .rgb(mark.getRgb())
        			                                           .cap(SWT.CAP_ROUND);
			pCurvesPanel.add(mark.getCurrent(), mark.getTime(), builder.create(), mark.getLabel());
		}	
	}

	/**
	 * The General project documentation is filled here and should only be displayed once in the documentation.
	 */
	private void fillProjectDocumentation() {
		OutputProjectHelper output = new OutputProjectHelper(ProjectManager.getInstance().getProject());
		
		String projectFilename = ProjectManager.getInstance().getFileName();
		String filename = "";
		if (projectFilename != null) {
			// lastIndexOf returns -1 when there is no separator, and +1 turns that into 0, so the
			// whole name is kept. For "dir/plant.sdx" with separator "/", the result is
			// "plant.sdx". A null project file name leaves the field empty.
			filename = projectFilename.substring(projectFilename.lastIndexOf(System.getProperty("file.separator"))+1); // only the filename
		}
		
		output.addCustomField(OutputProjectHelper.PROJECT_FILENAME_VALUE, filename);
				
		mContent.setProjectFields(output.getAcroFields());
	}
	
	/**
	 * The settings Table is filled here to easily display all necessary devices and their 
	 * settings in a Table.
	 */
	private void fillSettingsTable() {
		final Collection<EObjectItem> devices = ObjectItemHelper.getVisibleDevices();
		
		int i = 0;
		for (EObjectItem eObjectItem : devices) {
			String mlfb = eObjectItem.getProduct().getMlfb();
			// This filter is the exact opposite of the one in fillSettingsTableMV, so each visible
			// device lands in exactly one of the two tables. A skipped device does not advance i,
			// so the LV rows stay consecutive.
			if (ProductUtils.isMvFuse(mlfb) || 
				ProductUtils.isMvRelais(mlfb)) {
				continue;	
			}

			// print In for CBs, Ins for Fuses.
			CAttribute attrIn = eObjectItem.getProduct()
					.getAttributeByTAKID(TAK_ID.TAK_ID_BemessungsNennstrom);
			// No In cell is written when the attribute or its value is missing.
			if (attrIn != null && attrIn.getValue() != null) {
				mContent.addSetting(i, MainHeader.In, SubHeader.In,
						String.valueOf(attrIn.getValue()));
			}

			IProtectiveDeviceWrapper device = eObjectItem
					.getProtectiveDevice();
			
			// add the device label in this line
			mContent.addSetting(i, MainHeader.LABEL, SubHeader.EMPTY, eObjectItem.getLabel());

			// add the device settings
			// add them ordered by ProtectiveFunction -> L, S, (S_DIRECT), I, G
			// we do not get the settings directly, but via the
			// FUNCTION_MAP/CURRENT_MAP/TIME_MAP
			// for direct possibilities and the sorted list
			Collection<ProtectiveFunction> protectiveFunctions = device
					.getProtectiveFunctions();
			// These flags are set only for function S, because only the S columns are shared with
			// the S_DIRECT rows added below.
			boolean hasCurrentEset = false;
			boolean hasTimeEset = false;
			boolean hasRefPoint = false;
			// EnumMap iterates in the declaration order of ProtectiveFunction, not in the put
			// order of initializeMaps, so that declaration order decides the column order of the
			// settings table.
			for (ProtectiveFunction function : FUNCTION_MAP.keySet()) {
				if (protectiveFunctions.contains(function)) {
					MainHeader mainHeader = FUNCTION_MAP.get(function);
					SubHeader subHeader = CURRENT_MAP.get(function.PICKUP_CURRENT);
					mContent.addSetting(i, mainHeader, subHeader,
							String.valueOf(device.getAbsoluteSetting(function,
									function.PICKUP_CURRENT)));
					
					if (ProtectiveDeviceUtils.isCurrentEset(device, function)) {
						mContent.addSetting(i, mainHeader, subHeader, "(e.SET)");
						if (function == ProtectiveFunction.S) {
							hasCurrentEset = true;
						}
					}
					if (device.hasDelayTime(function)) {
						SubHeader subHeader1 = TIME_MAP.get(function.DELAY_TIME);
						mContent.addSetting(
								i,
								mainHeader,
								subHeader1,
								String.valueOf(device.getAbsoluteSetting(function,
										function.DELAY_TIME)));
						
						if (ProtectiveDeviceUtils.isTimeEset(device, function)) {
		                    mContent.addSetting(i, mainHeader, subHeader1, "(e.SET)");
		                    if (function == ProtectiveFunction.S) {
		                    	hasTimeEset = true;
		                    }
						}
					}
					if (device.isSwitchable(function)) {
						mContent.addSetting(i, mainHeader, SubHeader.Char,
								device.getCharacteristic(function).toString());
						
						if (device.hasRefPoint(function)) {
							final double refPointFactor = device.
									getAbsoluteRefPointSetting(function, ProtectiveFunction.S_DIRECT.PICKUP_CURRENT);
							final String factor = new StringBuilder("(@")
									                  .append(CGlobal.getDoubleNumberFormat().format(refPointFactor))
									                  .append(Messages.CurvesPanel_multiplier).append(Current.Ir.toString())
									                  .append(")")
									                  .toString();
							mContent.addSetting(i, mainHeader, SubHeader.Char, factor, true);
							hasRefPoint = true;
						}
					}
					if (device.isDisengageable(function)) {
						mContent.addSetting(i, mainHeader, SubHeader.ON,
								String.valueOf(device.isActive(function)));
					}
				}
			}
			
			if (null != protectiveFunctions
					&& protectiveFunctions.contains(ProtectiveFunction.S_DIRECT)) {
			
				// prepare output as 2 lines
				// indicate this by boolean
				boolean has2ndLine = hasCurrentEset || hasTimeEset || hasRefPoint;
				Characteristic currentChar = device
						.getCharacteristic(ProtectiveFunction.S_DIRECT);
				
				// iterate over possible Characteristics for this direct
				// protective device
				for (Characteristic charact : Arrays
						.asList(Characteristic.STD_FW, Characteristic.STD_REV)) {
					ProtectiveFunction function = ProtectiveFunction.S;
					MainHeader mainHeader = FUNCTION_MAP.get(function);
					boolean esetAdded = false;
					SubHeader subHeader = CURRENT_MAP
							.get(function.PICKUP_CURRENT);
					
					if (has2ndLine && !hasCurrentEset) {
						mContent.addSetting(i, mainHeader, subHeader, " "); //empty placeholder
					}
					
					mContent.addSetting(i, mainHeader, subHeader, 
							String.valueOf(device.getAbsoluteSetting(
									ProtectiveFunction.S_DIRECT,
									function.PICKUP_CURRENT, charact)));

					if (ProtectiveDeviceUtils.isCurrentEset(device,
							ProtectiveFunction.S_DIRECT)) {
						mContent.addSetting(i, mainHeader, subHeader, "(e.SET)");
						esetAdded = true;
					}
					
					if (device.hasDelayTime(function)) {
						SubHeader subHeader1 = TIME_MAP
								.get(function.DELAY_TIME);

						if (has2ndLine && !hasTimeEset) {
							mContent.addSetting(i, mainHeader, subHeader1, " "); //empty placeholder
						}
						mContent.addSetting(i, mainHeader, subHeader1, String.valueOf(
								device.getAbsoluteSetting(
										ProtectiveFunction.S_DIRECT,
										function.DELAY_TIME, charact)));
						
						if (ProtectiveDeviceUtils.isTimeEset(device,
								ProtectiveFunction.S_DIRECT)) {
							mContent.addSetting(i, mainHeader, subHeader1, "(e.SET)");
							esetAdded = true;
						}
					}
					
					if (device.isSwitchable(ProtectiveFunction.S_DIRECT)) {
						if (has2ndLine && !hasRefPoint) {
							mContent.addSetting(i, mainHeader, SubHeader.Char, " "); //empty placeholder
						}
						
						mContent.addSetting(i, mainHeader, SubHeader.Char,
								charact.toString(), true);
						
						// add empty line to correctly format esets
						// but only if an eset needs to be added
						// so the empty lines would appear below an (e.set)
						if (esetAdded) {
						  mContent.addSetting(i, mainHeader, SubHeader.Char, " ");	
						}
					}
					
					if (device.isDisengageable(ProtectiveFunction.S_DIRECT)) {
						if (has2ndLine) {
							//placeholder
							mContent.addSetting(i, mainHeader, SubHeader.ON, " ");
						}						
						
						// ON is shown as true only for the characteristic currently selected on
						// the device, and only while S_DIRECT is active. The other pass always
						// shows false.
						mContent.addSetting(i, mainHeader, SubHeader.ON, String
								.valueOf(device.isActive(
										ProtectiveFunction.S_DIRECT)
										&& charact == currentChar));
						
						// add empty line to correctly format esets
						// but only if an eset needs to be added
						// so the empty lines would appear below an (e.set)
					    if (esetAdded) {
					      mContent.addSetting(i, mainHeader, SubHeader.ON, " ");	
					    }
					}
					// add empty line for 2nd row
					has2ndLine = false;
				}
			}
			i++;
		}
	}

	private void fillSettingsTableMV() {
		final Collection<EObjectItem> devices = ObjectItemHelper.getVisibleDevices();
		
		int i = 0;
		for (EObjectItem eObjectItem : devices) {
			String mlfb = eObjectItem.getProduct().getMlfb();
			// Only MV fuses and relays are listed here. i counts only those devices, so the MV
			// rows are numbered from 0 independently of the LV table.
			if (ProductUtils.isMvFuse(mlfb) == false
					&& ProductUtils.isMvRelais(mlfb) == false) {
				continue;	
			}

			// print In for CBs, Ins for Fuses.
			CAttribute attrIn = eObjectItem.getProduct()
					.getAttributeByTAKID(TAK_ID.TAK_ID_BemessungsNennstrom);
			if (attrIn != null && attrIn.getValue() != null) {
				mContent.addSetting(i, MainHeaderMV.EMPTY, SubHeaderMV.In,
						String.valueOf(attrIn.getValue()));
			}
			attrIn = eObjectItem.getProduct().getAttributeByTAKID(
					TAK_ID.TAK_ID_BemessungsNennstrom);
			if (attrIn != null && attrIn.getValue() != null) {
				mContent.addSetting(i, MainHeaderMV.EMPTY, SubHeaderMV.In,
						String.valueOf(attrIn.getValue()));
			}
			IProtectiveDeviceWrapper device = eObjectItem
					.getProtectiveDevice();
			
			// A device can match both checks, giving the primary and secondary voltages and the
			// current transformer ratio in the same row.
			if (device instanceof MVDevice) {
				MVDevice simMVDevice = (MVDevice) device;
				mContent.addSetting(i, MainHeaderMV.SETTING, SubHeaderMV.Uprim, String.valueOf(simMVDevice.getMediumVoltage()));
				mContent.addSetting(i, MainHeaderMV.SETTING, SubHeaderMV.Usec, String.valueOf(simMVDevice.getLowVoltage()));
			}
			if (device instanceof MVCurrentChanger) {
				MVCurrentChanger simMVCurrentChanger = (MVCurrentChanger) device;
				mContent.addSetting(i, MainHeaderMV.SETTING, SubHeaderMV.ctratio, String.valueOf(simMVCurrentChanger.getFactor()));
			}
			// add the device label in this line
			mContent.addSetting(i, MainHeaderMV.LABEL, SubHeaderMV.EMPTY, eObjectItem.getLabel());

			// add the device settings
			// add them ordered by ProtectiveFunction -> MV_L, MV_S, MV_I, MV_G
			// we do not get the settings directly, but via the
			// FUNCTION_MAP_MV/CURRENT_MAP_MV/TIME_MAP_MV
			// for direct possibilities and the sorted list
			Collection<ProtectiveFunction> protectiveFunctions = device
					.getProtectiveFunctions();
			for (ProtectiveFunction function : FUNCTION_MAP_MV.keySet()) {
				if (protectiveFunctions.contains(function)) {
					mContent.addSetting(i, FUNCTION_MAP_MV.get(function), CURRENT_MAP_MV.get(function.PICKUP_CURRENT),
							String.valueOf(device.getAbsoluteSetting(function,
									function.PICKUP_CURRENT)));
					if (device.hasDelayTime(function)) {
						mContent.addSetting(
								i,
								FUNCTION_MAP_MV.get(function),
								TIME_MAP_MV.get(function.DELAY_TIME),
								String.valueOf(device.getAbsoluteSetting(
										function, function.DELAY_TIME)));
					}
					if (device.isSwitchable(function)) {
						mContent.addSetting(i, FUNCTION_MAP_MV.get(function),
								SubHeaderMV.Char, device.getCharacteristic(function)
										.toString());
					}
					if (device.isDisengageable(function)) {
						mContent.addSetting(i, FUNCTION_MAP_MV.get(function),
								SubHeaderMV.ON,
								String.valueOf(device.isActive(function)));
					}
				}
			}
			i++;
		}
	}

	/**
	 * Create the String containing all groups of products, sorted, separated by
	 * ', ' commas.
	 * 
	 * @param pEObjectItems {@link Collection} of {@link EObjectItem}s for which
	 *        groups shall be determined.
	 * @return {@link String} containing the products groups
	 */
	private static String createProductGroups(final Iterable<EObjectItem> pEObjectItems) {
		// The TreeSet sorts and removes duplicates. For items with groups "B", "A" and "A", the
		// result is "A, B". With no items, the result is the empty string.
		final SortedSet<String> groups = new TreeSet<String>();
		for (EObjectItem eObjectItem : pEObjectItems) {
			final CProduct product = eObjectItem.getProduct();
			final CAttribute attribute = product.getAttributeByTAKID(TAK_ID.TAK_ID_Grundtyp);
			if (attribute != null && attribute.getValueAsString() != null) {
				groups.add(attribute.getValueAsString());
			}
			else {
				// without the Grundtyp attribute the group is taken
				// from the first 4 characters of the MLFB
				final String mlfb = eObjectItem.getProduct().getMlfb();
				// An MLFB longer than 3 characters is cut to its first 4. A shorter one is used
				// whole, so substring never runs past the end.
				if (mlfb.length() > 3) {
					groups.add(mlfb.substring(0, 4));
				} else {
					groups.add(mlfb);
				}
			}
		}

		final StringBuilder sb = new StringBuilder();
		for (String group : groups) {
			sb.append(group).append(", ");
		}
		if (sb.length() > 0) {
			// This removes the trailing ", ", which is 2 characters, left by the loop.
			sb.setLength(sb.length() - ", ".length());
		}
		return sb.toString();
	}

	/**
	 * Singleton because we operate on the whole set of visible devices.
	 */
	public OutputHelper() {
		// Every new instance registers its own project adapter, so each construction adds one more
		// listener that refills the project fields.
		mContent = PdfContent.getInstance();
		ProjectManager.getInstance().addProjectListener(projectAdapter);
	}

	/**
	 * Prepares the output PDF Content by: new CurvesPanel (with common,
	 * changeable settings) for every ProtectiveDevice and filling some fields
	 * with information.
	 */
	public static void prepareOutput() {
		// set language
		OutputPlugin.setLanguage(new LanguageLabelProvider()
				.getText(PreferenceManager.getCurrentLanguage()));
		
		// clear settings table
		sSingleton.mContent.clearSettings();

		// With no visible devices, no curve pages or settings rows are built. The table was
		// cleared above, so rows from an earlier run do not remain.
		if (ObjectItemHelper.getVisibleDevices().isEmpty() == false) {
			// fill curves images
			sSingleton.fillPdfContent();
			// fill tripping settings table (uses visible)
			sSingleton.fillSettingsTable();
			// fill tripping settings MV table (uses visible)
			sSingleton.fillSettingsTableMV();
		}
		
		// fill general project documentation
		sSingleton.fillProjectDocumentation();
	}
}
