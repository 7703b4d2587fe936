/*
 * Gathers the visible devices, their curves and marks, and the open project into the shared
 * PdfContent used for PDF output. prepareOutput is the entry point. It sets the output language
 * and clears old settings. When devices are visible, it builds one tripping-characteristic panel,
 * then cut-off and let-through-energy panels per device, then the two settings tables. It always
 * fills the project fields last. Maps filled in the static block turn protective functions,
 * currents and times into PdfContent header keys. One instance, made at class load, also listens
 * to the project and refreshes the project fields whenever the project changes.
 */
package com.siemens.simaris.curves.output.util;

import static com.siemens.simaris.curves.output.model.PdfContent.IMAGE_HEIGHT_IN_PIXEL;
import static com.siemens.simaris.curves.output.model.PdfContent.IMAGE_WIDTH_IN_PIXEL;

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
import com.siemens.simaris.curves.ui.provider.LanguageLabelProvider;
import com.siemens.simaris.product.utils.ProductUtils;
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
import com.siemens.simaris.tripchar.model.device.setting.Pair;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.siemens.simaris.tripchar.ui.J2DCurveStyle;
import com.siemens.simaris.tripchar.ui.J2DCurvesPanel;
import com.siemens.simaris.tripchar.ui.Scaling;
import com.siemens.simaris.tripchar.ui.Scaling.Axis;
import com.siemens.simaris.tripchar.ui.StyleMapper;

import java.awt.BasicStroke;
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

public class OutputHelper {

  private static final Map<ProtectiveFunction, MainHeader> FUNCTION_MAP = new EnumMap<ProtectiveFunction, MainHeader>(ProtectiveFunction.class);

  private static final Map<ProtectiveFunction, MainHeaderMV> FUNCTION_MAP_MV = new EnumMap<ProtectiveFunction, MainHeaderMV>(ProtectiveFunction.class);

  /**
   * Looked up with a function's PICKUP_CURRENT in fillSettingsTable; the MV variant below is used
   * the same way in fillSettingsTableMV.
   */
  private static final Map<Current, SubHeader> CURRENT_MAP = new EnumMap<Current, SubHeader>(Current.class);

  private static final Map<Current, SubHeaderMV> CURRENT_MAP_MV = new EnumMap<Current, SubHeaderMV>(Current.class);

  /**
   * Looked up with a function's DELAY_TIME, and only when the device reports a delay time for that
   * function.
   */
  private static final Map<Time, SubHeader> TIME_MAP = new EnumMap<Time, SubHeader>(Time.class);

  private static final Map<Time, SubHeaderMV> TIME_MAP_MV = new EnumMap<Time, SubHeaderMV>(Time.class);

  /**
   * Starting visible range for the tripping panel, with x from 10 to 80000 and y from 0.01 to
   * 7200; determineScaling then replaces the y range and, when any bounding box exists, the x
   * range.
   */
  private static final BoundingBox DEFAULT_BOX = new BoundingBox(new CurvePoint.Double(10, 0.01), new CurvePoint.Double(80000, 7200));
  
  static
  {
    // Function mappings
    FUNCTION_MAP.put(ProtectiveFunction.L, MainHeader.L);
    FUNCTION_MAP.put(ProtectiveFunction.S, MainHeader.S);
    FUNCTION_MAP.put(ProtectiveFunction.I, MainHeader.I);
    FUNCTION_MAP.put(ProtectiveFunction.MV_I, MainHeader.I);
    FUNCTION_MAP.put(ProtectiveFunction.G, MainHeader.G);
    FUNCTION_MAP.put(ProtectiveFunction.MV_G, MainHeader.G);

    // Current mappings
    CURRENT_MAP.put(Current.Ir, SubHeader.Ir);
    CURRENT_MAP.put(Current.Isd, SubHeader.Isd);
    CURRENT_MAP.put(Current.Ii, SubHeader.Ii);
    CURRENT_MAP.put(Current.Ig, SubHeader.Ig);

    // Time mappings
    TIME_MAP.put(Time.tr, SubHeader.tr);
    TIME_MAP.put(Time.tsd, SubHeader.tsd);
    TIME_MAP.put(Time.ti, SubHeader.ti);
    TIME_MAP.put(Time.tg, SubHeader.tg);

    // Function mappings
    FUNCTION_MAP_MV.put(ProtectiveFunction.MV_L, MainHeaderMV.LOW_SET_OVERCURRENT_STAGE);
    FUNCTION_MAP_MV.put(ProtectiveFunction.MV_S, MainHeaderMV.HIGH_SET_OVERCURRENT_STAGE);
    FUNCTION_MAP_MV.put(ProtectiveFunction.MV_I, MainHeaderMV.HIGH_SET_INSTANTANEOUS_STAGE);
    FUNCTION_MAP_MV.put(ProtectiveFunction.MV_G, MainHeaderMV.EARTH_CURRENT_STAGE);
    
    // Current mappings
    CURRENT_MAP_MV.put(Current.Igt, SubHeaderMV.Igt);
    CURRENT_MAP_MV.put(Current.Igtgt, SubHeaderMV.Igtgt);
    CURRENT_MAP_MV.put(Current.Igtgtgt, SubHeaderMV.Igtgtgt);
    CURRENT_MAP_MV.put(Current.Ie, SubHeaderMV.Ie);

    // Time mappings
    TIME_MAP_MV.put(Time.tgt, SubHeaderMV.tgt);
    TIME_MAP_MV.put(Time.tgtgt, SubHeaderMV.tgtgt);
    TIME_MAP_MV.put(Time.tgtgtgt, SubHeaderMV.tgtgtgt);
    TIME_MAP_MV.put(Time.te, SubHeaderMV.te);
  }

  /**
   * Builds a comma-separated, sorted and de-duplicated list of product groups. The attribute value
   * is used if present, else the first four characters of the product's mlfb, or the whole mlfb if
   * it is shorter. For example, mlfbs "ABCD12" and "ABCD99" plus attribute "X" give "ABCD, X".
   */
  private static String createProductGroups(Iterable<EObjectItem> devices)
  {
    // A TreeSet removes duplicates and sorts the groups alphabetically.
    SortedSet<String> groups = new TreeSet<String>();
    for (EObjectItem objectItem : devices)
    {
      CProduct product = objectItem.getProduct();
      CAttribute attribute = product.getAttributeByTAKID("ACLQ01000000");
      if (attribute != null && attribute.getValueAsString() != null)
      {
        groups.add(attribute.getValueAsString());
        // Skips the mlfb fallback once the attribute supplied a group.
        continue;
      }
      
      String mlfb = objectItem.getProduct().getMlfb();
      if (mlfb.length() > 3)
        groups.add(mlfb.substring(0, 4));
      else
        groups.add(mlfb);
    }
    StringBuilder sb = new StringBuilder();
    for (String mlfb : groups)
    {
      sb.append(mlfb).append(", ");
    }
    final String cSep = ", ";
    // Trims the trailing ", " left by the loop; the check keeps an empty device list returning ""
    // instead of failing on a negative length.
    if (sb.length() > 0) {
      sb.setLength(sb.length() - cSep.length());
    }
    return sb.toString();
  }

  /**
   * Shared PdfContent instance that every fill method writes into by slot or row index.
   */
  private final PdfContent content;

  /**
   * Registered with ProjectManager in the constructor, so it keeps this helper's project fields in
   * step with the open project.
   */
  private final Adapter projectAdapter = new AdapterImpl()
  {

    @Override
    public void notifyChanged(Notification msg)
    {
      // Touch notifications carry no real change, so they cause no refresh.
      if (msg.isTouch())
      {
        return;
      }
      // Only feature ID 2, taken relative to ProjectUI, triggers a refresh; every other feature is
      // ignored.
      switch (msg.getFeatureID(ProjectUI.class))
      {
        case 2:
          // the project changed, refresh the project documentation
          fillProjectDocumentation();
          break;
        default:
      }
    }

  };
  
  /**
   * Registers the listener when the object is built, so the singleton below starts listening as
   * soon as the class is loaded.
   */
  public OutputHelper()
  {
    content = PdfContent.getInstance();
    ProjectManager.getInstance().addProjectListener(projectAdapter);
  }
  
  /**
   * Scales the tripping panel. The x range is the widest range over the boxes of all filtered
   * visible entries and of all marks the view returns for a null item. The y range is always fixed
   * at 10^-3 to 10^4, whatever the data.
   */
  private void determineScaling(View view, J2DCurvesPanel pCurvesPanel) {
    BoundingBoxVisitor visitor = new BoundingBoxVisitor();
    visitor.visit(ObjectList.getInstance().getFilteredVisibles());
    visitor.visit(MarkFunctions.getMarksBy(view, null));
    Collection<BoundingBox> boxes = visitor.boundingBoxes();
    // With no boxes, the x range stays as set earlier, for example DEFAULT_BOX in fillPdfContent.
    if (!boxes.isEmpty()) {
      pCurvesPanel.setXAxisRange(Scaling.maximumRange(boxes, Axis.X));
    }
    pCurvesPanel.setYAxisRange(new Pair<Double, Double>(Math.pow(10, -3), Math.pow(10,4)));
  }

  /**
   * Scales a single-device panel. The passed visitor subtype decides which curve's boxes are
   * measured. It measures the selected item's mark owner and its visible marks, and both axes are
   * set only when at least one box was found.
   */
  private void determineScaling(J2DCurvesPanel pCurvesPanel, BoundingBoxVisitor visitor, View view, EObjectItem selected) {
    visitor.visit(MarkFunctions.findOwner(selected));
    visitor.visit(MarkFunctions.filterVisible(MarkFunctions.getMarksBy(view, selected)));
    Collection<BoundingBox> boundingBoxes = visitor.boundingBoxes();
    if (!boundingBoxes.isEmpty()) {
      pCurvesPanel.setXAxisRange(Scaling.maximumRange(boundingBoxes, Axis.X));
      pCurvesPanel.setYAxisRange(Scaling.maximumRange(boundingBoxes, Axis.Y));
    }
  }

  /**
   * A null band draws nothing. Otherwise the band is first bounded, and then its lower and upper
   * curves are added as two separate curves that share the device's style.
   */
  private void drawTrippingCharacteristic(J2DCurvesPanel curvesPanel, IToleranceBand pTrippingCharacteristic, CurveStyle curveStyle) {
    IToleranceBand trippingCharacteristic = pTrippingCharacteristic;
    if (trippingCharacteristic != null)
    {
      trippingCharacteristic = TrippingCharacteristicBoundsHelper.getBoundedTrippingCharacteristic(trippingCharacteristic);

      List<CurvePoint> lowerPoints = Arrays.asList(trippingCharacteristic.getLower().getPoints());
      curvesPanel.add(1, lowerPoints, StyleMapper.getCurveStyleJ2D(curveStyle));
      List<CurvePoint> upperPoints = Arrays.asList(trippingCharacteristic.getUpper().getPoints());
      curvesPanel.add(1, upperPoints, StyleMapper.getCurveStyleJ2D(curveStyle));
    }
  }
  
  /**
   * Adds one curve's points with the entry's style; used for the cut-off current and let-through
   * energy pages.
   */
  private void drawSingleCurve(J2DCurvesPanel curvesPanel, ICharacteristicCurve letThroughCurrent, CurveStyle curveStyle) {
    curvesPanel
      .add(1, Arrays.asList(letThroughCurrent.getPoints()), StyleMapper.getCurveStyleJ2D(curveStyle));

  }

  /**
   * Fills the PdfContent slots in order, with the tripping overview always in slot 1. Each device
   * then gets one slot per unprotected cut-off or energy curve. For example, device A has both
   * curves and device B has only energy: slot 2 is A cut-off, slot 3 is A energy and slot 4 is B
   * energy.
   */
  private void fillPdfContent()
  {
    J2DCurvesPanel curvesPanel = new J2DCurvesPanel(new CurvePoint.Double(IMAGE_WIDTH_IN_PIXEL,
        IMAGE_HEIGHT_IN_PIXEL));

    curvesPanel.setFontScale(.7f);
    int counter = 1;
    content.setField(counter, "model_number",
        OutputHelper.createProductGroups(ObjectItemHelper.getVisibleDevices()));
    content.setType(counter, CharType.Tripping);
    curvesPanel.clearData();
    curvesPanel.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
    curvesPanel.setYAxisCaption(Messages.CurvesPanel_t, Messages.CurvesPanel_s);
    // Sets the default range before scaling, so an axis that determineScaling leaves alone keeps
    // these bounds.
    curvesPanel.setVisibleRange(DEFAULT_BOX);
    determineScaling(View.CHARACTERISTICS_VIEW, curvesPanel);
    for (ListEntry entry : ObjectList.getInstance().getFilteredVisibles()) {
      if (entry instanceof EObjectItem) {
        EObjectItem entry2 = (EObjectItem) entry;
        IProtectiveDeviceWrapper dev = entry2.getProtectiveDevice();
        // Normal devices draw their tolerance band; short-circuit-line devices take the other
        // branch.
        if (!dev.isShortCircuitLine())
        {
          drawTrippingCharacteristic(curvesPanel, dev.getTrippingCharacteristic(), entry2.getCurveStyle());
        }
        else
        {
          // for a short circuit line trip just draw a vertical line
          ProtectiveFunction function = (ProtectiveFunction) dev.getProtectiveFunctions().iterator().next();
          // The vertical line sits at the absolute pickup current of the first function the
          // device's collection yields.
          curvesPanel.add(dev.getAbsoluteSetting(function, function.PICKUP_CURRENT), StyleMapper.getCurveStyleJ2D(entry2.getCurveStyle()), entry2.getLabel());
        }
      }
    }
    addMarks(curvesPanel, View.CHARACTERISTICS_VIEW, null);
    Collection<EObjectItem> devices = ObjectItemHelper.getVisibleDevices();
    // The legend lists every visible device with its label and curve style, built from the same
    // device list used for the product groups.
    if(!devices.isEmpty()) {
      List<Pair<String, J2DCurveStyle>> j2dCurveLabels = new LinkedList<Pair<String, J2DCurveStyle>>();
      for (EObjectItem entry : devices) {
          j2dCurveLabels.add(new Pair<String, J2DCurveStyle>(entry.getLabel(), StyleMapper.getCurveStyleJ2D(entry.getCurveStyle())));
      }
      curvesPanel.setLabels(j2dCurveLabels);
    }
    content.setJ2DCurvesPanel(counter, curvesPanel);
    counter++;

    for (EObjectItem entry : ObjectItemHelper.getVisibleDevices())
    {
      ICharacteristicCurve cutOffCurrent = entry.getProtectiveDevice().getCutOffCurrent();
      // Protected curves are left out, and such a device adds no cut-off slot.
      if (cutOffCurrent != null && !cutOffCurrent.isProtected())
      {
        // Each extra page gets a fresh panel, so curves and ranges from the previous slot are not
        // carried over.
        curvesPanel = new J2DCurvesPanel(new CurvePoint.Double(IMAGE_WIDTH_IN_PIXEL,
            IMAGE_HEIGHT_IN_PIXEL));
        curvesPanel.setShowCaptionLine(false);
        curvesPanel.setFontScale(.7f);
        curvesPanel.clearData();
        curvesPanel.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
        curvesPanel.setYAxisCaption(Messages.CurvesPanel_Ic, Messages.CurvesPanel_A);
        curvesPanel.setHelpingLineIc(PreferenceManager.isHelpLines());
        content.setField(counter, "model_number", entry.getLabel());
        content.setType(counter, CharType.CutOff);
        ProductConverter productConverter = new ProductConverter(entry.getProduct());
        // The voltage written into the slot uses createVoltage(true), while the panel label below
        // uses createVoltage() without an argument.
        content.setNominalVoltage(counter, productConverter.createVoltage(true));
        View currentView = View.LET_THROUGH_CURRENT;
        // Must run on the new, empty panel; it scales to this device's let-through current boxes
        // and marks.
        determineScaling(curvesPanel, new LetThroughCurrentBoundingBoxVisitor(), currentView, entry);
        drawSingleCurve(curvesPanel, cutOffCurrent, entry.getCurveStyle());
        List<String> onlyLabel = new LinkedList<String>();
        onlyLabel.add(productConverter.createVoltage());
        curvesPanel.createLabels(onlyLabel);
        addMarks(curvesPanel, currentView, entry);
        content.setJ2DCurvesPanel(counter, curvesPanel);
        counter++;
      }
      ICharacteristicCurve letThroughEnergy = entry.getProtectiveDevice().getLetThroughEnergy();
      // Checked on its own, so a device may add a cut-off slot, an energy slot, both or neither.
      if (letThroughEnergy != null && !letThroughEnergy.isProtected())
      {
        curvesPanel = new J2DCurvesPanel(new CurvePoint.Double(IMAGE_WIDTH_IN_PIXEL,
            IMAGE_HEIGHT_IN_PIXEL));
        curvesPanel.setShowCaptionLine(false);
        curvesPanel.setFontScale(.7f);
        curvesPanel.clearData();
        curvesPanel.setXAxisCaption(Messages.CurvesPanel_I, Messages.CurvesPanel_A);
        curvesPanel.setYAxisCaption(Messages.CurvesPanel_I2t, Messages.CurvesPanel_A2s);
        curvesPanel.setHelpingLineI2t(PreferenceManager.isHelpLines());
        content.setField(counter, "model_number", entry.getLabel());
        content.setType(counter, CharType.LetThroughEnergy);
        ProductConverter productConverter = new ProductConverter(entry.getProduct());
        content.setNominalVoltage(counter, productConverter.createVoltage(true));
        View currentView = View.LET_THROUGH_ENERGY;
        // Same steps as the cut-off page, but with energy boxes, the I2t axis caption and the I2t
        // helping line.
        determineScaling(curvesPanel, new LetThroughEnergyBoundingBoxVisitor(), currentView, entry);
        drawSingleCurve(curvesPanel, letThroughEnergy, entry.getCurveStyle());
        List<String> onlyLabel = new LinkedList<String>();
        onlyLabel.add(productConverter.createVoltage());
        curvesPanel.createLabels(onlyLabel);
        addMarks(curvesPanel, currentView, entry);
        content.setJ2DCurvesPanel(counter, curvesPanel);
        counter++;
      }
    }
  }

  /**
   * Each visible mark of the view and item is drawn as a point at its current and time, using the
   * mark's own colour and a square stroke cap.
   */
  private void addMarks(J2DCurvesPanel pCurvesPanel, View view, EObjectItem item) {
    for (Mark mark : MarkFunctions.filterVisible(MarkFunctions.getMarksBy(view, item)))
    {
      CurveStyleBuilder styleBuilder = CurveStyleBuilder.defaults().rgb(mark.getRgb()).cap(BasicStroke.CAP_SQUARE);
      pCurvesPanel.add(mark.getCurrent(), mark.getTime(), styleBuilder.create(), mark.getLabel());
    }
  }

  /**
   * Rebuilds the project form fields from the current project. It is called by prepareOutput and
   * by the project listener.
   */
  private void fillProjectDocumentation() {
    OutputProjectHelper outputProject = new OutputProjectHelper(ProjectManager.getInstance().getProject());
    String fileName = ProjectManager.getInstance().getFileName();
    // Keeps only the text after the last platform file separator. If there is no separator,
    // lastIndexOf gives -1, so the whole name is kept. For example, "dir/plan.prj" with "/" gives
    // "plan.prj", and a null name becomes "".
    final String onlyFileName = fileName == null ? "" : fileName.substring(fileName.lastIndexOf(System.getProperty("file.separator"))+1, fileName.length());
    outputProject.addCustomField(OutputProjectHelper.PROJECT_FILENAME_VALUE, onlyFileName);
    content.setProjectFields(outputProject.getAcroFields());
  }
  
  /**
   * Builds the low-voltage settings table, skipping MV fuses and MV relays. The row index rises
   * only for devices that are kept, so rows run from 0 with no gaps. Each row gets an In entry
   * when the attribute has a value, then the label, then settings for each mapped function the
   * device has.
   */
  private void fillSettingsTable() {
    int i = 0;
    for (EObjectItem item : ObjectItemHelper.getVisibleDevices()) {
      String mlfb = item.getProduct().getMlfb();
      if(ProductUtils.isMvFuse(mlfb) || ProductUtils.isMvRelais(mlfb))
        continue;
      
      
      CAttribute attribute = item.getProduct().getAttributeByTAKID("AAMZ00000000");
      if (attribute != null && attribute.getValue() != null) {
        content.addSetting(i, MainHeader.In, SubHeader.In, String.valueOf(attribute.getValue()));
      }

      IProtectiveDeviceWrapper device = item.getProtectiveDevice();

      content.addSetting(i, MainHeader.LABEL, SubHeader.EMPTY, item.getLabel());

      Collection<ProtectiveFunction> protectiveFunctions = device.getProtectiveFunctions();
      // Walks the map keys rather than the device's functions, so only mapped functions appear, in
      // enum order.
      for (ProtectiveFunction function : FUNCTION_MAP.keySet()) {
        if (protectiveFunctions.contains(function)) {
          content.addSetting(i, FUNCTION_MAP.get(function), CURRENT_MAP.get(function.PICKUP_CURRENT), String.valueOf(device.getAbsoluteSetting(function, function.PICKUP_CURRENT)));

          // The delay time, characteristic and on-state entries are each added only when the
          // device reports that capability for the function.
          if (device.hasDelayTime(function)) {
            content.addSetting(i, FUNCTION_MAP.get(function), TIME_MAP.get(function.DELAY_TIME), String.valueOf(device.getAbsoluteSetting(function, function.DELAY_TIME)));
          }

          if (device.isSwitchable(function)) {
            content.addSetting(i, FUNCTION_MAP.get(function), SubHeader.Char, device.getCharacteristic(function).toString());
          }

          if (device.isDisengageable(function)) {
            content.addSetting(i, FUNCTION_MAP.get(function), SubHeader.ON, String.valueOf(device.isActive(function)));
          }
        }
      }
      i++;
    }
  }

  /**
   * Mirror of fillSettingsTable for MV fuses and MV relays only, with its own row counter starting
   * at 0. It adds voltage and ratio rows for MV device types before the label and function
   * settings.
   */
  private void fillSettingsTableMV() {
    int i = 0;
    for (EObjectItem item : ObjectItemHelper.getVisibleDevices()) {
      String mlfb = item.getProduct().getMlfb();
      if(!ProductUtils.isMvFuse(mlfb) && !ProductUtils.isMvRelais(mlfb))
        continue;      
      
      
      // MV_In
      CAttribute attribute = item.getProduct().getAttributeByTAKID("AAMZ00000000");
      if (attribute != null && attribute.getValue() != null) {
        content.addSetting(i, MainHeaderMV.EMPTY, SubHeaderMV.In, String.valueOf(attribute.getValue()));
      }
      
      CAttribute attribute1 = item.getProduct().getAttributeByTAKID("AAMZ00000000");
      if (attribute1 != null && attribute1.getValue() != null) {
        content.addSetting(i, MainHeaderMV.EMPTY, SubHeaderMV.In, String.valueOf(attribute1.getValue()));
      }

      IProtectiveDeviceWrapper device = item.getProtectiveDevice();

      // MV_Uprim
      if (device instanceof MVDevice)
      {
        content.addSetting(i, MainHeaderMV.SETTING, SubHeaderMV.Uprim, String.valueOf(((MVDevice)device).getMediumVoltage()));
      }

      // MV_Usec
      if (device instanceof MVDevice)
      {
        content.addSetting(i, MainHeaderMV.SETTING, SubHeaderMV.Usec, String.valueOf(((MVDevice)device).getLowVoltage()));
      }
      
      // MV_ctratio
      if (device instanceof MVCurrentChanger) {
        content.addSetting(i, MainHeaderMV.SETTING, SubHeaderMV.ctratio, String.valueOf(((MVCurrentChanger)device).getFactor()));
      }
      
      
      // device label
      content.addSetting(i, MainHeaderMV.LABEL, SubHeaderMV.EMPTY, item.getLabel());

      Collection<ProtectiveFunction> protectiveFunctions = device.getProtectiveFunctions();
      for (ProtectiveFunction function : FUNCTION_MAP_MV.keySet()) {
        if (protectiveFunctions.contains(function)) {
          content.addSetting(i, FUNCTION_MAP_MV.get(function), CURRENT_MAP_MV.get(function.PICKUP_CURRENT), String.valueOf(device.getAbsoluteSetting(function, function.PICKUP_CURRENT)));

          if (device.hasDelayTime(function)) {
            content.addSetting(i, FUNCTION_MAP_MV.get(function), TIME_MAP_MV.get(function.DELAY_TIME), String.valueOf(device.getAbsoluteSetting(function, function.DELAY_TIME)));
          }

          if (device.isSwitchable(function)) {
            content.addSetting(i, FUNCTION_MAP_MV.get(function), SubHeaderMV.Char, device.getCharacteristic(function).toString());
          }

          if (device.isDisengageable(function)) {
            content.addSetting(i, FUNCTION_MAP_MV.get(function), SubHeaderMV.ON, String.valueOf(device.isActive(function)));
          }
        }
      }
      i++;
    }
  }
  
  /**
   * Built once during class initialization, after the static maps, so its listener is registered
   * as soon as the class is first used.
   */
  private static final OutputHelper sSingleton = new OutputHelper();

  /**
   * Refreshes the whole PDF content in a fixed order. The language comes first so that labels are
   * built in it. Settings are cleared before rows are added so that devices from a previous run do
   * not remain.
   */
  public static void prepareOutput()
  {
    OutputPlugin.setLanguage(new LanguageLabelProvider().getText(PreferenceManager.getCurrentLanguage()));
    sSingleton.content.clearSettings();
    
    // With no visible devices, no curve pages or settings rows are built, but the project fields
    // are still refreshed.
    if (!ObjectItemHelper.getVisibleDevices().isEmpty())
    {
      sSingleton.fillPdfContent();
      sSingleton.fillSettingsTable();
      sSingleton.fillSettingsTableMV();
    }
    sSingleton.fillProjectDocumentation();

  }
}
