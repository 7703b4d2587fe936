/*
 * Merges, once at construction, the strings GatHandler.getMLFBs returns for each given product
 * group into one sorted set without duplicates. Each proposal request then filters that set
 * against the typed prefix and returns the matches in sorted order.
 */
package com.siemens.simaris.curves.ui.provider;

import com.siemens.simaris.curves.core.GatHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

/**
 * Proposes the order numbers of the given product groups that begin with the text typed so far.
 */
public class MLFBProposalProvider implements IContentProposalProvider {

	private final Set<String> mMlfbs = new TreeSet<String>();

	public MLFBProposalProvider(final Set<String> pProductGroups) {
		for (final String productGroup : pProductGroups) {
			mMlfbs.addAll(GatHandler.getInstance().getMLFBs(productGroup));
		}
	}

	@Override
	public IContentProposal[] getProposals(final String pContents, final int pPosition) {
		// Only the text left of the caret counts: contents "5sy6" with position 3 gives prefix
		// "5SY". The English locale keeps upper-casing free of locale-specific letter mappings. An
		// empty prefix matches every entry, so all are proposed.
		final String prefix = pContents.substring(0, pPosition).trim().toUpperCase(Locale.ENGLISH);
		final List<IContentProposal> proposals = new ArrayList<IContentProposal>();
		for (final String mlfb : mMlfbs) {
			if (mlfb.startsWith(prefix)) {
				proposals.add(new ContentProposal(mlfb));
			}
		}
		return proposals.toArray(new IContentProposal[proposals.size()]);
	}
}
