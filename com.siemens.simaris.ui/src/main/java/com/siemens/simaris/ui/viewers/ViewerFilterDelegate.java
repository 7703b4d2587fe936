/*
 * Adapts a Filter to a JFace ViewerFilter: each element is kept or dropped by the filter's matches
 * result, and the viewer and parent are ignored.
 */
package com.siemens.simaris.ui.viewers;

import com.siemens.simaris.core.util.Filter;
import com.siemens.simaris.core.util.FilterUtil;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ViewerFilterDelegate extends ViewerFilter {

	private Filter mFilter;


	public ViewerFilterDelegate() {
		this(null);
	}


	public ViewerFilterDelegate(final Filter pFilter) {
		setFilter(pFilter);
	}


	public Filter getFilter() {
		return mFilter;
	}


	public void setFilter(final Filter pFilter) {
		// A null filter falls back to TRUE_FILTER, so mFilter is never null and select needs no
		// null check.
		if ( pFilter != null )
			mFilter = pFilter;
		else
			mFilter = FilterUtil.TRUE_FILTER;  // blank filter
	}


	@Override
	public boolean select(final Viewer pViewer, final Object pParentElement, final Object pElement) {
		return mFilter.matches(pElement);
	}
}
