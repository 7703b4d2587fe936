package com.siemens.simaris.tripchar.model.constant;

/**
 * Delay times of the protective functions, in the order of {@link Current}'s pickup currents.
 */
public enum Time {
   tr, tsd, ti, tg,
   tgt, tgtgt, tgtgtgt, te;

   public String getDescription() {
      return LabelProvider.getLabel(name());
   }
}
