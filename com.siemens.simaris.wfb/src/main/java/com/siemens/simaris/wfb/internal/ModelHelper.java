/*
 * Static helpers that read typed values from a String-keyed user-data map, such as the
 * perspective-id lookups in IdManager.
 */
package com.siemens.simaris.wfb.internal;

import com.siemens.simaris.core.dev.TaggedUtilOrHelper;
import com.siemens.simaris.core.lang.Casts;

import java.util.Map;

/**
 * 
 * Helper methods using the model.
 * 
 */
public final class ModelHelper implements TaggedUtilOrHelper
{
    private ModelHelper()
    {
        // Throwing here stops even reflective construction from producing an instance.
        throw new Error();
    }

    //
    // User-Data Access
    //

    public static <T> T getValue(Map<String, Object> pMap, String pKey, Class<T> pClass)
    {
        if (pMap == null)
        {
            throw new IllegalArgumentException("Map must not be null!!"); //$NON-NLS-1$
        }
        if (pKey == null)
        {
            throw new IllegalArgumentException("Key must not be null!"); //$NON-NLS-1$
        }
        if (pClass == null)
        {
            throw new IllegalArgumentException("Class must not be null!"); //$NON-NLS-1$
        }

        // All three arguments are checked for null first, and the type conversion of the stored
        // value is then left to Casts.checkedCast.
        return Casts.checkedCast(pMap.get(pKey), pClass);
    }

    public static String getString(Map<String, Object> pMap, String pKey)
    {
        // Shortcut for getValue with String.class.
        return getValue(pMap, pKey, String.class);
    }

    public static Integer getInteger(Map<String, Object> pMap, String pKey)
    {
        // Shortcut for getValue with Integer.class.
        return getValue(pMap, pKey, Integer.class);
    }
}
