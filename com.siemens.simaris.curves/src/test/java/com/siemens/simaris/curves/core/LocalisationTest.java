/*
 * Checks the localisation plugin's tech bundle as other parts of the program use it. The tests
 * cover the locale and languages shipped for Germany, the database path that a selected tech
 * bundle sets, and the system property that turns localisation off. They also cover the number and
 * date formats and the UI and command texts in German and English. Some tests change shared state,
 * such as a system property, the default locale or the started bundles, and restore it in finally
 * blocks, so later tests find the shipped setup.
 */
package com.siemens.simaris.curves.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.design.db.DBPlugin;
import com.siemens.simaris.design.localisation.CGlobalFormatCreator;
import com.siemens.simaris.design.localisation.IAvailableLocaleBundle;
import com.siemens.simaris.design.localisation.LocalizationPlugin;
import com.siemens.simaris.pt.app.AppPlugin;
import com.siemens.simaris.pt.app.l10n.IL10nSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.service.localization.BundleLocalization;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

/**
 * The technical bundle of the localisation bundle, as the window advisor, the project data view
 * and the formats use it.
 */
@RunWith(OsgiTestRunner.class)
public class LocalisationTest {

	@Test
	public void localesAndLanguagesOfTheShippedCountry() {
		final IAvailableLocaleBundle locales = LocalizationPlugin.getDefault().getAvailableLocaleBundle();
		// There is one locale, given as a language and country pair.
		assertEquals(1, locales.getAvailableLocales().size());
		assertEquals(Arrays.asList("de", "DE"), Arrays.asList(locales.getAvailableLocales().get(0)));
		assertEquals(Arrays.asList("de", "en"), locales.getAvailableLanguages("DE", null));
		// The second argument excludes languages, so leaving out de leaves only en.
		assertEquals(Arrays.asList("en"), locales.getAvailableLanguages("DE", Collections.singleton("de")));
	}

	@Test
	public void techBundleSetsTheDatabasePath() throws Exception {
		final IAvailableLocaleBundle locales = LocalizationPlugin.getDefault().getAvailableLocaleBundle();
		locales.setTechBundle("DE", "en");
		// Asking for English in DE still selects de_DE, the only tech bundle shipped.
		assertEquals("de_DE", locales.getCurrentTechbundleName());
		final DBPlugin.Database devices = DBPlugin.Database.DEVICES;
		// The devices database path depends on the selected tech bundle's folder; it must end in
		// de_DE/Devices_lo.db3 and be an existing file.
		final String path = DBPlugin.getDBPath(devices.getDBname(), devices.getLocalDBname());
		assertTrue(path, path.endsWith("/de_DE/Devices_lo.db3") && new File(path).isFile());
		try (Connection connection = devices.getConnection();
				ResultSet rs = connection.createStatement().executeQuery("SELECT count(*) FROM product")) {
			// A count above zero shows that the file holds products.
			assertTrue(rs.getInt(1) > 0);
		}
	}

	@Test
	public void localisationNeedsTheCountrySetToOne() throws Exception {
		assertTrue(LocalizationPlugin.getDefault().isLocalisationAvailable());
		// Setting the property named after the country, DE, to 0 makes the plugin report
		// localisation as unavailable once its bundle is stopped.
		System.setProperty("DE", "0");
		try {
			Platform.getBundle(LocalizationPlugin.PLUGIN_ID).stop();
			assertFalse(LocalizationPlugin.getDefault().isLocalisationAvailable());
		} finally {
			// Sets the property back to 1 and restarts the localisation bundle, then the pt bundle
			// after it, so later tests find both started with localisation on.
			System.setProperty("DE", "1");
			Platform.getBundle(LocalizationPlugin.PLUGIN_ID).stop();
			Platform.getBundle(LocalizationPlugin.PLUGIN_ID).start();
			Platform.getBundle("com.siemens.simaris.pt").stop();
			Platform.getBundle("com.siemens.simaris.pt").start();
		}
	}

	@Test
	public void formatsFollowTheLocaleWithoutHostOverrides() throws Exception {
		final Locale locale = Locale.getDefault();
		// The default locale is set to Germany for this test only and restored in finally, because
		// other tests in the same JVM read it.
		Locale.setDefault(Locale.GERMANY);
		try {
			final IL10nSettings settings = AppPlugin.createL10nSettings();
			assertTrue(settings instanceof CGlobalFormatCreator);
			assertEquals(1.5, settings.getDoubleNumberFormat().parse("1,5").doubleValue(), 0);
			// The integer format parses 12,5 as the Long 12, because parsing stops at the decimal
			// comma.
			assertEquals(12L, settings.getIntegerNumberFormat().parse("12,5"));
			final Date date = new Date(0);
			// The date must match the JDK's long German date format, with no format supplied by
			// the host.
			assertEquals(DateFormat.getDateInstance(DateFormat.LONG, Locale.GERMANY).format(date),
					settings.getDateFormat().format(date));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void textsOfTheWindowFollowTheLanguage() throws Exception {
		// the curves UI's messages, as NLS finds them beside Messages in the language's file or the English one
		final ResourceBundle.Control control = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES);
		final String messages = "com.siemens.simaris.curves.ui.internal.messages";
		final ClassLoader loader = Messages.class.getClassLoader();
		assertEquals("Es wurde kein Produkt mit dieser Bestellnummer gefunden.",
				ResourceBundle.getBundle(messages, Locale.GERMAN, loader, control).getString("Action_add_notfound_message"));
		assertEquals("No product with this order number was found.",
				ResourceBundle.getBundle(messages, Locale.ENGLISH, loader, control).getString("Action_add_notfound_message"));
		// plugin.xml names the command by a key of plugin.properties; the registry translates it in the program's language when it reads plugin.xml
		final Bundle bundle = FrameworkUtil.getBundle(Messages.class);
		final BundleLocalization localization = bundle.getBundleContext()
				.getService(bundle.getBundleContext().getServiceReference(BundleLocalization.class));
		// Each addItem command's name, as the registry read it, must equal the plugin.properties
		// translation for the platform's language.
		for (IConfigurationElement command : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.ui.commands")) {
			if ("com.siemens.simaris.curves.commands.addItem".equals(command.getAttribute("id"))) {
				assertEquals(localization.getLocalization(bundle, Platform.getNL()).getString("command.addItem"), command.getAttribute("name"));
			}
		}
		// plugin.xml holds only the %-prefixed key, so the translated name must come from the
		// registry.
		assertTrue(new String(bundle.getEntry("plugin.xml").openStream().readAllBytes(), StandardCharsets.UTF_8)
				.contains("commands.addItem\" name=\"%command.addItem\""));
		// The same key gives the German and the English name of the command.
		assertEquals("Ger\u00e4t hinzuf\u00fcgen", localization.getLocalization(bundle, "de").getString("command.addItem"));
		assertEquals("Add device", localization.getLocalization(bundle, "en").getString("command.addItem"));
	}
}
