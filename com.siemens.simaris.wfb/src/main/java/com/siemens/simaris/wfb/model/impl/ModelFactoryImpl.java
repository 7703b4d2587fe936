/*
 * Builds the workflow bar model objects for EMF. init hands out the factory registered under the
 * package namespace URI and falls back to a fresh instance when none is registered or the lookup
 * throws; create maps an EClass's classifier ID to the matching createXxx method, and string
 * conversion is accepted only for the IMAGE_DESCRIPTOR data type, which it delegates to
 * EFactoryImpl.
 */
package com.siemens.simaris.wfb.model.impl;

import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelFactory;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the workflow bar model <b>Factory</b>.
 */
public class ModelFactoryImpl extends EFactoryImpl implements ModelFactory {

	public static ModelFactory init() {
		try {
			// A lookup that throws is logged through EcorePlugin and then treated like an empty
			// registry.
			ModelFactory theModelFactory = (ModelFactory)EPackage.Registry.INSTANCE.getEFactory(ModelPackage.eNS_URI);
			if (theModelFactory != null) {
				return theModelFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		// The fallback instance is returned without being registered here.
		return new ModelFactoryImpl();
	}

	public ModelFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case ModelPackage.IMAGE_DESCRIPTION: return (EObject)createImageDescription();
			case ModelPackage.USER_DATA_MAP_ENTRY: return (EObject)createUserDataMapEntry();
			case ModelPackage.SUBSECTION: return (EObject)createSubsection();
			case ModelPackage.SECTION: return (EObject)createSection();
			case ModelPackage.SECTION_ROOT: return (EObject)createSectionRoot();
			default:
				// Any classifier ID other than the five above ends here.
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case ModelPackage.IMAGE_DESCRIPTOR:
				return super.createFromString(eDataType, initialValue);
			default:
				// Every data type but IMAGE_DESCRIPTOR is refused, and convertToString below keeps
				// the same rule.
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case ModelPackage.IMAGE_DESCRIPTOR:
				return super.convertToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	public ImageDescription createImageDescription() {
		ImageDescriptionImpl imageDescription = new ImageDescriptionImpl();
		return imageDescription;
	}

	/**
	 * The entry is an EObject and a Map.Entry at once, which lets it sit in an EMap of user data.
	 */
	public Map.Entry<String, Object> createUserDataMapEntry() {
		UserDataMapEntryImpl userDataMapEntry = new UserDataMapEntryImpl();
		return userDataMapEntry;
	}

	public Subsection createSubsection() {
		SubsectionImpl subsection = new SubsectionImpl();
		return subsection;
	}

	public Section createSection() {
		SectionImpl section = new SectionImpl();
		return section;
	}

	public SectionRoot createSectionRoot() {
		SectionRootImpl sectionRoot = new SectionRootImpl();
		return sectionRoot;
	}

	public ModelPackage getModelPackage() {
		// The cast relies on this factory's package being the ModelPackage.
		return (ModelPackage)getEPackage();
	}

	/**
	 * @deprecated use {@link ModelPackage#eINSTANCE}
	 */
	@Deprecated
	public static ModelPackage getPackage() {
		return ModelPackage.eINSTANCE;
	}

}
