/*
 * Labels and colours table rows in which each row is a List of CatalogPropertyValue and the column
 * index picks the list entry. The cell text is that entry's LName. Valid values get dark green
 * text on the default background, and invalid ones get red text on a colour from the default
 * ColorThemeManager theme. A column past the end of the row, or an entry of another type, gives an
 * empty string in getColumnText and null colours in the colour methods.
 */
package com.siemens.simaris.catalog.ui.provider;

import com.siemens.simaris.catalog.core.model.CatalogPropertyValue;
import com.siemens.simaris.ui.colortheme.ColorThemeManager;

import java.util.List;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class GridLabelProvider extends LabelProvider implements ITableLabelProvider, ITableColorProvider {

	@Override
	public Image getColumnImage(final Object pElement, final int pColumnIndex) {
		// No cell in this grid shows an image.
		return null;
	}

	@Override
	public String getColumnText(final Object pElement, final int pColumnIndex) {
		if (pElement instanceof List) {
			@SuppressWarnings("rawtypes")
			final List list = (List) pElement;
			try {
				// For example, with a row of three values, column 3 throws
				// IndexOutOfBoundsException and the cell shows an empty string.
				final CatalogPropertyValue value = (CatalogPropertyValue) list.get(pColumnIndex);
				return value.getLName();	
			}
			catch (final IndexOutOfBoundsException ioobe) {
				return "";
			}
			catch (ClassCastException cce) {
				return "";
			}
		}
				
		return "";
	}

	/**
	 * Resolve cell background color
	 */
	@Override
	public Color getBackground(final Object pElement, final int pColumnIndex) {
		// Any exception raised while resolving the value is caught, and the cell then keeps the
		// default background.
		try {
			if (pElement instanceof List) {
				@SuppressWarnings("rawtypes")
				final List list = (List) pElement;
				final CatalogPropertyValue value = (CatalogPropertyValue) list.get(pColumnIndex);
				if (value.isValid()) {
					// Returning null leaves valid cells on the table's normal background.
					return null;
				}
				return ColorThemeManager.getInstance().getDefaultColorTheme().getColor("simaris.alternate_blue");
			}
		}
		catch (final Exception e) {
			// Do nothing
		}
		return null;
	}

	/**
	 * Resolve cell text foreground color
	 */
	@Override
	public Color getForeground(final Object pElement, final int pColumnIndex) {
		// As for the background, any exception leads to null, meaning the default text colour.
		try {
			if (pElement instanceof List) {
				@SuppressWarnings("rawtypes")
				final List list = (List) pElement;
				final CatalogPropertyValue value = (CatalogPropertyValue) list.get(pColumnIndex);
				if (value.isValid()) {
					// Valid values are dark green and invalid ones red, the same red that
					// CatalogLabelProvider uses for invalid values.
					return Display.getDefault().getSystemColor(SWT.COLOR_DARK_GREEN);
				}
				else {
					return Display.getDefault().getSystemColor(SWT.COLOR_RED);
				}
			}
		}
		catch (final Exception e) {
			// Do nothing
		}
		return null;
	}
}
