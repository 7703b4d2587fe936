package com.siemens.simaris.wfb.internal.ui;

import com.siemens.simaris.ui.workbench.WorkbenchHelper;
import com.siemens.simaris.wfb.WorkflowBarManager;
import com.siemens.simaris.wfb.model.ModelPackage;
import com.siemens.simaris.wfb.model.Section;
import com.siemens.simaris.wfb.model.SectionRoot;
import com.siemens.simaris.wfb.model.Subsection;
import com.siemens.simaris.wfb.model.util.FullModelAdapter;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;

/**
 * Provides several dynamic variables:
 * {@link #ACTIVE_SECTION}, {@link #ACTIVE_SUBSECTION} and {@link #ACTIVE_CATEGORIES}.
 * They describe the global notion of a <i>selected section</i>, <i>selected subsection</i> and
 * the active <i>categories</i> of the managed workflow bar model.
 * 
 * @see WorkflowBarSourceProvider#getCurrentState()
 */
public class WorkflowBarSourceProvider extends AbstractSourceProvider
{
	//_________________________________________________________________________________________________________________________________________________________________________________
	// CONSTANTS
	//_________________________________________________________________________________________________________________________________________________________________________________
	
	/** Context variable name for currently selected section (or <code>null</code> if no section is selected). */
	private static final String ACTIVE_SECTION = "activeSection";
	
	/** Context variable name for currently selected subsection (or <code>null</code> if nothing is selected). */
	private static final String ACTIVE_SUBSECTION = "activeSubsection";
	
	/** Context variable name for the actually displayed categories. */
	private static final String ACTIVE_CATEGORIES = "activeCategories";
	
	//_________________________________________________________________________________________________________________________________________________________________________________
	// INSTANCE MEMBERS
	//_________________________________________________________________________________________________________________________________________________________________________________
	
	/** The managed workflow bar model (must not be <code>null</code>). */
	private final WorkflowBarManager mWorkflowBarManager;
	
	/** Adapter to observe model changes. */
	private FullModelAdapter mModelAdapter;
	
	//_________________________________________________________________________________________________________________________________________________________________________________
	// CONSTRUCTORS
	//_________________________________________________________________________________________________________________________________________________________________________________	
	
	/**
	 * Detailed constructor.
	 * 
	 * @param pWorkflowBarManager The managed workflow bar model (must not be <code>null</code>).
	 */
	public WorkflowBarSourceProvider(WorkflowBarManager pWorkflowBarManager) {
		super();
		
		// The manager is required because getCurrentState reads the section root from it on every
		// query.
		if (pWorkflowBarManager == null)
			throw new IllegalArgumentException("Workflow bar manager must not be null!");
		mWorkflowBarManager = pWorkflowBarManager;
		
		// Each override runs the adapter's own handling first and then forwards the notification
		// to this provider's handler of the same name.
		mModelAdapter = new FullModelAdapter(mWorkflowBarManager.getSectionRoot()) {

			@Override
			protected void handleSectionRootNotifyChanged(Notification pNotification) {
				super.handleSectionRootNotifyChanged(pNotification);
				
				WorkflowBarSourceProvider.this.handleSectionRootNotifyChanged(pNotification);
			}

			@Override
			protected void handleSectionNotifyChanged(Notification pNotification) {
				super.handleSectionNotifyChanged(pNotification);
				
				WorkflowBarSourceProvider.this.handleSectionNotifyChanged(pNotification);
			}

			@Override
			protected void handleSubsectionNotifyChanged(Notification pNotification) {
				super.handleSubsectionNotifyChanged(pNotification);
				
				WorkflowBarSourceProvider.this.handleSubsectionNotifyChanged(pNotification);
			}
		};
	}
	
	//_________________________________________________________________________________________________________________________________________________________________________________
	// INHERITANCE
	//_________________________________________________________________________________________________________________________________________________________________________________
	
	/**
	 * @see org.eclipse.ui.ISourceProvider#getProvidedSourceNames()
	 */
	@Override
	public String[] getProvidedSourceNames() {
		// These names must match the keys that getCurrentState puts into its map.
		return new String[]{ACTIVE_SECTION, ACTIVE_SUBSECTION, ACTIVE_CATEGORIES};
	}
	
	/**
	 * {@inheritDoc}
	 * 
	 * @see org.eclipse.ui.ISourceProvider#getCurrentState()
	 */
	@Override
	public Map<String, Object> getCurrentState() {
		// All three keys are always present, with null values where nothing applies. HashMap
		// accepts null values.
		Map<String, Object> currentState = new HashMap<String, Object>(3);
		
		// Without a section root, as when the window has closed and the provider is being removed,
		// all three variables are reported as null.
		SectionRoot sectionRoot = mWorkflowBarManager.isValid() ? mWorkflowBarManager.getSectionRoot() : null;
		if (sectionRoot == null) {
			currentState.put(ACTIVE_SECTION, null);
			currentState.put(ACTIVE_SUBSECTION, null);
			currentState.put(ACTIVE_CATEGORIES, null);
		} else {
			// current section
			Section activeSection = sectionRoot.getActiveSection();
			currentState.put(ACTIVE_SECTION, activeSection);
			
			// current subsection
			Subsection activeSubsection = null;
			if (activeSection != null) {
				activeSubsection = activeSection.getActiveSubsection();
				currentState.put(ACTIVE_SUBSECTION, activeSubsection);
			} else {
				currentState.put(ACTIVE_SUBSECTION, null);
			}
			
			// categories
			if (activeSubsection != null) {
				currentState.put(ACTIVE_CATEGORIES, activeSubsection.getCategories());
			} else if (activeSection != null) {
				currentState.put(ACTIVE_CATEGORIES, activeSection.getCategories());
			} else {
				currentState.put(ACTIVE_CATEGORIES, null);
			}
		}
		
		return currentState;
	}
	
	/**
	 * @see org.eclipse.ui.ISourceProvider#dispose()
	 */
	@Override
	public void dispose() {
		// The adapter field is null after this, so dispose must not be called a second time.
		mModelAdapter.dispose();
		mModelAdapter = null;
	}
	
	//_________________________________________________________________________________________________________________________________________________________________________________
	// PRIVATE METHODS
	//_________________________________________________________________________________________________________________________________________________________________________________
	
	/**
	 * Relevant changes of the section root trigger a synchronous source change notification.
	 * 
	 * @see WorkflowBarSourceProvider
	 */
	private void handleSectionRootNotifyChanged(Notification pNotification)
	{
		// A touch notification leaves the value unchanged, so no source change is fired for it.
		if (pNotification.isTouch())
			return;

		// Feature IDs are numbered per class, so the ID must be resolved against SectionRoot
		// before it is compared with the SECTION_ROOT__ constants. Only changes to the section
		// list and the active section fire. Logo, product image, user data and title changes do
		// not.
		int featureId = pNotification.getFeatureID(SectionRoot.class);
		
		switch (featureId) {
		case ModelPackage.SECTION_ROOT__SECTIONS:
			fireSourceChanged();
			break;
			
		case ModelPackage.SECTION_ROOT__ACTIVE_SECTION:
			fireSourceChanged();
			break;

		default:
			// do nothing
			break;
		}
	}
	
	/**
	 * Relevant changes of a section trigger a synchronous source change notification.
	 * 
	 * @see WorkflowBarSourceProvider
	 */
	private void handleSectionNotifyChanged(Notification pNotification)
	{
		if (pNotification.isTouch())
			return; // nothing to do
		
		// Changes to the subsection list, active subsection, categories and user data fire a
		// change. Id, image, text, tool tip and root changes do not.
		int featureId = pNotification.getFeatureID(Section.class);
		
		switch (featureId) {
		case ModelPackage.SECTION__SUBSECTIONS:
			fireSourceChanged();
			break;
	
		case ModelPackage.SECTION__ACTIVE_SUBSECTION:
			fireSourceChanged();
			break;
			
		case ModelPackage.SECTION__CATEGORIES:
			fireSourceChanged();
			break;
			
		case ModelPackage.SECTION__USER_DATA:
			fireSourceChanged();
			break;

		default:
			// do nothing
			break;
		}
	}
	
	/**
	 * Relevant changes of a subsection trigger a synchronous source change notification.
	 * 
	 * @see WorkflowBarSourceProvider
	 */
	private void handleSubsectionNotifyChanged(Notification pNotification)
	{
		if (pNotification.isTouch())
			return; // nothing to do
		
		// Only categories and user data fire a change. Other subsection attributes and the
		// containing section do not.
		int featureId = pNotification.getFeatureID(Subsection.class);
		
		switch (featureId) {
		case ModelPackage.SUBSECTION__CATEGORIES:
			fireSourceChanged();
			break;
	
		case ModelPackage.SUBSECTION__USER_DATA:
			fireSourceChanged();
			break;

		default:
			// do nothing
			break;
		}
	}
	
	/**
	 * Informs listeners about source changes.
	 */
	private void fireSourceChanged() {
		/* The current state is queried and fired from within the UI thread. */
		WorkbenchHelper.syncExec(this::fireSourceChanged0);
	}
	
	private void fireSourceChanged0() {
		// Each event carries a fresh snapshot of all three variables, even when only one of them
		// changed.
		fireSourceChanged(ISources.WORKBENCH, getCurrentState());
	}
}
