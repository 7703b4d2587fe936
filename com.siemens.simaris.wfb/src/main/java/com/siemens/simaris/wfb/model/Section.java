package com.siemens.simaris.wfb.model;

import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * A representation of the model object '<em><b>Section</b></em>'.
 * A section is a top-level part of the workflow bar model.
 * It can be used to group several {@link Subsection}s. There is at most one active
 * {@link Subsection} per {@link Section} at any given time.
 * 
 * <p/>A section (and each of its subsection) may define an ordered list of
 * categories.
 * 
 * @see Subsection
 */
public interface Section extends Notifier {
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
	 * <p/>May be <code>null</code> if the section is textual only.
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
	 * Sets the icon description text for this section.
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
	 * @param pText New text for the section.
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
	 * Returns the value of '<em><b>Root</b></em>' container reference.
	 * The default value is <code>null</code>.
	 * 
	 * @return The value of '<em>Root</em>' container reference.
	 */
	SectionRoot getRoot();
	
	/**
	 * Returns the list of '<em><b>Subsections</b></em>' containment reference list.
	 *               
	 * <p/>This is the list of direct subsections of the containing {@link Section} object.
	 * 
	 * @return The list of '<em>Subsections</em>' containment reference list.
	 */
	List<Subsection> getSubsections();
	
	/**
	 * Returns the value of '<em><b>Active Subsection</b></em>' reference.
	 * The default value is <code>null</code>.
	 * 
	 * <p/>The currently active subsection of the containing section.
	 * 
	 * @return the value of '<em>Active Subsection</em>' reference.
	 * 
	 * @see #setActiveSubsection(Subsection)
	 */
	Subsection getActiveSubsection();
	
	/**
	 * Sets the value of the '{@link Section#getActiveSubsection() <em>Active Subsection</em>}' reference.
	 * 
	 * @param pActiveSubsection The new value of the '<em>Active Subsection</em>' reference.
	 * 
	 * @see #getActiveSubsection()
	 */
	void setActiveSubsection(Subsection pActiveSubsection);
	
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
