package com.siemens.simaris.tripchar.model.constant;

/**
 * Delay times of the protective functions, in the order of {@link Current}'s pickup currents.
 */
public enum Time {
   tr, tsd, ti, tg,
   tgt, tgtgt, tgtgtgt, te;

   /** @return the label of the unit the time is set in, shown beside its symbol */
   public String getDescription() {
      return LabelProvider.getLabel(Unit.s.name());
   }
}
