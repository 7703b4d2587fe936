package com.siemens.simaris.curves.ui.views;

import com.siemens.simaris.curves.ui.handlers.OpenHandler;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;

/**
 * Opens a project file dropped on a diagram. Of several files only the first is opened;
 * OpenHandler ignores names without the project extension.
 */
final class FileDropTarget {

	private FileDropTarget() {
	}

	static void addDropTarget(final Composite pParent) {
		final DropTarget target = new DropTarget(pParent, DND.DROP_COPY | DND.DROP_DEFAULT);
		target.setTransfer(new Transfer[] { FileTransfer.getInstance() });
		target.addDropListener(new DropTargetAdapter() {
			@Override
			public void dragEnter(final DropTargetEvent pEvent) {
				if (pEvent.detail == DND.DROP_DEFAULT) {
					pEvent.detail = DND.DROP_COPY;
				}
			}

			@Override
			public void drop(final DropTargetEvent pEvent) {
				final String[] files = (String[]) pEvent.data;
				if (files != null && files.length > 0) {
					OpenHandler.openProject(pParent.getShell(), files[0]);
				}
			}
		});
	}
}
