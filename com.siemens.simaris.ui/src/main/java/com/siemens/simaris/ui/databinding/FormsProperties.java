/*
 * Supplies a JFace widget value property for the title text of forms widgets. text() returns a new
 * property on each call; it reads and writes the text of a Form or an ExpandableComposite and
 * ignores every other source.
 */
package com.siemens.simaris.ui.databinding;

import org.eclipse.jface.databinding.swt.IWidgetValueProperty;
import org.eclipse.jface.databinding.swt.WidgetValueProperty;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Form;

/**
 * Utility class to create {@link IWidgetValueProperty}s for various forms
 * properties.
 */
public final class FormsProperties {
	/**
	 * Throwing blocks instantiation even through reflection.
	 */
	private FormsProperties() {
		throw new Error();
	}

	public static IWidgetValueProperty text() {
		return new TextProperty();
	}

	private static class TextProperty extends WidgetValueProperty {
		TextProperty() {
		}

		@Override
		public Object getValueType() {
			return String.class;
		}

		@Override
		protected Object doGetValue(final Object pSource) {
			// Any other source type reads as null.
			if (pSource instanceof Form) {
				return ((Form) pSource).getText();
			} else if (pSource instanceof ExpandableComposite) {
				return ((ExpandableComposite) pSource).getText();
			}

			return null;
		}

		@Override
		protected void doSetValue(final Object pSource, final Object pValue) {
			// A null value is written as an empty string; a non-String value throws
			// ClassCastException; other source types are left unchanged.
			if (pSource instanceof Form) {
				((Form) pSource).setText(pValue == null ? "" : (String) pValue);
			} else if (pSource instanceof ExpandableComposite) {
				((ExpandableComposite) pSource).setText(pValue == null ? ""
						: (String) pValue);
			}
		}
	}

}
