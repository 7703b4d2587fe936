/*
 * Checks the catalogue service against the shipped product database when its settings limit it to
 * the hierarchy group CURVES. Before each test the service gets new settings holding just that one
 * hierarchy-group property, and a new model is built from them, so the filter changes one test
 * makes stay in its own model. The helpers names, filter and search turn the model's elements and
 * the service's search results into lists of names, which the tests compare with exact expected
 * orders. The German tech bundle is selected once for the class, so the products and the German
 * group labels that the filter matches come from it.
 */
package com.siemens.simaris.curves.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.siemens.simaris.catalog.core.extensions.CatalogServiceManager;
import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoriteList;
import com.siemens.simaris.catalog.core.favorites.FavoritesFactory;
import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogFilter;
import com.siemens.simaris.catalog.core.model.CatalogModel;
import com.siemens.simaris.catalog.core.model.CatalogProperty;
import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.catalog.core.model.CatalogResult;
import com.siemens.simaris.catalog.core.model.impl.CatalogPropertyImpl;
import com.siemens.simaris.design.gat.model.impl.GatCatalogResult;
import com.siemens.simaris.design.gat.model.impl.GatCatalogSettingsProperty;
import com.siemens.simaris.design.gat.service.impl.GatCatalogService;
import com.siemens.simaris.design.gat.service.impl.GatCatalogSettings;
import com.siemens.simaris.design.localisation.LocalizationPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.URI;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

/**
 * The rules of the catalogue service under the hierarchy group CURVES: the groups' products, the
 * tree filter, the search, the values a configured product offers and the favourites file.
 */
@RunWith(OsgiTestRunner.class)
public class GatCatalogServiceTest {

	/**
	 * Holds the favourites file written by the last test; JUnit deletes the folder after each
	 * test.
	 */
	@Rule
	public final TemporaryFolder mFolder = new TemporaryFolder();

	private GatCatalogService mService;

	/**
	 * Model built from the current test's settings; filter changes its first filter and so which
	 * of its root elements are visible.
	 */
	private CatalogModel mModel;

	@BeforeClass
	public static void selectTechBundle() {
		// Runs once, before any model is built, so every model of the class is made from the
		// German country and language.
		LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle("DE", "de");
	}

	@Before
	public void createModel() {
		mService = CatalogServiceManager.getCatalogService(GatCatalogService.class);
		// The settings must be set on the service before createModel, which builds the model from
		// them; with group CURVES the root elements are the five groups checked in the first test.
		final GatCatalogSettings settings = new GatCatalogSettings();
		settings.getProperties().add(new GatCatalogSettingsProperty(GatCatalogSettingsProperty.SETTINGSTYPE.HIERARCHYGROUP, "CURVES"));
		mService.setSettings(settings);
		mModel = mService.createModel();
	}

	private static List<String> names(List<? extends Object> pElementsOrResults, boolean pVisibleOnly) {
		// Results are always added by name; elements are added only when visible or when
		// pVisibleOnly is false. Any object that is not a CatalogResult is cast to CatalogElement.
		final List<String> names = new ArrayList<>();
		for (Object object : pElementsOrResults) {
			if (object instanceof CatalogResult) {
				names.add(((CatalogResult) object).getName());
			} else if (!pVisibleOnly || ((CatalogElement) object).isVisible()) {
				names.add(((CatalogElement) object).getName());
			}
		}
		return names;
	}

	private List<String> filter(String pExpression) {
		// The first property of the model's first filter holds the tree filter's expression. A
		// null expression also marks the filter as not applied, which brings back all five root
		// groups, as the last check of the filter test shows.
		final CatalogFilter filter = mModel.getFilters().get(0);
		filter.getProperties().get(0).setValue(pExpression);
		filter.setApplied(pExpression != null);
		return names(mModel.getRootElements(), true);
	}

	private List<String> search(String pOrderNumber, String pDescription) {
		final List<CatalogProperty> properties = mService.createDefaultSearchProperties();
		// Index 0 of the default search properties takes the order number and index 1 the
		// description.
		properties.get(0).setValue(pOrderNumber);
		properties.get(1).setValue(pDescription);
		// Search results are listed whether visible or not, since only elements carry visibility.
		return names(mService.search(properties), false);
	}

	@Test
	public void groupsAreThoseUnderCurvesAndAParentListsTheProductsOfItsChildren() {
		// LV_BREAKERS is a parent whose results are the products of its children: one product each
		// under 3VA2, 3VL and 3WL1.
		assertEquals(List.of("LV_BREAKERS", "5SY", "5SM2", "3NA", "MV"), names(mModel.getRootElements(), false));
		final CatalogElement breakers = mModel.getRootElements().get(0);
		assertEquals(List.of("3VA2", "3VL", "3WL1"), names(breakers.getChildren(), false));
		assertEquals(List.of("3VA21105HL320AA0", "3VL27161DC330AA0", "3WL11162EB461AA2"), names(breakers.getResults(), false));
		assertEquals(List.of("5SY61167", "5SY63327"), names(mModel.getRootElements().get(1).getResults(), false));
	}

	@Test
	public void filterShowsMatchingGroupsWithTheirParentsAndChildren() {
		// Matching ignores case: 5sy finds the group 5SY.
		assertEquals(List.of("5SY"), filter("5sy"));
		// a child that matches keeps its parent, which shows only that child
		assertEquals(List.of("LV_BREAKERS"), filter("3VL"));
		assertEquals(List.of("3VL"), names(mModel.getRootElements().get(0).getChildren(), true));
		// a parent that matches (by its label) shows all its children
		assertEquals(List.of("MV"), filter("Mittelspannung"));
		assertEquals(List.of("3GD", "7SJ"), names(mModel.getRootElements().get(4).getChildren(), true));
		// An expression that matches no group leaves no root element visible.
		assertEquals(List.of(), filter("XYZ"));
		assertEquals(List.of("LV_BREAKERS", "5SY", "5SM2", "3NA", "MV"), filter(null));
	}

	@Test
	public void searchComparesOrderNumberOrDescriptionWithinTheHierarchyGroup() {
		// Part of an order number, in lower case, finds both products whose order numbers start
		// with 3NA38.
		assertEquals(List.of("3NA3822", "3NA3836"), search("3na38", null));
		assertEquals(List.of("5SY63327"), search(null, "in 32 a"));
		// Either term is enough: XYZ matches no order number, yet the description still finds both
		// 5SY products.
		assertEquals(List.of("5SY61167", "5SY63327"), search("XYZ", "Leitungsschutzschalter"));
		// the accessory is in the database, but not under CURVES
		assertEquals(List.of(), search("3VA9", null));
		// With no term, whether null or empty, the search gives no result rather than every
		// product.
		assertEquals(List.of(), search(null, null));
		assertEquals(List.of(), search("", ""));
	}

	@Test
	public void onlyAProductConfiguredWholeIsAValidResult() {
		// These are the results of LV_BREAKERS in the order of the first test: index 0 is
		// 3VA21105HL320AA0 and index 2 is 3WL11162EB461AA2.
		final List<CatalogResult> results = mModel.getRootElements().get(0).getResults();
		assertTrue(results.get(0).isValid());
		// the air circuit breaker leaves its rated current open
		assertFalse(results.get(2).isValid());
	}

	@Test
	public void aConfiguredBreakerOffersTheRatedCurrentsOfItsOrderNumberAndAnotherPickConfiguresItAnew() {
		// getResult builds a result from properties keyed by the order-number key and by the
		// attribute id AAMZ00000000, the rated current.
		final CatalogPropertyImpl orderNumber = new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING, CatalogResult.KEY__ORDER_NUMBER, null);
		orderNumber.setValue("3WL11162EB461AA2");
		final CatalogPropertyImpl ratedCurrent = new CatalogPropertyImpl(CatalogProperty.PropertyTypes.STRING, "AAMZ00000000", null);
		ratedCurrent.setValue("1000 A");
		final CatalogResult configured = mService.getResult(List.of(orderNumber, ratedCurrent));
		final CatalogProperty property = configured.getProperties().get("AAMZ00000000");
		// The given value 1000 A is kept, and its value domain lists the five rated currents of
		// this order number, from 630 A up to 1600 A.
		assertEquals("1000 A", property.getValue().getName());
		assertEquals(List.of("630 A", "800 A", "1000 A", "1250 A", "1600 A"),
				property.getValueDomain().stream().map(CatalogPropertyValue::getName).collect(Collectors.toList()));
		// a pick in the drop-down; the catalogue asks for the result of all the product's properties
		property.setValue(property.getValueDomain().get(4));
		// All the configured result's properties are passed back, with index 4, 1600 A, now
		// picked, so the new product is valid and reads 1600 as a number.
		final GatCatalogResult picked = (GatCatalogResult) mService.getResult(new ArrayList<>(configured.getProperties().values()));
		assertTrue(picked.isValid());
		assertEquals(1600, picked.getProduct().getDoubleValueOfAttributeByTAKID("AAMZ00000000"), 0);
	}

	@Test
	public void favouriteSavedToItsFileRestoresItsProductWhenLoaded() throws Exception {
		// The file does not exist yet in the new folder, so the list read from its URI starts
		// empty.
		final URI uri = URI.createFileURI(new File(mFolder.getRoot(), "test.favorites").getPath());
		final FavoriteList list = FavoritesFactory.eINSTANCE.createFavoriteListFromURI(uri);
		assertTrue(list.getItems().isEmpty());
		final Favorite favorite = FavoritesFactory.eINSTANCE.createFavorite();
		favorite.setOrderNumber("3NA3836");
		// Root group 3 is 3NA, and its result at index 1 is 3NA3836.
		favorite.setCatalogResult(mModel.getRootElements().get(3).getResults().get(1));
		list.getItems().add(favorite);
		// Saving writes the list to its file; the second createFavoriteListFromURI reads it back
		// as a new list.
		list.eResource().save(null);

		final Favorite loaded = FavoritesFactory.eINSTANCE.createFavoriteListFromURI(uri).getItems().get(0);
		// The loaded favourite carries the gat provider key and restores the product with its
		// rated current of 160.
		assertEquals("com.siemens.simaris.design.gat", loaded.getProviderKey());
		assertEquals("3NA3836", loaded.getCatalogResult().getName());
		assertEquals(160, ((GatCatalogResult) loaded.getCatalogResult()).getProduct().getDoubleValueOfAttributeByTAKID("AAMZ00000000"), 0);
	}
}
