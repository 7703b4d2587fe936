package com.siemens.simaris.wfb.model.impl;

import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.Subsection;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPluginContribution;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Subsection</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getId <em>
 * Id</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getImageDescriptor
 * <em>Image Descriptor</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getImageId
 * <em>Image Id</em>}</li>
 * <li>
 * {@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getImageText <em>
 * Image Text</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getText <em>Text
 * </em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getToolTipText
 * <em>Tool Tip Text</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getSection <em>
 * Section</em>}</li>
 * <li>
 * {@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getCategories <em>
 * Categories</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SubsectionImpl#getUserData <em>
 * User Data</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class SubsectionImpl extends EObjectImpl implements Subsection, IPluginContribution
{

	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getImageDescriptor() <em>Image
	 * Descriptor</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc
	 * -->
	 * @see #getImageDescriptor()
	 * @generated
	 * @ordered
	 */
	protected static final ImageDescriptor IMAGE_DESCRIPTOR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getImageDescriptor() <em>Image
	 * Descriptor</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getImageDescriptor()
	 * @generated
	 * @ordered
	 */
	protected ImageDescriptor imageDescriptor = IMAGE_DESCRIPTOR_EDEFAULT;

	/**
	 * The default value of the '{@link #getImageId() <em>Image Id</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getImageId()
	 * @generated
	 * @ordered
	 */
	protected static final String IMAGE_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getImageId() <em>Image Id</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getImageId()
	 * @generated
	 * @ordered
	 */
	protected String imageId = IMAGE_ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getImageText() <em>Image Text</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getImageText()
	 * @generated
	 * @ordered
	 */
	protected static final String IMAGE_TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getImageText() <em>Image Text</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getImageText()
	 * @generated
	 * @ordered
	 */
	protected String imageText = IMAGE_TEXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getText() <em>Text</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getText()
	 * @generated
	 * @ordered
	 */
	protected static final String TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getText() <em>Text</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getText()
	 * @generated
	 * @ordered
	 */
	protected String text = TEXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getToolTipText() <em>Tool Tip
	 * Text</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getToolTipText()
	 * @generated
	 * @ordered
	 */
	protected static final String TOOL_TIP_TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getToolTipText() <em>Tool Tip Text</em>}
	 * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getToolTipText()
	 * @generated
	 * @ordered
	 */
	protected String toolTipText = TOOL_TIP_TEXT_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCategories() <em>Categories</em>}'
	 * attribute list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getCategories()
	 * @generated
	 * @ordered
	 */
	protected EList<String> categories;

	/**
	 * The cached value of the '{@link #getUserData() <em>User Data</em>}' map.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @see #getUserData()
	 * @generated
	 * @ordered
	 */
	protected EMap<String, Object> userData;

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	protected SubsectionImpl()
	{
		super();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass()
	{
		return ModelPackage.Literals.SUBSECTION;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setId(String newId)
	{
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.SUBSECTION__ID, oldId, id));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public ImageDescriptor getImageDescriptor()
	{
		return imageDescriptor;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setImageDescriptor(ImageDescriptor newImageDescriptor)
	{
		ImageDescriptor oldImageDescriptor = imageDescriptor;
		imageDescriptor = newImageDescriptor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.SUBSECTION__IMAGE_DESCRIPTOR, oldImageDescriptor, imageDescriptor));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public String getImageId()
	{
		return imageId;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setImageId(String newImageId)
	{
		String oldImageId = imageId;
		imageId = newImageId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.SUBSECTION__IMAGE_ID, oldImageId, imageId));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public String getImageText()
	{
		return imageText;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setImageText(String newImageText)
	{
		String oldImageText = imageText;
		imageText = newImageText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.SUBSECTION__IMAGE_TEXT, oldImageText, imageText));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public String getText()
	{
		return text;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setText(String newText)
	{
		String oldText = text;
		text = newText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.SUBSECTION__TEXT, oldText, text));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public String getToolTipText()
	{
		return toolTipText;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public void setToolTipText(String newToolTipText)
	{
		String oldToolTipText = toolTipText;
		toolTipText = newToolTipText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.SUBSECTION__TOOL_TIP_TEXT, oldToolTipText, toolTipText));
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Section getSection()
	{
		if (eContainerFeatureID() != ModelPackage.SUBSECTION__SECTION) return null;
		return (Section) eInternalContainer();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public List<String> getCategories()
	{
		if (categories == null)
		{
			categories = new EDataTypeUniqueEList<String>(String.class, this, ModelPackage.SUBSECTION__CATEGORIES);
		}
		return categories;
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	public Map<String, Object> getUserData()
	{
		if (userData == null)
		{
			userData = new EcoreEMap<String, Object>(ModelPackage.Literals.USER_DATA_MAP_ENTRY, UserDataMapEntryImpl.class, this, ModelPackage.SUBSECTION__USER_DATA);
		}
		return userData.map();
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case ModelPackage.SUBSECTION__SECTION:
				if (eInternalContainer() != null) msgs = eBasicRemoveFromContainer(msgs);
				return eBasicSetContainer(otherEnd, ModelPackage.SUBSECTION__SECTION,
						msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case ModelPackage.SUBSECTION__SECTION:
				return eBasicSetContainer(null, ModelPackage.SUBSECTION__SECTION,
						msgs);
			case ModelPackage.SUBSECTION__USER_DATA:
				return ((InternalEList<?>) ((EMap.InternalMapView<String, Object>) getUserData()).eMap()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs)
	{
		switch (eContainerFeatureID())
		{
			case ModelPackage.SUBSECTION__SECTION:
				return eInternalContainer().eInverseRemove(this,
						ModelPackage.SECTION__SUBSECTIONS, Section.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case ModelPackage.SUBSECTION__ID:
				return getId();
			case ModelPackage.SUBSECTION__IMAGE_DESCRIPTOR:
				return getImageDescriptor();
			case ModelPackage.SUBSECTION__IMAGE_ID:
				return getImageId();
			case ModelPackage.SUBSECTION__IMAGE_TEXT:
				return getImageText();
			case ModelPackage.SUBSECTION__TEXT:
				return getText();
			case ModelPackage.SUBSECTION__TOOL_TIP_TEXT:
				return getToolTipText();
			case ModelPackage.SUBSECTION__SECTION:
				return getSection();
			case ModelPackage.SUBSECTION__CATEGORIES:
				return getCategories();
			case ModelPackage.SUBSECTION__USER_DATA:
				if (coreType) return ((EMap.InternalMapView<String, Object>) getUserData()).eMap();
				else return getUserData();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case ModelPackage.SUBSECTION__ID:
				setId((String) newValue);
				return;
			case ModelPackage.SUBSECTION__IMAGE_DESCRIPTOR:
				setImageDescriptor((ImageDescriptor) newValue);
				return;
			case ModelPackage.SUBSECTION__IMAGE_ID:
				setImageId((String) newValue);
				return;
			case ModelPackage.SUBSECTION__IMAGE_TEXT:
				setImageText((String) newValue);
				return;
			case ModelPackage.SUBSECTION__TEXT:
				setText((String) newValue);
				return;
			case ModelPackage.SUBSECTION__TOOL_TIP_TEXT:
				setToolTipText((String) newValue);
				return;
			case ModelPackage.SUBSECTION__CATEGORIES:
				getCategories().clear();
				getCategories().addAll((Collection<? extends String>) newValue);
				return;
			case ModelPackage.SUBSECTION__USER_DATA:
				((EStructuralFeature.Setting) ((EMap.InternalMapView<String, Object>) getUserData()).eMap()).set(newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case ModelPackage.SUBSECTION__ID:
				setId(ID_EDEFAULT);
				return;
			case ModelPackage.SUBSECTION__IMAGE_DESCRIPTOR:
				setImageDescriptor(IMAGE_DESCRIPTOR_EDEFAULT);
				return;
			case ModelPackage.SUBSECTION__IMAGE_ID:
				setImageId(IMAGE_ID_EDEFAULT);
				return;
			case ModelPackage.SUBSECTION__IMAGE_TEXT:
				setImageText(IMAGE_TEXT_EDEFAULT);
				return;
			case ModelPackage.SUBSECTION__TEXT:
				setText(TEXT_EDEFAULT);
				return;
			case ModelPackage.SUBSECTION__TOOL_TIP_TEXT:
				setToolTipText(TOOL_TIP_TEXT_EDEFAULT);
				return;
			case ModelPackage.SUBSECTION__CATEGORIES:
				getCategories().clear();
				return;
			case ModelPackage.SUBSECTION__USER_DATA:
				getUserData().clear();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case ModelPackage.SUBSECTION__ID:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case ModelPackage.SUBSECTION__IMAGE_DESCRIPTOR:
				return IMAGE_DESCRIPTOR_EDEFAULT == null ? imageDescriptor != null : !IMAGE_DESCRIPTOR_EDEFAULT.equals(imageDescriptor);
			case ModelPackage.SUBSECTION__IMAGE_ID:
				return IMAGE_ID_EDEFAULT == null ? imageId != null : !IMAGE_ID_EDEFAULT.equals(imageId);
			case ModelPackage.SUBSECTION__IMAGE_TEXT:
				return IMAGE_TEXT_EDEFAULT == null ? imageText != null : !IMAGE_TEXT_EDEFAULT.equals(imageText);
			case ModelPackage.SUBSECTION__TEXT:
				return TEXT_EDEFAULT == null ? text != null : !TEXT_EDEFAULT.equals(text);
			case ModelPackage.SUBSECTION__TOOL_TIP_TEXT:
				return TOOL_TIP_TEXT_EDEFAULT == null ? toolTipText != null : !TOOL_TIP_TEXT_EDEFAULT.equals(toolTipText);
			case ModelPackage.SUBSECTION__SECTION:
				return getSection() != null;
			case ModelPackage.SUBSECTION__CATEGORIES:
				return categories != null && !categories.isEmpty();
			case ModelPackage.SUBSECTION__USER_DATA:
				return userData != null && !userData.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (id: ");
		result.append(id);
		result.append(", imageDescriptor: ");
		result.append(imageDescriptor);
		result.append(", imageId: ");
		result.append(imageId);
		result.append(", imageText: ");
		result.append(imageText);
		result.append(", text: ");
		result.append(text);
		result.append(", toolTipText: ");
		result.append(toolTipText);
		result.append(", categories: ");
		result.append(categories);
		result.append(')');
		return result.toString();
	}

	// ??????????????????????????????????????????????????????????????????????????
	// EDITED:
	// ??????????????????????????????????????????????????????????????????????????

	private String mPluginId;

	public String getPluginId()
	{
		return mPluginId;
	}

	public void setPluginId(final String pPluginId)
	{
		mPluginId = pPluginId;
	}

	public String getLocalId()
	{
		return getId();
	}

} // SubsectionImpl
