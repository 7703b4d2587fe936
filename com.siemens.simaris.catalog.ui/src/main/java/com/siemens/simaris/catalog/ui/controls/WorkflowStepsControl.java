/*
 * Renders a workflow as a tab folder with one tab per step; each tab's content comes from the
 * renderer that RendererManager creates for that step. The folder's selection and the workflow's
 * active step are kept in sync in both directions. Selecting a tab sets the active step, and a
 * change of active step in the model selects the matching tab asynchronously. Steps added to the
 * workflow later get new tabs. createControl must run before any notification is handled, since it
 * sets tabFolder and idPrefix.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.catalog.ui.model.WorkflowStep;
import com.siemens.simaris.catalog.ui.renderer.MissingRenderer;
import com.siemens.simaris.catalog.ui.renderer.RendererManager;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;

import java.util.IdentityHashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class WorkflowStepsControl implements Renderer {
	/**
	 * Data key under which each tab item stores its step; the selection listener reads the step
	 * back through it.
	 */
	private static final String KEY__STEP = "step";

	private final Map<WorkflowStep, CTabItem> stepToTabMap = new IdentityHashMap<WorkflowStep, CTabItem>();
	private CTabFolder tabFolder;
	private final Workflow workflow;
	private final Adapter workflowAdapter = new AdapterImpl() {
		@Override
		public void notifyChanged(final Notification msg) {
			if (msg.isTouch()) {
				return;
			}

			switch (msg.getFeatureID(Workflow.class)) {

			case UiModelPackage.WORKFLOW__ACTIVE_STEP: {
				// A null new step is ignored, so clearing the active step leaves the current tab
				// selected.
				final WorkflowStep newActiveStep = (WorkflowStep) msg.getNewValue();
				if (newActiveStep != null) {
					// Runs later on the UI thread, so the folder may already be disposed by the
					// time the runnable executes, hence the check.
					WorkflowStepsControl.this.tabFolder.getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {
							if (WorkflowStepsControl.this.tabFolder.isDisposed()) {
								return;
							}
							WorkflowStepsControl.this.tabFolder.setSelection(WorkflowStepsControl.this.stepToTabMap.get(newActiveStep));
						}
					});
				}
			}
				break;

			case UiModelPackage.WORKFLOW__STEPS:
				switch (msg.getEventType()) {
				// Only single additions create tabs, appended at the end whatever the step's
				// index; other list events leave the tabs as they are.
				case Notification.ADD:
					createTab((WorkflowStep) msg.getNewValue());
					break;
				}

				break;
			}

		}
	};
	private String idPrefix;


	public WorkflowStepsControl(final Workflow workflow) {
		this.workflow = workflow;
	}


	@Override
	public Control createControl(final Composite parent, final String widgetId) {
		// Stored before any tab is created, because createTab and later additions build widget
		// identifiers from it.
		this.idPrefix = widgetId;

		this.tabFolder = new CTabFolder(parent, SWT.FLAT | SWT.BORDER);
		UITesting.setWidgetIdentifier(this.tabFolder, widgetId);

		if (!this.workflow.isShowSteps()) {
			// A tab height of zero hides the tab strip while the selected step's content is still
			// shown, so steps are then switched only through the model.
			this.tabFolder.setTabHeight(0);
		}

		// Create a tab for each step
		for (WorkflowStep step : this.workflow.getSteps()) {
			createTab(step);
		}

		// Set selection to active step
		WorkflowStep activeStep = this.workflow.getActiveStep();
		if (activeStep != null) {
			this.tabFolder.setSelection(this.stepToTabMap.get(activeStep));
		} else {
			// With no active step the first tab is shown, but the workflow's active step stays
			// null.
			this.tabFolder.setSelection(0);
		}

		// Attached after the initial tabs exist, so existing steps are not added a second time by
		// notifications.
		this.workflow.eAdapters().add(this.workflowAdapter);

		this.tabFolder.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The step comes from the tab's data. Setting it active also notifies the adapter,
				// which then selects the same tab again asynchronously.
				final WorkflowStep step = (WorkflowStep) ((CTabItem) e.item).getData(KEY__STEP);
				WorkflowStepsControl.this.workflow.setActiveStep(step);
			}
		});

		this.tabFolder.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				cleanup();
			}
		});

		return this.tabFolder;
	}


	protected void cleanup() {
		this.workflow.eAdapters().remove(this.workflowAdapter);
	}


	private void createTab(final WorkflowStep step) {
		CTabItem tabItem = new CTabItem(this.tabFolder, SWT.NONE);

		UITesting.setWidgetIdentifier(tabItem, this.idPrefix, step.getId());

		// Store the step object with the tab
		tabItem.setData(KEY__STEP, step);
		tabItem.setData("name", step.getId()); //$NON-NLS-1$

		// The tab label falls back to the step id when the step has no name.
		String name = step.getName();
		if (name != null) {
			tabItem.setText(name);
		} else {
			tabItem.setText(step.getId());
		}

		// Create the component for the workflow step
		Renderer renderer = RendererManager.getInstance().createRenderer(step);
		// Without a registered renderer the step still gets a tab, with a placeholder as its
		// content, and the problem is reported on standard error.
		if (renderer == null) {
			System.err.println("No renderer found for step " + step.getId()); //$NON-NLS-1$
			renderer = new MissingRenderer("WorkflowStep " + step.getId()); //$NON-NLS-1$
		}

		// The content is created with the folder as its parent, as setControl requires of a tab
		// item's control.
		Control control = renderer.createControl(this.tabFolder, UITesting.prefix(this.idPrefix, step.getId()));

		tabItem.setControl(control);

		this.stepToTabMap.put(step, tabItem);
	}


	/**
	 * Returns null until createControl has run.
	 */
	public Control getControl() {
		return this.tabFolder;
	}
}
