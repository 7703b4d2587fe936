/*
 * Opens a project file, either from a path given by the caller or one chosen in a file dialog,
 * after giving the user a chance to save unsaved changes of the current project. A file that
 * ProjectManager reports as not writable is copied to a temporary file and loaded from that copy,
 * and the project is then left without a file name or lock. A writable file is loaded directly,
 * locked through ProjectManager and added to the plugin's project history. Loading runs inside a
 * busy indicator on the UI thread.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.CurvesPlugin;
import com.siemens.simaris.curves.core.persistence.ProjectImportFactory;
import com.siemens.simaris.curves.core.persistence.ProjectImporter;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.project.ProjectManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler for opening project files.
 */
public class OpenHandler extends AbstractHandler {
    /**
     * Executes the open command.
     */
    @Override
    public Object execute(final ExecutionEvent event) {
        final Shell activeShell = HandlerUtil.getActiveShell(event);
        openProject(activeShell, null);
        return null;
    }

    /**
     * Opens the project.
     * 
     * @param pActiveShell
     *            the shell
     * @param pFileName
     *            the file name. If this parameter is null, a FileDialog will be
     *            opened to choose the file
     */
    public static void openProject(final Shell pActiveShell, final String pFileName) {
        boolean isSaved = true;
        // A given path is accepted only when it ends, case-insensitively, with the project filter
        // pattern stripped of its asterisks, so a pattern like "*.x" matches "Plan.X"; any other
        // path returns without a message.
        if ((pFileName == null) || pFileName.toLowerCase().endsWith(Messages.FileDialog_save_as_filter_extension_curves.replace("*", "").toLowerCase())) { //$NON-NLS-1$ //$NON-NLS-2$
            final ProjectManager prjMgr = ProjectManager.getInstance();
            if (prjMgr.hasChanged()) {
                // Button indexes follow the array order: 0 save, 1 save as, 2 discard changes, 3
                // cancel.
                final MessageDialog dialog = new MessageDialog(null, null, null, Messages.Action_save_message, MessageDialog.WARNING, new String[] { Messages.Action_save,
                        Messages.FileDialog_save_as, Messages.Action_save_not, Messages.CANCEL }, 0);
                switch (dialog.open()) {
                    case 0:
                        CommandHelper.executeCommand("org.eclipse.ui.file.save"); //$NON-NLS-1$
                        // The save command may be cancelled or fail, so success is judged by
                        // whether the project still counts as changed afterwards; if it does, no
                        // file is opened.
                        isSaved = !prjMgr.hasChanged();
                        break;
                    case 1:
                        CommandHelper.executeCommand("org.eclipse.ui.file.saveAs"); //$NON-NLS-1$
                        isSaved = !prjMgr.hasChanged();
                        break;
                    // -1 is what the dialog returns when it is closed without a button, for
                    // example by Escape, and is treated like cancel; index 2 falls to default and
                    // keeps isSaved true.
                    case -1:
                    case 3:
                        isSaved = false;
                        break;
                    default:
                        break;
                }
            }
            if (isSaved) {
                final String fileName = pFileName != null ? pFileName : openFileDialog(pActiveShell);
                if (fileName != null) {
                    // The current lock is released before the new file is checked and loaded.
                    prjMgr.releaseLock();
                    final boolean writeOK = checkWrite(fileName, pActiveShell);
                    String tmpFileName = null;
                    if (!writeOK) {
                        FileInputStream fis;
                        try {
                            final File oriFile = new File(fileName);
                            File tmpFile = null;
                            try {
                                // The copy is first placed next to the original; if that throws or
                                // the result cannot be written, the system temp directory is used
                                // instead.
                                tmpFile = File.createTempFile("curves", ".scu", oriFile.getParentFile());
                            } catch (IOException e) {
                                // the system temp directory is used below
                            }
                            if ((tmpFile == null) || !tmpFile.canWrite()) {
                                tmpFile = File.createTempFile("curves", ".scu", new File(System.getProperty("java.io.tmpdir")));
                            }
                            tmpFileName = tmpFile.getAbsolutePath();
                            fis = new FileInputStream(oriFile);
                            final FileOutputStream fos = new FileOutputStream(tmpFile);
                            final FileChannel inChannel = fis.getChannel();
                            final FileChannel outChannel = fos.getChannel();
                            try {
                                // Chunk size is 64 MiB minus 32 KiB, that is 67,108,864 - 32,768 =
                                // 67,076,096 bytes per transferTo call.
                                final int maxCount = (64 * 1024 * 1024) - (32 * 1024);
                                long size = inChannel.size();
                                long position = 0;
                                while (position < size) {
                                    // transferTo may copy fewer bytes than asked, so the position
                                    // advances by the count it returns until the whole size is
                                    // done; a 100,000,000-byte file needs at least two calls.
                                    position += inChannel.transferTo(position, maxCount, outChannel);
                                }
                            } finally {
                                fos.close();
                                fis.close();
                            }
                        } catch (IOException e) {
                            // A partly written copy is deleted before the error is shown and the
                            // open is abandoned.
                            if (tmpFileName != null) {
                                new File(tmpFileName).delete();
                            }
                            MessageDialog.openError(pActiveShell, Messages.Action_open, fileName + "\n\n" + e.getLocalizedMessage()); //$NON-NLS-1$
                            return;
                        }
                    }

                    final String fileToOpen = writeOK ? fileName : tmpFileName;
                    BusyIndicator.showWhile(pActiveShell.getDisplay(), new Runnable() {

                        @Override
                        public void run() {
                            final ProjectImporter projectImport = ProjectImportFactory.createFrom(fileToOpen);
                            projectImport.loadProject();
                            if (writeOK) {
                                prjMgr.lockFile(fileName);
                                CurvesPlugin.getDefault().getProjectHistory().addFile(new File(fileName));
                            } else {
                                // The empty file name detaches the loaded project from the copy,
                                // which is deleted right after loading; SaveHandler then asks for
                                // a new path on the next save because the name has length zero.
                                prjMgr.setFileName(""); //$NON-NLS-1$
                                new File(fileToOpen).delete();
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Checks if the file can be written and shows an information dialog if not.
     * 
     * @param pFileName
     *            the file path
     * @param pActiveShell
     *            the active shell
     * @return true, if the file is writeable
     */
    public static boolean checkWrite(final String pFileName, final Shell pActiveShell) {
        // ProjectManager.checkWrite decides; this method only adds an information dialog with the
        // path and the write-protection messages.
        boolean writePossible = ProjectManager.checkWrite(pFileName);
        if (!writePossible) {
            final String title = Messages.Action_open;
            final StringBuilder sb = new StringBuilder();
            sb.append(pFileName);
            sb.append("\n\n"); //$NON-NLS-1$
            sb.append(Messages.File_write_protected);
            sb.append("\n"); //$NON-NLS-1$
            sb.append(Messages.File_use_copy);
            new MessageDialog(pActiveShell, title, null, sb.toString(), MessageDialog.INFORMATION, new String[] { Messages.OK }, 0).open();
        }
        return writePossible;
    }

    /**
     * Opens the file dialog.
     * 
     * @param parent
     *            the parent
     * @return the file path
     */
    private static String openFileDialog(final Shell parent) {
        FileDialog dialog;
        // SWT.OPEN lets one existing file be picked; the first filter shows project files and the
        // second every file, and open() returns the chosen path or null on cancel.
        dialog = new FileDialog(parent, SWT.OPEN);
        dialog.setFilterNames(new String[] { NLS.bind(Messages.FileDialog_save_as_filter_name_curves, Messages.FileDialog_save_as_filter_extension_curves), Messages.FileDialog_save_as_filter_name_all });
        dialog.setFilterExtensions(new String[] { Messages.FileDialog_save_as_filter_extension_curves, "*.*" }); //$NON-NLS-1$
        return dialog.open();
    }

}
