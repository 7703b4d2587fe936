package com.siemens.simaris.ui.handlers;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Tracks handler activations made on one handler service so they can all be deactivated together
 * on dispose. After dispose() both fields are null, so only getHandlerService() may still be
 * called.
 */
public class HandlerServiceHelper implements TaggedUtilOrHelper
{

  /** Handler service. */
  private IHandlerService mHandlerService;

  /** Handler activations. */
  private Set<IHandlerActivation> mHandlerActivations;

  /**
   * Creates a new instance of type HandlerServiceHelper.
   * 
   * @param pServiceLocator
   *          Service locator that provides the handler service. Must not be
   *          <code>null</code>.
   * @throws IllegalArgumentException
   *           If {@code pServiceLocator} is <code>null</code> or if no handler
   *           service is available.
   */
  public HandlerServiceHelper(IServiceLocator pServiceLocator)
  {
    if (pServiceLocator == null) {
      throw new IllegalArgumentException(
                                         "Service locator must not be null!");
    }
    // A locator without a handler service returns null here, which is rejected just below.
    mHandlerService = pServiceLocator
        .getService(IHandlerService.class);
    if (mHandlerService == null) {
      throw new IllegalArgumentException(
                                         "No handler service available!");
    }
    mHandlerActivations = new HashSet<IHandlerActivation>();
  }

  /**
   * Creates a new instance of type HandlerServiceHelper.
   * 
   * @param pHandlerService
   *          Handler service. Must not be <code>null</code>.
   * @throws IllegalArgumentException
   *           If {@code pHandlerService} is <code>null</code>.
   */
  public HandlerServiceHelper(IHandlerService pHandlerService)
  {
    if (pHandlerService == null) {
      throw new IllegalArgumentException(
                                         "Handler service must not be null!");
    }
    mHandlerService = pHandlerService;
    mHandlerActivations = new HashSet<IHandlerActivation>();
  }

  /**
   * Returns the handler service.
   * 
   * @return The handler service or <code>null</code>, if this helper has
   *         been disposed.
   */
  public IHandlerService getHandlerService()
  {
    return mHandlerService;
  }

  /**
   * Adds an handler activation.
   * 
   * @param pActivation
   *          Handler activation. Must not be <code>null</code>.
   * @throws IllegalArgumentException
   *           If {@code pActivation} is <code>null</code>.
   */
  public void addHandlerActivation(IHandlerActivation pActivation)
  {
    if (pActivation == null) {
      throw new IllegalArgumentException(
                                         "Handler activation must not be null!");
    }
    // Because this is a set, adding the same activation twice keeps one entry, and dispose()
    // deactivates it only once.
    mHandlerActivations.add(pActivation);
  }

  /**
   * Adds a set of handler activations.
   * 
   * @param pActivationSet
   *          Set of handler activations. Must not be <code>null</code>.
   * @throws IllegalArgumentException
   *           If {@code pActivationSet} is <code>null</code>.
   */
  public void addHandlerActivations(Set<IHandlerActivation> pActivationSet)
  {
    if (pActivationSet == null) {
      throw new IllegalArgumentException(
                                         "Set of handler activations must not be null!");
    }
    // Each element goes through the null check. A null element throws after the earlier elements
    // have already been added.
    for (IHandlerActivation activation : pActivationSet) {
      addHandlerActivation(activation);
    }
  }

  /**
   * Finds handler activations associated to the given command id.
   * 
   * @param pCommandId
   *          Command id. Must not be <code>null</code>.
   * @return Set of handler activations associated to the given command id.
   * @throws IllegalArgumentException
   *           If {@code pCommandId} is <code>null</code>.
   */
  public final Set<IHandlerActivation> findHandlerActivations(String pCommandId)
  {
    if (pCommandId == null) {
      throw new IllegalArgumentException("Command id must not be null!");
    }
    // A new set is returned, so callers can change it without touching the tracked activations. It
    // is empty when nothing matches.
    HashSet<IHandlerActivation> handlerActivations = new HashSet<IHandlerActivation>();
    for (IHandlerActivation activation : mHandlerActivations) {
      // Calling equals on the argument means an activation whose command id is null simply does
      // not match.
      if (pCommandId.equals(activation.getCommandId())) {
        handlerActivations.add(activation);
      }
    }
    return handlerActivations;
  }

  /**
   * Removes the given handler activation. Note that it is not deactivated.
   * 
   * @param pActivation
   *          Handler activation. Must not be <code>null</code>.
   * @throws IllegalArgumentException
   *           If {@code pActivation} is <code>null</code>.
   */
  public void removeHandlerActivation(IHandlerActivation pActivation)
  {
    if (pActivation == null) {
      throw new IllegalArgumentException(
                                         "Handler activation must not be null!");
    }
    // The activation stays active in the handler service. Once it is removed here, dispose() no
    // longer deactivates it.
    mHandlerActivations.remove(pActivation);
  }

  /**
   * Removes handler activations for the given command id.
   * 
   * @param pCommandId
   *          Command id. Must not be <code>null</code>.
   * @param pDeactivate
   *          <code>true</code> if activations with the given command id should
   *          be deactivated, otherwise <code>false</code>.
   * @throws IllegalArgumentException
   *           If {@code pCommandId} is <code>null</code>.
   */
  public void removeHandlerActivation(String pCommandId,
                                      boolean pDeactivate)
  {
    if (pCommandId == null) {
      throw new IllegalArgumentException("Command id must not be null!");
    }
    // Removing through the iterator is required here, because removing from the set during a
    // for-each loop would throw ConcurrentModificationException.
    Iterator<IHandlerActivation> iter = mHandlerActivations.iterator();
    while (iter.hasNext()) {
      IHandlerActivation activation = iter.next();
      if (pCommandId.equals(activation.getCommandId())) {
        if (pDeactivate) {
          // With pDeactivate false, the activation stays active but is no longer tracked, so
          // dispose() will not deactivate it.
          mHandlerService.deactivateHandler(activation);
        }
        iter.remove();
      }
    }
  }

  /**
   * Disposes the handler service helper. Deactivates all handlers and
   * releases all internal state.
   * 
   * @see TaggedUtilOrHelper#dispose()
   */
  public void dispose()
  {
    // Only activations still tracked are deactivated. Ones removed earlier are left as they are.
    for (IHandlerActivation activation : mHandlerActivations) {
      mHandlerService.deactivateHandler(activation);
    }
    mHandlerActivations.clear();
    // getHandlerService() returns null from now on, as documented.
    mHandlerActivations = null;
    mHandlerService = null;
  }

}
