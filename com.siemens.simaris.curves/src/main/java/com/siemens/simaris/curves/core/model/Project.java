package com.siemens.simaris.curves.core.model;

import java.util.Date;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> A representation of the model object '
 * <em><b>Project</b></em>'. <!-- end-user-doc -->
 * 
 * <p>
 * The following features are supported:
 * <ul>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getName
 * <em>Name</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getShortDescription
 * <em>Short Description</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getUser
 * <em>User</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getUserOffice
 * <em>User Office</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getCreated
 * <em>Created</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getChanged
 * <em>Changed</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getClient
 * <em>Client</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getClientLocation
 * <em>Client Location</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getComment
 * <em>Comment</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getCountry
 * <em>Country</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getLanguage
 * <em>Language</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getEntries
 * <em>Entries</em>}</li>
 * <li>{@link com.siemens.simaris.curves.core.model.Project#getVersion
 * <em>Version</em>}</li>
 * </ul>
 * </p>
 * 
 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject()
 * @model
 * @generated
 */
public interface Project extends EObject {
	/**
	 * Returns the value of the '<em><b>Name</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc -->
	 * Name of the project. <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Name</em>' attribute.
	 * @see #setName(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Name()
	 * @model
	 * @generated
	 */
	String getName();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getName <em>Name</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Name</em>' attribute.
	 * @see #getName()
	 * @generated
	 */
	void setName(String value);

	/**
	 * Returns the value of the '<em><b>Short Description</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc --> <!--
	 * begin-model-doc --> A short summery regarding this project. <!--
	 * end-model-doc -->
	 * 
	 * @return the value of the '<em>Short Description</em>' attribute.
	 * @see #setShortDescription(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_ShortDescription()
	 * @model
	 * @generated
	 */
	String getShortDescription();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getShortDescription <em>
	 * Short Description</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Short Description</em>' attribute.
	 * @see #getShortDescription()
	 * @generated
	 */
	void setShortDescription(String value);

	/**
	 * Returns the value of the '<em><b>User</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> person
	 * having created this project <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>User</em>' attribute.
	 * @see #setUser(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_User()
	 * @model
	 * @generated
	 */
	String getUser();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getUser <em>User</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>User</em>' attribute.
	 * @see #getUser()
	 * @generated
	 */
	void setUser(String value);

	/**
	 * Returns the value of the '<em><b>User Office</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc -->
	 * Department or location of the author. <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>User Office</em>' attribute.
	 * @see #setUserOffice(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_UserOffice()
	 * @model
	 * @generated
	 */
	String getUserOffice();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getUserOffice <em>User
	 * Office</em>}' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>User Office</em>' attribute.
	 * @see #getUserOffice()
	 * @generated
	 */
	void setUserOffice(String value);

	/**
	 * Returns the value of the '<em><b>Created</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> public
	 * field which can be filled with a date <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Created</em>' attribute.
	 * @see #setCreated(Date)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Created()
	 * @model dataType="org.eclipse.emf.ecore.EDate"
	 * @generated
	 */
	Date getCreated();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getCreated
	 * <em>Created</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Created</em>' attribute.
	 * @see #getCreated()
	 * @generated
	 */
	void setCreated(Date value);

	/**
	 * Returns the value of the '<em><b>Changed</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> user
	 * defined field which can be filled with a date <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Changed</em>' attribute.
	 * @see #setChanged(Date)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Changed()
	 * @model dataType="org.eclipse.emf.ecore.EDate"
	 * @generated
	 */
	Date getChanged();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getChanged
	 * <em>Changed</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Changed</em>' attribute.
	 * @see #getChanged()
	 * @generated
	 */
	void setChanged(Date value);

	/**
	 * Returns the value of the '<em><b>Client</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> end
	 * customer for the project's result. <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Client</em>' attribute.
	 * @see #setClient(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Client()
	 * @model
	 * @generated
	 */
	String getClient();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getClient <em>Client</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Client</em>' attribute.
	 * @see #getClient()
	 * @generated
	 */
	void setClient(String value);

	/**
	 * Returns the value of the '<em><b>Client Location</b></em>'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc --> <!--
	 * begin-model-doc --> Location of the client. <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Client Location</em>' attribute.
	 * @see #setClientLocation(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_ClientLocation()
	 * @model
	 * @generated
	 */
	String getClientLocation();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getClientLocation <em>
	 * Client Location</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Client Location</em>' attribute.
	 * @see #getClientLocation()
	 * @generated
	 */
	void setClientLocation(String value);

	/**
	 * Returns the value of the '<em><b>Comment</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> detailed
	 * comment about the project. <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Comment</em>' attribute.
	 * @see #setComment(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Comment()
	 * @model
	 * @generated
	 */
	String getComment();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getComment <em>Comment</em>}'
	 * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Comment</em>' attribute.
	 * @see #getComment()
	 * @generated
	 */
	void setComment(String value);

	/**
	 * Returns the value of the '<em><b>Country</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> Country
	 * where the project is running. <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Country</em>' attribute.
	 * @see #setCountry(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Country()
	 * @model
	 * @generated
	 */
	String getCountry();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getCountry <em>Country</em>}
	 * ' attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Country</em>' attribute.
	 * @see #getCountry()
	 * @generated
	 */
	void setCountry(String value);

	/**
	 * Returns the value of the '<em><b>Language</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> Language
	 * of the project. <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Language</em>' attribute.
	 * @see #setLanguage(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Language()
	 * @model
	 * @generated
	 */
	String getLanguage();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getLanguage
	 * <em>Language</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Language</em>' attribute.
	 * @see #getLanguage()
	 * @generated
	 */
	void setLanguage(String value);

	/**
	 * Returns the value of the '<em><b>Entries</b></em>' containment
	 * reference list. The list contents are of type
	 * {@link com.siemens.simaris.curves.core.model.ListEntry}. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc --> Entry to
	 * the List of devices and marks <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Entries</em>' containment reference list.
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Entries()
	 * @model containment="true"
	 * @generated
	 */
	EList<ListEntry> getEntries();

	/**
	 * Returns the value of the '<em><b>Version</b></em>' attribute. <!--
	 * begin-user-doc --> <!-- end-user-doc --> <!-- begin-model-doc -->
	 * version number of the save-format <!-- end-model-doc -->
	 * 
	 * @return the value of the '<em>Version</em>' attribute.
	 * @see #setVersion(String)
	 * @see com.siemens.simaris.curves.core.model.CurvesPackage#getProject_Version()
	 * @model
	 * @generated
	 */
	String getVersion();

	/**
	 * Sets the value of the '{@link
	 * com.siemens.simaris.curves.core.model.Project#getVersion
	 * <em>Version</em>}' attribute. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param value
	 *            the new value of the '<em>Version</em>' attribute.
	 * @see #getVersion()
	 * @generated
	 */
	void setVersion(String value);

} // Project
