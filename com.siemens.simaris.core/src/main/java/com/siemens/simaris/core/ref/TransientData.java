package com.siemens.simaris.core.ref;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * TransientData stores data on an object without changing the object. The class
 * is using a weak hash map to store data. The class contains static methods to
 * store data on an object.
 */
public final class TransientData {

  /** All data stored in the transient data class */
  private static Map<Object, Map<String, Object>> sData;
  static {
    // WeakHashMap lets an entry vanish once its key object is otherwise unreachable. Keys are
    // matched by equals and hashCode, not identity. The wrapper only synchronizes single calls.
    sData = Collections.synchronizedMap(new WeakHashMap<Object, Map<String, Object>>());
  }

  /** Restrict build in constructor to avoid instances. */
  @SuppressWarnings("unused")
  private TransientData() {
    throw new Error();
  }

  /**
   * Get the data which have been added to the object using the key from the object.
   *
   * @param  pObject object to get data from. Can be {@code null}.
   * @param  pKey the key to identify the data. Can be {@code null}.
   * @return the object stored in the object. Returns {@code null} if no object
   *         with the given key is found or if nothing is found for the given
   *         object or if the given object is {@code null} or the given key is
   *         {@code null}.
   */
  public static Object getData(final Object pObject, final String pKey) {
    if(pObject == null || pKey == null) return null;
    synchronized(sData) {
      final Map<String, Object> data = sData.get(pObject);
      if(data == null) return null;
      return data.get(pKey);
    }
  }
  /**
   * Sets the data and the key for the given object. The {@code pValue}
   * will be associated with key so that it is possible to get the value
   * using {@link #getData(Object, String)}.
   *
   * @param pObject The object to add data to. Can be {@code null}
   *                which does nothing.
   * @param pKey the key to identify data. Can be {@code null}
   *             which does nothing.
   * @param pValue value to add for the key to the object.
   *               Only the reference is stored. Can be
   *               {@code null}. If the given value is {@code null}
   *               the entry will be cleared (if it exists).
   *
   * @return The old object for the given key {@code pKey} or {@code null}
   *         if there has been no entry for the given key {@code pKey}.
   */
  public static Object setData(final Object pObject,
                               final String pKey,
                               final Object pValue) {
    if(pObject == null || pKey == null) return null;
    Object oldValue = null;
    synchronized(sData) {
    Map<String, Object> data = sData.get(pObject);
    if(data != null) {
      // A null value means removal. The data map is dropped once it becomes empty, so no empty
      // maps stay attached.
      if(pValue != null) {
        oldValue = data.put(pKey, pValue);
      }
      else {
        oldValue = data.remove(pKey);
        if(data.isEmpty()) {
          sData.remove(pObject);
        }
      }
    }
    else {
      // Storing null for an object without data is a no-op and returns null.
      if(pValue != null) {
        data = new HashMap<String, Object>();
        data.put(pKey, pValue);
        sData.put(pObject, data);
      }
    }
    }
    return oldValue;
  }
}
