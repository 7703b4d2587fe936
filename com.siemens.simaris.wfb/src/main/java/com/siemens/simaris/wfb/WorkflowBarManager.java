package com.siemens.simaris.wfb;

import com.siemens.simaris.wfb.internal.Activator;
import com.siemens.simaris.wfb.internal.IdManager;
import com.siemens.simaris.wfb.internal.ModelHelper;
import com.siemens.simaris.wfb.internal.SectionRootManager;
import com.siemens.simaris.wfb.internal.ui.WorkflowBarSourceProvider;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;
import com.siemens.simaris.wfb.model.util.ActiveModelAdapter;

import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener3;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PerspectiveAdapter;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IEvaluationService;

/**
 * The workflow bar manager associated with a workbench window.
 */
public final class WorkflowBarManager
{
    // This class listens to the section root of the section root
    // manager and keeps the active perspective in sync with it.

    // Attributes

    /**
     * The workbench window. This attribute must not be
     * {@code null} except after the method {@link #dispose()}
     * has been called.
     */
    private IWorkbenchWindow mWorkbenchWindow;

    /**
     * The perspective listener which is used to update the
     * active section and subsection.
     */
    private final IPerspectiveListener3 mPerspectiveListener = new PerspectiveAdapter() {
        // Fires for perspective activations on any page of this window, including those caused by
        // showPerspective below.
        @Override
        public void perspectiveActivated(IWorkbenchPage pPage,
                IPerspectiveDescriptor pPerspective) {
            handlePerspectiveActivated(pPerspective);
        }
    };

    /**
     * The section root manager.
     */
    private SectionRootManager mSectionRootManager;

    /**
     * The model adapter which updates the perspective when the
     * active section or subsection changes.
     */
    private ActiveModelAdapter mModelAdapter;

    /**
     * The source provider.
     */
    private WorkflowBarSourceProvider mSourceProvider;

    // Constructors

    /**
     * Creates a new workflow bar manager for the specified workbench
     * window and target. All initialization of listeners is done in 
     * the constructor. 
     * 
     * @param pWorkbenchWindow The workbench window.
     * @param pTarget The target (maybe {@code null}).
     * 
     * @throws IllegalArgumentException if the specified
     *         workbench window is {@code null}.
     */
    public WorkflowBarManager(IWorkbenchWindow pWorkbenchWindow, String pTarget)
    {
        // Check parameter
        if (pWorkbenchWindow == null) {
            // Rejected before any listener is added, so a failed construction leaves nothing
            // registered on a window.
            throw new IllegalArgumentException("Workbench window must not be null!");
        }

        // set workbench window and add listeners
        mWorkbenchWindow = pWorkbenchWindow;
        // The listener is added before mSectionRootManager exists, and handlePerspectiveActivated
        // dereferences it. This relies on no perspective activation being delivered before the
        // assignment below.
        mWorkbenchWindow.addPerspectiveListener(mPerspectiveListener);

        // create section root manager and model adapter
        mSectionRootManager = new SectionRootManager(mWorkbenchWindow, pTarget);
        // The adapter is bound to the section root returned at this moment. Each override calls
        // super first, so the adapter's own handling runs before the perspective is updated.
        mModelAdapter = new ActiveModelAdapter(mSectionRootManager.getSectionRoot()) {
            @Override
            protected void handleSectionRootNotifyChanged(Notification pNotification) {
                super.handleSectionRootNotifyChanged(pNotification);
                WorkflowBarManager.this.handleSectionRootNotifyChanged(pNotification);

            }

            @Override
            protected void handleSectionNotifyChanged(Notification pNotification) {
                super.handleSectionNotifyChanged(pNotification);
                WorkflowBarManager.this.handleSectionNotifyChanged(pNotification);
            }
        };

        // Update perspective with active perspective
        IWorkbenchPage activePage = pWorkbenchWindow.getActivePage();
        // The listener reports only later activations, so the section matching the perspective
        // already open is selected here once. A window without a page or perspective keeps its
        // initial model state.
        if (activePage != null) {
            IPerspectiveDescriptor perspective = activePage.getPerspective();
            if (perspective != null) {
                handlePerspectiveActivated(perspective);
            }
        }

        // create a source provider and register it
        createAndRegisterSourceProvider();
    }

    // Private Methods

    /**
     * Creates and registers the source provider.
     * The services will not be added if this has been done before.
     */
    private final void createAndRegisterSourceProvider()
    {
        // Check if not registered yet
        if (mSourceProvider == null) {
            // Create source provider
            mSourceProvider = new WorkflowBarSourceProvider(this);

            // Register as source provider in the evaluation service
            IEvaluationService evaluationService = mWorkbenchWindow
                    .getService(IEvaluationService.class);

            // Either service may be absent from the window; the provider is then registered only
            // with the other one. Unregistering must look up the same two services.
            if (evaluationService != null) {
                evaluationService.addSourceProvider(mSourceProvider);
            }

            // Register as a source provider in the handler service
            IHandlerService handlerService = mWorkbenchWindow
                    .getService(IHandlerService.class);

            if (handlerService != null) {
                handlerService.addSourceProvider(mSourceProvider);
            }
        }
    }

    /**
     * Unregisters and disposes the source provider.
     */
    private final void unregisterAndDisposeSourceProvider()
    {
        // Check if registered
        if (mSourceProvider != null) {
            // Unregister as source provider in the evaluation service
            IEvaluationService evaluationService = mWorkbenchWindow
                    .getService(IEvaluationService.class);

            if (evaluationService != null) {
                evaluationService.removeSourceProvider(mSourceProvider);
            }

            // Unregister as a source provider in the handler service
            IHandlerService handlerService = mWorkbenchWindow
                    .getService(IHandlerService.class);

            if (handlerService != null) {
                handlerService.removeSourceProvider(mSourceProvider);
            }

            // Dispose
            mSourceProvider.dispose();
            // Clearing the field makes a second call a no-op and lets
            // createAndRegisterSourceProvider register a fresh provider.
            mSourceProvider = null;
        }
    }

    // Public Methods

    /**
     * Returns whether this workflow bar manager is valid.
     * 
     * <p>
     * A workflow bar manager cannot be used anymore if either the
     * methods {@link #dispose()} has been called or the associated
     * workbench window has been closed.
     * </p>
     * 
     * <p>
     * Most other public methods throw an {@link IllegalStateException}
     * when this workflow bar manager is not valid any more. 
     * </p>
     * 
     * @return {@code true} if this workflow bar manager not
     *         disposed and false otherwise.
     */
    public boolean isValid()
    {
        // A null window means dispose() has already run.
        if (mWorkbenchWindow == null) {
            return false;
        } else {
            // Check whether shell has been closed
            Shell shell = mWorkbenchWindow.getShell();
            // Covers a window closed without dispose() being called; the manager still holds the
            // window but must not use it.
            if (shell == null || shell.isDisposed()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Checks whether this workflow bar manager is valid. If not,
     * it throws an {@link IllegalStateException},
     */
    private void checkValid()
    {
        if (!isValid()) {
            throw new IllegalStateException("Workbench window has been closed!");
        }
    }

    /**
     * Returns the workbench window associated with 
     * this workflow bar manager.
     * 
     * @return The workbench window associated with 
     *         this workflow bar manager.
     */
    public IWorkbenchWindow getWorkbenchWindow()
    {
        checkValid();
        return mWorkbenchWindow;
    }

    /**
     * Returns the section root associated with 
     * this workflow bar manager.
     * 
     * <p>
     * The section root contains the entire model for this
     * workflow bar manager.
     * </p>
     * 
     * @return The section root associated with 
     *         this workflow bar manager.
     */
    public SectionRoot getSectionRoot()
    {
        checkValid();
        return mSectionRootManager.getSectionRoot();
    }

    /**
     * Returns the ID manager associated with 
     * this workflow bar manager. 
     * 
     * <p>
     * The ID manager provides access to all elements that have been
     * assigned an ID.
     * </p>
     * 
     * @return The ID manager used in this workflow bar manager.
     */
    public IdManager getIdManager()
    {
        checkValid();
        return mSectionRootManager.getIdManager();
    }

    /**
     * Activates the section with the specified section identifier.
     * If the specified identifier is {@code null} then no
     * section is active.
     * 
     * @param pSectionId The id of the section to be activated.
     * 
     * @return {@code true} if a section with the specified id
     *         is found (and activated), {@code false} otherwise.
     */
    public boolean showSection(String pSectionId)
    {
        checkValid();
        return mSectionRootManager.showSection(pSectionId);
    }

    /**
     * Activates the specified section.
     * 
     * @param pSection The section to be activated.
     * 
     * @return {@code false} if the section does not exist, {@code true} otherwise.
     * 
     * @see Section
     */
    public boolean showSection(Section pSection)
    {
        checkValid();
        return mSectionRootManager.showSection(pSection);
    }

    /**
     * Activates the subsection with the specified subsection identifier.
     * 
     * @param pSubsectionId The id of the subsection to be activated.
     * 
     * @return {@code true} if a subsection with the specified
     *         id is found (and activated), {@code false} 
     *         otherwise.
     */
    public boolean showSubsection(String pSubsectionId)
    {
        checkValid();
        return mSectionRootManager.showSubsection(pSubsectionId);
    }

    /**
     * Activates the specified subsection.
     * 
     * @param pSubsection The subsection to be activated.
     * 
     * @return {@code false} if the specified subsection does not exist, 
     *         {@code true} otherwise.
     * 
     * @see Subsection
     */
    public boolean showSubsection(Subsection pSubsection)
    {
        checkValid();
        return mSectionRootManager.showSubsection(pSubsection);
    }

    /**
     * Activates the category with the specified category identifier.
     * 
     * @param pCategoryId The id of the category to be activated.
     * 
     * @return {@code true} if this method succeeded, {@code false} otherwise.
     */
    public boolean showCategory(String pCategoryId)
    {
        checkValid();
        // Unlike the other show methods, this one hands the manager itself to the section root
        // manager.
        return mSectionRootManager.showCategory(pCategoryId, this);
    }

    /**
     * Activates the specified perspective. 
     * 
     * @param pPerspectiveId The unique id of the perspective to be activated.
     * 
     * @return The workbench page associated with the specified perspective
     *         (or {@code null} if it has not been activated).
     */
    public IWorkbenchPage showPerspective(String pPerspectiveId)
    {
        // Check whether this workbench manager is valid
        checkValid();

        // Check parameter
        if (pPerspectiveId == null) {
            throw new IllegalArgumentException("Perspective id must not be null!");
        }

        // Stays null when the workbench throws. updatePerspective0 treats null as "not shown" and
        // tries the next fallback.
        IWorkbenchPage workbenchPage = null;
        try {
            IWorkbench workbench = mWorkbenchWindow.getWorkbench();
            // Switching the perspective fires perspectiveActivated, which reselects the matching
            // section or subsection in the model.
            workbenchPage = workbench.showPerspective(pPerspectiveId, mWorkbenchWindow);
        } catch (WorkbenchException ex) {
            // Log and ignore 
            String message = new StringBuilder("Error showing perspective (").append(pPerspectiveId)
                    .append(")!")
                    .toString();
            // Logged as a warning and swallowed, so a bad perspective id in the model never
            // propagates to the caller.
            IStatus status = new Status(IStatus.WARNING, "com.siemens.simaris.wfb", 0, message, ex);
            Activator.getDefault().getLog().log(status);
        }

        return workbenchPage;
    }

    /**
     * Shows a view of the given id in the active page.
     * 
     * @param pViewId The id of the view to show.
     * @param pMode the activation mode of the view. Should be one of {@link IWorkbenchPage#VIEW_ACTIVATE}, 
     *        {@link IWorkbenchPage#VIEW_VISIBLE} or {@link IWorkbenchPage#VIEW_CREATE}.
     * 
     * @return The view part, or {@code null} if there is no active page
     *         or the view could not be shown.
     * 
     * @see IWorkbenchPage#showView(String)
     */
    public IViewPart showView(String pViewId, int pMode)
    {
        // Check parameter
        if (pViewId == null) {
            throw new IllegalArgumentException("View id must not be null!");
        }

        // Check active page
        IWorkbenchPage activePage = mWorkbenchWindow.getActivePage();
        if (activePage == null) {
            return null;
        }

        // Show view
        IViewPart viewPart = null;
        try {
            // A null secondary id addresses the single primary instance of the view.
            viewPart = activePage.showView(pViewId, null, pMode);
        } catch (PartInitException ex) {
            // Log and ignore
            String message = new StringBuilder("Error showing view (").append(pViewId)
                    .append(")!")
                    .toString();
            IStatus status = new Status(IStatus.WARNING, "com.siemens.simaris.wfb", 0, message, ex);
            Activator.getDefault().getLog().log(status);
        }
        return viewPart;
    }

    // Private Methods

    /**
     * Updates the perspective when the section root changes.
     *
     * @param pNotification The notification.
     */
    private void handleSectionRootNotifyChanged(final Notification pNotification)
    {
        // Ignoring 'touch' calls because they are too expensive.
        if (pNotification.isTouch()) {
            // A touch notification reports a set without a change of value. Acting on it would
            // show a perspective that is already shown.
            return;
        }

        // The feature ID is resolved in SectionRoot's numbering. Any other feature of the root
        // leaves the perspective untouched.
        int featureId = pNotification.getFeatureID(SectionRoot.class);
        switch (featureId) {
        case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
            updatePerspective();
            break;
        }
    }

    /**
     * Updates the perspective when a section changes.
     *
     * @param pNotification The notification.
     */
    private void handleSectionNotifyChanged(final Notification pNotification)
    {
        // Ignoring 'touch' calls because they are too expensive.
        if (pNotification.isTouch()) {
            return;
        }

        // Resolved in Section's numbering. Only a change of the active subsection moves the
        // perspective.
        int featureId = pNotification.getFeatureID(Section.class);
        switch (featureId) {
        case ModelPackage.SECTION__ACTIVE_SUBSECTION:
            updatePerspective();
            break;
        }
    }

    /**
     * Maps an activated perspective back to the model. A subsection mapping wins over a section
     * mapping. A mapping whose show call fails falls through to the next rule. With no match at
     * all, no section is active.
     */
    private void handlePerspectiveActivated(final IPerspectiveDescriptor pPerspective)
    {
        IdManager idManager = mSectionRootManager.getIdManager();

        // Try to find a subsection
        Map<String, Subsection> perspectiveIdToSubsectionMap = idManager.getPerspectiveIdToSubsectionMap();
        Subsection subsection = perspectiveIdToSubsectionMap.get(pPerspective.getId());
        if (subsection != null && mSectionRootManager.showSubsection(subsection)) {
            return;
        }

        // Try to find a section
        Map<String, Section> perspectiveIdToSectionMap = idManager.getPerspectiveIdToSectionMap();
        Section section = perspectiveIdToSectionMap.get(pPerspective.getId());
        if (section != null && mSectionRootManager.showSection(section)) {
            return;
        }

        // Could not find anything
        mSectionRootManager.showSection((String) null);
    }

    /**
     * Model notifications may arrive on a non-UI thread. Display.getCurrent() is non-null only on
     * the UI thread, where the update runs directly. Otherwise syncExec blocks the caller until
     * the update has run on the window's display.
     */
    private void updatePerspective()
    {
        if (Display.getCurrent() != null) {
            updatePerspective0();
        } else {
            mWorkbenchWindow.getShell()
                    .getDisplay()
                    .syncExec(new Runnable() {
                        @Override
                        public void run() {
                            updatePerspective0();
                        }
                    });
        }
    }

    /**
     * Precedence: the active subsection's perspectiveId, then the active section's. With no active
     * section, the root's perspectiveId is used. An id whose perspective cannot be shown counts as
     * absent. If nothing is shown, the active section is cleared so the model does not point at a
     * perspective that is not open.
     */
    private void updatePerspective0()
    {
        SectionRoot sectionRoot = mSectionRootManager.getSectionRoot();
        Section activeSection = sectionRoot.getActiveSection();

        // Check active section
        if (activeSection != null) {
            // Try to find the perspective of the active subsection
            Subsection activeSubsection = activeSection.getActiveSubsection();
            if (activeSubsection != null) {
                // A null result means the user data holds no perspectiveId. That level is then
                // skipped.
                String perspectiveId = ModelHelper.getString(activeSubsection.getUserData(), "perspectiveId");
                if (perspectiveId != null) {
                    IWorkbenchPage page = showPerspective(perspectiveId);
                    if (page != null) {
                        return;
                    }
                }
            }

            // Try to find the perspective defined in the active section
            String perspectiveId = ModelHelper.getString(activeSection.getUserData(), "perspectiveId");
            if (perspectiveId != null) {
                IWorkbenchPage page = showPerspective(perspectiveId);
                if (page != null) {
                    return;
                }
            }
        } else {
            // Try to find the perspective defined in the root
            String perspectiveId = ModelHelper.getString(sectionRoot.getUserData(), "perspectiveId");
            if (perspectiveId != null) {
                IWorkbenchPage page = showPerspective(perspectiveId);
                if (page != null) {
                    return;
                }
            }
        }
        
        // No perspective shown: show no section
        showSection((String)null);
    }

    // Public Methods

    /**
     * Disposes all resources used by this workflow bar manager.
     * <p>
     * After {@code dispose()} is called, {@link #isValid()} returns
     * {@code false}, the workbench window has been disconnected from the
     * workflow bar manager and is not used anymore.
     * </p>
     */
    public void dispose()
    {
        // Returns on a second call, because mWorkbenchWindow is cleared last. The source provider
        // is unregistered first while the window is still set, since its services are looked up
        // through the window.
        if (mWorkbenchWindow == null) {
            return;
        }

        // unregister and dispose source provider
        unregisterAndDisposeSourceProvider();

        // dispose and null model adapter 
        mModelAdapter.dispose();
        // The adapter is released before the section root manager it was created from.
        mModelAdapter = null;

        // dispose and null section root manager
        mSectionRootManager.dispose();
        mSectionRootManager = null;

        // Remove listeners
        mWorkbenchWindow.removePerspectiveListener(mPerspectiveListener);

        // Set workbench window to null
        mWorkbenchWindow = null;
    }
}
