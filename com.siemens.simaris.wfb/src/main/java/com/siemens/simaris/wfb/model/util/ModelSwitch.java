package com.siemens.simaris.wfb.model.util;

import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Switch</b> for the model's inheritance hierarchy. It supports the call {@link #doSwitch(EObject)
 * doSwitch(object)} to invoke the <code>caseXXX</code> method for each class of the model, starting with the actual
 * class of the object and proceeding up the inheritance hierarchy until a non-null result is returned, which is the
 * result of the switch. <!-- begin-user-doc --> <!-- end-user-doc -->
 * @see com.siemens.simaris.wfb.model.ModelPackage
 * @generated
 */
public class ModelSwitch<T> {
   /**
    * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   protected static ModelPackage modelPackage;

   /**
    * Creates an instance of the switch. <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public ModelSwitch() {
      if (modelPackage == null) {
         modelPackage = ModelPackage.eINSTANCE;
      }
   }

   /**
    * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that
    * result. <!-- begin-user-doc --> <!-- end-user-doc -->
    * @return the first non-null result returned by a <code>caseXXX</code> call.
    * @generated
    */
   public T doSwitch(final EObject theEObject) {
      return doSwitch(theEObject.eClass(), theEObject);
   }

   /**
    * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that
    * result. <!-- begin-user-doc --> <!-- end-user-doc -->
    * @return the first non-null result returned by a <code>caseXXX</code> call.
    * @generated
    */
   protected T doSwitch(final EClass theEClass, final EObject theEObject) {
      if (theEClass.eContainer() == ModelSwitch.modelPackage) {
         return doSwitch(theEClass.getClassifierID(), theEObject);
      }
      final List<EClass> eSuperTypes = theEClass.getESuperTypes();
      return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch(eSuperTypes.get(0), theEObject);
   }

   /**
    * Calls <code>caseXXX</code> for each class of the model until one returns a non null result; it yields that
    * result. <!-- begin-user-doc --> <!-- end-user-doc -->
    * @return the first non-null result returned by a <code>caseXXX</code> call.
    * @generated
    */
   protected T doSwitch(final int classifierID, final EObject theEObject) {
      switch (classifierID) {
         case ModelPackage.IMAGE_DESCRIPTION: {
            final ImageDescription imageDescription = (ImageDescription) theEObject;
            T result = caseImageDescription(imageDescription);
            if (result == null) {
               result = defaultCase(theEObject);
            }
            return result;
         }
         case ModelPackage.USER_DATA_MAP_ENTRY: {
            @SuppressWarnings("unchecked")
            final Map.Entry<String, Object> userDataMapEntry = (Map.Entry<String, Object>) theEObject;
            T result = caseUserDataMapEntry(userDataMapEntry);
            if (result == null) {
               result = defaultCase(theEObject);
            }
            return result;
         }
         case ModelPackage.SUBSECTION: {
            final Subsection subsection = (Subsection) theEObject;
            T result = caseSubsection(subsection);
            if (result == null) {
               result = defaultCase(theEObject);
            }
            return result;
         }
         case ModelPackage.SECTION: {
            final Section section = (Section) theEObject;
            T result = caseSection(section);
            if (result == null) {
               result = defaultCase(theEObject);
            }
            return result;
         }
         case ModelPackage.SECTION_ROOT: {
            final SectionRoot sectionRoot = (SectionRoot) theEObject;
            T result = caseSectionRoot(sectionRoot);
            if (result == null) {
               result = defaultCase(theEObject);
            }
            return result;
         }
         default:
            return defaultCase(theEObject);
      }
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Image Description</em>'. <!--
    * begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
    * end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Image Description</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseImageDescription(final ImageDescription object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>User Data Map Entry</em>'. <!--
    * begin-user-doc --> This implementation returns null; returning a non-null result will terminate the switch. <!--
    * end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>User Data Map Entry</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseUserDataMapEntry(final Map.Entry<String, Object> object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Subsection</em>'. <!-- begin-user-doc -->
    * This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Subsection</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseSubsection(final Subsection object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Section</em>'. <!-- begin-user-doc -->
    * This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Section</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseSection(final Section object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Root</em>'. <!-- begin-user-doc -->
    * This implementation returns null; returning a non-null result will terminate the switch. <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Root</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T caseSectionRoot(final SectionRoot object) {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>EObject</em>'. <!-- begin-user-doc -->
    * This implementation returns null; returning a non-null result will terminate the switch, but this is the last
    * case anyway. <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public T defaultCase(final EObject object) {
      return null;
   }

} // ModelSwitch
