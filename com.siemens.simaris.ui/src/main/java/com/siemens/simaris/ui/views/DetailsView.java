/*
 * A page-book view that shows details for the active workbench part. It gets the page by adapting
 * that part to the configured page type, and shows a message page when the adaptation yields
 * nothing. A part counts only if it is visible, is not this view, adapts to a page, and that page
 * shares at least one scope string with getScopes(). Accepting a part also renames this view to
 * the page's title, or back to the name captured in init. Pages are built per part in doCreatePage
 * and disposed together with their record in doDestroyPage.
 */
package com.siemens.simaris.ui.views;

import com.siemens.simaris.eclipse.adapter.Adaptables;

import java.util.Collections;
import java.util.Set;

import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.IContributedContentsView;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.part.IPageBookViewPage;
import org.eclipse.ui.part.MessagePage;
import org.eclipse.ui.part.PageBook;
import org.eclipse.ui.part.PageBookView;

public abstract class DetailsView<T extends DetailsViewPage> extends PageBookView {
    /**
     * Type each candidate part is adapted to; the no-argument constructor uses the DetailsViewPage
     * interface itself, and subclasses may pass a narrower page class.
     */
    private Class<? extends DetailsViewPage> mPageClass;
    /**
     * Part name captured in init, restored whenever an accepted page has no title.
     */
    private String mDeclaredPartName;

    protected DetailsView() {
        this(DetailsViewPage.class);
    }

    protected DetailsView(Class<? extends DetailsViewPage> pPageClass) {
        mPageClass = pPageClass;
    }

    /**
     * Scope keys this view serves; a part's page is shown only if its scopes overlap these, and
     * returning null rejects every part.
     */
    protected abstract Set<String> getScopes();

    @Override
    public void init(IViewSite pSite) throws PartInitException {
        super.init(pSite);
        // Read after super.init and before isImportant can replace the part name with a page
        // title, so the declared name can be restored later.
        mDeclaredPartName = this.getPartName();
    }

    @Override
    protected IWorkbenchPart getBootstrapPart() {
        // The site's page may be null, in which case no part is offered to bootstrap the view.
        IWorkbenchPage page = this.getSite()
            .getPage();
        if (page != null) {
            return page.getActivePart();
        }
        return null;
    }

    @Override
    protected IPage createDefaultPage(PageBook pBook) {
        // Shown whenever no part provides a matching page; initPage gives it its page site before
        // its control is created.
        MessagePage page = new MessagePage();
        this.initPage(page);
        page.createControl(pBook);
        String noDetailsMessage = this.getNoDetailsMessage();
        // A null message is replaced so setMessage always gets a non-null string.
        page.setMessage(noDetailsMessage != null ? noDetailsMessage : "");
        return page;
    }

    protected String getNoDetailsMessage() {
        return null;
    }

    @Override
    protected PageRec doCreatePage(IWorkbenchPart pPart) {
        // isImportant performs the same adaptation on its own, so a part is adapted once to be
        // accepted and again here to build its page.
        DetailsViewPage page = Adaptables.adapt(pPart, mPageClass);
        if (page == null) {
            // Use the default page
            return null;
        }
        // Only pages implementing IPageBookViewPage get a page site; other pages only get their
        // control created.
        if (page instanceof IPageBookViewPage) {
            this.initPage((IPageBookViewPage)page);
        }
        page.createControl(getPageBook());
        return new PageRec(pPart, page);
    }

    @Override
    protected void doDestroyPage(IWorkbenchPart pPart, PageRec pPageRecord) {
        // The page is disposed first, then the record that maps the part to it.
        IPage page = pPageRecord.page;
        page.dispose();
        pPageRecord.dispose();
    }

    @Override
    protected boolean isImportant(IWorkbenchPart pPart) {
        // Excludes this view so it never tries to show details about itself.
        if (pPart == null || pPart.equals(this)) {
            // Reject null parts and we are not interested in ourself
            return false;
        }
        if (!this.getSite().getPage().isPartVisible(pPart)) {
            // The part has to be visible
            return false;
        }
        DetailsViewPage page = Adaptables.adapt(pPart, mPageClass);
        if (page == null) {
            // We need to support the main interface
            return false;
        }
        // Here we want to see if the page does support anything we support.
        Set<String> ourScopes = getScopes();
        Set<String> theirScopes = page.getScopes();
        // A null set on either side counts as no overlap; e.g. view scopes {a, b} accept a page
        // with {b} and reject one with {c}.
        if (ourScopes == null || theirScopes == null || Collections.disjoint(ourScopes, theirScopes)) {
            return false;
        }
        // Side effect of accepting a part: the view's title follows the page's title.
        String title = page.getTitle();
        if (title != null) {
            this.setPartName(title);
        }
        else {
            this.setPartName(mDeclaredPartName);
        }
        return true;
    }

    @Override
    public void partBroughtToTop(IWorkbenchPart pPart) {
        // Treats a part brought to top like an activation, so a part that becomes visible also
        // switches the shown page.
        this.partActivated(pPart);
    }

    @SuppressWarnings({
        "unchecked",
        "rawtypes"
    })
    @Override
    public Object getAdapter(Class pAdapterType) {
        // The anonymous adapter asks for the contributing part on every call, so it always reports
        // the part whose page is currently shown.
        if (pAdapterType == IContributedContentsView.class) {
            return new IContributedContentsView() {
                @Override
                public IWorkbenchPart getContributingPart() {
                    return DetailsView.this.getCurrentContributingPart();
                }
            };
        }
        return super.getAdapter(pAdapterType);
    }

    /**
     * True only for a non-null page whose control exists and is not disposed.
     */
    public static final boolean isPageValid(IPage pPage) {
        if (pPage == null) {
            return false;
        }
        Control control = pPage.getControl();
        if (control == null) {
            return false;
        }
        return !control.isDisposed();
    }
}
