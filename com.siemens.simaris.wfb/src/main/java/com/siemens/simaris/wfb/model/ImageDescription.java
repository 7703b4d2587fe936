package com.siemens.simaris.wfb.model;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A representation of the model object '<em><b>Image Description</b></em>'. This
 * object describes some image.
 */
public interface ImageDescription extends Notifier
{
	/**
	 * Returns the value of the '<em><b>Image Descriptor</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * 
	 * <p/>May be <code>null</code> if no descriptor is set.
	 * 
	 * @return the value of the '<em>Image Descriptor</em>' attribute.
	 */
	ImageDescriptor getImageDescriptor();
	
	/**
	 * Sets the value of the '{@link ImageDescription#getImageDescriptor() <em>Image Descriptor</em>}' attribute.
	 * 
	 * @param pImageDescriptor the new value of the '<em>Image Descriptor</em>' attribute.
	 */
	void setImageDescriptor(ImageDescriptor pImageDescriptor);
	
	/**
	 * Returns the value of the '<em><b>Tool Tip Text</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * 
	 * @return the value of the '<em>Tool Tip Text</em>' attribute.
	 */
	String getToolTipText();
	
	/**
	 * Sets the value of the '{@link ImageDescription#getToolTipText() <em>Tool Tip Text</em>}' attribute.
	 * 
	 * <p/>The tooltip for the image to either give the user some hints, or to give them further information
	 * about the currently displayed item.
	 * 
	 * @param pToolTipText the new value of the '<em>Tool Tip Text</em>' attribute.
	 */
	void setToolTipText(String pToolTipText);
	
	/**
	 * Returns the value of the '<em><b>URL</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * 
	 * <p/>This allows to reference an image through an URL-like string.
	 * 
	 * @return the value of the '<em>URL</em>' attribute.
	 * @see #setUrl(String)
	 */
	String getUrl();
	
	/**
	 * Sets the value of the '{@link ImageDescription#getUrl() <em>URL</em>}' attribute.
	 * 
	 * @param pUrl the new value of the '<em>URL</em>' attribute.
	 */
	void setUrl(String pUrl);
}
