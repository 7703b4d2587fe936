package com.siemens.simaris.wfb.model.impl;

import com.siemens.simaris.wfb.ext.WorkflowBarActivationAdvisor;
import com.siemens.simaris.wfb.internal.Activator;
import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Section Root</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionRootImpl#getSections
 * <em>Sections</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionRootImpl#getActiveSection
 * <em>Active Section</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionRootImpl#getLogoImageDescription
 * <em>Logo Image Description</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionRootImpl#getProductImageDescription
 * <em>Product Image Description</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionRootImpl#getUserData
 * <em>User Data</em>}</li>
 * <li>{@link com.siemens.simaris.wfb.model.impl.SectionRootImpl#getTitle
 * <em>Title</em>}</li>
 * </ul>
 * </p>
 * 
 * @generated
 */
public class SectionRootImpl extends EObjectImpl implements SectionRoot {
	/**
	 * The cached value of the '{@link #getSections() <em>Sections</em>}'
	 * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getSections()
	 * @generated
	 * @ordered
	 */
	protected EList<Section> sections;

	/**
	 * The cached value of the '{@link #getActiveSection() <em>Active Section</em>}
	 * ' reference. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getActiveSection()
	 * @generated
	 * @ordered
	 */
	protected Section activeSection;

	/**
	 * The cached value of the '{@link #getLogoImageDescription()
	 * <em>Logo Image Description</em>}' reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getLogoImageDescription()
	 * @generated
	 * @ordered
	 */
	protected ImageDescription logoImageDescription;

	/**
	 * The cached value of the '{@link #getProductImageDescription()
	 * <em>Product Image Description</em>}' reference. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getProductImageDescription()
	 * @generated
	 * @ordered
	 */
	protected ImageDescription productImageDescription;

	/**
	 * The cached value of the '{@link #getUserData() <em>User Data</em>}' map. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getUserData()
	 * @generated
	 * @ordered
	 */
	protected EMap<String, Object> userData;

	/**
	 * The default value of the '{@link #getTitle() <em>Title</em>}' attribute.
	 * <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getTitle()
	 * @generated
	 * @ordered
	 */
	protected static final String TITLE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTitle() <em>Title</em>}' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @see #getTitle()
	 * @generated
	 * @ordered
	 */
	protected String title = TITLE_EDEFAULT;

	/**
	 * This list holds all configured advisors.
	 */
	private final ListenerList mAdvisorList = new ListenerList();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addActivationAdvisor(
			final WorkflowBarActivationAdvisor pAdvisor) {
		if (pAdvisor == null) {
			throw new IllegalArgumentException("Advisor must not be null!");
		}

		mAdvisorList.add(pAdvisor);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeActivationAdvisor(
			final WorkflowBarActivationAdvisor pAdvisor) {
		if (pAdvisor == null) {
			throw new IllegalArgumentException("Advisor must not be null!");
		}

		mAdvisorList.remove(pAdvisor);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canActivate(final Section pSection) {
		boolean result;

		result = true;
		if ((null != pSection) && (false == mAdvisorList.isEmpty())) {
			final Object[] advisors;
			
			advisors = mAdvisorList.getListeners();
			for (final Object tmp : advisors) {
				try {
					final WorkflowBarActivationAdvisor advisor;
					
					advisor = (WorkflowBarActivationAdvisor) tmp;
					if (false == advisor.canActivate(pSection)) {
						result = false;
						break;
					}
				} catch (final Exception ex) {
					final Status status;
					
					status = new Status(
							IStatus.ERROR, "com.siemens.simaris.wfb",
							"canActivate() failed!", ex);
					Activator.getDefault().getLog().log(status);
				}
			}
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean canActivate(final Subsection pSubsection) {
		boolean result;

		result = true;
		if ((null != pSubsection) && (false == mAdvisorList.isEmpty())) {
			final Object[] advisors;
			
			advisors = mAdvisorList.getListeners();
			for (final Object tmp : advisors) {
				try {
					final WorkflowBarActivationAdvisor advisor;
					
					advisor = (WorkflowBarActivationAdvisor) tmp;
					if (false == advisor.canActivate(pSubsection)) {
						result = false;
						break;
					}
				} catch (final Exception ex) {
					final Status status;
					
					status = new Status(
							IStatus.ERROR, "com.siemens.simaris.wfb",
							"canActivate() failed!", ex);
					Activator.getDefault().getLog().log(status);
				}
			}
		}

		return result;
	}
	
	/**
	 * Notification handler for model changes; no feature needs any handling.
	 */
	private void handleNotifyChanged(final org.eclipse.emf.common.notify.Notification pNotification) {
		switch (pNotification.getFeatureID(SectionRoot.class)) {
		case ModelPackage.SECTION_ROOT__SECTIONS:
			break;
		case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
			break;
		case ModelPackage.SECTION_ROOT__LOGO_IMAGE_DESCRIPTION:
			break;
		case ModelPackage.SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION:
			break;
		case ModelPackage.SECTION_ROOT__USER_DATA:
			break;
		case ModelPackage.SECTION_ROOT__TITLE:
			break;
	}
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.Literals.SECTION_ROOT;
	}

	public List<Section> getSections() {
		if (sections == null) {
			sections = new EObjectContainmentWithInverseEList<Section>(
					Section.class, this, ModelPackage.SECTION_ROOT__SECTIONS,
					ModelPackage.SECTION__ROOT);
		}
		return sections;
	}

	public Section getActiveSection() {
		return activeSection;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <p>
	 * Note that the <em>Active Section</em> has to be included in the list
	 * of section, also note that you can pass in null to deselect a
	 * section. <!-- end-user-doc -->
	 * 
	 * @throws IllegalArgumentException
	 *             if you set an section which is not in then list of child.
	 * 
	 * @generated NOT
	 */
	public void setActiveSection(Section newActiveSection) {
		if ((newActiveSection != null) && (!getSections().contains(newActiveSection))) {
			throw new IllegalArgumentException(
					"Section is not part of section list!");
		}
		setActiveSectionGen(newActiveSection);
	}

	private void setActiveSectionGen(Section newActiveSection) {
		Section oldActiveSection = activeSection;
		activeSection = newActiveSection;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION_ROOT__ACTIVE_SECTION,
					oldActiveSection, activeSection));
	}

	public Map<String, Object> getUserData() {
		if (userData == null) {
			userData = new EcoreEMap<String, Object>(
					ModelPackage.Literals.USER_DATA_MAP_ENTRY,
					UserDataMapEntryImpl.class, this,
					ModelPackage.SECTION_ROOT__USER_DATA);
		}
		return userData.map();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String newTitle) {
		String oldTitle = title;
		title = newTitle;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION_ROOT__TITLE, oldTitle, title));
	}

	public ImageDescription getLogoImageDescription() {
		return logoImageDescription;
	}

	public void setLogoImageDescription(
			ImageDescription newLogoImageDescription) {
		ImageDescription oldLogoImageDescription = logoImageDescription;
		logoImageDescription = newLogoImageDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					ModelPackage.SECTION_ROOT__LOGO_IMAGE_DESCRIPTION,
					oldLogoImageDescription, logoImageDescription));
	}

	public ImageDescription getProductImageDescription() {
		return productImageDescription;
	}

	public void setProductImageDescription(
			ImageDescription newProductImageDescription) {
		ImageDescription oldProductImageDescription = productImageDescription;
		productImageDescription = newProductImageDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(
					this,
					Notification.SET,
					ModelPackage.SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION,
					oldProductImageDescription, productImageDescription));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case ModelPackage.SECTION_ROOT__SECTIONS:
			return ((InternalEList<InternalEObject>) (InternalEList<?>) getSections())
					.basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case ModelPackage.SECTION_ROOT__SECTIONS:
			return ((InternalEList<?>) getSections()).basicRemove(otherEnd,
					msgs);
		case ModelPackage.SECTION_ROOT__USER_DATA:
			return ((InternalEList<?>) ((EMap.InternalMapView<String, Object>) getUserData())
					.eMap()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case ModelPackage.SECTION_ROOT__SECTIONS:
			return getSections();
		case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
			return getActiveSection();
		case ModelPackage.SECTION_ROOT__LOGO_IMAGE_DESCRIPTION:
			return getLogoImageDescription();
		case ModelPackage.SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION:
			return getProductImageDescription();
		case ModelPackage.SECTION_ROOT__USER_DATA:
			if (coreType)
				return ((EMap.InternalMapView<String, Object>) getUserData()).eMap();
			else
				return getUserData();
		case ModelPackage.SECTION_ROOT__TITLE:
			return getTitle();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case ModelPackage.SECTION_ROOT__SECTIONS:
			getSections().clear();
			getSections().addAll((Collection<? extends Section>) newValue);
			return;
		case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
			setActiveSection((Section) newValue);
			return;
		case ModelPackage.SECTION_ROOT__LOGO_IMAGE_DESCRIPTION:
			setLogoImageDescription((ImageDescription) newValue);
			return;
		case ModelPackage.SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION:
			setProductImageDescription((ImageDescription) newValue);
			return;
		case ModelPackage.SECTION_ROOT__USER_DATA:
			((EStructuralFeature.Setting) ((EMap.InternalMapView<String, Object>) getUserData())
					.eMap()).set(newValue);
			return;
		case ModelPackage.SECTION_ROOT__TITLE:
			setTitle((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case ModelPackage.SECTION_ROOT__SECTIONS:
			getSections().clear();
			return;
		case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
			setActiveSection((Section) null);
			return;
		case ModelPackage.SECTION_ROOT__LOGO_IMAGE_DESCRIPTION:
			setLogoImageDescription((ImageDescription) null);
			return;
		case ModelPackage.SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION:
			setProductImageDescription((ImageDescription) null);
			return;
		case ModelPackage.SECTION_ROOT__USER_DATA:
			getUserData().clear();
			return;
		case ModelPackage.SECTION_ROOT__TITLE:
			setTitle(TITLE_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case ModelPackage.SECTION_ROOT__SECTIONS:
			return sections != null && !sections.isEmpty();
		case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
			return activeSection != null;
		case ModelPackage.SECTION_ROOT__LOGO_IMAGE_DESCRIPTION:
			return logoImageDescription != null;
		case ModelPackage.SECTION_ROOT__PRODUCT_IMAGE_DESCRIPTION:
			return productImageDescription != null;
		case ModelPackage.SECTION_ROOT__USER_DATA:
			return userData != null && !userData.isEmpty();
		case ModelPackage.SECTION_ROOT__TITLE:
			return TITLE_EDEFAULT == null ? title != null : !TITLE_EDEFAULT
					.equals(title);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (title: ");
		result.append(title);
		result.append(')');
		return result.toString();
	}

} // SectionRootImpl
