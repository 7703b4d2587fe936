/*
 * Adds a catalog product to the shared ObjectList. It refuses when twenty or more filtered entries
 * are already listed, then cleans the mlfb command parameter and looks the product up through
 * GatHandler. GATHelper.openGAT then shows a dialog where the user can confirm or change that
 * product. A new EObjectItem is appended only when the dialog returns a protective device. The
 * product the dialog returns, not the one searched, is the one stored, and a null return ends the
 * command silently.
 */
package com.siemens.simaris.curves.ui.handlers;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.GatHandler;
import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.ui.GATHelper;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.product.utils.ProductUtils;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.handlers.HandlerUtil;

public class AddItemCatalogHandler extends AbstractHandler {

	public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.addItemCatalog";
	public static final String ID_COMMAND_PARAMETER = "com.siemens.simaris.curves.commands.addItemCatalog.mlfb";

	private static final String REGEX = "[-*_=,;<>]";

	@Override
	public Object execute(ExecutionEvent event) {

		// The limit of 20 is counted on getFilteredEntries(), and the check runs before the
		// parameter is read, so a full list never reaches the lookup or the dialog.
		if (ObjectList.getInstance().getFilteredEntries().size() >= 20) {
			MessageDialog.openInformation(null, Messages.Action_add_tooltip, NLS.bind(Messages.Action_add_maxentries_message, 20));
			return null;
		}

		String mlfb = event.getParameter(ID_COMMAND_PARAMETER);
		mlfb = mlfb.trim();

		// Removes every occurrence of the characters - * _ = , ; < > anywhere in the string, e.g.
		// "AB-12_3" becomes "AB123"; unlike AddItemHandler, letter case is left as typed.
		mlfb = mlfb.replaceAll(REGEX, "");

		CProduct product = GatHandler.getInstance().searchProduct(mlfb);

		// The search result is handed to the dialog as it is, including when it is null; only the
		// product the dialog returns is checked and used below.
		product = GATHelper.openGAT(HandlerUtil.getActiveShell(event), product);
        if (product != null) {
	        if (ProductUtils.isProtectiveDevice(product.getMlfb())) 
	        {
				EObjectItem objectItem = CurvesFactory.eINSTANCE.createEObjectItem();
				objectItem.setLabel(product.getMlfb());
				objectItem.setProduct(product);
				objectItem.setCurveStyle(ObjectItemHelper.nextAvailableCurveStyle());
				ObjectList.getInstance().add(objectItem);
	        } 
	        else
	        {
	            MessageDialog.openInformation(
	            		null, 
	    				Messages.Action_add_tooltip,
	    				Messages.Action_add_nocurves_message);
	        }
        }

		return null;
	}
}
