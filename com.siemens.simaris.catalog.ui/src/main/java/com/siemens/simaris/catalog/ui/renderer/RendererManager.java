/*
 * Maps ids to factories that create renderers for workflows and for workflow steps, kept in two
 * separate maps. The single instance fills both maps once, on the first getInstance call, from the
 * workflowRenderer and workflowStepRenderer extension points. Callers may later add or remove
 * factories by id. createRenderer looks up the factory by the id of the given workflow or step and
 * asks it for a renderer, returning null when no factory is registered.
 */
package com.siemens.simaris.catalog.ui.renderer;

import com.siemens.simaris.catalog.ui.internal.Activator;
import com.siemens.simaris.catalog.ui.model.Workflow;
import com.siemens.simaris.catalog.ui.model.WorkflowStep;
import com.siemens.simaris.ui.swt.Renderer;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class RendererManager {
	private static RendererManager singleton;

	/**
	 * Builds the instance lazily on the first call. The extension registry is read only then, so
	 * later contributions appear only if registered by hand.
	 */
	public static RendererManager getInstance() {
		if (singleton == null) {
			singleton = new RendererManager();
		}
		return singleton;
	}

	public static final String POINT_ID__WORKFLOW_RENDERER = "workflowRenderer";
	public static final String POINT_ID__WORKFLOW_STEP_RENDERER = "workflowStepRenderer";

	private static String EXTENSION_ATTR_CLASS = "class";
	private static String EXTENSION_ATTR_ID = "id";

	private final Map<String, WorkflowRendererFactory> idToWorkflowRendererFactoryMap = new HashMap<>();
	private final Map<String, WorkflowStepRendererFactory> idToWorkflowStepRendererFactoryMap = new HashMap<>();

	/**
	 * Reads workflow renderer elements before workflow step elements, both from extension points
	 * in the plug-in's own namespace. Each element is turned into a factory on its own.
	 */
	private RendererManager() {
		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		/*
		 * register WorkflowRenderer
		 */
		IConfigurationElement[] workflowRendererConfigurationElement = extensionRegistry.getConfigurationElementsFor("com.siemens.simaris.catalog.ui", POINT_ID__WORKFLOW_RENDERER);
		processWorkflowRendererConfigurationElements(workflowRendererConfigurationElement);

		/*
		 * register WorkflowStepRendererFactory
		 */
		IConfigurationElement[] workflowStepRendererConfigurationElement = extensionRegistry.getConfigurationElementsFor("com.siemens.simaris.catalog.ui", POINT_ID__WORKFLOW_STEP_RENDERER);
		processWorkflowStepRendererConfigurationElements(workflowStepRendererConfigurationElement);
	}

	/**
	 * @param workflow
	 * @return the registered {@link Renderer} for the given workflow or <code>null</code> in case no {@link Renderer} is registered for the given workflow
	 */
	public Renderer createRenderer(Workflow workflow) {
		// The workflow must be non-null, since its id is read at once. A factory's own result,
		// possibly null, is passed through unchanged.
		WorkflowRendererFactory workflowRendererFactory = getWorkflowRendererFactory(workflow.getId());
		if (workflowRendererFactory != null) {
			return workflowRendererFactory.createRenderer(workflow);
		}
		return null;
	}

	/**
	 * @param workflowStep
	 * @return the registered {@link Renderer} for the given workflow step or <code>null</code> in case no {@link Renderer} is registered for the given workflow step
	 */
	public Renderer createRenderer(WorkflowStep workflowStep) {
		// Same lookup as for workflows but in the step map, so a workflow and a step that share an
		// id never clash.
		WorkflowStepRendererFactory workflowStepRendererFactory = getWorkflowStepRendererFactory(workflowStep.getId());
		if (workflowStepRendererFactory != null) {
			return workflowStepRendererFactory.createRenderer(workflowStep);
		}
		return null;
	}
	
	/**
	 * @deprecated replaced by {@link #createRenderer(Workflow)}
	 */
	@Deprecated
	public Renderer getRenderer(Workflow workflow) {
		return createRenderer(workflow);
	}

	/**
	 * @deprecated replaced by {@link #createRenderer(WorkflowStep)}
	 */
	@Deprecated
	public Renderer getRenderer(WorkflowStep workflowStep) {
		return createRenderer(workflowStep);
	}

	public WorkflowRendererFactory getWorkflowRendererFactory(String workflowId) {
		return idToWorkflowRendererFactoryMap.get(workflowId);
	}

	public WorkflowStepRendererFactory getWorkflowStepRendererFactory(String workflowStepId) {
		return idToWorkflowStepRendererFactoryMap.get(workflowStepId);
	}

	public void registerWorkflowRenderer(String id, WorkflowRendererFactory factory) {
		// A second registration for the same id replaces the earlier factory, so with duplicate
		// extension ids the element read last wins.
		idToWorkflowRendererFactoryMap.put(id, factory);
	}

	public void registerWorkflowStepRenderer(String id, WorkflowStepRendererFactory factory) {
		idToWorkflowStepRendererFactoryMap.put(id, factory);
	}

	public void unRegisterWorkflowRenderer(String id) {
		// Removing an id that is not registered does nothing.
		idToWorkflowRendererFactoryMap.remove(id);
	}

	public void unRegisterWorkflowStepRenderer(String id) {
		idToWorkflowStepRendererFactoryMap.remove(id);
	}

	private void processWorkflowRendererConfigurationElements(IConfigurationElement[] elementArray) {
		// A null array is skipped, so the constructor still completes with an empty map.
		if (elementArray != null) {
			for (IConfigurationElement configurationElement : elementArray) {
				registerWorkflowRenderer(configurationElement);
			}
		}
	}

	private void processWorkflowStepRendererConfigurationElements(IConfigurationElement[] elementArray) {
		if (elementArray != null) {
			for (IConfigurationElement configurationElement : elementArray) {
				registerWorkflowStepRenderer(configurationElement);
			}
		}
	}

	private void registerWorkflowRenderer(IConfigurationElement configurationElement) {
		try {
			// The platform instantiates the class named by the class attribute, and the result is
			// cast. A class that fails to load or does not implement WorkflowRendererFactory
			// raises an exception that is caught below.
			WorkflowRendererFactory workflowRendererFactory = (WorkflowRendererFactory) configurationElement.createExecutableExtension(EXTENSION_ATTR_CLASS);
			// If the element has no id attribute, getAttribute yields null and the factory is
			// stored under the null key, which HashMap accepts.
			registerWorkflowRenderer(configurationElement.getAttribute(EXTENSION_ATTR_ID), workflowRendererFactory);
		} catch (Exception e) {
			// A bad contribution is logged as an error and skipped, and the remaining elements
			// still register.
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.siemens.simaris.catalog.ui", Status.OK, "can't create factory for " + configurationElement, e));
		}
	}

	private void registerWorkflowStepRenderer(IConfigurationElement configurationElement) {
		try {
			WorkflowStepRendererFactory workflowStepRendererFactory = (WorkflowStepRendererFactory) configurationElement.createExecutableExtension(EXTENSION_ATTR_CLASS);
			registerWorkflowStepRenderer(configurationElement.getAttribute(EXTENSION_ATTR_ID), workflowStepRendererFactory);
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.siemens.simaris.catalog.ui", Status.OK, "can't create factory for " + configurationElement, e));
		}
	}

}
