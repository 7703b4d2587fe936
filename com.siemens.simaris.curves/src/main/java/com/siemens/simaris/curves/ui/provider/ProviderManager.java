/*
 * Creates one ObjectListSourceProvider and adds it to the workbench's evaluation and handler
 * services as soon as it is constructed. It then removes the provider from both services once the
 * window passed to the constructor closes. A workbench window listener tracks the closing, and the
 * window and provider stay fixed for the manager's lifetime.
 */
package com.siemens.simaris.curves.ui.provider;

import com.siemens.simaris.ui.utils.WindowAdapter;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IEvaluationService;

@Deprecated
public class ProviderManager {

	private final ObjectListSourceProvider sourceProvider;
	private final IWorkbenchWindow workbenchWindow;
	
	public ProviderManager(IWorkbenchWindow workbenchWindow) {
		sourceProvider = new ObjectListSourceProvider();
		this.workbenchWindow = workbenchWindow;
		registerSourceProvider();
	}
	
	private final void registerSourceProvider() {
		IWorkbench wb = workbenchWindow.getWorkbench();
		wb.addWindowListener(new WindowAdapter() {
			
			@Override
			public void windowClosed(IWorkbenchWindow window) {
				// Only the window given to the constructor triggers cleanup; closing any other
				// window is ignored.
				if (window == workbenchWindow) {
					// The listener removes itself before unregistering, so cleanup runs at most
					// once per manager.
					workbenchWindow.getWorkbench().removeWindowListener(this);
					unregisterSourceProvider();
				}
			}
		});
		
		// Both services are looked up on the window's workbench, the same one used again in
		// unregisterSourceProvider.
		IEvaluationService evaluationService = wb.getService(IEvaluationService.class);
		// Either service may be unavailable; each one is registered only when present, and
		// unregistration mirrors this.
		if (evaluationService != null) {
			evaluationService.addSourceProvider(sourceProvider);
		}
		IHandlerService handlerService = wb.getService(IHandlerService.class);
		if (handlerService != null) {
			handlerService.addSourceProvider(sourceProvider);
		}
	}
	
	private final void unregisterSourceProvider() {
		if (sourceProvider != null) {
			IWorkbench wb = workbenchWindow.getWorkbench();
			IEvaluationService evaluationService = wb.getService(IEvaluationService.class);
			if (evaluationService != null) {
				evaluationService.removeSourceProvider(sourceProvider);
			}
			IHandlerService handlerService = wb.getService(IHandlerService.class);
			if (handlerService != null) {
				handlerService.removeSourceProvider(sourceProvider);
			}
			// The provider's dispose has an empty body, so its own model and selection listeners
			// stay attached after this call.
			sourceProvider.dispose();
		}
	}
}
