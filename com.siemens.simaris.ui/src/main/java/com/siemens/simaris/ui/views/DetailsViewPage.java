/*
 * Contract for details pages: the scope keys a page covers and an optional view title.
 */
package com.siemens.simaris.ui.views;

import java.util.Set;

import org.eclipse.ui.part.IPage;

public interface DetailsViewPage extends IPage {
    Set<String> getScopes();

    String getTitle();
}
