/*
 * Stores a project's descriptive strings, its creation and change dates, and its entries, with
 * every setter firing a SET notification when an adapter listens. The entries live in a
 * containment list that getEntries creates on first access, so a ListEntry added there gets this
 * project as its container and leaves any former container. The reflective eGet, eSet, eUnset and
 * eIsSet switches route each feature ID of the package to these accessors. eInverseRemove takes an
 * entry out of the list when the entry moves to another container. Entries count as unset while
 * the list is absent or empty.
 */
package com.siemens.simaris.curves.core.model.impl;

import com.siemens.simaris.curves.core.model.CurvesPackage;
import com.siemens.simaris.curves.core.model.ListEntry;
import com.siemens.simaris.curves.core.model.Project;

import java.util.Collection;
import java.util.Date;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Project</b></em>': the project data and its
 * entries (devices and marks). Every attribute defaults to null.
 */
public class ProjectImpl extends EObjectImpl implements Project
{
	/**
	 * Each attribute has a constant default next to its field; eUnset writes it back and eIsSet
	 * compares against it.
	 */
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String SHORT_DESCRIPTION_EDEFAULT = null;

	protected String shortDescription = SHORT_DESCRIPTION_EDEFAULT;

	protected static final String USER_EDEFAULT = null;

	protected String user = USER_EDEFAULT;

	protected static final String USER_OFFICE_EDEFAULT = null;

	protected String userOffice = USER_OFFICE_EDEFAULT;

	protected static final Date CREATED_EDEFAULT = null;

	protected Date created = CREATED_EDEFAULT;

	protected static final Date CHANGED_EDEFAULT = null;

	protected Date changed = CHANGED_EDEFAULT;

	protected static final String CLIENT_EDEFAULT = null;

	protected String client = CLIENT_EDEFAULT;

	protected static final String CLIENT_LOCATION_EDEFAULT = null;

	protected String clientLocation = CLIENT_LOCATION_EDEFAULT;

	protected static final String COMMENT_EDEFAULT = null;

	protected String comment = COMMENT_EDEFAULT;

	protected static final String COUNTRY_EDEFAULT = null;

	protected String country = COUNTRY_EDEFAULT;

	protected static final String LANGUAGE_EDEFAULT = null;

	protected String language = LANGUAGE_EDEFAULT;

	/**
	 * The cached value of the '{@link #getEntries() <em>Entries</em>}' containment reference list.
	 */
	protected EList<ListEntry> entries;

	protected static final String VERSION_EDEFAULT = null;

	protected String version = VERSION_EDEFAULT;

	protected ProjectImpl()
	{
		super();
	}

	@Override
	protected EClass eStaticClass()
	{
		// Returned as the EClass of every ProjectImpl unless a dynamic class has been set.
		return CurvesPackage.Literals.PROJECT;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String newName)
	{
		String oldName = name;
		name = newName;
		// The notification is built only when some adapter is attached and carries the old and new
		// value; every setter of this class follows this pattern.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__NAME, oldName, name));
	}

	public String getShortDescription()
	{
		return shortDescription;
	}

	public void setShortDescription(String newShortDescription)
	{
		String oldShortDescription = shortDescription;
		shortDescription = newShortDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__SHORT_DESCRIPTION, oldShortDescription, shortDescription));
	}

	public String getUser()
	{
		return user;
	}

	public void setUser(String newUser)
	{
		String oldUser = user;
		user = newUser;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__USER, oldUser, user));
	}

	public String getUserOffice()
	{
		return userOffice;
	}

	public void setUserOffice(String newUserOffice)
	{
		String oldUserOffice = userOffice;
		userOffice = newUserOffice;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__USER_OFFICE, oldUserOffice, userOffice));
	}

	public Date getCreated()
	{
		return created;
	}

	public void setCreated(Date newCreated)
	{
		Date oldCreated = created;
		// The reference is stored as given, so later changes made to the same Date object show
		// here but send no notification.
		created = newCreated;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__CREATED, oldCreated, created));
	}

	public Date getChanged()
	{
		return changed;
	}

	public void setChanged(Date newChanged)
	{
		Date oldChanged = changed;
		changed = newChanged;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__CHANGED, oldChanged, changed));
	}

	public String getClient()
	{
		return client;
	}

	public void setClient(String newClient)
	{
		String oldClient = client;
		client = newClient;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__CLIENT, oldClient, client));
	}

	public String getClientLocation()
	{
		return clientLocation;
	}

	public void setClientLocation(String newClientLocation)
	{
		String oldClientLocation = clientLocation;
		clientLocation = newClientLocation;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__CLIENT_LOCATION, oldClientLocation, clientLocation));
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String newComment)
	{
		String oldComment = comment;
		comment = newComment;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__COMMENT, oldComment, comment));
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String newCountry)
	{
		String oldCountry = country;
		country = newCountry;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__COUNTRY, oldCountry, country));
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String newLanguage)
	{
		// Country and language are plain strings, and nothing here checks their form.
		String oldLanguage = language;
		language = newLanguage;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__LANGUAGE, oldLanguage, language));
	}

	public EList<ListEntry> getEntries()
	{
		// Created lazily, so projects that never ask for entries hold no list; getEntries
		// therefore never returns null.
		if (entries == null)
		{
			// A containment list owned by this project under PROJECT__ENTRIES: adding an entry
			// makes this project its container and removes it from any previous container.
			entries = new EObjectContainmentEList<ListEntry>(ListEntry.class, this, CurvesPackage.PROJECT__ENTRIES);
		}
		return entries;
	}

	public String getVersion()
	{
		return version;
	}

	/**
	 * The version is a free string that nothing here parses or compares.
	 */
	public void setVersion(String newVersion)
	{
		String oldVersion = version;
		version = newVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, CurvesPackage.PROJECT__VERSION, oldVersion, version));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		// Only the containment list has an inverse side in this class, so only PROJECT__ENTRIES is
		// handled; other IDs go to EObjectImpl.
		switch (featureID)
		{
			case CurvesPackage.PROJECT__ENTRIES:
				// Called when an entry is moved into another container; basicRemove takes it out
				// of this list without notifying the entry back, because the inverse side is
				// already being handled.
				return ((InternalEList<?>)getEntries()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			// Each case returns the current field through its getter, which gives null for an
			// unset string or date.
			case CurvesPackage.PROJECT__NAME:
				return getName();
			case CurvesPackage.PROJECT__SHORT_DESCRIPTION:
				return getShortDescription();
			case CurvesPackage.PROJECT__USER:
				return getUser();
			case CurvesPackage.PROJECT__USER_OFFICE:
				return getUserOffice();
			case CurvesPackage.PROJECT__CREATED:
				return getCreated();
			case CurvesPackage.PROJECT__CHANGED:
				return getChanged();
			case CurvesPackage.PROJECT__CLIENT:
				return getClient();
			case CurvesPackage.PROJECT__CLIENT_LOCATION:
				return getClientLocation();
			case CurvesPackage.PROJECT__COMMENT:
				return getComment();
			case CurvesPackage.PROJECT__COUNTRY:
				return getCountry();
			case CurvesPackage.PROJECT__LANGUAGE:
				return getLanguage();
			case CurvesPackage.PROJECT__ENTRIES:
				// The list is returned whatever resolve says, and asking for it creates the list
				// if it was null.
				return getEntries();
			case CurvesPackage.PROJECT__VERSION:
				return getVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * The suppression covers only the unchecked cast of newValue to a Collection of ListEntry in
	 * the entries case.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case CurvesPackage.PROJECT__NAME:
				// Every case casts newValue to the feature's type, so a wrong type throws
				// ClassCastException, while null clears a string or date attribute.
				setName((String)newValue);
				return;
			case CurvesPackage.PROJECT__SHORT_DESCRIPTION:
				setShortDescription((String)newValue);
				return;
			case CurvesPackage.PROJECT__USER:
				setUser((String)newValue);
				return;
			case CurvesPackage.PROJECT__USER_OFFICE:
				setUserOffice((String)newValue);
				return;
			case CurvesPackage.PROJECT__CREATED:
				setCreated((Date)newValue);
				return;
			case CurvesPackage.PROJECT__CHANGED:
				setChanged((Date)newValue);
				return;
			case CurvesPackage.PROJECT__CLIENT:
				setClient((String)newValue);
				return;
			case CurvesPackage.PROJECT__CLIENT_LOCATION:
				setClientLocation((String)newValue);
				return;
			case CurvesPackage.PROJECT__COMMENT:
				setComment((String)newValue);
				return;
			case CurvesPackage.PROJECT__COUNTRY:
				setCountry((String)newValue);
				return;
			case CurvesPackage.PROJECT__LANGUAGE:
				setLanguage((String)newValue);
				return;
			case CurvesPackage.PROJECT__ENTRIES:
				// Entries are replaced wholesale: the list is cleared first, then the elements of
				// newValue are added in their own order.
				getEntries().clear();
				getEntries().addAll((Collection<? extends ListEntry>)newValue);
				return;
			case CurvesPackage.PROJECT__VERSION:
				setVersion((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			// Each attribute is reset through its setter, so listeners get a SET notification from
			// the old value to null.
			case CurvesPackage.PROJECT__NAME:
				setName(NAME_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__SHORT_DESCRIPTION:
				setShortDescription(SHORT_DESCRIPTION_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__USER:
				setUser(USER_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__USER_OFFICE:
				setUserOffice(USER_OFFICE_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__CREATED:
				setCreated(CREATED_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__CHANGED:
				setChanged(CHANGED_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__CLIENT:
				setClient(CLIENT_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__CLIENT_LOCATION:
				setClientLocation(CLIENT_LOCATION_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__COMMENT:
				setComment(COMMENT_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__COUNTRY:
				setCountry(COUNTRY_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__LANGUAGE:
				setLanguage(LANGUAGE_EDEFAULT);
				return;
			case CurvesPackage.PROJECT__ENTRIES:
				// Unsetting empties the list but keeps the list object, so later getEntries calls
				// return the same, now empty, list.
				getEntries().clear();
				return;
			case CurvesPackage.PROJECT__VERSION:
				setVersion(VERSION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case CurvesPackage.PROJECT__NAME:
				// With a null default, any non-null value counts as set; for example, a null name
				// gives false and "Plant A" gives true.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case CurvesPackage.PROJECT__SHORT_DESCRIPTION:
				return SHORT_DESCRIPTION_EDEFAULT == null ? shortDescription != null : !SHORT_DESCRIPTION_EDEFAULT.equals(shortDescription);
			case CurvesPackage.PROJECT__USER:
				return USER_EDEFAULT == null ? user != null : !USER_EDEFAULT.equals(user);
			case CurvesPackage.PROJECT__USER_OFFICE:
				return USER_OFFICE_EDEFAULT == null ? userOffice != null : !USER_OFFICE_EDEFAULT.equals(userOffice);
			case CurvesPackage.PROJECT__CREATED:
				return CREATED_EDEFAULT == null ? created != null : !CREATED_EDEFAULT.equals(created);
			case CurvesPackage.PROJECT__CHANGED:
				return CHANGED_EDEFAULT == null ? changed != null : !CHANGED_EDEFAULT.equals(changed);
			case CurvesPackage.PROJECT__CLIENT:
				return CLIENT_EDEFAULT == null ? client != null : !CLIENT_EDEFAULT.equals(client);
			case CurvesPackage.PROJECT__CLIENT_LOCATION:
				return CLIENT_LOCATION_EDEFAULT == null ? clientLocation != null : !CLIENT_LOCATION_EDEFAULT.equals(clientLocation);
			case CurvesPackage.PROJECT__COMMENT:
				return COMMENT_EDEFAULT == null ? comment != null : !COMMENT_EDEFAULT.equals(comment);
			case CurvesPackage.PROJECT__COUNTRY:
				return COUNTRY_EDEFAULT == null ? country != null : !COUNTRY_EDEFAULT.equals(country);
			case CurvesPackage.PROJECT__LANGUAGE:
				return LANGUAGE_EDEFAULT == null ? language != null : !LANGUAGE_EDEFAULT.equals(language);
			case CurvesPackage.PROJECT__ENTRIES:
				// Reads the field rather than calling getEntries, so the check never creates the
				// list; an existing but empty list counts as unset, as after eUnset.
				return entries != null && !entries.isEmpty();
			case CurvesPackage.PROJECT__VERSION:
				return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString()
	{
		// A proxy shows only the base text; the entries are never listed, only the scalar
		// attributes.
		if (eIsProxy()) return super.toString();

		// The text starts with the base description of the object, then lists each attribute in
		// declaration order and prints null for unset ones.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", shortDescription: ");
		result.append(shortDescription);
		result.append(", user: ");
		result.append(user);
		result.append(", userOffice: ");
		result.append(userOffice);
		result.append(", created: ");
		// Dates are appended through their own toString, so the text depends on the default time
		// zone of the JVM.
		result.append(created);
		result.append(", changed: ");
		result.append(changed);
		result.append(", client: ");
		result.append(client);
		result.append(", clientLocation: ");
		result.append(clientLocation);
		result.append(", comment: ");
		result.append(comment);
		result.append(", country: ");
		result.append(country);
		result.append(", language: ");
		result.append(language);
		result.append(", version: ");
		result.append(version);
		result.append(')');
		return result.toString();
	}

} //ProjectImpl
