/*
 * Rebuilds a saved project from a ZIP archive whose "ResourceContents" entry holds XML, which
 * XStream, set up by XStreamConfig, turns into an ObjectListDTO. loadProject first asks the user
 * to confirm when the stored country differs from the current preference. It then copies the
 * project metadata and builds all device entries before any marks, so that each mark can find its
 * owner among the entries already added. Only after every step succeeds is the filled project
 * handed to the ProjectManager. Any exception is reported in an error dialog instead.
 */
package com.siemens.simaris.curves.core.persistence;

import Common.Product.CProduct;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory;
import com.siemens.simaris.curves.core.GatHandler;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectItemDTO;
import com.siemens.simaris.curves.ui.model.ObjectListDTO;
import com.siemens.simaris.curves.ui.model.ProjectDTO;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.provider.CountryLabelProvider;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;

/**
 * <code>ProjectImport30</code> is a <code>ProjectImporter</code> implementation
 * for the 3.x version of our Curves, where all the Entities are saved in an XML
 * file contained on a ZIP: GAT objects and Curves Mark/EObjectItem.
 */
public class ProjectImport30 implements ProjectImporter {

	private final String mFileName;
	/**
	 * Created empty with the importer and filled by loadProject; each call appends its entries to
	 * this same instance.
	 */
	private final Project mProject = CurvesFactory.eINSTANCE.createProject();

	/**
	 * Stores the given file name. The file is opened, read and parsed by
	 * {@link #loadProject()}; if it can't be read or parsed an error dialog is
	 * shown and no exceptions are thrown.
	 * 
	 * @param pFileName
	 *            a file name as <code>String</code>
	 */
	public ProjectImport30(String pFileName) {
		this.mFileName = pFileName;
	}

	@Override
	public void loadProject() {

		try (ZipFile zipFile = new ZipFile(mFileName)) {
			// If the archive has no "ResourceContents" entry, getEntry returns null and
			// getInputStream throws, so the outer catch shows the error dialog.
			try (InputStream in = zipFile.getInputStream(zipFile.getEntry("ResourceContents"))) {
				try (InputStreamReader reader = new InputStreamReader(in, "UTF-8")) {

					XStream xstream = new XStream();
					XStreamConfig.configureXStream(xstream);
					// A root object of another type fails this cast, and that failure also ends in
					// the error dialog.
					ObjectListDTO list = (ObjectListDTO) xstream.fromXML(reader);

					ProjectDTO projectDTO = list.getProject();

					if (PreferenceManager.getCurrentCountry().equals(projectDTO.getCountry()) == false) {
						boolean openConfirm = MessageDialog.openConfirm(null, Messages.Action_open,
								NLS.bind(Messages.Action_open_country_setting_different,
										new CountryLabelProvider().getText(PreferenceManager.getCurrentCountry())));
						// If the user declines, the method returns before the ProjectManager is
						// touched, so the currently open project stays in place.
						if (openConfirm == false) {
							return;
						}
					}

					// Translation is needed when either the language or the country differs from
					// the default locale: a file saved as "de"/"DE" and opened under "de"/"AT" is
					// translated.
					boolean translate = !(projectDTO.getLanguage().equals(Locale.getDefault().getLanguage())
							&& projectDTO.getCountry().equals(Locale.getDefault().getCountry()));

					mProject.setName(projectDTO.getName());
					mProject.setClient(projectDTO.getClient());
					mProject.setClientLocation(projectDTO.getClientLocation());
					mProject.setComment(projectDTO.getComment());
					mProject.setCountry(projectDTO.getCountry());
					mProject.setLanguage(projectDTO.getLanguage());
					mProject.setChanged(projectDTO.getChanged());
					mProject.setCreated(projectDTO.getCreated());
					mProject.setShortDescription(projectDTO.getShortDescription());
					mProject.setUser(projectDTO.getUser());
					mProject.setUserOffice(projectDTO.getUserOffice());

					List<ObjectItemDTO> objects = new LinkedList<ObjectItemDTO>();
					List<ObjectItemDTO> marks = new LinkedList<ObjectItemDTO>();

					// Items of any other type are dropped; devices are collected apart from marks
					// so that the owner lookup below sees every device.
					for (ObjectItemDTO oi : list.getItems()) {
						switch (oi.getType()) {
						case EOBJECTITEM:
							objects.add(oi);
							break;
						case MARK:
							marks.add(oi);
							break;
						}
					}

					for (ObjectItemDTO oi : objects) {
						IProtectiveDeviceWrapper object = oi.getProtectiveDevice();
						EObjectItem eObjectItem = CurvesFactory.eINSTANCE.createEObjectItem();
						CProduct product = oi.getProduct();
						if (product != null) {
							if (translate) {
								// A product unknown to GatHandler is still attached, just
								// untranslated, and only an info entry is logged.
								if (GatHandler.getInstance().exists(product.getMlfb())) {
									GatHandler.getInstance().translateProduct(product, Locale.getDefault().getLanguage());
								} else {
									String message = "product doesn't extist: " + product.getMlfb();
									CurvesPlugin.getDefault().getLog().log(new Status(Status.INFO, "com.siemens.simaris.curves", message));
								}
							}
							eObjectItem.setProduct(product);
							// Listeners and the Ir handler are set up only when a product is
							// present; a device without a product is added without them.
							object.setInternalListeners();
							ProtectiveDeviceFactory.addIrHandler(product, object.getTripUnits(), false);
						}
						eObjectItem.setProtectiveDevice(object);
						eObjectItem.setLabel(oi.getLabel());
						eObjectItem.setCurveStyle(oi.getCurveStyle());
						eObjectItem.setVisible(oi.isVisible());
						mProject.getEntries().add(eObjectItem);
					}

					for (ObjectItemDTO oi : marks) {
						Mark mark = CurvesFactory.eINSTANCE.createMark();
						mark.setLabel(oi.getLabel());
						mark.setCurrent(oi.getCurrent());
						mark.setTime(oi.getTime());
						mark.setVisible(oi.isVisible());
						mark.setRgb(oi.getRgb());
						mark.setShowIn(oi.getView());
						if (oi.getProduct() != null) {
							for (ListEntry object : mProject.getEntries()) {
								// The match uses object identity, which holds because XStream
								// restores a product shared within one document as a single
								// instance. The first match becomes the owner; with no match the
								// mark has no owner.
								if (object instanceof EObjectItem && ((EObjectItem) object).getProduct() == oi.getProduct()) {
									mark.setOwner((EObjectItem) object);
									break;
								}
							}
						}
						mProject.getEntries().add(mark);
					}
					ProjectManager prjMgr = ProjectManager.getInstance();
					prjMgr.setProject(mProject);
					prjMgr.setFileName(mFileName);
					// The file is locked only after the project and file name are registered.
					prjMgr.lockFile(mFileName);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageDialog.openError(null, Messages.Action_open,
					NLS.bind(Messages.Action_open_error_message, mFileName));
		}
	}

}
