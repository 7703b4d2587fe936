package com.siemens.simaris.curves.core.model.impl;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.curves.core.model.adapters.ProtectiveDeviceMediator;
import com.siemens.simaris.curves.ui.model.LineColor;
import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.tripunitold.CharacteristicProperties;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.thoughtworks.xstream.XStream;

import java.util.Date;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.swt.graphics.RGB;

/**
 * <!-- begin-user-doc --> An implementation of the model <b>Factory</b>. <!-- end-user-doc -->
 * @generated
 */
public class CurvesFactoryImpl extends EFactoryImpl implements CurvesFactory {

  /**
   * Creates the default factory implementation.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public static CurvesFactory init() {
    try {
      CurvesFactory theCurvesFactory = (CurvesFactory)EPackage.Registry.INSTANCE
          .getEFactory("http:///com/siemens/simaris/curves/model/1.0"); //$NON-NLS-1$
      if (theCurvesFactory != null) {
        return theCurvesFactory;
      }
    }
    catch (Exception exception) {
      EcorePlugin.INSTANCE.log(exception);
    }
    return new CurvesFactoryImpl();
  }

  /**
   * Creates an instance of the factory.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public CurvesFactoryImpl() {
    super();
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  @Override
  public EObject create(EClass eClass) {
    switch (eClass.getClassifierID()) {
      case 0:
        return createProject();
      case 1:
        return createEObjectItem();
      case 2:
        return createMark();
      default:
        throw new IllegalArgumentException(
            "The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  @Override
  public Object createFromString(EDataType eDataType, String initialValue) {
    switch (eDataType.getClassifierID()) {
      case 4:
        return createViewFromString(eDataType, initialValue);
      case 5:
        return createProductFromString(eDataType, initialValue);
      case 6:
        return createProtectiveDeviceFromString(eDataType, initialValue);
      case 7:
        return createRGBFromString(eDataType, initialValue);
      case 8:
        return createCurveStyleFromString(eDataType, initialValue);
      default:
        throw new IllegalArgumentException(
            "The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  @Override
  public String convertToString(EDataType eDataType, Object instanceValue) {
    switch (eDataType.getClassifierID()) {
      case 4:
        return convertViewToString(eDataType, instanceValue);
      case 5:
        return convertProductToString(eDataType, instanceValue);
      case 6:
        return convertProtectiveDeviceToString(eDataType, instanceValue);
      case 7:
        return convertRGBToString(eDataType, instanceValue);
      case 8:
        return convertCurveStyleToString(eDataType, instanceValue);
      default:
        throw new IllegalArgumentException(
            "The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  @Override
  public Project createProject() {
    final Project project = createProjectGen();
    project.setUser(System.getProperty("user.name", ""));
    final long now = new Date().getTime();
    project.setCreated(new Date(now));
    project.setChanged(new Date(now));
    project.setVersion("3.0");
    return project;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public Project createProjectGen() {
    ProjectImpl project = new ProjectImpl();
    return project;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  @Override
  public EObjectItem createEObjectItem() {
    EObjectItem eObjectItem = createEObjectItemGen();

    new ProtectiveDeviceMediator(eObjectItem);

    return eObjectItem;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public EObjectItem createEObjectItemGen() {
    EObjectItemImpl eObjectItem = new EObjectItemImpl();
    return eObjectItem;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  @Override
  public Mark createMark() {
    Mark mark = createMarkGen();
    mark.setRgb(LineColor.MARK_COLOR.getRGB());
    return mark;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public Mark createMarkGen() {
    MarkImpl mark = new MarkImpl();
    return mark;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public View createViewFromString(EDataType eDataType, String initialValue) {
    View result = View.get(initialValue);
    if (result == null) {
      throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
    return result;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public String convertViewToString(EDataType eDataType, Object instanceValue) {
    return instanceValue == null ? null : instanceValue.toString();
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  public CProduct createProductFromString(EDataType eDataType, String initialValue) {
    if (eDataType.getInstanceClass() == CProduct.class) {
      XStream xstream = createReadingXStream();
      // Ignore these fields when reading.
      xstream.omitField(CProduct.class, "m_iLPType");
      xstream.omitField(CProduct.class, "m_strOrderID");
      xstream.omitField(CProduct.class, "m_Components");
      xstream.omitField(CProduct.class, "m_lSupplierID");
      xstream.omitField(CProduct.class, "m_strOrderNumber");
      xstream.omitField(CProduct.class, "m_fITPerUnit");
      xstream.omitField(CProduct.class, "m_strCurrencyLP");
      xstream.omitField(CProduct.class, "m_strUnits");
      xstream.omitField(CProduct.class, "m_dCopperWeight");
      xstream.omitField(CProduct.class, "m_bRemove");
      xstream.omitField(CProduct.class, "m_bGeloescht");
      xstream.omitField(CProduct.class, "m_dComponentQuantity");
      xstream.omitField(CProduct.class, "m_bIsAttachment");
      xstream.omitField(CProduct.class, "m_fDiscount");
      xstream.omitField(CProduct.class, "m_dLPPerUnit");
      xstream.omitField(CProduct.class, "m_dPiecesPerPackage");
      xstream.omitField(CProduct.class, "m_dWeight");
      xstream.omitField(CProduct.class, "m_bFlagGapText");

      final CProduct product = (CProduct)xstream.fromXML(initialValue);
      return product != null ? product : new CProduct();
    }
    else {
      return createProductFromStringGen(eDataType, initialValue);
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public CProduct createProductFromStringGen(EDataType eDataType, String initialValue) {
    return (CProduct)super.createFromString(eDataType, initialValue);
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  public String convertProductToString(EDataType eDataType, Object instanceValue) {
    if (eDataType.getInstanceClass() == CProduct.class) {
      XStream xstream = new XStream();
      xstream.setClassLoader(getClass().getClassLoader());
      return xstream.toXML(instanceValue);
    }
    else {
      return convertProductToStringGen(eDataType, instanceValue);
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public String convertProductToStringGen(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  public IProtectiveDeviceWrapper createProtectiveDeviceFromString(EDataType eDataType, String initialValue) {
    if (eDataType.getInstanceClass() == IProtectiveDeviceWrapper.class) {
      XStream xstream = createReadingXStream();
      xstream.omitField(CharacteristicProperties.class, "hasDelayTime");

      xstream.alias("com.siemens.simaris.tripchar.model.curve.CurvePoint", CurvePoint.Double.class);
      try {
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.Fuse$1",
            Class.forName("com.siemens.simaris.tripchar.model.device.Fuse$2")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.Fuse$2",
            Class.forName("com.siemens.simaris.tripchar.model.device.Fuse$3")
        );

        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.Mcb$1",
            Class.forName("com.siemens.simaris.tripchar.model.device.Mcb$2")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.Mcb$2",
            Class.forName("com.siemens.simaris.tripchar.model.device.Mcb$3")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.Mcb$3",
            Class.forName("com.siemens.simaris.tripchar.model.device.Mcb$4")
        );

        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO$1"
          , Class.forName("com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO$2")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO$2"
          , Class.forName("com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO$3")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO$3"
          , Class.forName("com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO$4")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO$4"
          , Class.forName("com.siemens.simaris.tripchar.model.device.ProtectiveDeviceDTO$5")
        );

        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.RcdAddon$1"
          , Class.forName("com.siemens.simaris.tripchar.model.device.RcdAddon$2")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.RcdAddon$2"
          , Class.forName("com.siemens.simaris.tripchar.model.device.RcdAddon$3")
        );

        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.Relais$1"
          , Class.forName("com.siemens.simaris.tripchar.model.device.Relais$2")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.Relais$2"
          , Class.forName("com.siemens.simaris.tripchar.model.device.Relais$3")
        );

        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.ShortCircuitLine$1"
          , Class.forName("com.siemens.simaris.tripchar.model.device.ShortCircuitLine$2")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.ShortCircuitLine$2"
          , Class.forName("com.siemens.simaris.tripchar.model.device.ShortCircuitLine$3")
        );

        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper$1"
          , Class.forName("com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper$2")
        );

        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.SwitchableData$1"
          , Class.forName("com.siemens.simaris.tripchar.model.device.SwitchableData$2")
        );
        xstream.alias(
            "com.siemens.simaris.tripchar.model.device.SwitchableData$2"
          , Class.forName("com.siemens.simaris.tripchar.model.device.SwitchableData$3")
        );
      }
      catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
      final IProtectiveDeviceWrapper protectiveDevice = (IProtectiveDeviceWrapper)xstream.fromXML(initialValue);
      return protectiveDevice;
    }
    else {
      return createProtectiveDeviceFromStringGen(eDataType, initialValue);
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public IProtectiveDeviceWrapper createProtectiveDeviceFromStringGen(EDataType eDataType, String initialValue) {
    return (IProtectiveDeviceWrapper)super.createFromString(eDataType, initialValue);
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  public String convertProtectiveDeviceToString(EDataType eDataType, Object instanceValue) {
    if (eDataType.getInstanceClass() == IProtectiveDeviceWrapper.class) {
      XStream xstream = new XStream();
      xstream.setClassLoader(getClass().getClassLoader());
      return xstream.toXML(instanceValue);
    }
    else {
      return convertProtectiveDeviceToStringGen(eDataType, instanceValue);
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public String convertProtectiveDeviceToStringGen(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  public RGB createRGBFromString(EDataType eDataType, String initialValue) {
    if (eDataType.getInstanceClass() == RGB.class) {
      final String[] rgbValues = initialValue.split(" ");
      return new RGB(Integer.valueOf(rgbValues[0]), Integer.valueOf(rgbValues[1]), Integer.valueOf(rgbValues[2]));
    }
    else {
      return createRGBFromStringGen(eDataType, initialValue);
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public RGB createRGBFromStringGen(EDataType eDataType, String initialValue) {
    return (RGB)super.createFromString(eDataType, initialValue);
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  public String convertRGBToString(EDataType eDataType, Object instanceValue) {
    if (eDataType.getInstanceClass() == RGB.class) {
      return new StringBuilder()
        .append(((RGB)instanceValue).red)
        .append(" ")
        .append(((RGB)instanceValue).green)
        .append(" ")
        .append(((RGB)instanceValue).blue)
        .toString()
      ;
    }
    else {
      return convertRGBToStringGen(eDataType, instanceValue);
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public String convertRGBToStringGen(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  public CurveStyle createCurveStyleFromString(EDataType eDataType, String initialValue) {
    if (eDataType.getInstanceClass() == CurveStyle.class) {
      XStream xstream = createReadingXStream();
      final CurveStyle curveStyle = (CurveStyle)xstream.fromXML(initialValue);
      return curveStyle != null ? curveStyle : CurveStyleBuilder.defaults().create();
    }
    else {
      return createCurveStyleFromStringGen(eDataType, initialValue);
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public CurveStyle createCurveStyleFromStringGen(EDataType eDataType, String initialValue) {
    return (CurveStyle)super.createFromString(eDataType, initialValue);
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  public String convertCurveStyleToString(EDataType eDataType, Object instanceValue) {
    if (eDataType.getInstanceClass() == CurveStyle.class) {
      XStream xstream = new XStream();
      xstream.setClassLoader(getClass().getClassLoader());
      return xstream.toXML(instanceValue);
    }
    else {
      return convertCurveStyleToStringGen(eDataType, instanceValue);
    }
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  public String convertCurveStyleToStringGen(EDataType eDataType, Object instanceValue) {
    return super.convertToString(eDataType, instanceValue);
  }

  /**
   * Creates an XStream instance for reading model values, restricted to the
   * standard types and the types of the model.
   */
  private XStream createReadingXStream() {
    XStream xstream = new XStream();
    xstream.setClassLoader(getClass().getClassLoader());
    XStream.setupDefaultSecurity(xstream);
    xstream.allowTypesByWildcard(new String[] {"Common.**", "com.siemens.simaris.**", "Configurator.**"});
    xstream.allowTypes(new Class[] {RGB.class});
    return xstream;
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  @Override
  public CurvesPackage getCurvesPackage() {
    return (CurvesPackage)getEPackage();
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @deprecated
   * @generated
   */
  @Deprecated
  public static CurvesPackage getPackage() {
    return CurvesPackage.eINSTANCE;
  }

} //CurvesFactoryImpl
