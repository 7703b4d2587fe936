package com.siemens.simaris.design.gat.service.impl;

import Common.Product.CAttribute;
import Common.Product.CPGHierarchy;
import Common.Product.CProduct;
import Common.Product.CTakValue;

import Configurator.BusinessServices.ConfiguratorException;
import Configurator.ErzeugnisAPI.CErzeugnisAPI;

import com.siemens.simaris.catalog.core.favorites.FavoriteList;
import com.siemens.simaris.catalog.core.favorites.FavoritesFactory;
import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.model.ModelFactory;
import com.siemens.simaris.catalog.core.model.ModelPackage;
import com.siemens.simaris.catalog.core.model.impl.CatalogElementImpl;
import com.siemens.simaris.catalog.core.model.impl.CatalogFilterImpl;
import com.siemens.simaris.catalog.core.model.impl.CatalogModelImpl;
import com.siemens.simaris.catalog.core.model.impl.CatalogPropertyImpl;
import com.siemens.simaris.catalog.core.service.impl.CatalogServiceImpl;
import com.siemens.simaris.catalog.ui.internal.Messages;
import com.siemens.simaris.design.gat.GATPlugin;
import com.siemens.simaris.design.gat.model.impl.GatCatalogResult;
import com.siemens.simaris.design.gat.model.impl.GatCatalogSettingsProperty.SETTINGSTYPE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.common.util.URI;
import org.osgi.framework.FrameworkUtil;

/**
 * The product catalogue over the configurator: the product groups below the hierarchy node the
 * settings name, their products as results, a search by order number and description, and the
 * favourites in a file of this bundle's state location (extension "favorites", which plugin.xml
 * gives to FavoritesResourceFactoryImpl).
 */
public class GatCatalogService extends CatalogServiceImpl
{
	private static final String FAVORITES_FILE = "catalog.favorites";

	/** The rated current, which the description of a product names besides its group. */
	private static final String TAK_RATED_CURRENT = "AAMZ00000000";

	/** A node of the product group hierarchy; its results are the products of its group and of its children. */
	private final class GroupElement extends CatalogElementImpl
	{
		private final CPGHierarchy mNode;

		private GroupElement(CPGHierarchy pNode)
		{
			super(pNode.getName(), pNode.getDescription());
			mNode = pNode;
		}

		@Override
		protected void initResults()
		{
			if (mNode.isProductGroup())
			{
				for (String mlfb : getAPI().getMLFBs(mNode.getProductGroup()))
				{
					results.add(createResult(mlfb, mNode.getDescription(), Collections.<String>emptyList(), Collections.emptyList(), null));
				}
			}
			for (CatalogElement child : getChildren())
			{
				results.addAll(child.getResults());
			}
		}
	}

	private CatalogModelImpl mModel;

	private FavoriteList mFavoriteList;

	private int mSessionId = 0;

	public GatCatalogService()
	{
		super();
	}

	/**
	 * A new model: the children of the hierarchy node of the HIERARCHYGROUP setting (all of the
	 * hierarchy without one), and one filter that shows the groups whose name or label holds its
	 * property's value.
	 */
	public CatalogModel createModel()
	{
		mModel = (CatalogModelImpl)ModelFactory.eINSTANCE.createCatalogModel();
		final CPGHierarchy hierarchy = getAPI().getPGHierarchy();
		final Object group = getSettingsValue(SETTINGSTYPE.HIERARCHYGROUP);
		final CPGHierarchy root = group != null ? hierarchy.getElementByName((String)group) : hierarchy;
		if (root != null)
		{
			for (CPGHierarchy node : root.getChildren())
			{
				addElement(node, null);
			}
		}
		final CatalogFilterImpl filter = new CatalogFilterImpl("FILTER", null);
		filter.getProperties().add(new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING, "NAME", null));
		filter.eAdapters().add(new AdapterImpl()
		{
			@Override
			public void notifyChanged(Notification pMsg)
			{
				if (pMsg.getFeatureID(CatalogFilter.class) == ModelPackage.CATALOG_FILTER__APPLIED)
				{
					applyFilter(filter);
				}
			}
		});
		mModel.getFilters().add(filter);
		return mModel;
	}

	private void addElement(CPGHierarchy pNode, GroupElement pParent)
	{
		final GroupElement element = new GroupElement(pNode);
		mModel.addElement(element, pParent);
		for (CPGHierarchy child : pNode.getChildren())
		{
			addElement(child, element);
		}
	}

	private void applyFilter(CatalogFilter pFilter)
	{
		final CatalogPropertyValue value = pFilter.getProperties().get(0).getValue();
		final String expression = pFilter.isApplied() && value != null ? value.getName() : null;
		for (CatalogElement element : mModel.getRootElements())
		{
			filter(element, expression, false);
		}
	}

	/**
	 * Shows the element when there is no expression, when its name or label holds the expression,
	 * when a parent's does, or when a child is shown.
	 */
	private static boolean filter(CatalogElement pElement, String pExpression, boolean pParentMatches)
	{
		final boolean matches = pParentMatches || pExpression == null || contains(pElement.getName(), pExpression)
			|| contains(pElement.getLName(), pExpression);
		boolean visible = matches;
		for (CatalogElement child : pElement.getChildren())
		{
			visible |= filter(child, pExpression, matches);
		}
		pElement.setVisible(visible);
		return visible;
	}

	private static boolean contains(String pText, String pExpression)
	{
		return pText != null && pText.toUpperCase(Locale.ENGLISH).contains(pExpression.toUpperCase(Locale.ENGLISH));
	}

	/**
	 * The order number and the description, which a search compares with its text.
	 */
	public List<CatalogProperty> createDefaultSearchProperties()
	{
		return Arrays.<CatalogProperty>asList(
			new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING, CatalogResult.KEY__ORDER_NUMBER,
				Messages.CatalogSearchControl_ProductNumber),
			new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING, CatalogResult.KEY__DESCRIPTION,
				Messages.CatalogSearchControl_Description));
	}

	/**
	 * The products of the model whose property of the same key holds the value of one of the
	 * search properties (any case). Search properties without a value take no part, so without
	 * any value nothing is found.
	 */
	public List<CatalogResult> search(List<CatalogProperty> pSearchProperties)
	{
		final List<CatalogResult> found = new ArrayList<CatalogResult>();
		for (GatCatalogResult result : getAllResults())
		{
			for (CatalogProperty property : pSearchProperties)
			{
				final CatalogProperty resultProperty = result.getProperties().get(property.getKey());
				if (property.getValue() != null && property.getValue().getName() != null
					&& !property.getValue().getName().isEmpty() && resultProperty != null
					&& contains(resultProperty.getValue().getName(), property.getValue().getName()))
				{
					found.add(result);
					break;
				}
			}
		}
		return found;
	}

	/**
	 * The product of the model whose order number the ORDER_NUMBER property gives, or null. When
	 * other properties hold a value of the value domain of its open attribute of the same key, it
	 * is configured anew with these values.
	 */
	public CatalogResult getResult(List<CatalogProperty> pResultProperties)
	{
		for (CatalogProperty property : pResultProperties)
		{
			if (CatalogResult.KEY__ORDER_NUMBER.equals(property.getKey()) && property.getValue() != null)
			{
				for (GatCatalogResult result : getAllResults())
				{
					if (result.getName().equals(property.getValue().getName()))
					{
						return configure(result, pResultProperties);
					}
				}
			}
		}
		return null;
	}

	private GatCatalogResult configure(GatCatalogResult pResult, List<CatalogProperty> pResultProperties)
	{
		final List<String> takIds = new ArrayList<String>();
		final List<Object> values = new ArrayList<Object>();
		for (CatalogProperty property : pResultProperties)
		{
			final CatalogProperty open = pResult.getProperties().get(property.getKey());
			final int index = open == null || property.getValue() == null ? -1 : open.getValueDomain().stream()
				.map(CatalogPropertyValue::getName).collect(Collectors.toList()).indexOf(property.getValue().getName());
			if (index >= 0)
			{
				takIds.add(property.getKey());
				values.add(((List<?>)pResult.getProduct().getAttributeByTAKID(property.getKey()).getValue()).get(index));
			}
		}
		return takIds.isEmpty() ? pResult
			: createResult(pResult.getName(), getElement(mModel.getRootElements(), pResult).getLName(), takIds, values,
				pResult.getProduct());
	}

	/**
	 * The product the PRESETVALUE setting opens the catalogue on, if the model holds it, configured
	 * with the setting's values of its open attributes.
	 */
	public GatCatalogResult getPresetResult()
	{
		final Object presets = getSettingsValue(SETTINGSTYPE.PRESETVALUE);
		if (presets instanceof CTakValue)
		{
			final CatalogPropertyImpl orderNumber = new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING,
				CatalogResult.KEY__ORDER_NUMBER, null);
			orderNumber.setValue(((CTakValue)presets).getMlfb());
			final GatCatalogResult result = (GatCatalogResult)getResult(Arrays.<CatalogProperty>asList(orderNumber));
			if (result == null)
			{
				return null;
			}
			final List<CatalogProperty> values = new ArrayList<CatalogProperty>();
			for (Map.Entry<String, Object> preset : ((CTakValue)presets).getValues().entrySet())
			{
				final CAttribute attribute = result.getProduct().getAttributeByTAKID(preset.getKey());
				final CatalogPropertyImpl value = new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING, preset.getKey(), null);
				value.setValue(GatCatalogResult.format(preset.getValue(), attribute == null ? null : attribute.getUnit()));
				values.add(value);
			}
			return configure(result, values);
		}
		return null;
	}

	/**
	 * The deepest element below pElements whose results hold pResult's product (by its order number), or null.
	 */
	public static CatalogElement getElement(List<CatalogElement> pElements, CatalogResult pResult)
	{
		for (CatalogElement element : pElements)
		{
			final CatalogElement child = getElement(element.getChildren(), pResult);
			if (child != null)
			{
				return child;
			}
			if (element.getResults().stream().anyMatch(result -> result.getName().equals(pResult.getName())))
			{
				return element;
			}
		}
		return null;
	}

	public FavoriteList getFavoriteList()
	{
		if (mFavoriteList == null)
		{
			final String file = Platform.getStateLocation(FrameworkUtil.getBundle(getClass())).append(FAVORITES_FILE).toOSString();
			mFavoriteList = FavoritesFactory.eINSTANCE.createFavoriteListFromURI(URI.createFileURI(file));
		}
		return mFavoriteList;
	}

	private Set<GatCatalogResult> getAllResults()
	{
		if (mModel == null)
		{
			createModel();
		}
		final Set<GatCatalogResult> results = new LinkedHashSet<GatCatalogResult>();
		for (CatalogElement element : mModel.getRootElements())
		{
			for (CatalogResult result : element.getResults())
			{
				results.add((GatCatalogResult)result);
			}
		}
		return results;
	}

	/**
	 * The product configured from its order number and the values of its attributes of pTakIds
	 * (attributes not relevant for selection take their first value), described by its group and
	 * its rated current, with attribute names in the program's language (as GATHelper translates).
	 * pOpenProduct, the product of the order number alone, gives the values of its set attributes
	 * (null: the product configured here is that one).
	 */
	private GatCatalogResult createResult(String pMlfb, String pGroupDescription, List<String> pTakIds, List<Object> pValues,
		CProduct pOpenProduct)
	{
		final CErzeugnisAPI api = getAPI();
		try
		{
			mSessionId = mSessionId > 0 ? api.startSessionByMlfb(mSessionId, pMlfb, false, false)
				: api.startSessionByMlfb(pMlfb, null, false, false);
			api.queryPossibleAttributesAndValues(mSessionId, true, pTakIds, Collections.nCopies(pTakIds.size(), "=="), pValues);
			api.processNotAuswahlrelevant(mSessionId);
			final String language = Locale.getDefault().getLanguage();
			final CProduct product = api.queryProductForConfiguration(mSessionId,
				"DE".equalsIgnoreCase(language) || "EN".equalsIgnoreCase(language) ? language : "LO");
			final CAttribute ratedCurrent = product.getAttributeByTAKID(TAK_RATED_CURRENT);
			return new GatCatalogResult(product, ratedCurrent == null ? pGroupDescription
				: pGroupDescription + ", " + ratedCurrent.getName() + ' ' + GatCatalogResult.format(ratedCurrent),
				pOpenProduct != null ? pOpenProduct : product);
		}
		catch (ConfiguratorException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private Object getSettingsValue(SETTINGSTYPE pSettingsType)
	{
		return getSettings() instanceof GatCatalogSettings
			? ((GatCatalogSettings)getSettings()).getSettingsValue(pSettingsType) : null;
	}

	private static CErzeugnisAPI getAPI()
	{
		try
		{
			return GATPlugin.getAPI();
		}
		catch (ConfiguratorException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
