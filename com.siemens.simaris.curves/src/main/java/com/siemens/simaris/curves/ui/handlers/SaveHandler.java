/*
 * Writes the current project to a zipped XML file and serves both the save and the save-as
 * command. When the project has no file name yet, or the command is save-as, the user picks a
 * writable path first and the ".scu" suffix is added if missing. The project tree is wrapped into
 * DTOs and serialized with a configured XStream into a single zip entry; the file is then locked,
 * marked saved in ProjectManager and added to the project history. Write errors are shown in an
 * error dialog.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.core.PreferenceManager;
import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.Project;
import com.siemens.simaris.curves.core.persistence.XStreamConfig;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectItemDTO;
import com.siemens.simaris.curves.ui.model.ObjectListDTO;
import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler for saving the project to a file.
 */
public class SaveHandler extends AbstractHandler {
    /**
     * Save ID for this handler.
     */
    public static final String ID_COMMAND_SAVE = "org.eclipse.ui.file.save"; //$NON-NLS-1$

    /**
     * Save As ID for this handler.
     */
    public static final String ID_COMMAND_SAVE_AS = "org.eclipse.ui.file.saveAs"; //$NON-NLS-1$

    @Override
    public Object execute(final ExecutionEvent event) {
        // An empty file name, as left by OpenHandler after opening a read-only copy, always forces
        // the dialog even for the plain save command.
        if (ProjectManager.getInstance().getFileName().length() == 0 || ID_COMMAND_SAVE_AS.equals(event.getCommand().getId())) {
            String fileName = openSaveFileDialog(HandlerUtil.getActiveWorkbenchWindow(event).getShell());
            // Cancelling the dialog returns without saving, so ProjectManager.save is not called
            // and the changed state stays as it was.
            if (fileName == null) {
                return null;
            }

            // The suffix check ignores case: "plan.SCU" is kept, "plan" becomes "plan.scu".
            if (!fileName.toLowerCase().endsWith(".scu")) { //$NON-NLS-1$
                fileName = fileName + ".scu"; //$NON-NLS-1$
            }
            ProjectManager.getInstance().setFileName(fileName);
        }
        final String fileName = ProjectManager.getInstance().getFileName();

        if (fileName.length() > 0) {
            BusyIndicator.showWhile(null, () -> {
                try {
                    saveToFile(fileName);
                    // ProjectManager.save and the history entry are reached only when saveToFile
                    // did not throw.
                    ProjectManager.getInstance().save();
                    CurvesPlugin.getDefault().getProjectHistory().addFile(new File(fileName));
                } catch (final IOException exc) {
                    MessageDialog.openError(null, Messages.FileDialog_save_as, exc.getLocalizedMessage());
                }
            });
        }

        return null;
    }

    /**
     * Opens the save file dialog.
     * 
     * @param parent
     *            the parent
     * @return the selected file
     */
    private static String openSaveFileDialog(final Shell parent) {
        String fileName = null;
        for (;;) {
            final FileDialog dialog = new FileDialog(parent, SWT.SAVE);
            // setOverwrite(true) makes the dialog ask before replacing an existing file; a path
            // that ProjectManager.checkWrite rejects shows an error and the dialog opens again, so
            // the loop ends only on cancel (null) or a writable path.
            dialog.setOverwrite(true);
            dialog.setFilterNames(new String[] { NLS.bind(Messages.FileDialog_save_as_filter_name_curves, Messages.FileDialog_save_as_filter_extension_curves), Messages.FileDialog_save_as_filter_name_all });
            dialog.setFilterExtensions(new String[] { Messages.FileDialog_save_as_filter_extension_curves, "*.*" }); //$NON-NLS-1$
            fileName = dialog.open();
            if ((fileName == null) || ProjectManager.checkWrite(fileName)) {
                break;
            }
            final String title = Messages.Action_save;
            final StringBuilder sb = new StringBuilder();
            sb.append(fileName);
            sb.append("\n\n"); //$NON-NLS-1$
            sb.append(Messages.File_write_protected);
            new MessageDialog(parent, title, null, sb.toString(), MessageDialog.ERROR, new String[] { Messages.OK }, 0).open();
        }
        return fileName;
    }

    /**
     * Saves the project to the given file.
     * 
     * @param pFileName
     *            The file
     * @throws IOException
     *             Exception during the save.
     */
    private static void saveToFile(final String pFileName) throws IOException {
        // create a new resource set
        final ResourceSet resourceSet = new ResourceSetImpl();

        // setup the extension to factory map
        final Map<String, Object> m = resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap();

        m.put("http:///com/siemens/simaris/curves/model/1.0", CurvesPackage.eINSTANCE); //$NON-NLS-1$

        final Project project = ProjectManager.getInstance().getProject();

        // Language and country from the current preferences are written into the project before it
        // is serialized, so the file records them.
        applySaveInformation(project);

        // eAllContents walks every descendant of the project, not the project itself, in tree
        // order; each becomes one ObjectItemDTO in that order.
        final TreeIterator<EObject> content = project.eAllContents();

        final List<ObjectItemDTO> items = new LinkedList<ObjectItemDTO>();

        while (content.hasNext()) {
            items.add(new ObjectItemDTO(content.next()));
        }

        final ObjectListDTO objectList = new ObjectListDTO(project, items, "3.0"); //$NON-NLS-1$

        // The lock is released before the target is opened for writing and taken again on the
        // saved path at the end, which also moves it to the new path after save-as.
        ProjectManager.getInstance().releaseLock();

        final ZipOutputStream zipOutput = new ZipOutputStream(new FileOutputStream(new File(pFileName)));

        // The archive holds one entry, "ResourceContents", with the XStream XML encoded as UTF-8.
        final ZipEntry zipEntry = new ZipEntry("ResourceContents"); //$NON-NLS-1$
        zipOutput.putNextEntry(zipEntry);

        final OutputStreamWriter outputWriter = new OutputStreamWriter(zipOutput, Charset.forName("UTF-8")); //$NON-NLS-1$

        final XStream xstream = new XStream();
        XStreamConfig.configureXStream(xstream);
        xstream.toXML(objectList, outputWriter);

        // The writer buffers characters, so it is flushed before the entry is closed; closing the
        // zip stream also closes the underlying FileOutputStream.
        outputWriter.flush();
        zipOutput.closeEntry();
        zipOutput.close();

        ProjectManager.getInstance().lockFile(pFileName);
    }

    /**
     * Applies the save information.
     * 
     * @param project
     *            The Project
     */
    private static void applySaveInformation(final Project project) {
        project.setLanguage(PreferenceManager.getCurrentLanguage());
        project.setCountry(PreferenceManager.getCurrentCountry());
    }

}
