/*
 * Shows one image hyperlink per workflow of a UI model in a three-column grid and keeps their
 * styling in step with the model's active workflow. Clicking a link sets that workflow active on
 * the model. The model adapter then restyles the previously active link and the newly active one,
 * found through an identity map from workflow to link. Workflows added to the model's list later
 * get links appended at the end. Each link owns the images it creates and disposes them with
 * itself, and the control detaches its adapter when disposed.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.ui.test.UITesting;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.themes.ITheme;
import org.eclipse.ui.themes.IThemeManager;

public class WorkflowSelectorControl extends Composite {
	/**
	 * Each link creates its own Image objects from the workflow's descriptors, so it alone is
	 * responsible for disposing them.
	 */
	private class WorkflowHyperlink extends ImageHyperlink {

		private Image activeImage;
		private Image inactiveImage;
		private Image hoverImage;
		private final Workflow workflow;


		public WorkflowHyperlink(final Composite parent, final Workflow workflow) {
			super(parent, SWT.NONE);
			this.workflow = workflow;

			// Any descriptor may be null; the matching image field then stays null, and cleanup
			// skips it.
			ImageDescriptor inactiveImageDescriptor = workflow.getInactiveImageDescriptor();
			if (inactiveImageDescriptor != null) {
				this.inactiveImage = inactiveImageDescriptor.createImage();
			}
			ImageDescriptor activeImageDescriptor = workflow.getActiveImageDescriptor();
			if (activeImageDescriptor != null) {
				this.activeImage = activeImageDescriptor.createImage();
			}
			ImageDescriptor hoverImageDescriptor = workflow.getHoverImageDescriptor();
			if (hoverImageDescriptor != null) {
				this.hoverImage = hoverImageDescriptor.createImage();
			}

			setText(workflow.getName());
			setActiveImage(this.activeImage);
			setHoverImage(this.hoverImage);

			// Must run after the images are created, because it chooses between activeImage and
			// inactiveImage.
			updateActiveState();

			addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(final DisposeEvent e) {
					cleanup();
				}
			});
		}


		/**
		 * Updates the hyperlink according to it's active state
		 */
		public void updateActiveState() {
			// Colors and fonts come from the current workbench theme's registries, which own them,
			// so cleanup disposes only the images.
			IThemeManager themeManager = PlatformUI.getWorkbench().getThemeManager();
			ITheme theme = themeManager.getCurrentTheme();

			ColorRegistry colorRegistry = theme.getColorRegistry();
			FontRegistry fontRegistry = theme.getFontRegistry();

			// Identity comparison, consistent with the IdentityHashMap. The active link gets the
			// active image, color and font; every other link gets the inactive set.
			if (this.workflow == WorkflowSelectorControl.this.uiModel.getActiveWorkflow()) {
				setImage(this.activeImage);
				setForeground(colorRegistry.get("com.siemens.simaris.catalog.ui.workflowbarActiveTextForeground"));
				setFont(fontRegistry.get("com.siemens.simaris.catalog.ui.workflowbarActiveTextFont"));
			} else {
				setImage(this.inactiveImage);
				setForeground(colorRegistry.get("com.siemens.simaris.catalog.ui.workflowbarInactiveTextForeground"));
				setFont(fontRegistry.get("com.siemens.simaris.catalog.ui.workflowbarInactiveTextFont"));
			}
		}


		private void cleanup() {
			if (this.activeImage != null) {
				this.activeImage.dispose();
			}
			if (this.inactiveImage != null) {
				this.inactiveImage.dispose();
			}
			if (this.hoverImage != null) {
				this.hoverImage.dispose();
			}
		}
	}

	/**
	 * One listener is shared by every link. The cast holds because it is only registered on
	 * WorkflowHyperlinks, and setting the active workflow triggers the adapter below, which does
	 * the restyling.
	 */
	private final IHyperlinkListener hyperlinkListener = new HyperlinkAdapter() {
		@Override
		public void linkActivated(final HyperlinkEvent e) {
			WorkflowHyperlink hyperlink = (WorkflowHyperlink) e.widget;
			WorkflowSelectorControl.this.uiModel.setActiveWorkflow(hyperlink.workflow);
		}
	};
	private final UiModel uiModel;
	private final Adapter uiModelAdapter = new AdapterImpl() {
		@Override
		public void notifyChanged(final Notification msg) {
			if (msg.isTouch()) {
				return;
			}

			switch (msg.getFeatureID(UiModel.class)) {
			case UiModelPackage.UI_MODEL__ACTIVE_WORKFLOW: {
				// Both ends of the change are restyled. Switching from A to B turns A inactive and
				// B active; the old value is null on a first activation and the new value is null
				// when the active workflow is cleared.
				Workflow oldActiveWf = (Workflow) msg.getOldValue();
				if (oldActiveWf != null) {
					// Relies on every workflow that can become active having a link in the map;
					// one without a link would yield null here.
					WorkflowHyperlink hyperlink = WorkflowSelectorControl.this.workflowToHyperlinkMap.get(oldActiveWf);
					hyperlink.updateActiveState();
					hyperlink.redraw();
				}

				Workflow newActiveWf = (Workflow) msg.getNewValue();
				if (newActiveWf != null) {
					WorkflowHyperlink hyperlink = WorkflowSelectorControl.this.workflowToHyperlinkMap.get(newActiveWf);
					hyperlink.updateActiveState();
					hyperlink.redraw();
				}
			}
				break;

			case UiModelPackage.UI_MODEL__WORKFLOWS:
				switch (msg.getEventType()) {
				// Only additions create hyperlinks. Other list events leave the existing
				// hyperlinks as they are.
				case Notification.ADD:
					// The new link is created as the last child of this composite, so it appears
					// at the end of the grid whatever its index in the list. requestLayout then
					// makes the grid place it.
					createWorkflowHyperlink(WorkflowSelectorControl.this, (Workflow) msg.getNewValue());
					WorkflowSelectorControl.this.workflowToHyperlinkMap.get(msg.getNewValue()).requestLayout();
					break;

				case Notification.ADD_MANY:
					// For ADD_MANY the new value is the collection of added workflows, each
					// handled like a single ADD.
					for (final Object added : (Collection<?>) msg.getNewValue()) {
						createWorkflowHyperlink(WorkflowSelectorControl.this, (Workflow) added);
						WorkflowSelectorControl.this.workflowToHyperlinkMap.get(added).requestLayout();
					}
					break;
				}

				break;
			}

		}
	};
	/**
	 * Keyed by object identity, not equals, so two distinct but equal workflows keep separate
	 * links.
	 */
	private final Map<Workflow, WorkflowHyperlink> workflowToHyperlinkMap = new IdentityHashMap<Workflow, WorkflowHyperlink>();
	private final String idPrefix;


	public WorkflowSelectorControl(final Composite parent, final UiModel uiModel, final String widgetId) {
		super(parent, SWT.NONE);

		// Three columns spaced 20 pixels apart; a fourth workflow's link wraps onto a second row.
		GridLayout gridLayout = new GridLayout(3, false);
		gridLayout.horizontalSpacing = 20;
		setLayout(gridLayout);

		this.uiModel = uiModel;
		this.idPrefix = widgetId;

		// Create hyperlinks for workflows
		for (Workflow workflow : uiModel.getWorkflows()) {
			createWorkflowHyperlink(this, workflow);
		}

		uiModel.eAdapters().add(this.uiModelAdapter);

		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(final DisposeEvent e) {
				cleanup();
			}
		});
	}


	protected void cleanup() {
		this.uiModel.eAdapters().remove(this.uiModelAdapter);
	}


	/**
	 * Registers the link in the map before the link can be clicked or restyled, and derives its
	 * test identifier from the control's prefix and the workflow id.
	 */
	private void createWorkflowHyperlink(final Composite parent, final Workflow workflow) {
		WorkflowHyperlink hyperlink = new WorkflowHyperlink(parent, workflow);

		UITesting.setWidgetIdentifier(hyperlink, this.idPrefix, workflow.getId());

		this.workflowToHyperlinkMap.put(workflow, hyperlink);

		hyperlink.addHyperlinkListener(this.hyperlinkListener);
	}
}
