/*
 * Calls GatHandler's lookups on the product database of the German tech bundle. The class setup
 * selects that bundle once and then takes the handler's shared instance for all tests. The tests
 * find products by order number, check that order numbers exist, filter by system voltage, list
 * the product groups and translate attribute names. Attributes are read by their ids, such as
 * AAMZ00000000 for the rated current.
 */
package com.siemens.simaris.curves.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import Common.Product.CProduct;

import Configurator.DataServices.Enums.CDataType;
import Configurator.ErzeugnisAPI.CAttributeWithIDs;

import com.siemens.simaris.design.localisation.LocalizationPlugin;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * GatHandler's calls on the product database of the shipped technical bundle.
 */
@RunWith(OsgiTestRunner.class)
public class GatHandlerTest {

	/**
	 * Set once in selectTechBundle and shared by every test.
	 */
	private static GatHandler sGat;

	@BeforeClass
	public static void selectTechBundle() {
		// The tech bundle is selected before the handler is fetched and used.
		LocalizationPlugin.getDefault().getAvailableLocaleBundle().setTechBundle("DE", "de");
		sGat = GatHandler.getInstance();
	}

	@Test
	public void searchGivesTheProductOfAKnownOrderNumberOnly() {
		final CProduct product = sGat.searchProduct("3VA21105HL320AA0");
		assertEquals("3VA21105HL320AA0", product.getMlfb());
		assertEquals(100, product.getDoubleValueOfAttributeByTAKID("AAMZ00000000"), 0);
		assertEquals("3VA2_ETU350_100.txt", product.getStringValueOfAttributeByTAKID("ADTA01000000"));
		assertEquals(CDataType.ZAHL, ((CAttributeWithIDs) product.getAttributeByTAKID("ABDC00000000")).getType());
		// An order number that differs by one character finds no product and gives null.
		assertNull(sGat.searchProduct("3VA21105HL320AB0"));
	}

	@Test
	public void existsKnowsTheOrderNumbersOfTheDatabase() {
		assertTrue(sGat.exists("3NA3822"));
		assertFalse(sGat.exists("3NA3899"));
	}

	@Test
	public void productMustBeRatedForTheSystemVoltageExceptMediumVoltage() {
		assertNotNull(sGat.getProduct("5SY61167", 400));
		// 400 V is within the rating of 5SY61167 and 690 V is not; the two medium-voltage products
		// are still returned at 690.
		assertNull(sGat.getProduct("5SY61167", 690));
		assertNotNull(sGat.getProduct("3GD11244B", 690));
		assertNotNull(sGat.getProduct("7SJ80111EB900FA0", 690));
	}

	@Test
	public void airCircuitBreakerGetsTheRatedCurrentOfItsFrame() {
		assertEquals(1600, sGat.searchProduct("3WL11162EB461AA2").getDoubleValueOfAttributeByTAKID("AAMZ00000000"), 0);
	}

	@Test
	public void productGroupsAreThoseUnderCurves() {
		// Only the groups below CURVES are listed. Set equality compares elements alone, so the
		// TreeSet matches whatever set type is returned.
		assertEquals(new TreeSet<String>(Arrays.asList("3GD", "3NA", "3VA2", "3VL", "3WL1", "5SM2", "5SY", "7SJ")),
				sGat.getFilteredProductGroups());
	}

	@Test
	public void translationNamesTheAttributesInTheLanguage() {
		final CProduct product = sGat.searchProduct("5SY61167");
		sGat.translateProduct(product, "en");
		assertEquals("Rated current In", product.getAttributeByTAKID("AAMZ00000000").getName());
		// French is not among the languages offered for DE, and the name comes back in German.
		sGat.translateProduct(product, "fr");
		assertEquals("Bemessungsstrom In", product.getAttributeByTAKID("AAMZ00000000").getName());
	}
}
