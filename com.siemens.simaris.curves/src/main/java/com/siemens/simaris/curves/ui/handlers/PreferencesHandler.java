/*
 * Opens the workbench preference dialog with the application's own title and OK/Cancel labels,
 * showing only the pages that workbench activities leave enabled.
 */
package com.siemens.simaris.curves.ui.handlers;

import com.siemens.simaris.curves.ui.internal.Messages;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.activities.WorkbenchActivityHelper;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler for the preferences dialog.
 */
public class PreferencesHandler extends AbstractHandler {
    /**
     * Opens the preferences dialog.
     */
    @Override
    public Object execute(final ExecutionEvent event) {
        // The anonymous subclass replaces the shell title and the button texts after the
        // superclass has built them, since getButton only finds buttons that
        // createButtonsForButtonBar has already created.
        final PreferenceDialog dialog = new PreferenceDialog(HandlerUtil.getActiveShell(event), PlatformUI.getWorkbench().getPreferenceManager()) {
            @Override
            protected void configureShell(final Shell newShell) {
                super.configureShell(newShell);
                newShell.setText(Messages.PreferenceDialog_title);
            }

            @Override
            protected void createButtonsForButtonBar(final Composite parent) {
                super.createButtonsForButtonBar(parent);
                final String ok = Messages.OK;
                final String cancel = Messages.CANCEL;
                getButton(IDialogConstants.OK_ID).setText(ok);
                getButton(IDialogConstants.CANCEL_ID).setText(cancel);
            }
        };

        final ViewerFilter activityFilter = new ViewerFilter() {
            @Override
            public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
                // WorkbenchActivityHelper.filterItem returns true for contributions hidden by
                // disabled activities, so negating it keeps only enabled pages in the tree.
                return !WorkbenchActivityHelper.filterItem(element);
            }
        };

        // create() must come before getTreeViewer(), because the tree viewer exists only once the
        // dialog contents are built; open() then shows the dialog modally and blocks until it
        // closes.
        dialog.create();
        dialog.getTreeViewer().addFilter(activityFilter);
        dialog.open();
        return null;
    }
}
