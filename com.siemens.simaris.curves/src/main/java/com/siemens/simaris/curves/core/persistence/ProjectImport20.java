/*
 * Imports a project stored as an EMF resource: loadFromFile reads the file into a fresh resource
 * set, and the first root object is taken as the Project. If the project's country differs from
 * the current preference the user must confirm, and declining leaves everything unchanged. Each
 * EObjectItem then has its product refreshed and translated through GatHandler and its protective
 * device rebuilt from that product, taking over the old device's settings; an item whose device
 * cannot be rebuilt keeps the loaded one. The result goes to ProjectManager with the file name,
 * and any exception shows an error dialog instead.
 */
package com.siemens.simaris.curves.core.persistence;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory;
import com.siemens.simaris.curves.core.GatHandler;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.provider.CountryLabelProvider;
import com.siemens.simaris.product.utils.ProductUtils;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.model.device.ShortCircuitLine;
import com.siemens.simaris.tripchar.model.device.StatefulDeviceWrapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;

public class ProjectImport20 implements ProjectImporter {

	/**
	 * Products whose getMlfb value starts with one of these prefixes are fetched anew from
	 * GatHandler during import.
	 */
	private final String[] notValidProducts = new String[] {"7SJ", "3VT", "3VL"}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	private final String fileName;

	public ProjectImport20(String fileName) {
		this.fileName = fileName;
	}

	public void loadProject() {
		try {
			Resource resource = loadFromFile();
			// Only the first root object is used; an empty resource throws here and ends in the
			// error dialog.
			Project project = (Project) resource.getContents().get(0);
			if (!PreferenceManager.getCurrentCountry().equals(project.getCountry())) {
				boolean ok = MessageDialog.openConfirm(null, Messages.Action_open, NLS.bind(
						Messages.Action_open_country_setting_different, new CountryLabelProvider()
								.getText(PreferenceManager.getCurrentCountry())));
				if (!ok) {
					return;
				}
			}

			// Recreate the protective device of every loaded item
			for (ListEntry entry : project.getEntries()) {
				if (entry instanceof EObjectItem) {
					EObjectItem item = (EObjectItem) entry;
					
					// Kept so its settings can be applied to the rebuilt device at the end, after
					// the item's product may have been replaced.
					final IProtectiveDeviceWrapper oldDev = item.getProtectiveDevice();

					// only products of real protective devices are migrated
					if (!item.getProtectiveDevice().isShortCircuitLine()) {
						
						if (ProductUtils.isProtectiveDevice(item.getProduct().getMlfb())) {

							// The break stops at the first matching prefix whose product
							// GatHandler knows, so a product is fetched anew at most once.
							for (String testProductGroup : notValidProducts) {

								if (item.getProduct().getMlfb().startsWith(testProductGroup)) {
									if (GatHandler.getInstance().exists(item.getProduct().getMlfb())) {
										// Voltage for the lookup: medium-voltage products keep
										// 400, other products use their attribute value, for
										// example 690 stays 690, and a missing value read as NaN
										// falls back to 400.
										double dUn = 400.0;

										if (ProductUtils.isMvFuse(item.getProduct().getMlfb())
												|| ProductUtils.isMvRelais(item.getProduct().getMlfb())) {
											// medium voltage devices keep the default voltage
										} else {
											dUn = item.getProduct().getDoubleValueOfAttributeByTAKID("ABRP00000000"); //$NON-NLS-1$
											if (Double.isNaN(dUn)) {
												// in case of doubtfulness we assume that it is a
												// 400V device
												dUn = 400;
											}
										}

										// The label is saved before the product swap and restored
										// after it, so the item keeps the label it had.
										String label = item.getLabel();
										// re-assignment of product
										item.setProduct(GatHandler.getInstance().getProduct(item.getProduct().getMlfb(), dUn));
										item.setLabel(label);
										
										break;
									}
								}
							}

							// Runs after any replacement, so the product that is translated is the
							// one the item now holds.
							if (GatHandler.getInstance().exists(item.getProduct().getMlfb())) {
								GatHandler.getInstance().translateProduct(item.getProduct(),
										Locale.getDefault().getLanguage());
							} else {
								String message = "product doesn't extist: " + item.getProduct().getMlfb(); //$NON-NLS-1$
								CurvesPlugin.getDefault().getLog()
										.log(new Status(IStatus.INFO, "com.siemens.simaris.curves", message)); //$NON-NLS-1$
							}
						}
					}

					// Stays null when no device can be built, and the item then keeps its loaded
					// device.
					IProtectiveDeviceWrapper newDevice = null;
					try {
						newDevice = item.getProtectiveDevice().isShortCircuitLine() ? new StatefulDeviceWrapper(
								new ShortCircuitLine())
								: ProtectiveDeviceFactory.constructFrom(item.getProduct());
					} catch (Exception e) {
						// When building from the stored product fails, the product is fetched anew
						// as above and construction is tried once more; a second failure, or a
						// product GatHandler does not know, is only logged.
						if (GatHandler.getInstance().exists(item.getProduct().getMlfb())) {
							double dUn = 400.0;

							if (ProductUtils.isMvFuse(item.getProduct().getMlfb())
									|| ProductUtils.isMvRelais(item.getProduct().getMlfb())) {
								// medium voltage devices keep the default voltage
							} else {
								dUn = item.getProduct().getDoubleValueOfAttributeByTAKID("ABRP00000000"); //$NON-NLS-1$
								if (Double.isNaN(dUn)) {
									// in case of doubtfulness we assume that it is a
									// 400V device
									dUn = 400;
								}
							}

							String label = item.getLabel();
							// re-assignment of product
							item.setProduct(GatHandler.getInstance().getProduct(item.getProduct().getMlfb(), dUn));
							item.setLabel(label);

							try {
								newDevice = item.getProtectiveDevice().isShortCircuitLine() ? new StatefulDeviceWrapper(
										new ShortCircuitLine())
										: ProtectiveDeviceFactory.constructFrom(item.getProduct());
							} catch (Exception e2) {

								String message = "product doesn't extist: " + item.getProduct().getMlfb(); //$NON-NLS-1$
								CurvesPlugin.getDefault().getLog()
										.log(new Status(IStatus.INFO, "com.siemens.simaris.curves", message)); //$NON-NLS-1$

								newDevice = null;
							}
						} else {
							String message = "product doesn't extist: " + item.getProduct().getMlfb(); //$NON-NLS-1$
							CurvesPlugin.getDefault().getLog()
									.log(new Status(IStatus.INFO, "com.siemens.simaris.curves", message)); //$NON-NLS-1$
						}
					}
					
					// Settings move from the old device to the new one before the swap, so the
					// rebuilt device keeps the values the user had.
					if (newDevice != null) {
						newDevice.initSettings(oldDev);
						item.setProtectiveDevice(newDevice);
					}
				}
			}

			ProjectManager.getInstance().setProject(project);
			ProjectManager.getInstance().setFileName(fileName);
		} catch (Exception exc) {
			exc.printStackTrace();
			MessageDialog.openError(null, Messages.Action_open, NLS.bind(Messages.Action_open_error_message, fileName));
		}
	}

	/**
	 * Each call uses a new resource set, so the loaded project shares no resources with earlier
	 * loads. The ZIP option reads the file as a zip archive, DISABLE_NOTIFY turns off change
	 * notifications while loading, and an IOException passes up to the error dialog in
	 * loadProject.
	 */
	private Resource loadFromFile() throws IOException {
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap()
				.put("http:///com/siemens/simaris/curves/model/1.0", CurvesPackage.eINSTANCE); //$NON-NLS-1$
		URI fileURI = URI.createFileURI(fileName);
		Resource resource = resourceSet.createResource(fileURI);
		Map<String, Object> options = new HashMap<String, Object>();
		options.put("ZIP", Boolean.TRUE); //$NON-NLS-1$
		options.put("DISABLE_NOTIFY", Boolean.TRUE); //$NON-NLS-1$
		resource.load(options);
		return resource;
	}
}
