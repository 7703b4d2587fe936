package com.siemens.simaris.core.ref;

import java.lang.ref.PhantomReference;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

/**
 * A daemon thread that registers objects with phantom references and prints
 * a removal message to {@code System.err} for each registered object once it
 * has been enqueued by the garbage collector.
 */
public class ReferenceQueueThread extends Thread {
  private ReferenceQueue<Object> mReferenceQueue;
  private Map<Reference<Object>, String> mReferenceMap;

  /**
   * Instantiates a queue entry removing thread.
   */
  public ReferenceQueueThread() {
    this("ReferenceQueueThread");
  }

  /**
   * Instantiate a queue entry removing thread.
   *
   * @param pName The name of the thread. Must not be {@code null}.
   */
  public ReferenceQueueThread(final String pName) {
    super(pName);
    init();
  }

  /**
   * Instantiate a queue entry removing thread.
   *
   * @param pGroup The thread group of the thread. Can be {@code null}.
   *              See {@link Thread#Thread(ThreadGroup, String)} for
   *              further information.
   * @param pName The name of the thread. Must not be {@code null}.
   */
  public ReferenceQueueThread(final ThreadGroup pGroup,
                              final String pName) {
    super(pGroup, pName);
    init();
  }

  /**
   * Initializes the thread. Sets the thread as {@code daemon}.
   */
  private void init() {
    // Daemon, so the endless run loop does not keep the JVM alive.
    setDaemon(true);
    mReferenceQueue = new ReferenceQueue<Object>();
    mReferenceMap = new HashMap<Reference<Object>, String>();
  }

  /**
   * Registers the given object. The object's reference gets into the queue
   * when the {@code pObject} gets unreachable for the garbage collector.
   * The string value of the object is used as removal message.
   *
   * @param pObject The object which should get into the reference queue if it
   *                gets unreferenced. Must not be {@code null}.
   */
  public void register(final Object pObject) {
    if(pObject == null) throw new IllegalArgumentException("Object must not be null!");
    // The message is built now because a phantom reference never returns its object, so nothing
    // can be read from it after enqueueing.
    register0(pObject, String.valueOf(pObject));
  }
  /**
   * @see ReferenceQueueThread#register(Object).
   *
   * @param pRemovalMessage The removal message to print when the object is removed
   *                        from the reference queue. Must not be {@code null}
   *                        otherwise a {@link IllegalArgumentException} will be
   *                        thrown.
   */
  public void register(final Object pObject,
                       final String pRemovalMessage) {
    if(pObject == null) throw new IllegalArgumentException("Object must not be null!");
    if(pRemovalMessage == null) throw new IllegalArgumentException("Removal message must not be null!");
    register0(pObject, pRemovalMessage);
  }
  private void register0(final Object pObject,
                         final String pRemovalMessage) {
    System.err.println("ReferenceQueueThread::register(): removal message = "+pRemovalMessage);
    synchronized (mReferenceMap) {
      // The map keeps each PhantomReference strongly reachable; without it the reference itself
      // could be collected and would never be enqueued. Locking is needed because run() removes
      // entries on this thread while register is called from others.
      this.mReferenceMap.put(new PhantomReference<Object>(pObject, this.mReferenceQueue),
                             pRemovalMessage);
    }
  }

  /**
   * Waits for enqueued references and prints their removal messages until
   * the thread is interrupted.
   */
  @Override
  @SuppressWarnings("synthetic-access")
  public final void run() {
    try {
      while(true) {
        // Blocks until the collector enqueues a reference; interruption ends the loop through the
        // catch below.
        final Reference<?> ref = this.mReferenceQueue.remove();
        String removalMessage = null;
        synchronized (this.mReferenceMap) {
          // Removing the entry drops the last strong link to the reference.
          removalMessage = this.mReferenceMap.remove(ref);
        }
        ref.clear();
        System.err.println("ReferenceQueueThread::run(): removal message = "+removalMessage);
      }
    }
    catch (final InterruptedException e) {
      // Restores the interrupt flag cleared by the exception; run then returns and the thread
      // ends.
      interrupt();
    }
  }

  /**
   * @see ReferenceQueueThread#register(Object).
   */
  public static void register(final ReferenceQueueThread pThread,
                              final Object pObject) {
    // Null-tolerant variants do nothing instead of throwing, so callers can pass an optional
    // thread.
    if(pThread == null) return;
    if(pObject == null) return;
    pThread.register(pObject);
  }
  /**
   * @see ReferenceQueueThread#register(Object, String).
   */
  public static void register(final ReferenceQueueThread pThread,
                              final Object pObject, final String pRemovalMessage) {
    if(pThread == null) return;
    if(pObject == null) return;
    if(pRemovalMessage == null) return;
    pThread.register(pObject, pRemovalMessage);
  }
}
