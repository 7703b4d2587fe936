/*
 * Builds the catalog's main area: a gradient bar holding the workflow selector, a one-pixel black
 * separator, and a stack of per-workflow controls that shows the active workflow's control on top.
 * createControl creates one control for each workflow in the UiModel through createWorkflowControl
 * and records it in workflowToControlMap. An EMF adapter on the UiModel then keeps the stack in
 * step: workflows added later get their own controls, and a change of active workflow raises the
 * matching control. The adapter is removed when the outer composite is disposed.
 */
package com.siemens.simaris.catalog.ui.controls;

import com.siemens.simaris.catalog.ui.model.UiModel;
import com.siemens.simaris.catalog.ui.model.UiModelPackage;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.catalog.ui.renderer.MissingRenderer;
import com.siemens.simaris.catalog.ui.renderer.RendererManager;
import com.siemens.simaris.ui.swt.GradientBackgroundImagePainter;
import com.siemens.simaris.ui.swt.Renderer;
import com.siemens.simaris.ui.test.UITesting;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CatalogMainControl implements Renderer {
    public static final String ID = CatalogMainControl.class.getName();

    private final UiModel uiModel;
    private final Adapter uiModelAdapter = new AdapterImpl() {
        @Override
        public void notifyChanged(final Notification msg) {
            // Touch notifications report a set that left the value unchanged, so there is nothing
            // to update.
            if (msg.isTouch()) {
                return;
            }
            switch (msg.getFeatureID(UiModel.class)) {
                case UiModelPackage.UI_MODEL__ACTIVE_WORKFLOW: {
                    // The new active workflow is a Workflow whose control is brought to the
                    // top. A null value leaves the current top control in place.
                    final Workflow newActiveWf = (Workflow) msg.getNewValue();
                    if (newActiveWf != null) {
                        // A workflow with no entry in the map yields null here, which leaves the
                        // stack with no top control.
                        final Control control = workflowToControlMap.get(newActiveWf);
                        workflowStackLayout.topControl = control;
                        // StackLayout only hides the old top control and shows the new one when
                        // the composite is laid out again.
                        workflowComposite.layout();
                    }
                    break;
                }

                case UiModelPackage.UI_MODEL__WORKFLOWS: {
                    // Only ADD and ADD_MANY events create controls for the added workflows. Other event types
                    // on the workflows leave existing controls and map entries as they are.
                    switch (msg.getEventType()) {
                        case Notification.ADD:
                            // The new control joins the stack but is not raised; in the shown code
                            // the top control is set only by the initial build and by an
                            // ACTIVE_WORKFLOW change.
                            createWorkflowControl((Workflow) msg.getNewValue());
                            return;

                        case Notification.ADD_MANY:
                            // For ADD_MANY the new value is the collection of added workflows,
                            // each of which gets its own control.
                            for (final Object added : (Collection<?>) msg.getNewValue()) {
                                createWorkflowControl((Workflow) added);
                            }
                            return;

                        default:
                            return;
                    }
                }

                default:
                    break;
            }
        };
    };
    private Composite workflowComposite;
    private StackLayout workflowStackLayout;

    /**
     * Keyed by identity, so a control is found only through the same Workflow instance that was
     * passed to createWorkflowControl, not through an equal one.
     */
    private final Map<Workflow, Control> workflowToControlMap = new IdentityHashMap<Workflow, Control>();

    /**
     * Widget id given to createControl; it prefixes each workflow control's id, so it is set
     * before any workflow control is created.
     */
    private String idPrefix;

    public CatalogMainControl(final UiModel uiModel) {
        this.uiModel = uiModel;
    }

    @Override
    public Control createControl(final Composite parent, final String widgetId) {
        idPrefix = widgetId;
        final Composite composite = new Composite(parent, SWT.NONE);
        GridLayoutFactory.fillDefaults().spacing(0, 0).applyTo(composite);

        final Composite workflowSelectorComposite = new Composite(composite, SWT.NONE);
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.TOP).grab(true, false).applyTo(workflowSelectorComposite);
        GridLayoutFactory.fillDefaults().applyTo(workflowSelectorComposite);
        // INHERIT_DEFAULT lets the selector and its children show the painted gradient instead of
        // their own background.
        workflowSelectorComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
        final GradientBackgroundImagePainter gradientBackgroundImagePainter = new GradientBackgroundImagePainter();
        gradientBackgroundImagePainter.setOrientation(SWT.HORIZONTAL);
        final ColorRegistry colorRegistry = JFaceResources.getColorRegistry();
        gradientBackgroundImagePainter.setForegroundColor(colorRegistry
                .get("com.siemens.simaris.catalog.ui.workflowbarBackgroundGradientStart")); //$NON-NLS-1$
        gradientBackgroundImagePainter.setBackgroundColor(colorRegistry
                .get("com.siemens.simaris.catalog.ui.workflowbarBackgroundGradientEnd")); //$NON-NLS-1$
        gradientBackgroundImagePainter.register(workflowSelectorComposite);
        final WorkflowSelectorControl workflowSelector = new WorkflowSelectorControl(workflowSelectorComposite,
                uiModel, UITesting.prefix(widgetId, "WORKFLOWS")); //$NON-NLS-1$
        workflowSelector.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
        GridDataFactory.swtDefaults().align(SWT.CENTER, SWT.TOP).grab(true, false).applyTo(workflowSelector);
        final Composite line = new Composite(composite, SWT.NONE);
        line.setBackground(line.getDisplay().getSystemColor(SWT.COLOR_BLACK));
        // A width hint of 0 with horizontal fill and a height hint of 1 gives a full-width,
        // one-pixel black line between the bar and the stack.
        GridDataFactory.swtDefaults().align(SWT.FILL, SWT.TOP).grab(true, false).hint(0, 1).applyTo(line);

        workflowComposite = new Composite(composite, SWT.NONE);
        workflowComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        workflowStackLayout = new StackLayout();
        workflowComposite.setLayout(workflowStackLayout);
        // If the active workflow is not in this list, no top control is set and the stack shows no
        // workflow until an ACTIVE_WORKFLOW change arrives.
        for (final Workflow workflow : uiModel.getWorkflows()) {
            final Control workflowControl = createWorkflowControl(workflow);
            if (workflow == uiModel.getActiveWorkflow()) {
                workflowStackLayout.topControl = workflowControl;
            }
        }
        // Registered after the initial controls exist; workflows added later arrive through the
        // ADD and ADD_MANY cases instead.
        uiModel.eAdapters().add(uiModelAdapter);
        composite.addDisposeListener(new DisposeListener() {
            @Override
            public void widgetDisposed(final DisposeEvent e) {
                cleanup();
            }
        });
        return composite;
    }

    /**
     * Picks a renderer in order: the one RendererManager creates for this workflow, else a
     * WorkflowStepsControl when the workflow has steps, else a MissingRenderer placeholder. For
     * example, a workflow with id "X", no registered renderer and no steps gets the placeholder
     * labelled "Workflow X".
     */
    private Control createWorkflowControl(final Workflow workflow) {
        Renderer renderer = RendererManager.getInstance().createRenderer(workflow);

        if (renderer == null && !workflow.getSteps().isEmpty()) {
            renderer = new WorkflowStepsControl(workflow);
        }
        if (renderer == null) {
            renderer = new MissingRenderer("Workflow " + workflow.getId()); //$NON-NLS-1$
        }
        // Creating the control under workflowComposite puts it into the stack; its widget id
        // combines idPrefix with the workflow id.
        final Control control = renderer.createControl(workflowComposite, UITesting.prefix(idPrefix, workflow.getId()));
        control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // The ACTIVE_WORKFLOW case looks up this entry to find the control to raise.
        workflowToControlMap.put(workflow, control);
        return control;
    }

    /**
     * Only detaches the model adapter; the workflow controls are children of the disposed
     * composite and go with it.
     */
    protected void cleanup() {
        uiModel.eAdapters().remove(uiModelAdapter);
    }

    /**
     * Returns the UiModel passed to the constructor.
     */
    public UiModel getUiController() {
        return uiModel;
    }

}
