package com.siemens.simaris.tripchar.model.tripunitold;

import com.siemens.simaris.tripchar.model.curve.CurvePoint;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

/**
 * <p>
 * {@link ITripUnitTripCharBuilder} for the s part of a tripping characteristic.
 * </p>
 */
public class MVSPartBuilder extends LPartBuilder {

    /**
     * The instance of the {@link MVSPartBuilder}.
     */
    private static final MVSPartBuilder mInstance = new MVSPartBuilder();

    /**
     * Gets the instance of the {@link MVSPartBuilder}.
     * 
     * @return the singleton {@link MVSPartBuilder} instance
     */
    public static ITripUnitTripCharBuilder getInstance() {
        // TripUnit re-creates builders by calling a public static getInstance found by class name,
        // so declaring it here makes that call return this singleton.
        return MVSPartBuilder.mInstance;
    }

    /**
     * The part type of the built curve.
     */
    private CurvePoint.PartType mPartType = CurvePoint.PartType.PART_S;

    /**
     * Default constructor.
     */
    protected MVSPartBuilder() {
        super();
    }

    /**
     * Builds the s part of the <code>IToleranceBand</code>.
     * 
     * @see ITripUnitTripCharBuilder#getTrippingCharacteristic(TripUnit)
     */
    @Override
    public IToleranceBand getTrippingCharacteristic(final TripUnit pTripUnitContext) {
        // Reuses the inherited two-argument construction, but passes PART_S as the part type for
        // the built curve.
        return getTrippingCharacteristic(pTripUnitContext, this.mPartType);
    }

}
