/*
 * Creates the catalog model objects. The eINSTANCE constant is set by ModelFactoryImpl.init the
 * first time this interface is initialized.
 */
package com.siemens.simaris.catalog.core.model;

import com.siemens.simaris.catalog.core.model.impl.ModelFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface ModelFactory extends EFactory
{
	ModelFactory eINSTANCE = ModelFactoryImpl.init();

	CatalogElement createCatalogElement();

	CatalogFilter createCatalogFilter();

	CatalogModel createCatalogModel();

	CatalogProperty createCatalogProperty();

	CatalogCategory createCatalogCategory();

	ModelPackage getModelPackage();
}
