package com.siemens.simaris.curves.ui.provider;

import java.text.NumberFormat;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Shows a number in the number format of the default locale, e.g. 40.5 as "40,5" in German.
 */
public class DoubleLabelProvider extends LabelProvider {

	@Override
	public String getText(Object pElement) {
		return pElement instanceof Number ? NumberFormat.getInstance().format(pElement) : super.getText(pElement);
	}
}
