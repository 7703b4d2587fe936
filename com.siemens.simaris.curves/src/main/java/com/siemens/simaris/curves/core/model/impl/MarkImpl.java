/*
 * Holds a mark's label, visibility, colour, current, time, target view and owner as plain fields.
 * Each setter stores the new value and, when some adapter listens, sends a SET notification with
 * the old and new value. The reflective eGet, eSet, eUnset and eIsSet switches map each feature ID
 * of the package to these accessors, so reflective callers reach the same setters and
 * notifications. The owner is a plain reference that may hold a proxy until getOwner resolves it.
 */
package com.siemens.simaris.curves.core.model.impl;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.EObjectItem;
import com.siemens.simaris.curves.core.model.Mark;
import com.siemens.simaris.curves.core.model.View;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.swt.graphics.RGB;

/**
 * An implementation of the model object '<em><b>Mark</b></em>': a labelled point (current, time)
 * in one diagram, optionally owned by a device entry.
 */
public class MarkImpl extends EObjectImpl implements Mark
{
	protected static final String LABEL_EDEFAULT = null;

	protected String label = LABEL_EDEFAULT;

	protected static final boolean VISIBLE_EDEFAULT = true;

	/**
	 * New marks start visible, and eIsSet reports this feature only once it is false.
	 */
	protected boolean visible = VISIBLE_EDEFAULT;

	protected static final RGB RGB_EDEFAULT = null;

	protected RGB rgb = RGB_EDEFAULT;

	protected static final double CURRENT_EDEFAULT = 0.0;

	protected double current = CURRENT_EDEFAULT;

	protected static final double TIME_EDEFAULT = 0.0;

	protected double time = TIME_EDEFAULT;

	protected static final View SHOW_IN_EDEFAULT = View.CHARACTERISTICS_VIEW;

	/**
	 * Never null after setShowIn, which maps null to this default, so the reference comparison in
	 * eIsSet is enough for the enum.
	 */
	protected View showIn = SHOW_IN_EDEFAULT;

	/**
	 * The cached value of the '{@link #getOwner() <em>Owner</em>}' reference.
	 */
	protected EObjectItem owner;

	protected MarkImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		return CurvesPackage.Literals.MARK;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String newLabel)
	{
		String oldLabel = label;
		label = newLabel;
		// The notification is built only when an adapter is attached, so unobserved marks skip the
		// allocation; every setter here follows this pattern.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.MARK__LABEL, oldLabel, label));
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean newVisible)
	{
		boolean oldVisible = visible;
		visible = newVisible;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.MARK__VISIBLE, oldVisible, visible));
	}

	public RGB getRgb()
	{
		return rgb;
	}

	public void setRgb(RGB newRgb)
	{
		RGB oldRgb = rgb;
		rgb = newRgb;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.MARK__RGB, oldRgb, rgb));
	}

	public double getCurrent()
	{
		return current;
	}

	public void setCurrent(double newCurrent)
	{
		double oldCurrent = current;
		current = newCurrent;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.MARK__CURRENT, oldCurrent, current));
	}

	public double getTime()
	{
		return time;
	}

	public void setTime(double newTime)
	{
		double oldTime = time;
		time = newTime;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.MARK__TIME, oldTime, time));
	}

	public View getShowIn()
	{
		return showIn;
	}

	public void setShowIn(View newShowIn)
	{
		View oldShowIn = showIn;
		// A null view is stored as CHARACTERISTICS_VIEW, so eSet or setShowIn with null makes
		// eIsSet return false, and the notification carries the default, not null.
		showIn = newShowIn == null ? SHOW_IN_EDEFAULT : newShowIn;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.MARK__SHOW_IN, oldShowIn, showIn));
	}

	public EObjectItem getOwner()
	{
		// A proxy owner is replaced in the field by its resolved object; if resolution fails, the
		// proxy itself comes back and stays cached.
		if (owner != null && owner.eIsProxy())
		{
			InternalEObject oldOwner = (InternalEObject)owner;
			owner = (EObjectItem)eResolveProxy(oldOwner);
			// A RESOLVE notification goes out only when resolution produced a different object, so
			// listeners can swap the proxy for the real owner.
			if (owner != oldOwner)
			{
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, CurvesPackage.MARK__OWNER, oldOwner, owner));
			}
		}
		return owner;
	}

	public EObjectItem basicGetOwner()
	{
		// Returns the cached value without resolving, so it may be a proxy; eGet uses it when
		// resolve is false.
		return owner;
	}

	public void setOwner(EObjectItem newOwner)
	{
		EObjectItem oldOwner = owner;
		// No inverse update is made on the owner; only this field and the notification change.
		owner = newOwner;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.MARK__OWNER, oldOwner, owner));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case CurvesPackage.MARK__LABEL:
				return getLabel();
			case CurvesPackage.MARK__VISIBLE:
				return isVisible();
			case CurvesPackage.MARK__RGB:
				return getRgb();
			case CurvesPackage.MARK__CURRENT:
				return getCurrent();
			case CurvesPackage.MARK__TIME:
				return getTime();
			case CurvesPackage.MARK__SHOW_IN:
				return getShowIn();
			case CurvesPackage.MARK__OWNER:
				if (resolve) return getOwner();
				return basicGetOwner();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case CurvesPackage.MARK__LABEL:
				setLabel((String)newValue);
				return;
			case CurvesPackage.MARK__VISIBLE:
				// The unboxing casts need a Boolean or Double; a null value for visible, current
				// or time throws NullPointerException.
				setVisible((Boolean)newValue);
				return;
			case CurvesPackage.MARK__RGB:
				setRgb((RGB)newValue);
				return;
			case CurvesPackage.MARK__CURRENT:
				setCurrent((Double)newValue);
				return;
			case CurvesPackage.MARK__TIME:
				setTime((Double)newValue);
				return;
			case CurvesPackage.MARK__SHOW_IN:
				setShowIn((View)newValue);
				return;
			case CurvesPackage.MARK__OWNER:
				setOwner((EObjectItem)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case CurvesPackage.MARK__LABEL:
				// Each reset goes through the setter, so an unset sends a SET notification with
				// the default as the new value.
				setLabel(LABEL_EDEFAULT);
				return;
			case CurvesPackage.MARK__VISIBLE:
				setVisible(VISIBLE_EDEFAULT);
				return;
			case CurvesPackage.MARK__RGB:
				setRgb(RGB_EDEFAULT);
				return;
			case CurvesPackage.MARK__CURRENT:
				setCurrent(CURRENT_EDEFAULT);
				return;
			case CurvesPackage.MARK__TIME:
				setTime(TIME_EDEFAULT);
				return;
			case CurvesPackage.MARK__SHOW_IN:
				setShowIn(SHOW_IN_EDEFAULT);
				return;
			case CurvesPackage.MARK__OWNER:
				setOwner((EObjectItem)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case CurvesPackage.MARK__LABEL:
				return LABEL_EDEFAULT == null ? label != null : !LABEL_EDEFAULT.equals(label);
			case CurvesPackage.MARK__VISIBLE:
				return visible != VISIBLE_EDEFAULT;
			case CurvesPackage.MARK__RGB:
				return RGB_EDEFAULT == null ? rgb != null : !RGB_EDEFAULT.equals(rgb);
			case CurvesPackage.MARK__CURRENT:
				// Compared with ==, so -0.0 counts as unset and NaN counts as set; for example,
				// current 0.0 gives false and 12.5 gives true.
				return current != CURRENT_EDEFAULT;
			case CurvesPackage.MARK__TIME:
				return time != TIME_EDEFAULT;
			case CurvesPackage.MARK__SHOW_IN:
				return showIn != SHOW_IN_EDEFAULT;
			case CurvesPackage.MARK__OWNER:
				return owner != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		// A proxy shows only the base text, which for EMF includes the proxy URI; the owner is
		// left out of the attribute list in every case.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (label: ");
		result.append(label);
		result.append(", visible: ");
		result.append(visible);
		result.append(", rgb: ");
		result.append(rgb);
		result.append(", current: ");
		result.append(current);
		result.append(", time: ");
		result.append(time);
		result.append(", showIn: ");
		result.append(showIn);
		result.append(')');
		return result.toString();
	}

} //MarkImpl
