package com.siemens.simaris.wfb.model.impl;

import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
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
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPluginContribution;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Section</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getId <em>Id</em>}
 * </li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getImageDescriptor
 * <em>Image Descriptor</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getImageId <em>
 * Image Id</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getImageText <em>Image
 * Text</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getText <em>Text</em>}
 * </li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getToolTipText
 * <em>Tool Tip Text</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getRoot <em>Root</em>}
 * </li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getSubsections
 * <em>Subsections</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getActiveSubsection
 * <em>Active Subsection</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getCategories
 * <em>Categories</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionImpl#getUserData <em>User
 * Data</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class SectionImpl extends EObjectImpl implements Section,
		IPluginContribution {
	/**
	 * The default value of the '{@link #getId() <em>Id</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected static final String ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getId() <em>Id</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getId()
	 * @generated
	 * @ordered
	 */
	protected String id = ID_EDEFAULT;

	/**
	 * The id of the plug-in contributing this section.
	 * 
	 * @see #getPluginId()
	 */
	private String mPluginId;

	/**
	 * The default value of the '{@link #getImageDescriptor()
	 * <em>Image Descriptor</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @see #getImageDescriptor()
	 * @generated
	 * @ordered
	 */
	protected static final ImageDescriptor IMAGE_DESCRIPTOR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getImageDescriptor() <em>Image
	 * Descriptor</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getImageDescriptor()
	 * @generated
	 * @ordered
	 */
	protected ImageDescriptor imageDescriptor = IMAGE_DESCRIPTOR_EDEFAULT;

	/**
	 * The default value of the '{@link #getImageId() <em>Image Id</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getImageId()
	 * @generated
	 * @ordered
	 */
	protected static final String IMAGE_ID_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getImageId() <em>Image Id</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getImageId()
	 * @generated
	 * @ordered
	 */
	protected String imageId = IMAGE_ID_EDEFAULT;

	/**
	 * The default value of the '{@link #getImageText() <em>Image Text</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getImageText()
	 * @generated
	 * @ordered
	 */
	protected static final String IMAGE_TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getImageText() <em>Image Text</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getImageText()
	 * @generated
	 * @ordered
	 */
	protected String imageText = IMAGE_TEXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getText() <em>Text</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getText()
	 * @generated
	 * @ordered
	 */
	protected static final String TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getText() <em>Text</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getText()
	 * @generated
	 * @ordered
	 */
	protected String text = TEXT_EDEFAULT;

	/**
	 * The default value of the '{@link #getToolTipText() <em>Tool Tip Text</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getToolTipText()
	 * @generated
	 * @ordered
	 */
	protected static final String TOOL_TIP_TEXT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getToolTipText() <em>Tool Tip Text</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getToolTipText()
	 * @generated
	 * @ordered
	 */
	protected String toolTipText = TOOL_TIP_TEXT_EDEFAULT;

	/**
	 * The cached value of the '{@link #getSubsections() <em>Subsections</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getSubsections()
	 * @generated
	 * @ordered
	 */
	protected EList<Subsection> subsections;

	/**
	 * The cached value of the '{@link #getActiveSubsection()
	 * <em>Active Subsection</em>}' reference. <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @see #getActiveSubsection()
	 * @generated
	 * @ordered
	 */
	protected Subsection activeSubsection;

	/**
	 * The cached value of the '{@link #getCategories() <em>Categories</em>}'
	 * attribute list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getCategories()
	 * @generated
	 * @ordered
	 */
	protected EList<String> categories;

	/**
	 * The cached value of the '{@link #getUserData() <em>User Data</em>}'
	 * map. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getUserData()
	 * @generated
	 * @ordered
	 */
	protected EMap<String, Object> userData;

	protected SectionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.Literals.SECTION;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		String oldId = id;
		id = newId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION__ID, oldId, id));
	}

	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}

	public void setImageDescriptor(ImageDescriptor newImageDescriptor) {
		ImageDescriptor oldImageDescriptor = imageDescriptor;
		imageDescriptor = newImageDescriptor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION__IMAGE_DESCRIPTOR, oldImageDescriptor,
					imageDescriptor));
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String newImageId) {
		String oldImageId = imageId;
		imageId = newImageId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION__IMAGE_ID, oldImageId, imageId));
	}

	public String getImageText() {
		return imageText;
	}

	public void setImageText(String newImageText) {
		String oldImageText = imageText;
		imageText = newImageText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION__IMAGE_TEXT, oldImageText, imageText));
	}

	public String getText() {
		return text;
	}

	public void setText(String newText) {
		String oldText = text;
		text = newText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION__TEXT, oldText, text));
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public void setToolTipText(String newToolTipText) {
		String oldToolTipText = toolTipText;
		toolTipText = newToolTipText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION__TOOL_TIP_TEXT, oldToolTipText,
					toolTipText));
	}

	public SectionRoot getRoot() {
		if (eContainerFeatureID() != ModelPackage.SECTION__ROOT)
			return null;
		return (SectionRoot) eInternalContainer();
	}

	public List<Subsection> getSubsections() {
		if (subsections == null) {
			subsections = new EObjectContainmentWithInverseEList<Subsection>(
					Subsection.class, this, ModelPackage.SECTION__SUBSECTIONS,
					ModelPackage.SUBSECTION__SECTION);
		}
		return subsections;
	}

	public Subsection getActiveSubsection() {
		return activeSubsection;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <p>
	 * Note that the <em>Active Subsection</em> has to be included in the list
	 * of subsection, also note that you can pass in null to deselect a
	 * subsection. <!-- end-user-doc -->
	 * 
	 * @throws IllegalArgumentException
	 *             if you set an subsection which is not in then list of child.
	 * 
	 * @generated NOT
	 */
	public void setActiveSubsection(Subsection newActiveSubsection) {
		if ((newActiveSubsection != null) && (!getSubsections().contains(newActiveSubsection))) {
			throw new IllegalArgumentException(
					"Subsection is not part of subsection list!");
		}
		setActiveSubsectionGen(newActiveSubsection);
	}

	private void setActiveSubsectionGen(Subsection newActiveSubsection) {
		Subsection oldActiveSubsection = activeSubsection;
		activeSubsection = newActiveSubsection;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION__ACTIVE_SUBSECTION,
					oldActiveSubsection, activeSubsection));
	}

	public List<String> getCategories() {
		if (categories == null) {
			categories = new EDataTypeUniqueEList<String>(String.class, this,
					ModelPackage.SECTION__CATEGORIES);
		}
		return categories;
	}

	public Map<String, Object> getUserData() {
		if (userData == null) {
			userData = new EcoreEMap<String, Object>(
					ModelPackage.Literals.USER_DATA_MAP_ENTRY,
					UserDataMapEntryImpl.class, this,
					ModelPackage.SECTION__USER_DATA);
		}
		return userData.map();
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case ModelPackage.SECTION__ROOT:
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			return eBasicSetContainer(otherEnd, ModelPackage.SECTION__ROOT,
					msgs);
		case ModelPackage.SECTION__SUBSECTIONS:
			return ((InternalEList<InternalEObject>) (InternalEList<?>) getSubsections())
					.basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case ModelPackage.SECTION__ROOT:
			return eBasicSetContainer(null, ModelPackage.SECTION__ROOT, msgs);
		case ModelPackage.SECTION__SUBSECTIONS:
			return ((InternalEList<?>) getSubsections()).basicRemove(otherEnd,
					msgs);
		case ModelPackage.SECTION__USER_DATA:
			return ((InternalEList<?>) ((EMap.InternalMapView<String, Object>) getUserData())
					.eMap()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(
			NotificationChain msgs) {
		switch (eContainerFeatureID()) {
		case ModelPackage.SECTION__ROOT:
			return eInternalContainer().eInverseRemove(this,
					ModelPackage.SECTION_ROOT__SECTIONS, SectionRoot.class,
					msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ModelPackage.SECTION__ID:
			return getId();
		case ModelPackage.SECTION__IMAGE_DESCRIPTOR:
			return getImageDescriptor();
		case ModelPackage.SECTION__IMAGE_ID:
			return getImageId();
		case ModelPackage.SECTION__IMAGE_TEXT:
			return getImageText();
		case ModelPackage.SECTION__TEXT:
			return getText();
		case ModelPackage.SECTION__TOOL_TIP_TEXT:
			return getToolTipText();
		case ModelPackage.SECTION__ROOT:
			return getRoot();
		case ModelPackage.SECTION__SUBSECTIONS:
			return getSubsections();
		case ModelPackage.SECTION__ACTIVE_SUBSECTION:
			return getActiveSubsection();
		case ModelPackage.SECTION__CATEGORIES:
			return getCategories();
		case ModelPackage.SECTION__USER_DATA:
			if (coreType)
				return ((EMap.InternalMapView<String, Object>) getUserData()).eMap();
			else
				return getUserData();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ModelPackage.SECTION__ID:
			setId((String) newValue);
			return;
		case ModelPackage.SECTION__IMAGE_DESCRIPTOR:
			setImageDescriptor((ImageDescriptor) newValue);
			return;
		case ModelPackage.SECTION__IMAGE_ID:
			setImageId((String) newValue);
			return;
		case ModelPackage.SECTION__IMAGE_TEXT:
			setImageText((String) newValue);
			return;
		case ModelPackage.SECTION__TEXT:
			setText((String) newValue);
			return;
		case ModelPackage.SECTION__TOOL_TIP_TEXT:
			setToolTipText((String) newValue);
			return;
		case ModelPackage.SECTION__SUBSECTIONS:
			getSubsections().clear();
			getSubsections().addAll((Collection<? extends Subsection>) newValue);
			return;
		case ModelPackage.SECTION__ACTIVE_SUBSECTION:
			setActiveSubsection((Subsection) newValue);
			return;
		case ModelPackage.SECTION__CATEGORIES:
			getCategories().clear();
			getCategories().addAll((Collection<? extends String>) newValue);
			return;
		case ModelPackage.SECTION__USER_DATA:
			((EStructuralFeature.Setting) ((EMap.InternalMapView<String, Object>) getUserData())
					.eMap()).set(newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ModelPackage.SECTION__ID:
			setId(ID_EDEFAULT);
			return;
		case ModelPackage.SECTION__IMAGE_DESCRIPTOR:
			setImageDescriptor(IMAGE_DESCRIPTOR_EDEFAULT);
			return;
		case ModelPackage.SECTION__IMAGE_ID:
			setImageId(IMAGE_ID_EDEFAULT);
			return;
		case ModelPackage.SECTION__IMAGE_TEXT:
			setImageText(IMAGE_TEXT_EDEFAULT);
			return;
		case ModelPackage.SECTION__TEXT:
			setText(TEXT_EDEFAULT);
			return;
		case ModelPackage.SECTION__TOOL_TIP_TEXT:
			setToolTipText(TOOL_TIP_TEXT_EDEFAULT);
			return;
		case ModelPackage.SECTION__SUBSECTIONS:
			getSubsections().clear();
			return;
		case ModelPackage.SECTION__ACTIVE_SUBSECTION:
			setActiveSubsection((Subsection) null);
			return;
		case ModelPackage.SECTION__CATEGORIES:
			getCategories().clear();
			return;
		case ModelPackage.SECTION__USER_DATA:
			getUserData().clear();
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ModelPackage.SECTION__ID:
			return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		case ModelPackage.SECTION__IMAGE_DESCRIPTOR:
			return IMAGE_DESCRIPTOR_EDEFAULT == null ? imageDescriptor != null
					: !IMAGE_DESCRIPTOR_EDEFAULT.equals(imageDescriptor);
		case ModelPackage.SECTION__IMAGE_ID:
			return IMAGE_ID_EDEFAULT == null ? imageId != null : !IMAGE_ID_EDEFAULT
					.equals(imageId);
		case ModelPackage.SECTION__IMAGE_TEXT:
			return IMAGE_TEXT_EDEFAULT == null ? imageText != null
					: !IMAGE_TEXT_EDEFAULT.equals(imageText);
		case ModelPackage.SECTION__TEXT:
			return TEXT_EDEFAULT == null ? text != null : !TEXT_EDEFAULT
					.equals(text);
		case ModelPackage.SECTION__TOOL_TIP_TEXT:
			return TOOL_TIP_TEXT_EDEFAULT == null ? toolTipText != null
					: !TOOL_TIP_TEXT_EDEFAULT.equals(toolTipText);
		case ModelPackage.SECTION__ROOT:
			return getRoot() != null;
		case ModelPackage.SECTION__SUBSECTIONS:
			return subsections != null && !subsections.isEmpty();
		case ModelPackage.SECTION__ACTIVE_SUBSECTION:
			return activeSubsection != null;
		case ModelPackage.SECTION__CATEGORIES:
			return categories != null && !categories.isEmpty();
		case ModelPackage.SECTION__USER_DATA:
			return userData != null && !userData.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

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

	/**
	 * Returns the id of the contributing plug-in, or <code>null</code> if
	 * none has been set.
	 */
	@Override
	public String getPluginId() {
		return mPluginId;
	}

	/**
	 * Sets the id of the contributing plug-in.
	 */
	public void setPluginId(final String pPluginId) {
		mPluginId = pPluginId;
	}

	/**
	 * Returns the id of this section. It is equal to {@link #getId()} to be
	 * compatible to {@link IPluginContribution}.
	 */
	@Override
	public String getLocalId() {
		return getId();
	}
} // SectionImpl
