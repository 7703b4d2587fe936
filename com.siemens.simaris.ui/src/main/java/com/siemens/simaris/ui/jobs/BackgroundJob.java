package com.siemens.simaris.ui.jobs;

import com.siemens.simaris.ui.internal.Policy;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Extension of a job allowing for execution steps in the UI thread (prepare, beforeRun, afterRun
 * and finish).
 * <p>
 * On abstract level it is made sure that executions happen only in active Workbench (See
 * {@link PlatformUI#isWorkbenchRunning()}).
 * </p>
 * <p>
 * The derived classes have to implement the doRun-method. This can apply something that have to be
 * done just before at the beginning of that job.
 * </p>
 * <p>
 * Note: Here only one job have to be run at a time! If more jobs assumed to run in parallel, than
 * extra rules have to be set when scheduled!
 * </p>
 * 
 */
public abstract class BackgroundJob extends Job {


  // ======================================================================
  // CONSTANTS


  // ======================================================================
  // GLOBAL VARIABLES


  // ======================================================================
  // PRIVATE VARIABLES

  /** The display has to be the correct display where the control, menu, etc. lives. */
  private final Display mDisplay;


  // ======================================================================
  // CONSTRUCTORS

  /**
   * Constructs the object without a display; the Workbench display will be asked later while
   * running.
   * 
   * @param pName
   */
  protected BackgroundJob(final String pName) {
    this(null, pName);
  }

  /**
   * Constructs the object with the given display thread.
   * 
   * If display is <code>null</code> the Workbench display will be asked later while running.
   * 
   * @param pDisplay
   * @param pName
   */
  protected BackgroundJob(final Display pDisplay, final String pName) {
    super(pName);
    this.mDisplay = pDisplay;
    // System jobs are hidden from the progress views, so any user feedback has to come from the
    // UI-thread steps.
    this.setSystem(true); // run in the background
  }


  // ======================================================================
  // PUBLIC STATIC METHODS


  // ======================================================================
  // PROTECTED STATIC METHODS


  // ======================================================================
  // PUBLIC METHODS


  // ======================================================================
  // PROTECTED METHODS

  /**
   * Returns the given or current display thread.
   * 
   * @return
   */
  protected Display getDisplay() {
    // An explicit display always wins, even after the workbench has shut down. With none given and
    // no running workbench, the result is null and the UI steps are only logged as skipped.
    return ((this.mDisplay == null) && PlatformUI.isWorkbenchRunning()) ? PlatformUI.getWorkbench()
        .getDisplay() : this.mDisplay;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.jobs.Job#shouldSchedule()
   */
  @Override
  public boolean shouldSchedule() {
    // Refused at scheduling time once the workbench is gone.
    return super.shouldSchedule() && PlatformUI.isWorkbenchRunning();
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.jobs.Job#shouldRun()
   */
  @Override
  public boolean shouldRun() {
    // Checked again just before the job starts, since the workbench may close while the job waits
    // in the queue.
    return super.shouldRun() && PlatformUI.isWorkbenchRunning();
  }

  /**
   * To be overridden for preparations.
   * 
   * @param pMonitor
   * @see #run(IProgressMonitor)
   */
  protected void prepare(final IProgressMonitor pMonitor) {
  }

  /**
   * Waits until the given count down latch become unblocked. Monitor can cancel waiting. This
   * method should be called once or if allowed more often depending on the nature of the given
   * count down latch. If latch becomes unblocked the method returns immediately.
   * 
   * @param pLatch
   *          count down latch which may be assumed to becomes unblocked at some time.
   * @param pInterval
   *          of timer after which notification happens (waiting loop)
   * @param pTimeUnit
   *          of interval
   * @param pMonitor
   *          cancel monitor
   * @see CountDownLatch
   */
  protected void awaitLatch(final CountDownLatch pLatch, final long pInterval,
      final TimeUnit pTimeUnit, final IProgressMonitor pMonitor) {

    // Waits until latch goes to unblocked, monitor cancels of error occurs.

    try {
      // await returns true as soon as the count reaches zero. Until then, cancellation is polled
      // once per interval; an interval of 200 ms means a cancel is seen within about 200 ms. With
      // a null monitor, only release or interrupt end the wait. Release, cancel and interrupt all
      // return the same way, so a caller that needs to know which one happened must check the
      // latch count.
      while (!pLatch.await(pInterval, pTimeUnit)) {
        if ((pMonitor != null) && pMonitor.isCanceled()) {
          break;
        }
      }
    } catch (final InterruptedException exc) {
      // now just exit method
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Executes the entry point of this job with an exception handling.
   * <p>
   * Do not override this method! Override the {@link #doBeforeRun()} instead!
   * </p>
   */
  private void beforeRun() {

    final Display display = this.getDisplay();

    // _Must_ surround error message by synchrones handler.
    if ((display != null) && !display.isDisposed()) {
      // syncExec blocks this worker thread until doBeforeRun has finished on the UI thread, so
      // doRun never starts alongside it.
      display.syncExec(() -> {
        this.beforeRunSync(display);
      });

    } else {

      /* Run/abort. */

      // Ensures the thread access.

      MultiStatus status = Policy.INSTANCE.toMultiStatus("No display to execute beforeRun()!");
      status.add(Policy.INSTANCE.toStatus(IStatus.ERROR, "job name = " + this.getName()));
      Policy.INSTANCE.log(status);
    }
  }

  /**
   * Synchronous handler for {@link #beforeRun()}.
   * <p>
   * Here the content of the method {@link #doBeforeRun()} is protected by catch block.
   * </p>
   * 
   * @param display
   *          the display to execute on.
   */
  private void beforeRunSync(final Display display) {

    // Checked again on the UI thread because the display can be disposed between queuing the
    // runnable and running it.
    if ((display != null) && !display.isDisposed()) {

      try {
        // Failures are logged and swallowed, so doRun still runs after a failed doBeforeRun.
        this.doBeforeRun();
      } catch (final Throwable t) {

        /* Error. */

        /*
         * Note: Through access to display is _not_ checked again within catch block, the log entry
         * is performed from within the synchronous block to have thread access.
         * 
         * Consequence: If some exceptions occur here botch repeatedly you may look at the stack
         * trace for that error. It has to available somewhere on top of one event handler (click,
         * key, change, close etc.).
         */

        MultiStatus status = Policy.INSTANCE.toMultiStatus("Failed to execute beforeRun()!", t);
        status.add(Policy.INSTANCE.toStatus(IStatus.ERROR, "job name = " + this.getName()));
        Policy.INSTANCE.log(status);
      }
    } else {

      /* Abort. */

      // Ensures the thread access.

      MultiStatus status = Policy.INSTANCE.toMultiStatus("No display to execute beforeRun()!");
      status.add(Policy.INSTANCE.toStatus(IStatus.ERROR, "job name = " + this.getName()));
      Policy.INSTANCE.log(status);
    }
  }

  /**
   * Called after {@link #prepare(IProgressMonitor)} and before
   * {@link #doRun(IProgressMonitor)}.
   * <p>
   * Output "system" jobs can create monitors and can wait for messages to this jobs asynchronously.
   * So the UI thread will display the job messages to the user.
   * </p>
   * <p>
   * To be overridden for clean-ups.
   * </p>
   * <p>
   * Called in context of the <i>UI thread</i>!
   * </p>
   * 
   * @throws Exception
   */
  protected void doBeforeRun() throws Exception {
    // to be overridden for clean-ups
  }

  /**
   * Actually runs the job.
   */
  @Override
  protected final IStatus run(final IProgressMonitor pMonitor) {

    // 100 ticks are split as 10 for prepare, 80 for doRun and 10 for finish.
    final SubMonitor subMon = SubMonitor.convert(pMonitor, 100);
    if (subMon.isCanceled()) {
      return Status.CANCEL_STATUS;
    }

    // First prepare for operation.
    this.prepare(subMon.newChild(10));
    // A cancel during prepare returns before any UI step, so neither doAfterRun nor finish is
    // called.
    if (subMon.isCanceled()) {
      return Status.CANCEL_STATUS;
    }

    IStatus status;

    try {

      // Now a) beforeRun(), b) run() then c) afterRun(Throwable) are called in sequence.

      // Note: Each operations above should monitor cancel status to skip follow-ups.

      this.beforeRun();

      // Note: Monitor's state may have canceled.
      this.doRun(subMon.newChild(80));

      // doAfterRun gets null on success, and its status becomes the job result.
      status = this.afterRun(null);

    } catch (final Throwable t) {

      // beforeRun catches its own failures, so this mainly receives exceptions from doRun. They
      // are logged here, and doAfterRun then gets the throwable.
      MultiStatus ms = Policy.INSTANCE.toMultiStatus("Failed to execute doRun()!", t);
      ms.add(Policy.INSTANCE.toStatus(IStatus.ERROR, "job name = " + this.getName()));
      Policy.INSTANCE.log(ms);
      status = this.afterRun(t);
    }

    // A cancel during doRun or afterRun skips finish but still returns the status from afterRun,
    // not CANCEL_STATUS.
    if (subMon.isCanceled()) {
      return status;
    }

    // Last finish operation
    this.finish(subMon.newChild(10));

    return status;
  }

  /**
   * The run method for <i>all</i> jobs extending this class.
   * <p>
   * Note: User generated jobs may create monitor and may wait for messages asynchronously. So the
   * UI thread always pumping your messages. Even there is long running operation. This syntax
   * prevents UI freeze-ups.
   * </p>
   * 
   * @see IProgressMonitor
   */
  protected abstract void doRun(IProgressMonitor pMonitor) throws Exception;

  /**
   * Executes the exit point of this job with an exception handling, or cleans up.
   * <p>
   * Do not override this method! Override the {@link #doAfterRun(Throwable)} instead!
   * </p>
   * 
   * @param pThrowable
   * @return status
   */
  private IStatus afterRun(final Throwable pThrowable) {

    // A one-element array lets the syncExec lambda hand its result back, because a lambda cannot
    // assign a local variable.
    final IStatus[] status = new IStatus[1];

    final Display display = this.getDisplay();

    if ((display != null) && !display.isDisposed()) {
      display.syncExec(() -> {
        status[0] = this.afterRunSync(display, pThrowable);
      });
    } else {

      /* Abort. */

      // Ensures the thread access.

      MultiStatus ms = Policy.INSTANCE.toMultiStatus("No display to execute afterRun()!");
      ms.add(Policy.INSTANCE.toStatus(IStatus.ERROR, "job name = " + this.getName()));
      Policy.INSTANCE.log(ms);
    }

    // OK when there is no display or doAfterRun returned null.
    return status[0] != null ? status[0] : Status.OK_STATUS;
  }

  /**
   * Synchronous handler for {@link #afterRun(Throwable)}.
   * <p>
   * Here the content of the method {@link #doAfterRun(Throwable)} is protected by catch block.
   * </p>
   * 
   * @param pDisplay
   *          the display to execute on.
   */
  private IStatus afterRunSync(final Display pDisplay, final Throwable t) {

    if ((pDisplay != null) && !pDisplay.isDisposed()) {

      try {
        // A null result is turned into OK by afterRun.
        return this.doAfterRun(t);
      } catch (final Throwable tt) {

        /* Error. */

        /*
         * Note: Through access to display is _not_ checked again within catch block, the log entry
         * is performed from within the synchronous block to have thread access.
         * 
         * Consequence: If some exceptions occur here botch repeatedly you may look at the stack
         * trace for that error. It has to available somewhere on top of one event handler (click,
         * key, change, close etc.).
         */

        MultiStatus status = Policy.INSTANCE.toMultiStatus("Failed to execute afterRun()!", tt);
        status.add(Policy.INSTANCE.toStatus(IStatus.ERROR, "job name = " + this.getName()));
        Policy.INSTANCE.log(status);
      }
    } else {

      /* Abort. */

      // Ensures the thread access.

      MultiStatus status = Policy.INSTANCE.toMultiStatus("No display to execute afterRun()!");
      status.add(Policy.INSTANCE.toStatus(IStatus.ERROR, "job name = " + this.getName()));
      Policy.INSTANCE.log(status);
    }

    // Reached after a failing doAfterRun or a missing display. The job still reports OK, and the
    // failure appears only in the log.
    return Status.OK_STATUS;
  }

  /**
   * After job execution there is a last chance for display related clean-up.
   * <p>
   * Note: The failing jobs enter this method also (with the given exception). Only in case of a
   * canceled job this method will be skipped.
   * </p>
   * <p>
   * Called in context of the <i>UI thread</i>!
   * </p>
   * <p>
   * To be overridden for clean-ups.
   * </p>
   * 
   * @throws Exception
   */
  protected IStatus doAfterRun(final Throwable pThrowable) throws Exception {
    // Null means OK; a non-null status becomes the job's result. A failed doRun gives an error
    // unless an override handles it.
    return pThrowable != null ? Policy.INSTANCE.toStatus(IStatus.ERROR, "Failed to execute doRun()!", pThrowable) : null;
  }

  /**
   * Executes really last job handle operations after {@link #run(IProgressMonitor)} and
   * {@link #doAfterRun(Throwable)}.
   * <p>
   * To be overridden for clean-ups.
   * </p>
   * 
   * @param pMonitor
   *          monitor for showing progress and reacting to cancellation. It is never <code>null</code>.
   */
  protected void finish(final IProgressMonitor pMonitor) {
    // to be overridden for clean-ups.
  }


  // ======================================================================
  // PRIVATE METHODS


  // ======================================================================
  // CLASS METHODS

  /**
   * Executes some delay operation.
   * 
   * @param pMilliseconds
   *          to operate (shall be greater 0)
   * @param pMonitor
   * @throws IllegalArgumentException
   *           if <code>pMilliseconds</code> are not greater than zero
   */
  public static void delayOp(final int pMilliseconds, final IProgressMonitor pMonitor) {

    // Zero and negative delays are rejected before any monitor or UI work.
    if (pMilliseconds <= 0) {
      throw new IllegalArgumentException("Milliseconds must be greater than zero!");
    }

    // A disposed display (SWTException) or an interrupt ends the delay early and silently.
    try {

      /* GUI- & monitor-related stuff: begin */
      // Note: The UI have to react on mouse moves, etc. and the monitor should be
      // updated to avoid kill notice by default.

      final SubMonitor subMon = SubMonitor.convert(pMonitor, pMilliseconds);
      // Null off the UI thread; in that case no events are dispatched and the loop only sleeps.
      final Display display = Display.getCurrent();

      long now = System.currentTimeMillis();
      // Wall-clock deadline: 500 ms gives end = now + 500, about ten passes of the 50 ms sleep
      // plus the time spent dispatching events.
      final long end = now + pMilliseconds;
      long before = now;

      while (System.currentTimeMillis() < end) {

        // { UI
        // dispatch all pending display events
        if ((display != null) && !display.isDisposed()) {
          // Drains every pending event on each pass so the UI stays responsive while a UI-thread
          // caller blocks here. A long-running handler can push the loop past end.
          while (display.readAndDispatch()) {
            continue;
          }
        }

        // }

        // { monitor
        if (subMon != null) {

          // abort when monitor cancels
          if (subMon.isCanceled()) {
            // A cancel returns at once without waiting out the remaining time.
            return;
          }

          before = now;
          now = System.currentTimeMillis();
          // Worked ticks equal elapsed milliseconds, matching the pMilliseconds total given to
          // convert; a pass that took 53 ms reports 53. The first pass reports about 0.
          subMon.worked((int) (now - before));
        }

        // }

        // let thread sleep
        Thread.sleep(50);
      }

      /* GUI- & monitor-related stuff: end */

    } catch (final SWTException exc) {
      // GUI disposition...

    } catch (final InterruptedException exc) {
      // thread interruption...
      Thread.currentThread().interrupt();
    }
  }

}
