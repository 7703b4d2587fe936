package com.siemens.simaris.tripchar.model.device.setting;

import java.io.Serializable;

/**
 * An immutable pair of two values, e.g. the minimum and maximum of a setting range.
 */
public class Pair<F, S> implements Serializable {

  private static final long serialVersionUID = 4326512834416728071L;

  private final F first;
  private final S second;

  public Pair(final F pFirst, final S pSecond) {
    first = pFirst;
    second = pSecond;
  }

  public F getFirst() {
    return first;
  }

  public S getSecond() {
    return second;
  }
}
