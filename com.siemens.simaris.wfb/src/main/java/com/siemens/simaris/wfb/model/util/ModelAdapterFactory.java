package com.siemens.simaris.wfb.model.util;

import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;

import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * The <b>Adapter Factory</b> for the model. It provides an adapter <code>createXXX</code> method for each class of
 * the model. <!-- end-user-doc -->
 * @see com.siemens.simaris.wfb.model.ModelPackage
 * @generated
 */
public class ModelAdapterFactory extends AdapterFactoryImpl {
   /**
    * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   protected static ModelPackage modelPackage;

   /**
    * Creates an instance of the adapter factory. <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public ModelAdapterFactory() {
      if (modelPackage == null) {
         modelPackage = ModelPackage.eINSTANCE;
      }
   }

   /**
    * Returns whether this factory is applicable for the type of the object. <!-- begin-user-doc --> This implementation
    * returns <code>true</code> if the object is either the model's package or is an instance object of the model. <!--
    * end-user-doc -->
    * 
    * @return whether this factory is applicable for the type of the object.
    * @generated
    */
   @Override
   public boolean isFactoryForType(final Object object) {
      if (object == ModelAdapterFactory.modelPackage) {
         return true;
      }
      if (object instanceof EObject) {
         if (((EObject) object).eClass().getEPackage() == ModelAdapterFactory.modelPackage) {
            return true;
         }
         return false;
      }
      return false;
   }

   /**
    * The switch that delegates to the <code>createXXX</code> methods. <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   protected ModelSwitch<Adapter> modelSwitch = new ModelSwitch<Adapter>() {
      @Override
      public Adapter caseImageDescription(final ImageDescription object) {
         return ModelAdapterFactory.this.createImageDescriptionAdapter();
      }

      @Override
      public Adapter caseUserDataMapEntry(final Map.Entry<String, Object> object) {
         return ModelAdapterFactory.this.createUserDataMapEntryAdapter();
      }

      @Override
      public Adapter caseSubsection(final Subsection object) {
         return ModelAdapterFactory.this.createSubsectionAdapter();
      }

      @Override
      public Adapter caseSection(final Section object) {
         return ModelAdapterFactory.this.createSectionAdapter();
      }

      @Override
      public Adapter caseSectionRoot(final SectionRoot object) {
         return ModelAdapterFactory.this.createSectionRootAdapter();
      }

      @Override
      public Adapter defaultCase(final EObject object) {
         return ModelAdapterFactory.this.createEObjectAdapter();
      }
   };

   /**
    * Creates an adapter for the <code>target</code>.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @param target the object to adapt.
    * @return the adapter for the <code>target</code>.
    * @generated
    */
   @Override
   public Adapter createAdapter(final Notifier target) {
      return this.modelSwitch.doSwitch((EObject) target);
   }

   /**
    * Creates a new adapter for an object of class '{@link com.siemens.simaris.wfb.model.SectionRoot
    * <em>Root</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily ignore
    * cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.siemens.simaris.wfb.model.SectionRoot
    * @generated
    */
   public Adapter createSectionRootAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for an object of class '{@link com.siemens.simaris.wfb.model.Section <em>Section</em>}'. <!--
    * begin-user-doc --> This default implementation returns null so that we can easily ignore cases; it's useful to
    * ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.siemens.simaris.wfb.model.Section
    * @generated
    */
   public Adapter createSectionAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for an object of class '{@link com.siemens.simaris.wfb.model.Subsection
    * <em>Subsection</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily
    * ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.siemens.simaris.wfb.model.Subsection
    * @generated
    */
   public Adapter createSubsectionAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for an object of class '<em>User Data Map Entry</em>'. <!-- begin-user-doc --> This default
    * implementation returns null so that we can easily ignore cases; it's useful to ignore a case when inheritance will
    * catch all the cases anyway. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @see java.util.Map.Entry
    * @generated
    */
   public Adapter createUserDataMapEntryAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for an object of class '{@link com.siemens.simaris.wfb.model.ImageDescription
    * <em>Image Description</em>}'. <!-- begin-user-doc --> This default implementation returns null so that we can easily
    * ignore cases; it's useful to ignore a case when inheritance will catch all the cases anyway. <!-- end-user-doc -->
    * 
    * @return the new adapter.
    * @see com.siemens.simaris.wfb.model.ImageDescription
    * @generated
    */
   public Adapter createImageDescriptionAdapter() {
      return null;
   }

   /**
    * Creates a new adapter for the default case. <!-- begin-user-doc --> This default implementation returns null. <!--
    * end-user-doc -->
    * 
    * @return the new adapter.
    * @generated
    */
   public Adapter createEObjectAdapter() {
      return null;
   }

} // ModelAdapterFactory
