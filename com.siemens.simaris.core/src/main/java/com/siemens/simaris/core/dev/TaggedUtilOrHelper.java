package com.siemens.simaris.core.dev;

/**
 * Tagged interface of util or helper.
 */
public interface TaggedUtilOrHelper {
}
