/*
 * Adds a product typed by its mlfb to the shared ObjectList without a selection dialog. After the
 * same twenty-entry cap, it returns early on an empty parameter, normalises the text and searches
 * GatHandler. A protective device is translated into the default locale's language and wrapped in
 * a new EObjectItem. A product that is not found, or that is not a protective device, produces an
 * information dialog instead of an entry.
 */
package com.siemens.simaris.curves.ui.handlers;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.GatHandler;
import com.siemens.simaris.curves.core.model.CurvesFactory;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.ui.internal.Messages;
import com.siemens.simaris.curves.ui.model.ObjectItemHelper;
import com.siemens.simaris.curves.ui.model.ObjectList;
import com.siemens.simaris.product.utils.ProductUtils;

import java.util.Locale;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;

public class AddItemHandler extends AbstractHandler {

	public static final String ID_COMMAND = "com.siemens.simaris.curves.commands.addItem";
	public static final String ID_COMMAND_PARAMETER = "com.siemens.simaris.curves.commands.addItem.mlfb";

	private static final String REGEX = "[-*_=,;<>]";

	@Override
	public Object execute(ExecutionEvent event) {

		if (ObjectList.getInstance().getFilteredEntries().size() >= 20) {
			MessageDialog.openInformation(null, "", NLS.bind(Messages.Action_add_maxentries_message, 20));
			return null;
		}

		String mlfb = event.getParameter(ID_COMMAND_PARAMETER);
		// Only the empty string stops here; a value of only spaces passes this check and is
		// searched as an empty string once trim() has run.
		if (mlfb.length() == 0) {
			return null;
		}

		mlfb = mlfb.trim();
		mlfb = mlfb.replaceAll(REGEX, "");
		// Upper-casing with Locale.ENGLISH keeps the result the same whatever the user's locale
		// is, e.g. "ab-12c" becomes "AB12C" after the regex and this step.
		mlfb = mlfb.toUpperCase(Locale.ENGLISH);

		CProduct product = GatHandler.getInstance().searchProduct(mlfb);

		if (product != null) 
		{
	        if (ProductUtils.isProtectiveDevice(product.getMlfb())) 
	        {
				// The language code comes from the JVM default locale, e.g. "de"; the call's
				// return value is not used, and the same product object is then stored in the
				// item.
				GatHandler.getInstance().translateProduct(product, Locale.getDefault().getLanguage());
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
		else
		{
            MessageDialog.openInformation(
            		null, 
    				Messages.Action_add_tooltip,
    				Messages.Action_add_notfound_message);
		}
        
		return null;
	}
}
