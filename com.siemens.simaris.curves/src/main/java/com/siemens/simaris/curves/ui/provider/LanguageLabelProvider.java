package com.siemens.simaris.curves.ui.provider;

import com.siemens.simaris.curves.ui.internal.Messages;

import java.util.Locale;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Shows a language code (e.g. "de") as the language's name: German and English from the
 * messages, others in the language of the default locale.
 */
public class LanguageLabelProvider extends LabelProvider {

	@Override
	public String getText(Object pElement) {
		if ("de".equals(pElement)) { //$NON-NLS-1$
			return Messages.Language_german;
		}
		if ("en".equals(pElement)) { //$NON-NLS-1$
			return Messages.Language_english;
		}
		return pElement == null ? "" : new Locale(pElement.toString()).getDisplayLanguage(); //$NON-NLS-1$
	}
}
