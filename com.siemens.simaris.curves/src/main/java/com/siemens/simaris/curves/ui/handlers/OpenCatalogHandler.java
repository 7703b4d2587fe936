/*
 * Lets the user pick a replacement product for the selected object list entry through
 * GATHelper.openGAT and stores it on that entry. Only an EObjectItem selection is handled; any
 * other entry type, or no selection, leaves the command without effect.
 */
package com.siemens.simaris.curves.ui.handlers;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.ui.GATHelper;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.product.utils.ProductUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Handler for opening GAT.
 */
public class OpenCatalogHandler extends AbstractHandler {

    @Override
    public Object execute(final ExecutionEvent event) {
        final ListEntry selectedItem = ObjectItemHelper.getSelected(HandlerUtil.getCurrentSelection(event));
        final Shell shell = HandlerUtil.getActiveShell(event);
        if (selectedItem instanceof EObjectItem) {
            final EObjectItem objectItem = (EObjectItem) selectedItem;
            // The item's current product is passed in, and a null result leaves the item
            // unchanged.
            final CProduct newProduct = GATHelper.openGAT(shell, objectItem.getProduct());
            if (newProduct != null) {
                // Only a product whose getMlfb value ProductUtils classes as a protective device
                // replaces the old one; any other choice keeps the previous product and only shows
                // an information message.
                if (ProductUtils.isProtectiveDevice(newProduct.getMlfb())) {
                    objectItem.setProduct(newProduct);
                } else {
                    MessageDialog.openInformation(null, Messages.Action_add_tooltip, Messages.Action_add_nocurves_message);
                }
            }
        }
        return null;
    }

}
