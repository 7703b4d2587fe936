/*
 * Static helpers that supply a ValueStore: either a new one, with its caller traced in the log, or
 * the one the caller already holds.
 */
package com.siemens.simaris.pt.rules;

import com.siemens.simaris.core.rules.ValueStore;
import com.siemens.simaris.util.Tracing;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ValueUtils {

  private static final Logger LOGGER = LoggerFactory.getLogger(ValueUtils.class);

  private ValueUtils() {
  }

  public static ValueStore createValueStore() {
    // Tracing.callerInfo() is only called when trace logging is on.
    if (LOGGER.isTraceEnabled()) {
      LOGGER.trace("creating new ValueStore\n{}", Tracing.callerInfo());
    }

    return new ValueStore();
  }

  public static ValueStore useOrCreateValueStore(final ValueStore valueStore) {
    // Null yields a new store; otherwise the given store is returned as is.
    return (valueStore != null) ? valueStore : createValueStore();
  }
}
