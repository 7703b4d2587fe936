package com.siemens.simaris.design.gat.model.impl;

import Common.Product.CAttribute;
import Common.Product.CProduct;

import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.model.impl.CatalogPropertyImpl;
import com.siemens.simaris.catalog.core.model.impl.CatalogPropertyValueImpl;
import com.siemens.simaris.catalog.ui.internal.Messages;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * A product of the configurator as a catalogue result: its order number, a description and one
 * property per attribute of the product. It is valid when it is configured whole, that is when no
 * attribute relevant for selection still holds several values; the property of such an open
 * attribute offers its values, in the attribute's order, as its value domain. The property of a set
 * attribute relevant for selection offers the values its order number allows, the set one among them.
 */
public class GatCatalogResult implements CatalogResult
{
	private final CProduct mProduct;

	private final Map<String, CatalogProperty> mProperties = new LinkedHashMap<String, CatalogProperty>();

	private boolean mValid = true;

	/**
	 * pOpenProduct is the product as its order number alone configures it; it gives the values of
	 * the set attributes.
	 */
	public GatCatalogResult(CProduct pProduct, String pDescription, CProduct pOpenProduct)
	{
		mProduct = pProduct;
		addProperty(KEY__ORDER_NUMBER, Messages.CatalogSearchControl_ProductNumber, pProduct.getMlfb(), null);
		addProperty(KEY__DESCRIPTION, Messages.CatalogSearchControl_Description, pDescription, null);
		for (CAttribute attribute : pProduct.getAttributes())
		{
			final boolean open = attribute.isRelevantForSelection() && attribute.getValue() instanceof Collection<?>;
			final CAttribute domain = open ? attribute : pOpenProduct.getAttributeByTAKID(attribute.getTAKID());
			addProperty(attribute.getTAKID(), attribute.getName(), format(attribute), attribute.isRelevantForSelection()
				&& domain != null && domain.getValue() instanceof Collection<?> ? domain : null);
			mValid &= !open;
		}
	}

	/**
	 * The value with its unit; a number without trailing zeros, the values of an open attribute
	 * one after the other.
	 */
	public static String format(CAttribute pAttribute)
	{
		final Object value = pAttribute.getValue();
		final String text = value instanceof Collection<?>
			? ((Collection<?>)value).stream().map(GatCatalogResult::format).collect(Collectors.joining(", "))
			: format(value);
		return format(text, pAttribute.getUnit());
	}

	public static String format(Object pValue, String pUnit)
	{
		return pUnit != null ? format(pValue) + ' ' + pUnit : format(pValue);
	}

	private static String format(Object pValue)
	{
		return pValue instanceof Number ? new BigDecimal(pValue.toString()).stripTrailingZeros().toPlainString()
			: String.valueOf(pValue);
	}

	private void addProperty(String pKey, String pLName, String pValue, CAttribute pDomainAttribute)
	{
		final List<CatalogPropertyValue> domain = pDomainAttribute == null ? Collections.<CatalogPropertyValue>emptyList()
			: ((Collection<?>)pDomainAttribute.getValue()).stream().map(value -> format(value, pDomainAttribute.getUnit()))
				.map(text -> new CatalogPropertyValueImpl(text, text, true, false)).collect(Collectors.toList());
		final CatalogPropertyImpl property = new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING, pKey, pLName)
		{
			@Override
			public List<CatalogPropertyValue> getValueDomain()
			{
				return domain;
			}
		};
		property.setValue(new CatalogPropertyValueImpl(pValue, pValue, true, false));
		mProperties.put(pKey, property);
	}

	public CProduct getProduct()
	{
		return mProduct;
	}

	public Map<String, CatalogProperty> getProperties()
	{
		return mProperties;
	}

	public boolean isValid()
	{
		return mValid;
	}

	public String getName()
	{
		return mProduct.getMlfb();
	}

	public String getLName()
	{
		return mProduct.getMlfb();
	}

	public String getLName(Locale pLocale)
	{
		return null;
	}
}
