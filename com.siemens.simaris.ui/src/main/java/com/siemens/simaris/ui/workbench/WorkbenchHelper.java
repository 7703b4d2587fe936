/*
 * Static helpers that run work under a progress monitor or on the SWT UI thread and hand back its
 * result. The progress helper runs a function through a ProgressMonitorDialog while the workbench
 * is still starting, and otherwise through the workbench progress service, passing the result out
 * through a one-slot array. The sync helpers run a supplier inline on a UI thread and otherwise
 * through the workbench display's syncExec. The async helpers queue the supplier and return a
 * CompletableFuture that the UI thread completes.
 */
package com.siemens.simaris.ui.workbench;

import com.siemens.simaris.core.lang.Casts;
import com.siemens.simaris.core.lang.Chuck;
import com.siemens.simaris.core.lang.Functions;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

/**
 * Workbench UI helper methods.
 */
public final class WorkbenchHelper
{

   private WorkbenchHelper()
   {
      // Throwing here keeps the class static-only, even if the private constructor is reached by
      // reflection.
      throw new RuntimeException("Not intented to be instantiated!");
   }

   // ============================================================= IProgressMonitor integration
   //

   public static void busyCursorWhile(Consumer<IProgressMonitor> pConsumer)
   {
      busyCursorWhile(Functions.asFunction(pConsumer, null));
   }

   public static <R> Optional<R> busyCursorWhile(Function<IProgressMonitor, R> pFunction)
   {
      try
      {
         // A one-element array lets the lambda store its result, since captured locals must be
         // effectively final.
         final Object[] resultArr = new Object[1];

         IRunnableWithProgress runnable = monitor -> {
            try
            {
               resultArr[0] = pFunction.apply(monitor);
            }
            catch (RuntimeException ex1)
            {
               throw ex1;
            }
            catch (Exception ex1)
            {
               // Checked exceptions are wrapped because IRunnableWithProgress.run may only throw
               // InvocationTargetException or InterruptedException.
               throw new InvocationTargetException(ex1);
            }
         };

         IWorkbench workbench = PlatformUI.getWorkbench();
         // During startup the work runs in a standalone ProgressMonitorDialog with no parent shell
         // instead of the progress service.
         if (workbench.isStarting())
         {
            ProgressMonitorDialog dialog = new ProgressMonitorDialog(null);
            //-- Run forked and cancelable
            dialog.run(true, true, runnable);
         }
         else
         {
            IProgressService progressService = workbench.getProgressService();
            progressService.busyCursorWhile(runnable);
         }
         
         R result = Casts.cast(resultArr[0]);
         // If the function returned null, the caller gets an empty Optional.
         return Optional.ofNullable(result);
      }
      catch (InvocationTargetException ex)
      {
         // The cause, not the wrapper, is handed on.
         Chuck.chuck(ex.getCause());
      }
      catch (InterruptedException ex)
      {
         Chuck.chuck(ex);
      }

      // Reached only if Chuck.chuck returns normally.
      return Optional.empty();
   }

   // ================================================================ SWT UI threading support
   //

   public static void syncExec(Runnable pRunnable)
   {
      syncExecSupplier(Functions.asSupplier(pRunnable, null));
   }

   public static <T> T syncExecSupplier(Supplier<T> pSupplier)
   {
      // A non-null current display means this is already a UI thread, so the supplier runs inline.
      if (Display.getCurrent() != null)
         return pSupplier.get();

      Display display = PlatformUI.getWorkbench().getDisplay();
      return syncExecSupplier(display, pSupplier);
   }

   public static <T> T syncExecSupplier(Display pDisplay, Supplier<T> pSupplier)
   {
      final Object[] resultArr = new Object[1];

      // syncExec blocks until the runnable has finished, so resultArr is filled before it is read
      // below.
      pDisplay.syncExec(() -> {
         resultArr[0] = pSupplier.get();
      });

      return Casts.cast(resultArr[0]);
   }

   public static void asyncExec(Runnable pRunnable)
   {
      asyncExecSupplier(Functions.asSupplier(pRunnable, null));
   }

   public static <T> Future<T> asyncExecSupplier(Supplier<T> pSupplier)
   {
      // Even on a UI thread the supplier is queued, not run inline, so it runs later from the
      // event loop.
      Display current = Display.getCurrent();
      if (current != null)
         return asyncExecSupplier(current, pSupplier);

      Display display = PlatformUI.getWorkbench().getDisplay();
      return asyncExecSupplier(display, pSupplier);
   }

   public static <T> Future<T> asyncExecSupplier(Display pDisplay, Supplier<T> pSupplier)
   {
      CompletableFuture<T> future = new CompletableFuture<T>();

      // The future is completed when the supplier returns; if the supplier throws, the future
      // is completed exceptionally.
      pDisplay.asyncExec(() -> {
         T t;
         try
         {
            t = pSupplier.get();
         }
         catch (Throwable ex)
         {
            future.completeExceptionally(ex);
            // Rethrowing after recording the failure lets it also reach the display's event loop.
            throw ex;
         }
         future.complete(t);
      });

      return future;
   }
}
