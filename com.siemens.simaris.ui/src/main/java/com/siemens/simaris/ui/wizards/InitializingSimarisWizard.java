package com.siemens.simaris.ui.wizards;

import com.siemens.simaris.ui.internal.Activator;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Wizard that runs a cancelable initialize step in its own container once the page controls exist.
 * It closes itself if that step fails or is cancelled.
 */
public abstract class InitializingSimarisWizard extends SimarisWizard
{
   public InitializingSimarisWizard()
   {
      //--- Need to have a progress monitor to display initialization sheet
      setNeedsProgressMonitor(true);
   }

   /**
    * Create the wizard pages and controls.
    * 
    * @param pageContainer container to put controls in
    */
   public void createPageControls(Composite pageContainer)
   {
      super.createPageControls(pageContainer);
      // Deferred to the UI event loop, so the run starts only after the page controls and
      // container are fully built.
      getShell().getDisplay().asyncExec(new Runnable() {
         public void run()
         {
            onShow();
         }
      });
   }

   /**
    * Subclasses should set up the pages.
    * 
    * @param monitor progress monitor to display progress
    */
   protected abstract void initialize(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException;

   /**
    * Hook that is called as soon as the progress monitor is deleted. This is the place to put something that needs to be done just
    * before the real UI is used the first time.
    * 
    * Subclasses, that need some kind of UI hook just after initialization is done, should overwrite this method.
    */
   protected void doAfterInitialization()
   {
   }

   /**
    * Subclasses should handle initialization exception.
    * 
    * @param e exception to be handled
    */
   protected void handleInitializationException(Throwable e)
   {
      String msg = e.getLocalizedMessage();
      Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.siemens.simaris.ui", msg, e));
      // The error is always logged, but it is shown to the user only when there is a non-empty
      // message.
      if (msg != null && msg.length() > 0)
      {
         MessageBox messageBox = new MessageBox(getShell(), 513);
         messageBox.setMessage(msg);
         messageBox.open();
      }
   }

   /**
    * Runs the initialization with progress and closes the wizard on failure or cancellation.
    */
   private void onShow()
   {
      try
      {
         // Runs forked and cancelable. Both failure and cancellation end in closing the shell, and
         // doAfterInitialization is then skipped.
         getContainer().run(true, true, new IRunnableWithProgress()
         {
            public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
            {
               initialize(monitor);
               // initialize may return normally after a cancel. Raising InterruptedException here
               // closes the wizard instead of going on to doAfterInitialization.
               if (monitor.isCanceled())
               {
                  throw new InterruptedException();
               }
            }
         });
         doAfterInitialization();
      }
      catch (InvocationTargetException e)
      {
         // An exception without a cause is only printed to stderr and is not shown to the user.
         Throwable ex = e.getCause();
         if (ex != null)
         {
            handleInitializationException(e.getCause());
         }
         else
         {
            e.printStackTrace(System.err);
         }
         getShell().close();
      }
      catch (InterruptedException e)
      {
         getShell().close();
      }
   }
}
