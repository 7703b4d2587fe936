/*
 * Supplies a JFace tree viewer with the file system. A single File input yields its directory
 * entries as the roots, and an input array of Files is shown as it is. Each File node expands into
 * the entries returned by listFiles, and getParentFile gives its parent, so a root node has a null
 * parent.
 */
package com.siemens.simaris.ui.viewers;

import java.io.File;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class FileContentProvider implements ITreeContentProvider {

    @Override
    public Object[] getElements(Object pInputElement) {
        // A single File input shows its contents rather than the File itself as the root.
        if (pInputElement instanceof File) {
            return getChildren(pInputElement);
        } else if (pInputElement instanceof File[]) {
            return (File[]) pInputElement;
        } else {
            return new Object[0];
        }
    }

    @Override
    public Object getParent(Object pElement) {
        if (pElement instanceof File) {
            File file = (File) pElement;
            return file.getParentFile();
        }
        return null;
    }

    @Override
    public boolean hasChildren(Object pElement) {
        if (pElement instanceof File) {
            File file = (File) pElement;
            // A readable directory counts as expandable even if it turns out to be empty;
            // getChildren then returns an empty array.
            if (file.isDirectory() && file.canRead()) {
                return true; // TODO more expensive _correct_
                             // check?
            }
            return false;
        }
        return false;
    }

    @Override
    public Object[] getChildren(Object pParentElement) {
        if (pParentElement instanceof File) {
            File file = (File) pParentElement;
            if (file.isDirectory()) {
                // listFiles returns null when the directory cannot be read or an I/O error occurs,
                // and that case falls through to the empty array.
                File files[] = file.listFiles();
                if (files != null && files.length >= 0) {
                    return files;
                }
            }
        }
        return new Object[0];
    }

    @Override
    public void inputChanged(Viewer pViewer, Object pOldInput, Object pNewInput) {
        // always empty
    }

    @Override
    public void dispose() {
        // always empty
    }

}
