/*
 * Holds an image descriptor, a tool tip text and a URL as EMF attributes, each null by default.
 * Every setter stores the new value and, when adapters listen, sends one SET notification carrying
 * old and new value; the reflective eGet, eSet, eUnset and eIsSet route ModelPackage feature IDs
 * to these accessors and pass any other ID on to EObjectImpl.
 */
package com.siemens.simaris.wfb.model.impl;

import com.siemens.simaris.wfb.model.ImageDescription;
import com.siemens.simaris.wfb.model.ModelPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * An image of the section root (logo or product image) with its tool tip and the URL it links to.
 */
public class ImageDescriptionImpl extends EObjectImpl implements ImageDescription {
	/**
	 * Defaults are null, so eIsSet reports a feature set exactly when its value is not null, and
	 * eUnset puts null back.
	 */
	protected static final ImageDescriptor IMAGE_DESCRIPTOR_EDEFAULT = null;

	protected ImageDescriptor imageDescriptor = IMAGE_DESCRIPTOR_EDEFAULT;

	protected static final String TOOL_TIP_TEXT_EDEFAULT = null;

	protected String toolTipText = TOOL_TIP_TEXT_EDEFAULT;

	protected static final String URL_EDEFAULT = null;

	protected String url = URL_EDEFAULT;

	/**
	 * Protected: instances are built by ModelFactoryImpl.createImageDescription.
	 */
	protected ImageDescriptionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ModelPackage.Literals.IMAGE_DESCRIPTION;
	}

	public ImageDescriptor getImageDescriptor() {
		return imageDescriptor;
	}

	public void setImageDescriptor(ImageDescriptor pImageDescriptor) {
		// The old value is kept so the notification carries both; it is sent even when the new
		// value equals the old one.
		ImageDescriptor oldImageDescriptor = imageDescriptor;
		imageDescriptor = pImageDescriptor;
		// eNotificationRequired is false when no adapters are attached, which skips building the
		// notification.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.IMAGE_DESCRIPTION__IMAGE_DESCRIPTOR, oldImageDescriptor, imageDescriptor));
	}

	public String getToolTipText() {
		return toolTipText;
	}

	public void setToolTipText(String pToolTipText) {
		String oldToolTipText = toolTipText;
		toolTipText = pToolTipText;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.IMAGE_DESCRIPTION__TOOL_TIP_TEXT, oldToolTipText, toolTipText));
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String pUrl) {
		String oldUrl = url;
		url = pUrl;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ModelPackage.IMAGE_DESCRIPTION__URL, oldUrl, url));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ModelPackage.IMAGE_DESCRIPTION__IMAGE_DESCRIPTOR:
				return getImageDescriptor();
			case ModelPackage.IMAGE_DESCRIPTION__TOOL_TIP_TEXT:
				return getToolTipText();
			case ModelPackage.IMAGE_DESCRIPTION__URL:
				return getUrl();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ModelPackage.IMAGE_DESCRIPTION__IMAGE_DESCRIPTOR:
				// A value of another type fails here with a ClassCastException before anything is
				// stored.
				setImageDescriptor((ImageDescriptor)newValue);
				return;
			case ModelPackage.IMAGE_DESCRIPTION__TOOL_TIP_TEXT:
				setToolTipText((String)newValue);
				return;
			case ModelPackage.IMAGE_DESCRIPTION__URL:
				setUrl((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ModelPackage.IMAGE_DESCRIPTION__IMAGE_DESCRIPTOR:
				// Unsetting goes through the setter, so listeners get a SET notification back to
				// null.
				setImageDescriptor(IMAGE_DESCRIPTOR_EDEFAULT);
				return;
			case ModelPackage.IMAGE_DESCRIPTION__TOOL_TIP_TEXT:
				setToolTipText(TOOL_TIP_TEXT_EDEFAULT);
				return;
			case ModelPackage.IMAGE_DESCRIPTION__URL:
				setUrl(URL_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ModelPackage.IMAGE_DESCRIPTION__IMAGE_DESCRIPTOR:
				return imageDescriptor != null;
			case ModelPackage.IMAGE_DESCRIPTION__TOOL_TIP_TEXT:
				return toolTipText != null;
			case ModelPackage.IMAGE_DESCRIPTION__URL:
				return url != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only EObjectImpl's text, without the attribute values.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (imageDescriptor: ");
		result.append(imageDescriptor);
		result.append(", toolTipText: ");
		result.append(toolTipText);
		result.append(", url: ");
		result.append(url);
		result.append(')');
		return result.toString();
	}

}
