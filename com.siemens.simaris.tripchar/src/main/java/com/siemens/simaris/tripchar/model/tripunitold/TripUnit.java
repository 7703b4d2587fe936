package com.siemens.simaris.tripchar.model.tripunitold;

import android.os.Parcel;
import android.os.Parcelable;

import com.siemens.simaris.android.ParcelHelper;
import com.siemens.simaris.tripchar.model.constant.Characteristic;
import com.siemens.simaris.tripchar.model.constant.Current;
import com.siemens.simaris.tripchar.model.constant.Time;
import com.siemens.simaris.tripchar.model.curve.CurveData;
import com.siemens.simaris.tripchar.model.curve.IToleranceBand;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * <p>
 * A class representing the trip unit data for the trip characteristic plotting. It is possible to set a multiplier and the getters for
 * <code>Current</code> values return the appropriately multiplied values.
 * </p>
 * 
 */
public class TripUnit implements Serializable, Parcelable {

    /**
     * Necessary because of <code>Serializable</code> implementation.
     */
    private static final long serialVersionUID = -7135351692079644770L;

    /**
     * The constant default multiplier which is returned for the multiplier values of {@link TripUnit#getMultiplier(Current)} and
     * {@link TripUnit#getCurveMultiplier(Current)} in case no multiplier is set at all.
     */
    public static final double DEFAULT_MULTIPLIER = 1d;
    
    /**
     * For reconstruction of <code>Parcelable</code>s.
     */
    @SuppressWarnings("hiding")
    public static final Parcelable.Creator<TripUnit> CREATOR = new Parcelable.Creator<TripUnit>() {
        
        @Override
        public TripUnit[] newArray(final int pSize) {
            return new TripUnit[pSize];
        }
        
        // Reads fields in the same order writeToParcel writes them. Any change to one side must be
        // made to the other.
        @Override
        public TripUnit createFromParcel(final Parcel pSource) {
            TripUnit newInstance = null;
            // This class loader is used for the map entries and the characteristic read below.
            final ClassLoader classLoader = this.getClass().getClassLoader();
            
            // read the trip char builder first
            final String builderName = pSource.readString();
            // Null if no name was written or the lookup failed. mBuilderClass then stays null too,
            // so initialize() cannot restore the builder later.
            final ITripUnitTripCharBuilder builder = TripUnit.getBuilderInstance(builderName);
            
            final boolean disengageable = ParcelHelper.readBoolean(pSource);
            final boolean fullRange = ParcelHelper.readBoolean(pSource);
            newInstance = new TripUnit(builder, disengageable, fullRange);
            // Fills the final EnumMaps created by the field initializers. The private constructor
            // leaves them empty, so they hold only the parcel content.
            pSource.readMap(newInstance.mCharProps, classLoader);
            pSource.readMap(newInstance.mMultipliers, classLoader);
            pSource.readMap(newInstance.mCurveMultipliers, classLoader);
            newInstance.mActiveCharacteristic = (Characteristic) pSource.readParcelable(classLoader);
            newInstance.mEngaged = ParcelHelper.readBoolean(pSource);
            
            return newInstance;
        }
    };
    
    /**
     * The map containing the characteristic properties.
     */
    private final Map<Characteristic, CharacteristicProperties> mCharProps =
            new EnumMap<>(Characteristic.class);

    /**
     * The map containing a multiplier for each <code>Current</code> physical value if multiplier is set.
     */
    private final Map<Current, Double> mMultipliers = new EnumMap<>(Current.class);

    /**
     * The map containing a multiplier for each <code>Current</code> for curve plotting if multiplier is set.
     */
    private final Map<Current, Double> mCurveMultipliers = new EnumMap<>(Current.class);

    /**
     * The active characteristic.
     */
    private Characteristic mActiveCharacteristic;

    /**
     * The builder. It is not serialized and gets re-created from <code>mBuilderClass</code>.
     */
    private transient ITripUnitTripCharBuilder mTripCharBuilder;

    /**
     * A <code>String</code> containing the full qualified class name of the builder instance, which is to be re-instanced from name and retrieved with
     * {@link Class#forName(String)}. This is needed for instantiation of trip units using {@link Parcelable}s.
     */
    private String mBuilderClass;

    /**
     * Flag which indicates, whether the trip unit can be disengaged.
     */
    private final boolean mDisengageable;

    /**
     * Flag which indicates, whether the trip unit is full range.
     */
    private final boolean mFullRange;

    /**
     * Flag which indicates whether this trip unit is engaged.
     */
    private boolean mEngaged;

    /**
     * Private standard constructor.
     * 
     * @param pTripCharBuilder
     *            the {@link ITripUnitTripCharBuilder} which is used to compute the {@link IToleranceBand}
     * @param pDisengageable
     *            flag which indicates, whether this trip unit can be disengaged
     * @param pFullRange
     *            flag which indicates, whether this trip unit is full range
     */
    private TripUnit(final ITripUnitTripCharBuilder pTripCharBuilder, final boolean pDisengageable, final boolean pFullRange) {
        // The class name is kept because the builder field is transient. A null builder gives a
        // null name.
        this.mTripCharBuilder = pTripCharBuilder;
        this.mBuilderClass = this.mTripCharBuilder != null ? this.mTripCharBuilder.getClass().getName() : null;

        // initialize
        this.mDisengageable = pDisengageable;
        this.mFullRange = pFullRange;
    }

    /**
     * Standard constructor. The map must contain the initial characteristic. The multiplier map is empty and the trip unit is engaged.
     * 
     * @param pCharProps
     *            the characteristic properties
     * @param pInitialCharacteristic
     *            the initial active <code>Characteristic</code>
     * @param pTripCharBuilder
     *            the {@link ITripUnitTripCharBuilder} which is used to compute the {@link IToleranceBand}
     * @param pDisengageable
     *            flag which indicates, whether this trip unit can be disengaged
     * @param pFullRange
     *            flag which indicates, whether this trip unit is full range
     */
    public TripUnit(final Map<Characteristic, CharacteristicProperties> pCharProps, final Characteristic pInitialCharacteristic,
            final ITripUnitTripCharBuilder pTripCharBuilder, final boolean pDisengageable, final boolean pFullRange) {
        // Validation runs after this(...) because the delegating call must come first.
        this(pTripCharBuilder, pDisengageable, pFullRange);

        // put characteristic to map and initialize active characteristic
        if (pCharProps == null) {
            throw new NullPointerException("No characteristic data provided.");
        }
        // The initial characteristic must be a key of the map, so getProperties() finds an entry
        // for the active characteristic.
        if (pInitialCharacteristic == null || !pCharProps.containsKey(pInitialCharacteristic)) {
            throw new IllegalArgumentException("No or invalid initial characteristic provided.");
        }

        // copy the map
        for (final Map.Entry<Characteristic, CharacteristicProperties> e : pCharProps.entrySet()) {
            // Copies entries into this unit's own EnumMap, so later changes to the caller's map do
            // not reach it. The CharacteristicProperties values themselves are shared references.
            this.mCharProps.put(e.getKey(), e.getValue());
        }

        // set active characteristic
        this.mEngaged = true;
        this.mActiveCharacteristic = pInitialCharacteristic;
    }

    /**
     * This method tries to initialize the builder if it is <code>null</code>, but the class name <code>mBuilderClass</code> is set.
     */
    private void initialize() {
        // the builder is transient and may be missing, so re-create it from its class name
        if (this.mTripCharBuilder == null && this.mBuilderClass != null) {
            // Restores the transient builder, e.g. after Java deserialization. Nothing happens
            // when no class name is stored.
            this.mTripCharBuilder = TripUnit.getBuilderInstance(this.mBuilderClass);
        }
    }

    /**
     * Returns the <code>ITripUnitTripCharBuilder</code> instance whose full qualified name is given.
     * 
     * @param pBuilderName
     *            the full qualified name of the builder class
     * @return the instance of the <code>ITripUnitTripCharBuilder</code>, null if there was an exception while trying to retrieve the instance
     */
    private static ITripUnitTripCharBuilder getBuilderInstance(final String pBuilderName) {
        // Null is returned for a null name and for any reflection failure caught below.
        ITripUnitTripCharBuilder tripCharBuilder = null;
        if (pBuilderName != null) {
            try {
                // load the builder class by name
                final Class<?> builderClass = Class.forName(pBuilderName);

                // get singleton instance using getInstance() method
                final Method method = builderClass.getMethod("getInstance", new Class<?>[0]);
                tripCharBuilder = (ITripUnitTripCharBuilder) method.invoke(null);
            } catch (ClassNotFoundException | InvocationTargetException | IllegalArgumentException | IllegalAccessException | NoSuchMethodException pException) {
                // Failures are only printed, and the caller receives null.
                pException.printStackTrace();
            }
        }
        return tripCharBuilder;
    }

    /**
     * Get the active characteristic.
     * 
     * @return the active characteristic
     */
    public Characteristic getActiveCharacteristic() {
        return this.mActiveCharacteristic;
    }

    /**
     * Returns all available characteristics associated with this <code>TripUnit</code>.
     * 
     * @return all available characteristics
     */
    public Collection<Characteristic> getCharacteristics() {
        // A view backed by the map, not a copy.
        return this.mCharProps.keySet();
    }

    /**
     * Returns the lower tripping characteristic data of the current active <code>Characteristic</code>.
     * 
     * @return the lower curve data
     */
    public CurveData getLowerData() {
        return this.getProperties().getLowerData();
    }

    /**
     * Get maximum threshold value for a given <code>Current</code> physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * 
     * @return the corresponding maximum value of <code>pPhysicalValue</code>
     */
    public double getMax(final Current pPhysicalValue) {
        // Current bounds are scaled by the current multiplier; delay-time bounds below use a fixed
        // factor 1.
        return this.getProperties().getMax(pPhysicalValue, this.getMultiplier(pPhysicalValue));
    }

    /**
     * Get maximum threshold value for a given delay time.
     * 
     * @param pDelay_time
     *            the delay time
     * @return the maximum value of <code>pDelay_time</code>
     */
    public double getMax(final Time pDelay_time) {
        // Delay times never have a multiplier, since setMultiplier(Time, double) stores nothing.
        return this.getProperties().getMax(pDelay_time, 1);
    }

    /**
     * Get minimum threshold value for a given <code>Current</code> physical value.
     * 
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return the corresponding minimum value of <code>pPhysicalValue</code>
     */
    public double getMin(final Current pPhysicalValue) {
        return this.getProperties().getMin(pPhysicalValue, this.getMultiplier(pPhysicalValue));
    }

    /**
     * Get the minimum threshold value for a given delay time.
     * 
     * @param time
     *            the delay time
     * @return the minimum value of delay time
     */
    public double getMin(final Time time) {
        return this.getProperties().getMin(time, 1);
    }

    /**
     * Get the upper tolerance of the trip unit.
     * 
     * @return the percentage upper tolerance
     */
    public double getUpperTolerance() {
        return this.getProperties().getUpperTolerance();
    }

    /**
     * Get the lower tolerance of the trip unit.
     * 
     * @return the percentage lower tolerance
     */
    public double getLowerTolerance() {
        return this.getProperties().getLowerTolerance();
    }

    /**
     * Get the current multiplier for a given <code>Current</code> physical value.
     * 
     * @param pPhysicalValue
     *            the physical value for which the multiplier is to be retrieved
     * @return the multiplier, {@link #DEFAULT_MULTIPLIER} if none is set
     */
    public double getMultiplier(final Current pPhysicalValue) {
        double multiplier = DEFAULT_MULTIPLIER;
        if (this.hasMultiplier(pPhysicalValue)) {
            // hasMultiplier has just confirmed a non-null entry, so unboxing cannot throw here.
            multiplier = this.mMultipliers.get(pPhysicalValue);
        }
        return multiplier;
    }

    /**
     * Get the curve multiplier for a given <code>Current</code> physical value. This is the multiplier which gets applied to the tripping
     * characteristic curve.
     * 
     * @param pPhysicalValue
     *            the physical value for which the multiplier is to be retrieved
     * @return the curve multiplier, or the multiplier of {@link #getMultiplier(Current)} if no curve multiplier is set
     */
    public double getCurveMultiplier(final Current pPhysicalValue) {
        // Fallback chain is curve multiplier, then multiplier, then DEFAULT_MULTIPLIER. With only
        // a multiplier of 400 set, 400 is returned.
        double multiplier = this.getMultiplier(pPhysicalValue);
        if (this.hasCurveMultiplier(pPhysicalValue)) {
            multiplier = this.mCurveMultipliers.get(pPhysicalValue);
        }
        return multiplier;
    }

    /**
     * Get the active <code>CharacteristicProperties</code>.
     * 
     * @return the <code>CharacteristicProperties</code> of the active <code>Characteristic</code>
     */
    private CharacteristicProperties getProperties() {
        // Returns null if the active characteristic is not a key, and callers then throw. The
        // public constructor and setActiveCharacteristic only ever set a key.
        return this.mCharProps.get(this.mActiveCharacteristic);
    }

    /**
     * Get raw setting value for a given <code>Current</code> physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return raw setting value of <code>pPhysicalValue</code> without any multiplier
     */
    public double getRelativeSetting(final Current pPhysicalValue) {
        return this.getProperties().getSetting(pPhysicalValue);
    }

    /**
     * Get setting value for a given <code>Current</code> physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return the setting value of <code>pPhysicalValue</code>, multiplied if the value is not absolute
     */
    public double getSetting(final Current pPhysicalValue) {
        double setting = this.getRelativeSetting(pPhysicalValue);

        // Only relative settings are scaled, e.g. raw 4 with multiplier 630 gives 2520. An
        // absolute setting is returned unchanged.
        if (!this.isValueAbsolute(pPhysicalValue)) {
            setting *= this.getMultiplier(pPhysicalValue);
        }

        return setting;
    }

    /**
     * Get setting value for a given delay time.
     * 
     * @param pTi
     *            the delay time
     * @return the setting value of <code>pTi</code>
     */
    public double getSetting(final Time pTi) {
        return this.getProperties().getSetting(pTi);
    }

    /**
     * Get the setting count for a certain <code>Current</code> physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return the number of settings for this physical value
     */
    public int getSettingCount(final Current pPhysicalValue) {
        return this.getProperties().getSettingCount(pPhysicalValue, this.getMultiplier(pPhysicalValue));
    }

    /**
     * Get the setting count for a certain delay time.
     * 
     * @param pTime
     *            the delay time
     * @return the number of settings for this delay time
     */
    public int getSettingCount(final Time pTime) {
        return this.getProperties().getSettingCount(pTime, 1);
    }

    /**
     * Get the setting index for a given <code>Current</code> physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return the index of the current setting for the given physical quantity
     */
    public int getSettingIndex(final Current pPhysicalValue) {
        return this.getProperties()
                .getSettingIndex(pPhysicalValue, this.getMultiplier(pPhysicalValue));
    }

    /**
     * Get the setting index for a given delay time.
     * 
     * @param pTime
     *            the delay time
     * @return the index of the current setting for delay time
     */
    public int getSettingIndex(final Time pTime) {
        return this.getProperties().getSettingIndex(pTime, 1.0);
    }

    /**
     * Build the <code>IToleranceBand</code>, which represents the tripping characteristic of the trip unit.
     * 
     * @return the tripping characteristic as {@link IToleranceBand}, <code>null</code> if building failed
     */
    public IToleranceBand getTrippingCharacteristic() {
        // Restores the builder first, so a deserialized unit can still build its characteristic.
        // Returns null without a builder or curve data.
        this.initialize();
        IToleranceBand tc = null;
        if (this.mTripCharBuilder != null && this.hasCurveData()) {
            tc = this.mTripCharBuilder.getTrippingCharacteristic(this);
        }
        return tc;
    }

    /**
     * Build the <code>IToleranceBand</code> of the trip unit with respect to an overall tripping characteristic.
     * 
     * @param tripChar
     *            the overall trip characteristic curve
     * @return the tripping characteristic as {@link IToleranceBand}, <code>null</code> if building failed
     */
    public IToleranceBand getTrippingCharacteristic(final IToleranceBand tripChar) {
        this.initialize();
        IToleranceBand tc = null;
        if (this.mTripCharBuilder != null && this.hasCurveData()) {
            tc = this.mTripCharBuilder.getTrippingCharacteristic(this, tripChar);
        }
        return tc;
    }

    /**
     * Get upper curve data of the current active <code>Characteristic</code>.
     * 
     * @return the upper curve data
     */
    public CurveData getUpperData() {
        return this.getProperties().getUpperData();
    }

    /**
     * @return <code>true</code> if trip unit has curve data, <code>false</code> otherwise
     */
    private boolean hasCurveData() {
        return this.getProperties().hasCurveData();
    }

    /**
     * @return <code>true</code> if trip unit has a pickup current, <code>false</code> otherwise
     */
    public boolean hasPickupCurrent() {
        return this.getProperties().hasPickupCurrent();
    }

    /**
     * @return <code>true</code> if trip unit has a delay time, <code>false</code> otherwise
     */
    public boolean hasDelayTime() {
        return this.getProperties().hasDelayTime();
    }

    /**
     * Inquires if the <code>TripUnit</code> instance has a multiplier for the given physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return <code>true</code> if there is a multiplier for the physical value
     */
    public boolean hasMultiplier(final Current pPhysicalValue) {
        // Values are stored from a primitive double, so a non-null entry means a multiplier was
        // set.
        return (this.mMultipliers.get(pPhysicalValue) != null);
    }

    /**
     * Inquires if the <code>TripUnit</code> instance has a curve multiplier for the given physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return <code>true</code> if there is a curve multiplier for the physical value
     */
    public boolean hasCurveMultiplier(final Current pPhysicalValue) {
        return (this.mCurveMultipliers.get(pPhysicalValue) != null);
    }

    /**
     * Inquires if the active characteristic has a setting for the given physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return <code>true</code> if there is a setting for the physical value
     */
    public boolean hasSetting(final Current pPhysicalValue) {
        return this.getProperties().hasSetting(pPhysicalValue);
    }

    /**
     * Inquires if the active characteristic has a setting for the given delay time.
     * 
     * @param pTi
     *            the delay time
     * @return <code>true</code> if there is a setting for the delay time
     */
    public boolean hasSetting(final Time pTi) {
        return this.getProperties().hasSetting(pTi);
    }

    /**
     * Determines if any characteristic of the trip unit has more than one setting for the given physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return <code>true</code> if for the physical value >1 value choice exists
     */
    public boolean isGeneralAdjustable(final Current pPhysicalValue) {
        boolean adjustable = false;
        // Checks every characteristic with factor 1, not only the active one, so the result does
        // not depend on the multiplier.
        for (final CharacteristicProperties properties : this.mCharProps.values()) {
            // fixed factor 1, independent of the set multiplier
            if (properties.getSettingCount(pPhysicalValue, TripUnit.DEFAULT_MULTIPLIER) > 1) {
                adjustable = true;
                break;
            }
        }
        return adjustable;
    }

    /**
     * @param pTime
     *            the delay time
     * @return <code>true</code> if trip unit has more than 1 setting for delay time
     */
    public boolean isGeneralAdjustable(final Time pTime) {
        boolean adjustable = false;
        for (final CharacteristicProperties properties : this.mCharProps.values()) {
            if (properties.getSettingCount(pTime, 1) > 1) {
                adjustable = true;
                break;
            }
        }
        return adjustable;
    }

    /**
     * Determines whether the active characteristic has more than one setting for the given physical value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return <code>true</code> if for the physical value >1 value choice exists
     */
    public boolean isAdjustable(final Current pPhysicalValue) {
        // Uses only the active characteristic and the current multiplier, so the result can differ
        // from isGeneralAdjustable.
        if (this.getProperties().getSettingCount(pPhysicalValue, this.getMultiplier(pPhysicalValue)) > 1) {
            return true;
        }
        return false;
    }

    /**
     * Determines whether the <code>TripUnit</code> can be adapted with respect to the referred time (e.g. Ti).
     * 
     * @param pTime
     *            the delay time
     * @return <code>true</code> if trip unit has more than 1 setting for delay time
     */
    public boolean isAdjustable(final Time pTime) {
        if (this.getProperties().getSettingCount(pTime, 1) > 1) {
            return true;
        }
        return false;
    }

    /**
     * Get disengagable.
     *
     * @return the disengageable as <code>boolean</code>
     */
    public boolean isDisengageable() {
        return this.mDisengageable;
    }

    /**
     * Get full range.
     *
     * @return the fullRange as <code>boolean</code>
     */
    public boolean isFullRange() {
        return this.mFullRange;
    }

    /**
     * Indicates if the <code>TripUnit</code> is engaged.
     * 
     * @return <code>true</code> if the <code>TripUnit </code> is engaged, <code>false</code> otherwise
     */
    public boolean isEngaged() {
        return this.mEngaged;
    }

    /**
     * Determines whether the given physical value refers to an absolute value.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @return <code>true</code> if physical value refers to an absolute value, <code>false</code> if it is relative
     */
    public boolean isValueAbsolute(final Current pPhysicalValue) {
        return this.getProperties().isValueAbsolute(pPhysicalValue);
    }

    /**
     * Set the active characteristic.
     * 
     * @param pActiveCharacteristic
     *            the active characteristic to set, is set only, if it is part of list of available characteristics
     */
    public void setActiveCharacteristic(final Characteristic pActiveCharacteristic) {
        // A characteristic that is not a key, including null, is ignored without error.
        if (this.getCharacteristics().contains(pActiveCharacteristic)) {
            this.mActiveCharacteristic = pActiveCharacteristic;
        }
    }

    /**
     * Sets the engaged flag.
     * 
     * @param pEngaged
     *            <code>true</code> to set <code>TripUnit</code> to engaged, <code>false</code> to disengage.
     */
    public void setEngaged(final boolean pEngaged) {
        this.mEngaged = pEngaged;
    }

    /**
     * Set the current multiplier for a given <code>Current</code> physical value and adjust the settings of all characteristics to it.
     * 
     * @param pPhysicalValue
     *            the physical value for which the multiplier is to be set
     * @param pMultiplier
     *            the pMultiplier
     */
    public void setMultiplier(final Current pPhysicalValue, final double pMultiplier) {
        // multiplier makes no sense if trip unit has no setting
        if (this.hasSetting(pPhysicalValue)) {
            // store the multiplier
            this.mMultipliers.put(pPhysicalValue, pMultiplier);

            // set nearest setting in all characteristics
            for (final CharacteristicProperties props : this.mCharProps.values()) {
                // The multiplier is stored first, so getMultiplier returns the new value. Each
                // characteristic snaps its setting to the nearest allowed value under it, e.g. raw
                // 2 with multiplier 400 passes 800. Absoluteness is taken from the active
                // characteristic for all of them.
                props.setToNearest(pPhysicalValue, (this.isValueAbsolute(pPhysicalValue) ?
                        props.getSetting(pPhysicalValue) :
                        props.getSetting(pPhysicalValue) * this.getMultiplier(pPhysicalValue)),
                                this.getMultiplier(pPhysicalValue));
            }
        }
    }

    /**
     * Set the curve multiplier for a given <code>Current</code> physical value.
     * 
     * @param pPhysicalValue
     *            the physical value for which the multiplier is to be set
     * @param pMultiplier
     *            the multiplier
     */
    public void setCurveMultiplier(final Current pPhysicalValue, final double pMultiplier) {
        // multiplier makes no sense if trip unit has no setting
        if (this.hasSetting(pPhysicalValue)) {
            // store the curve multiplier
            this.mCurveMultipliers.put(pPhysicalValue, pMultiplier);
        }
    }

    /**
     * Set the current multiplier for a given delay time (e.g. t<sub>i</sub>). Has no effect.
     * 
     * @param pTime
     *            the delay time for which the multiplier is to be set
     * @param pMultiplier
     *            the multiplier
     */
    public void setMultiplier(final Time pTime, final double pMultiplier) {
        // no multiplier for delay times
    }

    /**
     * Set the <code>Current</code> physical value to the nearest allowed value of the setting <code>Range</code>.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @param pValue
     *            the pValue
     */
    public void setToNearest(final Current pPhysicalValue, final double pValue) {
        // Snaps within the active characteristic's range, using the current multiplier.
        this.getProperties().setToNearest(pPhysicalValue, pValue, this.getMultiplier(pPhysicalValue));
    }

    /**
     * Set the delay time to the nearest allowed value of the setting <code>Range</code>.
     * 
     * @param pTime
     *            the delay time to be set
     * @param pValue
     *            the value to set as delay time, adjust it if necessary to the nearest setting
     */
    public void setToNearest(final Time pTime, final double pValue) {
        this.getProperties().setToNearest(pTime, pValue, 1);
    }

    /**
     * Set the value of the given <code>Current</code> physical quantity to the one, when the new index is applied.
     * 
     * @param pPhysicalValue
     *            the physical value
     * @param pSettingsIndex
     *            the index of the setting values to which the property is to be set
     */
    public void setToValAt(final Current pPhysicalValue, final int pSettingsIndex) {
        // The value at the index is taken with the current multiplier applied.
        this.getProperties().setToValAt(pPhysicalValue, pSettingsIndex, this.getMultiplier(pPhysicalValue));
    }

    /**
     * Set the value of the given delay time to the one, when the new index is applied.
     * 
     * @param pTime
     *            the delay time
     * @param pSettingsIndex
     *            the index of the setting values to which the property is to be set
     */
    public void setToValAt(final Time pTime, final int pSettingsIndex) {
        this.getProperties().setToValAt(pTime, pSettingsIndex, 1);
    }

    /**
     * Updates the reference values of the active characteristic for the given delay time.
     * 
     * @param pPhysicalValue
     *            the physical value to which the reference values will refer
     */
    public void updateReferenceValues(final Time pPhysicalValue) {
        this.getProperties().updateReferenceValues(pPhysicalValue);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() { return 0; }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel pDest, final int pFlags) {
        // The builder is written as its class name only; createFromParcel resolves it again
        // through getInstance(). This order must match createFromParcel.
        pDest.writeString(this.mBuilderClass);
        ParcelHelper.writeBoolean(pDest, this.mDisengageable);
        ParcelHelper.writeBoolean(pDest, this.mFullRange);
        // writeMap requires every key and value to be a type the Parcel can write.
        pDest.writeMap(this.mCharProps);
        pDest.writeMap(this.mMultipliers);
        pDest.writeMap(this.mCurveMultipliers);
        pDest.writeParcelable(this.mActiveCharacteristic, pFlags);
        ParcelHelper.writeBoolean(pDest, this.mEngaged);
    }

}
