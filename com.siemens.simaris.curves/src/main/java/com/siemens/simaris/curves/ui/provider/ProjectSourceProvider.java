/*
 * Publishes a single workbench variable, hasChanged, read from the project manager's changed
 * state. The adapter is attached to the project manager in initialize and detached in dispose.
 * While it is attached, a change to the changed feature of a ProjectUI notifier recomputes the
 * state and fires it to the workbench.
 */
package com.siemens.simaris.curves.ui.provider;

import com.siemens.simaris.curves.ui.project.ProjectManager;
import com.siemens.simaris.curves.ui.project.ProjectUI;
import com.siemens.simaris.curves.ui.project.ProjectUIPackage;

import java.util.Collections;
import java.util.Map;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.SingletonAdapterImpl;
import org.eclipse.ui.AbstractSourceProvider;
import org.eclipse.ui.ISources;
import org.eclipse.ui.services.IServiceLocator;

public class ProjectSourceProvider extends AbstractSourceProvider {

	public static final String HAS_CHANGED = "hasChanged";
	private static final String[] SOURCES = new String[] {HAS_CHANGED};
	
	private final Adapter projectUiAdapter = new SingletonAdapterImpl() {
		
		@Override
		public void notifyChanged(Notification msg) {
			// Both the notifier type and the feature are checked, so other notifiers reaching this
			// adapter, and other features of ProjectUI, do not fire.
			if(msg.getNotifier() instanceof ProjectUI) {
				if(msg.getFeature() == ProjectUIPackage.Literals.PROJECT_UI__CHANGED) {
					fireSourceChanged();
				}
			}
		}
	};
	
	@Override
	public void dispose() {
		removeListener();
	}

	@Override
	public Map<String, Boolean> getCurrentState() {
		return Collections.singletonMap(HAS_CHANGED, ProjectManager.getInstance().hasChanged());
	}

	@Override
	public String[] getProvidedSourceNames() {
		 return SOURCES;
	}

	@Override
	public void initialize(IServiceLocator locator) {
		super.initialize(locator);
		registerListener();
	}

	/**
	 * Fires on the calling thread; unlike the object list provider, there is no hand-off to the
	 * display thread.
	 */
	private void fireSourceChanged() {
		fireSourceChanged(ISources.WORKBENCH, getCurrentState());
	}

	private void registerListener() {
		ProjectManager.getInstance().addProjectListener(projectUiAdapter);
	}
	
	private void removeListener() {
		ProjectManager.getInstance().removeProjectListener(projectUiAdapter);
	}
}
