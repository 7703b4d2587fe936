package com.siemens.simaris.core.jobs;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * A scheduling rule which only contains and conflicts with itself.
 * 
 * <p>Jobs scheduled with the same instance of this rule are executed
 * one after another.</p>
 */
public final class SequentialSchedulingRule implements ISchedulingRule {
  
  @Override
  public boolean contains(final ISchedulingRule pRule) {
    // Identity only: two separate instances never conflict, so jobs must share one instance to run
    // one after another.
    if(this == pRule) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean isConflicting(final ISchedulingRule pRule) {
    if(this == pRule) {
      return true;
    }
    return false;
  }

}
