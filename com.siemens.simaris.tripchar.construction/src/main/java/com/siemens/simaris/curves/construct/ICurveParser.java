package com.siemens.simaris.curves.construct;

import Common.Product.CProduct;

import com.siemens.simaris.curves.construct.ProtectiveDeviceFactory.CurveType;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.ICharacteristicCurve;

import java.util.List;

public interface ICurveParser {
	public static final int PAIRS_SI = 3;
	public static final double DEFAULT_MIN_TRIP_TIME = 0.0;
	public static final double DEFAULT_TRIP_TIME_OFFSET = 0.0;
	
	/**
	 * Enum describing the data block format of the txt files.
	 */
	public enum BlockFormat {
        L,
        L_SWITCHABLE,        
        MV_UMZ_ISI_IVI_IEI_ILTI,
        MV_UMZ_ISI_IVI_IEI,
        S,
        S_SWITCHABLE,
        I,
        I_SWITCHABLE
    }

	/**
	 * Reading Tripping Characteristic data.
	 * 
	 * @param pProduct The CProduct.
	 * @param pCurve The CurveType.
	 * @param pFormat The array of the block formats.
	 * 
	 * @return The read tripping characteristic.
	 */
    List<List<CurveData>> readTripChar(CProduct pProduct, CurveType pCurve, BlockFormat[] pFormat);

    /**
     * Reading Cut-Off Current data.
     * 
     * @param pProduct The CProduct.
     * @param pIcu The Icu.
     * @param pWithPeakLine The flag whether a peak line should be added to the curve or not.
     * @param pCutAtIcu The flag whether the curve ends at Icu or not.
     * 
     * @return The read cut-off curve.
     */
    ICharacteristicCurve readCutOffCurrent(CProduct pProduct, double pIcu, boolean pWithPeakLine, boolean pCutAtIcu);

    /**
     * Reading Let Through Energy data.
     * 
     * @param pProduct The CProduct.
     * @param pIcu The Icu.
     * @param pCutAtIcu The flag whether the curve ends at Icu or not.
     * 
     * @return The read let through energy curve.
     */
    ICharacteristicCurve readLetThroughEnergy(CProduct pProduct, double pIcu, boolean pCutAtIcu);
}
