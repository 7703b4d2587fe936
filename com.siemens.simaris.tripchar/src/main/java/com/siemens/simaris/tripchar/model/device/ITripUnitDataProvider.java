package com.siemens.simaris.tripchar.model.device;

import android.os.Parcelable;

import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.device.setting.ISettings;

import java.io.Serializable;
import java.util.Collection;

/**
 * Provides characteristic data
 * 
 */
public interface ITripUnitDataProvider extends Serializable, Parcelable {
	/**
	 * Provides the currently set characteristic.
	 * @return a characteristic <code>Characteristic</code>
	 */
	Characteristic getCharacteristic();
	
	/**
	 * The available characteristics
	 * @return a list of available characteristic <code>Characteristic</code>es
	 */
	Collection<Characteristic> getCharacteristics();

	/**
	 * The settings of the current tripping unit
	 */
	ISettings getCurrentSettings();
	
	/**
	 * Lower bend of the characteristic
	 * @return Corner line for fast trip
	 */
	CurveData getLowerData();
	
	/**
	 * The setting of the delay time
	 */
	ISettings getTimeSettings();

	/**
	 * Upper bend of the characteristic
	 * @return Corner line for delayed trip
	 */
	CurveData getUpperData();
	
	/**
	 * Returns a provider instead of void. Callers should keep the returned instance, which the
	 * signature allows to differ from this one.
	 */
	ITripUnitDataProvider set(Characteristic pCharacteristic);
}
