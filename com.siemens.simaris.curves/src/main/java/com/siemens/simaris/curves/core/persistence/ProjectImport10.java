/*
 * Imports a project stored in the older archive format. It reads one XML entry from the zip file,
 * turns it into an ObjectListDTO with XStream and rebuilds each stored item as an EObjectItem with
 * a newly constructed protective device that takes over the stored settings. configureXStream must
 * run before fromXML, since it sets the allowed types, the list and attribute mappings, the
 * CurveStyle converter and the skipped product fields. The finished project takes the entry's time
 * as its dates, is passed to ProjectManager with the file name, and an information dialog names
 * the current country setting; any failure shows an error dialog instead.
 */
package com.siemens.simaris.curves.core.persistence;

import Common.Product.CProduct;

import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory;
import com.siemens.simaris.curves.core.GatHandler;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectItemDTO;
import com.siemens.simaris.curves.ui.model.ObjectListDTO;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.provider.CountryLabelProvider;
import com.siemens.simaris.product.utils.ProductUtils;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.ShortCircuitLine;
import com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.setting.FromMin;
import com.siemens.simaris.tripchar.model.device.setting.SettingGenerator;
import com.siemens.simaris.tripchar.ui.CurveStyle;
import com.siemens.simaris.tripchar.ui.CurveStyleBuilder;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.graphics.RGB;

public class ProjectImport10 implements ProjectImporter {

	private final String fileName;
	/**
	 * Filled while loading, but handed to ProjectManager only after every item has been rebuilt
	 * without an exception.
	 */
	private final Project project = CurvesFactory.eINSTANCE.createProject();

	public ProjectImport10(String fileName) {
		this.fileName = fileName;
	}

	public void loadProject() {
		// Declared outside the try so the finally block can close it even when reading fails
		// partway.
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(fileName);

			// The whole project is read from this one entry, whose time is also used for the
			// project dates.
			ZipEntry zipEntry = zipFile.getEntry("scu"); //$NON-NLS-1$
			InputStream in = zipFile.getInputStream(zipEntry);
			// Decodes the XML as UTF-8 whatever the platform's default charset is.
			InputStreamReader reader = new InputStreamReader(in, "UTF-8"); //$NON-NLS-1$

			XStream xstream = new XStream();
			// Class names in the XML resolve through the loader of this class rather than
			// XStream's own.
			xstream.setClassLoader(getClass().getClassLoader());
			configureXStream(xstream);

			final ObjectListDTO storedList = (ObjectListDTO) xstream.fromXML(reader);
			reader.close();

			// Create ObjectItems
			Iterator iterator = storedList.getItems().iterator();
			while (iterator.hasNext()) {
				ObjectItemDTO loadedItem = (ObjectItemDTO) iterator.next();
				final EObjectItem objectItem = CurvesFactory.eINSTANCE.createEObjectItem();
				// Only products recognised as protective devices are translated and attached to
				// the new item.
				if (ProductUtils.isProtectiveDevice(loadedItem.getProduct().getMlfb())) {
					if (GatHandler.getInstance().exists(loadedItem.getProduct().getMlfb())) {
						GatHandler.getInstance().translateProduct(loadedItem.getProduct(),
								Locale.getDefault().getLanguage());
					} else {
						// An unknown product stays untranslated but is still attached below.
						System.out.println("product existiert nicht"); //$NON-NLS-1$
					}
					objectItem.setProduct(loadedItem.getProduct());
				}
				objectItem.setLabel(loadedItem.getLabel());
				objectItem.setCurveStyle(loadedItem.getCurveStyle());
				objectItem.setVisible(loadedItem.isVisible());
				final IProtectiveDeviceWrapper newDevice;

				// Short-circuit lines get a new stateful wrapper without a product lookup; every
				// other device is built from the stored product.
				if (loadedItem.getProtectiveDevice().isShortCircuitLine()) {
					newDevice = new StatefulDeviceWrapper(new ShortCircuitLine());
				} else {
					newDevice = ProtectiveDeviceFactory.constructFrom(loadedItem.getProduct());
				}
				// Carries the settings of the deserialized device over to the newly built one.
				newDevice.initSettings(loadedItem.getProtectiveDevice());

				objectItem.setProtectiveDevice(newDevice);
				project.getEntries().add(objectItem);
			}

			// Reached only after all items are built; an exception in any item skips the dates and
			// the handover, so ProjectManager keeps its current project.
			applyDates(zipEntry);
			ProjectManager.getInstance().setProject(project);
			ProjectManager.getInstance().setFileName(fileName);
			MessageDialog.openInformation(null, Messages.Action_open, NLS.bind(
					Messages.Action_open_country_setting_missing, new CountryLabelProvider().getText(
							PreferenceManager.getCurrentCountry())));
		} catch (Exception exc) {
			// Any exception from opening, parsing or rebuilding ends the import here, with an
			// error dialog naming the file.
			exc.printStackTrace();
			MessageDialog.openError(null, Messages.Action_open, NLS.bind(Messages.Action_open_error_message, fileName));
		} finally {
			try {
				if (zipFile != null) {
					zipFile.close();
				}
			} catch (IOException e) {
				// ignored
			}
		}
	}

	/**
	 * Sets created and changed to the entry time; an entry written yesterday yields two dates of
	 * yesterday, while a time later than now leaves the project's own dates as they are.
	 */
	private void applyDates(ZipEntry zipEntry) {
		// Use the time of the zip entry unless it lies in the future
		Date dateFromZIP = new Date(zipEntry.getTime());
		Date now = new Date();
		if (dateFromZIP.before(now)) {
			// Each field gets its own Date object so the two never share one mutable instance.
			project.setCreated(new Date(dateFromZIP.getTime()));
			project.setChanged(new Date(dateFromZIP.getTime()));
		}
	}

	/**
	 * Reads a CurveStyle from up to three child elements in fixed order: colour, line width in
	 * centimetres, line style. Children that are absent leave the builder defaults in place.
	 */
	private static class CurveStyleConverter implements Converter {
		private static final double DOTS_PER_CM = 37.79527559055118;
		private static final String LINEWIDTHINCM = "lineWidthInCm"; //$NON-NLS-1$
		private static final String LINESTYLE = "lineStyle"; //$NON-NLS-1$
		
		/**
		 * Writing is not supported; this converter only serves reading.
		 */
		public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
			// not needed
		}

		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			final CurveStyleBuilder builder = CurveStyleBuilder.defaults();
			if (reader.hasMoreChildren()) {
				// The first child is always read as an RGB, without checking its element name.
				reader.moveDown();
				RGB rgb = (RGB) context.convertAnother(null, RGB.class);
				builder.rgb(rgb);
				reader.moveUp();
			}
			if (reader.hasMoreChildren()) {
				reader.moveDown();
				// A second child with another name is skipped but still consumed, so the next read
				// moves on to the third child.
				if (LINEWIDTHINCM.equals(reader.getNodeName())) {
					// Example: a stored width of 0.05 cm times 37.795 gives 1.89, which rounds to
					// a width of 2.
					final String value = reader.getValue();
					// transform cm to pixel (96dpi)
					builder.width(Math.round(Double.valueOf(value) * DOTS_PER_CM));
				}
				reader.moveUp();
			}
			if (reader.hasMoreChildren()) {
				reader.moveDown();
				if (LINESTYLE.equals(reader.getNodeName())) {
					final String value = reader.getValue();
					// Text that is not an integer throws a NumberFormatException, which ends the
					// whole import in the error dialog.
					builder.style(Integer.valueOf(value));
				}
				reader.moveUp();
			}
			return builder.create();
		}

		@SuppressWarnings("rawtypes")
		public boolean canConvert(Class type) {
			if (type == CurveStyle.class) {
				return true;
			}
			return false;
		}
	}

	@Deprecated
	private static class SettingGeneratorConverter implements Converter {
		public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
			// not needed
		}

		/**
		 * Reads an element declared as SettingGenerator by converting it as a FromMin object.
		 */
		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			SettingGenerator settingGenerator = (SettingGenerator) context
					.convertAnother(null, FromMin.class);

			return settingGenerator;
		}

		@SuppressWarnings("rawtypes")
		public boolean canConvert(Class type) {
			if (type == SettingGenerator.class) {
				return true;
			}
			return false;
		}
	}

	private void configureXStream(XStream xstream) {
		// Starts from XStream's default type whitelist and widens it to the listed packages and
		// RGB; any other class in the file makes fromXML throw.
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] {"com.siemens.simaris.**", "Common.**", "Configurator.**"}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		xstream.allowTypes(new Class[] {RGB.class});
		// Stored items are repeated elements directly inside the list element, with no wrapper
		// element for the objectItems field; version is read from an XML attribute.
		xstream.addImplicitCollection(ObjectListDTO.class, "objectItems"); //$NON-NLS-1$
		xstream.aliasAttribute(ObjectListDTO.class, "version", "version"); //$NON-NLS-1$ //$NON-NLS-2$
		xstream.registerConverter(new CurveStyleConverter());
		// Omit these fields of CProduct
		xstream.omitField(CProduct.class, "m_iLPType"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_strOrderID"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_Components"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_lSupplierID"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_strOrderNumber"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_fITPerUnit"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_strCurrencyLP"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_strUnits"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_dCopperWeight"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_bRemove"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_bGeloescht"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_dComponentQuantity"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_bIsAttachment"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_fDiscount"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_dLPPerUnit"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_dPiecesPerPackage"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_dWeight"); //$NON-NLS-1$
		xstream.omitField(CProduct.class, "m_bFlagGapText"); //$NON-NLS-1$
	}
}
