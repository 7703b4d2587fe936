package com.siemens.simaris.wfb.model;

import com.siemens.simaris.wfb.model.impl.ModelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * Model object factory for the EMF based model package.
 */
public interface ModelFactory extends EFactory
{
	/**
	 * The one and only factory instance.
	 */
	ModelFactory eINSTANCE = ModelFactoryImpl.init();
	
	/**
	 * Returns a new object of type '<em>Section Root</em>'.
	 * 
	 * @return a new object of type '<em>Section Root</em>'.
	 */
	SectionRoot createSectionRoot();
	
	/**
	 * Returns a new object of type '<em>Section</em>'.
	 * 
	 * @return a new object of type '<em>Section</em>'.
	 */
	Section createSection();
	
	/**
	 * Returns a new object of type '<em>Subsection</em>'.
	 * 
	 * @return a new object of type '<em>Subsection</em>'.
	 */
	Subsection createSubsection();
	
	/**
	 * Returns a new object of type '<em>Image Description</em>'.
	 * 
	 * @return a new object of type '<em>Image Description</em>'.
	 */
	public ImageDescription createImageDescription();

	/**
	 * Returns the package supported by this factory.
	 * 
	 * @return the package supported by this factory.
	 */
	ModelPackage getModelPackage();
}
