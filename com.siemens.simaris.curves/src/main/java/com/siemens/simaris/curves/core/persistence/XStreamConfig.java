package com.siemens.simaris.curves.core.persistence;

import Common.Product.CProduct;

import com.siemens.simaris.curves.ui.model.ObjectListDTO;
import com.thoughtworks.xstream.XStream;

import org.eclipse.swt.graphics.RGB;

/**
 * <code>XStreamConfig</code> for configuring the XStream instance which is used
 * for reading/writing data
 */

public class XStreamConfig {

	/**
	 * To make sure nobody create an instance
	 */

	private XStreamConfig() {
	}

	/**
	 * Configures the given {@link XStream} object.
	 * 
	 * @param pXstream
	 *            the object to configure
	 */

	public static void configureXStream(XStream pXstream) {

		// A null argument is ignored, and nothing is configured.
		if (pXstream != null) {
			// use this plugin's class loader to resolve the stored classes
			pXstream.setClassLoader(XStreamConfig.class.getClassLoader());

			// restrict the readable types to the basic types and the stored project model
			XStream.setupDefaultSecurity(pXstream);
			// "**" also covers subpackages. Any other class outside the default permitted types is
			// rejected on reading, so new stored model types must live in these packages (the
			// configurator's attributes of a product among them) or be allowed by name, as the SWT
			// colour of marks and curve styles is.
			pXstream.allowTypesByWildcard(new String[] { "com.siemens.simaris.**", "Common.**", "Configurator.**" });
			pXstream.allowTypes(new Class[] { RGB.class });

			// make the version attribute available
			pXstream.aliasAttribute(ObjectListDTO.class, "version", "version");

			// ignore some fields
			pXstream.omitField(CProduct.class, "m_iLPType");
			// Elements for these fields are skipped on reading and not written, so files that
			// still contain them load without error.
			pXstream.omitField(CProduct.class, "m_strOrderID");
			pXstream.omitField(CProduct.class, "m_Components");
			pXstream.omitField(CProduct.class, "m_lSupplierID");
			pXstream.omitField(CProduct.class, "m_strOrderNumber");
			pXstream.omitField(CProduct.class, "m_fITPerUnit");
			pXstream.omitField(CProduct.class, "m_strCurrencyLP");
			pXstream.omitField(CProduct.class, "m_strUnits");
			pXstream.omitField(CProduct.class, "m_dCopperWeight");
			pXstream.omitField(CProduct.class, "m_bRemove");
			pXstream.omitField(CProduct.class, "m_bGeloescht");
			pXstream.omitField(CProduct.class, "m_dComponentQuantity");
			pXstream.omitField(CProduct.class, "m_bIsAttachment");
			pXstream.omitField(CProduct.class, "m_fDiscount");
			pXstream.omitField(CProduct.class, "m_dLPPerUnit");
			pXstream.omitField(CProduct.class, "m_dPiecesPerPackage");
			pXstream.omitField(CProduct.class, "m_dWeight");
			pXstream.omitField(CProduct.class, "m_bFlagGapText");
		}
	}
}
