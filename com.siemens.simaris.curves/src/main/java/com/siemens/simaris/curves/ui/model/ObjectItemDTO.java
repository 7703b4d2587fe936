/*
 * Takes a snapshot of either an EObjectItem or a Mark at construction, so later changes to the
 * source object are not reflected here. The constructor fills every final field in one branch
 * chosen by the runtime type, and the getters only return those copies. The Type field records
 * which branch ran. Fields that do not apply to that type hold null, false-free defaults are not
 * used, and number fields hold NaN.
 */
package com.siemens.simaris.curves.ui.model;

import Common.Product.CProduct;

import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;
import com.siemens.simaris.tripchar.model.device.IProtectiveDeviceWrapper;
import com.siemens.simaris.tripchar.ui.CurveStyle;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.graphics.RGB;

/**
 * Data transfer object for an object item or a mark.
 * 
 */
public class ObjectItemDTO {
	
    /** Describes the type of the object.
     *
     */
    public static enum Type {
        /** An object item */
        EOBJECTITEM,
        /** A mark */
        MARK;
    }

    private final CurveStyle curveStyle;

    private final String label;

    private final CProduct product;

    private final IProtectiveDeviceWrapper protectiveDevice;

    private final boolean visible;
    
    private final double mCurrent;
    
    private final double mTime;
    
    private final RGB mRgb;
    
    private final View mView;
    
    private final Type mType;

	/**
	 * Constructs a new {@link ObjectItemDTO}.
	 * 
	 * @param pObject
	 *            Object item or mark
	 */
	public ObjectItemDTO(final EObject pObject) {
		// EObjectItem is tested first, so an object matching both types takes this branch.
		if (EObjectItem.class.isInstance(pObject)) {
			final EObjectItem eObjectItem = EObjectItem.class.cast(pObject);
			curveStyle = eObjectItem.getCurveStyle();
			label = eObjectItem.getLabel();
			product = eObjectItem.getProduct();
			protectiveDevice = eObjectItem.getProtectiveDevice();
			visible = eObjectItem.isVisible();
			// NaN marks the values as not applicable, and it never compares equal, so callers must
			// test with Double.isNaN.
			mCurrent = Double.NaN;
	        mTime = Double.NaN;
	        mRgb = null;
	        mView = null;
	        mType = Type.EOBJECTITEM;
		} else if(Mark.class.isInstance(pObject)) {
		    final Mark mark = Mark.class.cast(pObject);
		    curveStyle = null;
		    label = mark.getLabel();
		    // A mark has no product of its own, so its owner's product is used; a mark without an
		    // owner gets null.
		    product = mark.getOwner() != null ? mark.getOwner().getProduct() : null;
		    protectiveDevice = null;
		    visible = mark.isVisible();
		    mCurrent = mark.getCurrent();
	        mTime = mark.getTime();
	        mRgb = mark.getRgb();
	        mView = mark.getShowIn();
	        mType = Type.MARK;
		} else {
		    // A null argument also lands here, because isInstance returns false for null.
		    throw new IllegalArgumentException("Unknown or null object");
		}
		
	}

	/**
	 * Null for marks.
	 */
	public CurveStyle getCurveStyle() {
		return curveStyle;
	}

	public String getLabel() {
		return label;
	}

	public CProduct getProduct() {
		return product;
	}

	public IProtectiveDeviceWrapper getProtectiveDevice() {
		return protectiveDevice;
	}

	public boolean isVisible() {
		return visible;
	}
	
    /**
     * NaN for object items.
     */
    public double getCurrent() {
        return mCurrent;
    }

    public double getTime() {
        return mTime;
    }

    public RGB getRgb() {
        return mRgb;
    }

    /**
     * Null for object items.
     */
    public View getView() {
        return mView;
    }
    
    public Type getType() {
        return mType;
    }

}
