package com.siemens.simaris.wfb.model;

import com.siemens.simaris.wfb.ext.WorkflowBarActivationAdvisor;

import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.notify.Notifier;

/**
 * A representation of the model object '<em><b>Section root</b></em>'.
 * 
 * <p/>This is some kind of top-level structure for the hierarchy of
 * sections.
 */
public interface SectionRoot extends Notifier {
	/**
	 * Registers a new activation advisor.
	 * 
	 * <p/>This has some effect if {@link #canActivate(Section)}
	 * or {@link #canActivate(Subsection)} is invoked.
	 * 
	 * @param pActivationAdvisor Activation advisor instance. 
	 * @see #removeActivationAdvisor(WorkflowBarActivationAdvisor) 
	 */
	void addActivationAdvisor(WorkflowBarActivationAdvisor pActivationAdvisor);

	/**
	 * Unregisters an advisor that has been registered previously.
	 * 
	 * @param pActivationAdvisor The instance that was registered previously.
	 * @see #addActivationAdvisor(WorkflowBarActivationAdvisor)
	 */
	void removeActivationAdvisor(WorkflowBarActivationAdvisor pActivationAdvisor);
	
	/**
	 * Checks whether activation of the passed {@link Section}
	 * is allowed (by consulting the {@link WorkflowBarActivationAdvisor}s).
	 * 
	 * @param pSection Section to be checked.
	 * @return Whether the activation is allowed.
	 * 
	 * @see #canActivate(Subsection)
	 * @see #addActivationAdvisor(WorkflowBarActivationAdvisor)
	 * @see #removeActivationAdvisor(WorkflowBarActivationAdvisor)
	 */
	boolean canActivate(Section pSection);
	
	/**
	 * Checks whether activation of the passed {@link Subsection}
	 * is allowed (by consulting the {@link WorkflowBarActivationAdvisor}s).
	 * 
	 * @param pSubsection Subsection to be checked for activation.
	 * @return Whether the activation is allowed.
	 * 
	 * @see #canActivate(Section)
	 * @see #addActivationAdvisor(WorkflowBarActivationAdvisor)
	 * @see #removeActivationAdvisor(WorkflowBarActivationAdvisor)
	 */
	boolean canActivate(Subsection pSubsection);
	
	/**
	 * Returns the list of '<em><b>Sections</b></em>' containment reference list.                
	 * 
	 * <p/>This is the list of direct {@link Section}s of the containing {@link SectionRoot} object.
	 * 
	 * @return The list of '<em>Sections</em>' containment reference list.
	 */
	List<Section> getSections();

	/**
	 * Returns the value of the '<em><b>Active Section</b></em>' reference.
	 * The default value is <code>null</code>.
	 * 
	 * <p/>The active section of this section root.
	 * 
	 * @return The value of the '<em>Active Section</em>' reference.
	 * @see #setActiveSection(Section)
	 */
	Section getActiveSection();
	
	/**
	 * Sets the value of the '{@link SectionRoot#getActiveSection()
	 *  <em>Active Section</em>}' reference.
	 * 
	 * @param pActiveSection The new value of the '<em>Active Section</em>' reference.
	 */
	void setActiveSection(Section pActiveSection);
	
	/**
	 * Returns the '<em><b>User Data</b></em>' map.
	 * This is used by clients to attach custom data to the workflow bar.
	 * 
	 * @return The '<em>User Data</em>' map.
	 */
	Map<String, Object> getUserData();

	/**
	 * Returns the value of the '<em><b>Title</b></em>' attribute.
	 * The default value is <code>null</code>.
	 * 
	 * @return The value of the '<em>Title</em>' attribute.
	 * @see #setTitle(String)
	 */
	String getTitle();
	
	/**
	 * Sets the value of the '{@link SectionRoot#getTitle() <em>Title</em>}' attribute.
	 * 
	 * <p/>May be <code>null</code>.
	 * 
	 * @param pTitle The new value of the '<em>Title</em>' attribute.
	 * @see #getTitle()
	 */
	void setTitle(String pTitle);

	/**
	 * Returns the value of the '<em><b>Logo Image Handle</b></em>' content reference.
	 * 
	 * <p/>The logo shown in the workflow bar, may be <code>null</code>.
	 * 
	 * @return The value of the '<em>Logo Image Handle</em>' content reference.
	 * @see #setLogoImageDescription(ImageDescription)
	 */
	ImageDescription getLogoImageDescription();
	
	/**
	 * Sets the value of the '{@link SectionRoot#getLogoImageDescription()
	 * <em>Logo Image Handle</em>}' content reference.
	 * 
	 * @param pLogoImageDescription The new value of the '<em>Logo Image Handle</em>' content reference.
	 */
	void setLogoImageDescription(ImageDescription pLogoImageDescription);
	
	/**
	 * Returns the value of the '<em><b>Product Image Handle</b></em>' content reference.
	 * 
	 * <p/>The product shown in the workflow bar, may be <code>null</code>.
	 * 
	 * @return The value of the '<em>Product Image Handle</em>' content reference.
	 * @see #setProductImageDescription(ImageDescription)
	 */
	ImageDescription getProductImageDescription();
	
	/**
	 * Sets the value of the '{@link SectionRoot#getProductImageDescription()
	 * <em>Product Image Handle</em>}' content reference.
	 * 
	 * @param pProductImageDescription The new value of the '<em>Product Image Handle</em>' content reference.
	 */
	void setProductImageDescription(ImageDescription pProductImageDescription);
}
