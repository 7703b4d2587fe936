package com.siemens.simaris.wfb.model;

import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A representation of the model object '<em><b>Subsection</b></em>'.
 * A subsection is a part of a {@link Section}.
 * In addition to the {@link Section} this does not define a set of subsections.
 * 
 * @see Section
 */
public interface Subsection extends Notifier {
	/**
	 * Returns the value of '<em><b>Id</b></em>' attribute.
	 * 
	 * <p/>This is a human readable (and maybe abbreviated) string that serves as some kind of key.
	 * 
	 * @return The value of '<em>Id</em>' attribute.
	 */
	String getId();

	/**
	 * Returns the value of '<em><b>Image Descriptor Handle</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * 
	 * <p/>May be <code>null</code> if the subsection is textual only.
	 * 
	 * @return The value of '<em>Image Descriptor Handle</em>' attribute.
	 * @see #setImageDescriptor(ImageDescriptor)
	 */
	public ImageDescriptor getImageDescriptor();
	
	/**
	 * Sets the value of '{@link #getImageDescriptor() <em>Image Descriptor Handle</em>}' attribute.
	 * 
	 * @param pImageDescriptor New image decriptor (may be <code>null</code>).
	 * 
	 * @see #getImageDescriptor()
	 */
	public void setImageDescriptor(ImageDescriptor pImageDescriptor);
	
	/**
	 * Returns the value of '<em><b>Image Id</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * 
	 * @return The value of '<em>Image Id</em>' attribute.
	 * 
	 * @see #setImageId(String)
	 * @see #getImageDescriptor()
	 */
	String getImageId();
	
	/**
	 * Sets the value of '{@link #getImageId() <em>Image Id</em>}' attribute.
	 * 
	 * @param pImageId New image id (may be <code>null</code>).
	 * 
	 * @see #getImageId()
	 */
	void setImageId(String pImageId);
	
	/**
	 * Returns icon text to be used to display the associated icon.
	 * The default value is <code>null</code>.
	 * 
	 * @return Icon text or <code>null</code>.
	 * @see #setImageText(String)
	 */
	public String getImageText();
	
	/**
	 * Sets the icon description text for this subsection.
	 * 
	 * @param pImageText Icon description text (maybe <code>null</code>).
	 * @see #getImageText()
	 */
	public void setImageText(String pImageText);
	
	/**
	 * Returns the value of '<em><b>Text</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * 
	 * <p/>May be <code>null</code> if no name is set.
	 *
	 * @return The value of '<em>Text</em>' attribute.
	 * 
	 * @see #setText(String)
	 */
	public String getText();
	
	/**
	 * Sets the value of '{@link #getText() <em>Text</em>}' attribute.
	 * 
	 * @param pText New text for the subsection.
	 * 
	 * @see #getText()
	 */
	public void setText(String pText);
	
	/**
	 * Returns the value of '<em><b>Tool Tip Text</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * 
	 * @return The value of '<em>Tool Tip Text</em>' attribute.
	 * 
	 * @see #setToolTipText(String)
	 */
	public String getToolTipText();
	
	/**
	 * Sets the value of '{@link #getToolTipText() <em>Tool Tip Text</em>}' attribute.
	 * 
	 * @param pToolTipText New value (may be <code>null</code>).
	 * 
	 * @see #getToolTipText()
	 */
	public void setToolTipText(String pToolTipText);
	
	/**
	 * Returns the value of '<em><b>Section</b></em>' container reference.
	 * The default value is <code>null</code>.
	 * 
	 * @return The value of '<em>Section</em>' container reference.
	 */
	Section getSection();

	/**
	 * Returns the ordered allowed '<em><b>Categories</b></em>' list.
	 * 
	 * @return Ordered allowed '<em>Categories</em>' list.
	 */
	List<String> getCategories();

	/**
	 * Returns the '<em><b>User Data</b></em>' map.
	 * 
	 * @return '<em>User Data</em>' map.
	 */
	Map<String, Object> getUserData();
}
