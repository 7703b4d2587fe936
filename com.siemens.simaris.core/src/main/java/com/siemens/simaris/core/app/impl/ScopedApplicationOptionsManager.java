/*
 * Collects scoped application options from each ScopedApplicationOptionsFactory service bound to
 * it and indexes them by scope. When a factory is bound, its create method is called once and
 * every result is recorded twice: in a set kept per factory and in a sorted set kept per scope,
 * which getApplicationOptions hands out. Both maps are synchronized wrappers because a dynamic
 * reference can be bound while lookups run.
 */
package com.siemens.simaris.core.app.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;
import org.osgi.service.component.annotations.ReferenceCardinality;
import org.osgi.service.component.annotations.ReferencePolicy;

@Component
public class ScopedApplicationOptionsManager {

  /**
   * Keyed by factory; the set is created on first bind even when create later returns null, so
   * such a factory still has an empty entry.
   */
  private final Map<ScopedApplicationOptionsFactory, Set<ScopedApplicationOptions>>
      mScopedApplicationFactories = Collections.synchronizedMap(new HashMap<>());
  private final Map<String, SortedSet<ScopedApplicationOptions>>
      mScopedApplicationOptions = Collections.synchronizedMap(new HashMap<>());

  @Reference(
      cardinality = ReferenceCardinality.MULTIPLE,
      policy = ReferencePolicy.DYNAMIC)
  protected void addScopedApplicationOptionsFactory(
      final ScopedApplicationOptionsFactory pFactory) {
    Set<ScopedApplicationOptions> options =
        mScopedApplicationFactories.get(pFactory);
    if (options == null) {
      options = Collections.synchronizedSet(new HashSet<>());
      mScopedApplicationFactories.put(pFactory, options);
    }

    // The factory returns null if its configuration is incomplete.
    final Iterable<ScopedApplicationOptions> created = pFactory.create();
    if (created == null) {
      return;
    }

    for (ScopedApplicationOptions appOpts : created) {
      options.add(appOpts);

      SortedSet<ScopedApplicationOptions> scopedOptions =
          mScopedApplicationOptions.get(appOpts.getScope());
      if (scopedOptions == null) {
        // A ConcurrentSkipListSet with no comparator relies on ScopedApplicationOptions being
        // Comparable; entries that compare equal are kept once.
        scopedOptions = new ConcurrentSkipListSet<>();
        // putIfAbsent keeps the first set stored for a scope; if another thread stored one after
        // the get above, that set is used instead, so no options are dropped.
        final SortedSet<ScopedApplicationOptions> existing =
            mScopedApplicationOptions.putIfAbsent(appOpts.getScope(), scopedOptions);
        if (existing != null) {
          scopedOptions = existing;
        }
      }
      scopedOptions.add(appOpts);
    }
  }

  protected void removeScopedApplicationOptionsFactory(
      final ScopedApplicationOptionsFactory pFactory) {
  }

  /**
   * Returns the live sorted set held for the scope, not a copy, or null when the scope is null or
   * no factory has supplied options for it; later binds can add to a set already returned.
   */
  public SortedSet<ScopedApplicationOptions> getApplicationOptions(
      final String pScope) {
    if (pScope == null) {
      return null;
    }

    final SortedSet<ScopedApplicationOptions> options =
        mScopedApplicationOptions.get(pScope);
    return options;
  }
 
}
