package com.siemens.simaris.catalog.core.favorites.impl;

import com.siemens.simaris.catalog.core.extensions.FavoriteDataProviderFactoryManager;
import com.siemens.simaris.catalog.core.favorites.Favorite;
import com.siemens.simaris.catalog.core.favorites.FavoriteDataProvider;
import com.siemens.simaris.catalog.core.favorites.FavoriteDataProviderFactory;
import com.siemens.simaris.catalog.core.favorites.FavoritesPackage;
import com.siemens.simaris.catalog.core.model.CatalogElement;
import com.siemens.simaris.catalog.core.model.CatalogResult;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EMap;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EcoreEMap;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 *
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Favorite</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 *
 * <ul>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl#getOrderNumber <em>Order Number</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl#getUserDescription <em>User Description</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl#getSaveData <em>Save Data</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl#getProviderKey <em>Provider Key</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl#getCatalogResult <em>Catalog Result</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl#getCatalogElement <em>Catalog Element</em>}</li>
 *   <li>{@link com.siemens.simaris.catalog.core.favorites.impl.FavoriteImpl#isDirty <em>Dirty</em>}</li>
 * </ul>
 *
 * @generated
 */
public class FavoriteImpl extends EObjectImpl implements Favorite {
	/**
	 * The default value of the '{@link #getOrderNumber() <em>Order Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOrderNumber()
	 * @generated
	 * @ordered
	 */
	protected static final String ORDER_NUMBER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getOrderNumber() <em>Order Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOrderNumber()
	 * @generated
	 * @ordered
	 */
	protected String orderNumber = ORDER_NUMBER_EDEFAULT;

	/**
	 * The default value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected String description = DESCRIPTION_EDEFAULT;

	/**
	 * The default value of the '{@link #getUserDescription() <em>User Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUserDescription()
	 * @generated
	 * @ordered
	 */
	protected static final String USER_DESCRIPTION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getUserDescription() <em>User Description</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUserDescription()
	 * @generated
	 * @ordered
	 */
	protected String userDescription = USER_DESCRIPTION_EDEFAULT;

	/**
	 * The cached value of the '{@link #getSaveData() <em>Save Data</em>}' map.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSaveData()
	 * @generated
	 * @ordered
	 */
	protected EMap<String, String> saveData;

	/**
	 * The default value of the '{@link #getProviderKey() <em>Provider Key</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProviderKey()
	 * @generated
	 * @ordered
	 */
	protected static final String PROVIDER_KEY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getProviderKey() <em>Provider Key</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getProviderKey()
	 * @generated
	 * @ordered
	 */
	protected String providerKey = PROVIDER_KEY_EDEFAULT;

	/**
	 * The default value of the '{@link #getCatalogResult() <em>Catalog Result</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCatalogResult()
	 * @generated
	 * @ordered
	 */
	protected static final CatalogResult CATALOG_RESULT_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCatalogResult() <em>Catalog Result</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCatalogResult()
	 * @generated
	 * @ordered
	 */
	protected CatalogResult catalogResult = CATALOG_RESULT_EDEFAULT;

	/**
	 * The cached value of the '{@link #getCatalogElement() <em>Catalog Element</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCatalogElement()
	 * @generated
	 * @ordered
	 */
	protected CatalogElement catalogElement;

	/**
	 * The default value of the '{@link #isDirty() <em>Dirty</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDirty()
	 * @generated
	 * @ordered
	 */
	protected static final boolean DIRTY_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDirty() <em>Dirty</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isDirty()
	 * @generated
	 * @ordered
	 */
	protected boolean dirty = DIRTY_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected FavoriteImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return FavoritesPackage.Literals.FAVORITE;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getOrderNumber() {
		return orderNumber;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setOrderNumber(String newOrderNumber) {
		String oldOrderNumber = orderNumber;
		orderNumber = newOrderNumber;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, FavoritesPackage.FAVORITE__ORDER_NUMBER, oldOrderNumber, orderNumber));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, FavoritesPackage.FAVORITE__DESCRIPTION, oldDescription, description));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public CatalogResult getCatalogResult() {
		if (catalogResult == null && providerKey != null) {
			catalogResult = getDataProvider().restoreCatalogResult(this);
		}
		return catalogResult;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setCatalogResultGen(CatalogResult newCatalogResult) {
		CatalogResult oldCatalogResult = catalogResult;
		catalogResult = newCatalogResult;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, FavoritesPackage.FAVORITE__CATALOG_RESULT, oldCatalogResult, catalogResult));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void setCatalogResult(CatalogResult newCatalogResult) {
		setCatalogResultGen(newCatalogResult);
		setDirty(true);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public CatalogElement getCatalogElement() {
		if (catalogElement == null && providerKey != null) {
			catalogElement = getDataProvider().restoreCatalogElement(this);
		}
		return catalogElement;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setCatalogElementGen(CatalogElement newCatalogElement) {
		CatalogElement oldCatalogElement = catalogElement;
		catalogElement = newCatalogElement;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, FavoritesPackage.FAVORITE__CATALOG_ELEMENT, oldCatalogElement, catalogElement));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void setCatalogElement(CatalogElement newCatalogElement) {
		setCatalogElementGen(newCatalogElement);
		setDirty(true);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public String getProviderKey() {
		return providerKey;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public void setProviderKeyGen(String newProviderKey) {
		String oldProviderKey = providerKey;
		providerKey = newProviderKey;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, FavoritesPackage.FAVORITE__PROVIDER_KEY, oldProviderKey, providerKey));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public void setProviderKey(String newProviderKey) {
		dataProvider = null;
		setProviderKeyGen(newProviderKey);
		setDirty(true);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setDirty(boolean newDirty) {
		boolean oldDirty = dirty;
		dirty = newDirty;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, FavoritesPackage.FAVORITE__DIRTY, oldDirty, dirty));
		}
	}

	private FavoriteDataProvider dataProvider;

	/**
	 * Lazily resolves the data provider: by the stored provider key, or, if no key is set yet,
	 * by a factory matching this favorite, whose key is then remembered.
	 */
	@Override
	public FavoriteDataProvider getDataProvider() {
		if (dataProvider == null) {
			FavoriteDataProviderFactoryManager manager = FavoriteDataProviderFactoryManager.getInstance();
			if (getProviderKey() == null) {
				FavoriteDataProviderFactory factory = manager.getFactoryFor(this);
				if (factory == null) {
					throw new RuntimeException(
							String.format("Did not find a %s for %s", FavoriteDataProviderFactory.class, getClass()));
				}
				dataProvider = factory.createDataProvider();
				providerKey = factory.getKey();
			}
			else {
				FavoriteDataProviderFactory factory = manager.getFactoryByKey(getProviderKey());
				if (factory == null) {
					throw new RuntimeException(
							String.format("Did not find a %s with key %s", FavoriteDataProviderFactory.class, getProviderKey()));
				}
				dataProvider = factory.createDataProvider();
			}
		}
		return dataProvider;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getUserDescription() {
		return userDescription;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setUserDescription(String newUserDescription) {
		String oldUserDescription = userDescription;
		userDescription = newUserDescription;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, FavoritesPackage.FAVORITE__USER_DESCRIPTION, oldUserDescription, userDescription));
		}
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EMap<String, String> getSaveData() {
		if (saveData == null) {
			saveData = new EcoreEMap<String,String>(FavoritesPackage.Literals.SAVE_DATA_MAP_ENTRY, SaveDataMapEntryImpl.class, this, FavoritesPackage.FAVORITE__SAVE_DATA);
		}
		return saveData;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case FavoritesPackage.FAVORITE__SAVE_DATA:
				return ((InternalEList<?>)getSaveData()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case FavoritesPackage.FAVORITE__ORDER_NUMBER:
				return getOrderNumber();
			case FavoritesPackage.FAVORITE__DESCRIPTION:
				return getDescription();
			case FavoritesPackage.FAVORITE__USER_DESCRIPTION:
				return getUserDescription();
			case FavoritesPackage.FAVORITE__SAVE_DATA:
				if (coreType) return getSaveData();
				else return getSaveData().map();
			case FavoritesPackage.FAVORITE__PROVIDER_KEY:
				return getProviderKey();
			case FavoritesPackage.FAVORITE__CATALOG_RESULT:
				return getCatalogResult();
			case FavoritesPackage.FAVORITE__CATALOG_ELEMENT:
				return getCatalogElement();
			case FavoritesPackage.FAVORITE__DIRTY:
				return isDirty() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case FavoritesPackage.FAVORITE__ORDER_NUMBER:
				setOrderNumber((String)newValue);
				return;
			case FavoritesPackage.FAVORITE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case FavoritesPackage.FAVORITE__USER_DESCRIPTION:
				setUserDescription((String)newValue);
				return;
			case FavoritesPackage.FAVORITE__SAVE_DATA:
				((EStructuralFeature.Setting)getSaveData()).set(newValue);
				return;
			case FavoritesPackage.FAVORITE__PROVIDER_KEY:
				setProviderKey((String)newValue);
				return;
			case FavoritesPackage.FAVORITE__CATALOG_RESULT:
				setCatalogResult((CatalogResult)newValue);
				return;
			case FavoritesPackage.FAVORITE__CATALOG_ELEMENT:
				setCatalogElement((CatalogElement)newValue);
				return;
			case FavoritesPackage.FAVORITE__DIRTY:
				setDirty((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case FavoritesPackage.FAVORITE__ORDER_NUMBER:
				setOrderNumber(ORDER_NUMBER_EDEFAULT);
				return;
			case FavoritesPackage.FAVORITE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case FavoritesPackage.FAVORITE__USER_DESCRIPTION:
				setUserDescription(USER_DESCRIPTION_EDEFAULT);
				return;
			case FavoritesPackage.FAVORITE__SAVE_DATA:
				getSaveData().clear();
				return;
			case FavoritesPackage.FAVORITE__PROVIDER_KEY:
				setProviderKey(PROVIDER_KEY_EDEFAULT);
				return;
			case FavoritesPackage.FAVORITE__CATALOG_RESULT:
				setCatalogResult(CATALOG_RESULT_EDEFAULT);
				return;
			case FavoritesPackage.FAVORITE__CATALOG_ELEMENT:
				setCatalogElement((CatalogElement)null);
				return;
			case FavoritesPackage.FAVORITE__DIRTY:
				setDirty(DIRTY_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case FavoritesPackage.FAVORITE__ORDER_NUMBER:
				return ORDER_NUMBER_EDEFAULT == null ? orderNumber != null : !ORDER_NUMBER_EDEFAULT.equals(orderNumber);
			case FavoritesPackage.FAVORITE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case FavoritesPackage.FAVORITE__USER_DESCRIPTION:
				return USER_DESCRIPTION_EDEFAULT == null ? userDescription != null : !USER_DESCRIPTION_EDEFAULT.equals(userDescription);
			case FavoritesPackage.FAVORITE__SAVE_DATA:
				return saveData != null && !saveData.isEmpty();
			case FavoritesPackage.FAVORITE__PROVIDER_KEY:
				return PROVIDER_KEY_EDEFAULT == null ? providerKey != null : !PROVIDER_KEY_EDEFAULT.equals(providerKey);
			case FavoritesPackage.FAVORITE__CATALOG_RESULT:
				return CATALOG_RESULT_EDEFAULT == null ? catalogResult != null : !CATALOG_RESULT_EDEFAULT.equals(catalogResult);
			case FavoritesPackage.FAVORITE__CATALOG_ELEMENT:
				return catalogElement != null;
			case FavoritesPackage.FAVORITE__DIRTY:
				return dirty != DIRTY_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (orderNumber: ");
		result.append(orderNumber);
		result.append(", description: ");
		result.append(description);
		result.append(", userDescription: ");
		result.append(userDescription);
		result.append(", providerKey: ");
		result.append(providerKey);
		result.append(", catalogResult: ");
		result.append(catalogResult);
		result.append(", dirty: ");
		result.append(dirty);
		result.append(')');
		return result.toString();
	}

} //FavoriteImpl
