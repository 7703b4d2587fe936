package com.siemens.simaris.catalog.ui.util;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterImpl;

/**
 * Generic implementation of {@link Adapter} which takes the burden of adding/removing {@link Adapter}s of the contained models.
 */
public abstract class ModelAdapter extends AdapterImpl {

	/**
	 * This same adapter is attached to contained notifiers, so their changes also reach
	 * handleChanged.
	 */
	private void addAdapter(Notifier notifier) {
		notifier.eAdapters().add(this);
	}

	/**
	 * checks, if the notifier from the Notification is an instance of the expectedClass and
	 * returns the featureID if that is the case otherwise it returns -1
	 * 
	 * @param msg
	 *            - the Notification object
	 * @param expectedClass
	 *            the expected class
	 * @return the featureID if that is the case otherwise it returns -1
	 */
	protected int getCheckedFeatureID(Notification msg, Class<?> expectedClass) {
		// Returning -1 for other notifier classes keeps their feature IDs from matching
		// expectedClass feature constants.
		if (expectedClass.isInstance(msg.getNotifier())) {
			return msg.getFeatureID(expectedClass);
		}
		return -1;
	}

	@Override
	public final void notifyChanged(Notification msg) {
		// Runs before adapters are moved, so during handleChanged a removed child still carries
		// this adapter.
		handleChanged(msg);

		// Touch notifications change no value, so no adapter is moved.
		if (!msg.isTouch() && shouldSelfAdapt(msg)) {
			selfAdapt(msg);
		}

		super.notifyChanged(msg);
	}
	
	/**
	 * Method is called in case of {@link #notifyChanged(Notification)}. It's like an own notifyChanged method.
	 * 
	 * @param msg
	 */
	protected abstract void handleChanged(Notification msg);

	private void removeAdapter(Notifier notifier) {
		notifier.eAdapters().remove(this);
	}

	private void selfAdapt(Notification msg) {
		switch (msg.getEventType()) {
		case Notification.SET: {
			// Casts assume shouldSelfAdapt returns true only for features holding Notifier values;
			// anything else throws ClassCastException.
			Notifier oldValue = (Notifier) msg.getOldValue();
			if (oldValue != null) {
				removeAdapter(oldValue);
			}
			Notifier newValue = (Notifier) msg.getNewValue();
			if (newValue != null) {
				addAdapter(newValue);
			}
			break;
		}
		case Notification.UNSET: {

			// in case of boolean values, it is not possible to distinct 
			// between Boolean.TRUE and 'built-in boolean true', therefore
			// in this case we need to use unset to distinct those 
			Object oldValue = msg.getOldValue();
			if (oldValue != Boolean.TRUE && oldValue != Boolean.FALSE) {
				if (oldValue != null) {
					removeAdapter((Notifier) oldValue);
				}
				Notifier newValue = (Notifier) msg.getNewValue();
				if (newValue != null) {
					addAdapter(newValue);
				}
			}
			break;
		}
		case Notification.ADD: {
			Notifier newValue = (Notifier) msg.getNewValue();
			if (newValue != null) {
				addAdapter(newValue);
			}
			break;
		}
		case Notification.REMOVE: {
			Notifier oldValue = (Notifier) msg.getOldValue();
			if (oldValue != null) {
				removeAdapter(oldValue);
			}
			break;
		}
		case Notification.ADD_MANY: {
			// Collection<Notifier> -> but it is not generic sharp
			@SuppressWarnings("unchecked")
			Collection<Notifier> newValues = (Collection<Notifier>) msg.getNewValue();
			// Unlike ADD, elements are not null-checked; a null element throws.
			for (Notifier newValue : newValues) {
				addAdapter(newValue);
			}
			break;
		}
		case Notification.REMOVE_MANY: {
			// Collection<Notifier> -> but it is not generic sharp
			@SuppressWarnings("unchecked")
			Collection<Notifier> oldValues = (Collection<Notifier>) msg.getOldValue();
			for (Notifier oldContentValue : oldValues) {
				removeAdapter(oldContentValue);
			}
			break;
		}
		case Notification.RESOLVE: {
			Notifier oldValue = (Notifier) msg.getOldValue();
			// RESOLVE replaces a proxy with the resolved object; the adapter moves only if it was
			// on the proxy.
			if (oldValue.eAdapters().contains(this)) {
				removeAdapter(oldValue);
				Notifier newValue = (Notifier) msg.getNewValue();
				addAdapter(newValue);
			}
			break;
		}
		}
	}

	@Override
	public final void setTarget(Notifier newTarget) {
		// The target is set first, then its contained notifiers are adapted.
		super.setTarget(newTarget);

		List<? extends Notifier> containedNotifiers = getContainedFeatures(newTarget);
		if (containedNotifiers == null) {
			return;
		}
		for (Notifier notifier : containedNotifiers) {
			addAdapter(notifier);
		}
	}
	
	/**
	 * Method is called on {@link #notifyChanged(Notification)} to decide whether the {@link Adapter} should add/remove the added/removed {@link Adapter}.
	 * 
	 * @param msg
	 *            the {@link Notification} given through {@link #notifyChanged(Notification)}
	 * @return <code>true</code> in case the msg denotes adding/removing of an {@link Adapter}
	 */
	protected abstract boolean shouldSelfAdapt(Notification msg);

	@Override
	public final void unsetTarget(Notifier oldTarget) {
		super.unsetTarget(oldTarget);
		
		// Must yield the same notifiers that setTarget adapted, or adapters stay attached to them.
		List<? extends Notifier> containedNotifiers = getContainedFeatures(oldTarget);
		if (containedNotifiers == null) {
			return;
		}
		for (Notifier notifier : containedNotifiers) {
			removeAdapter(notifier);
		}
	}

	protected abstract List<? extends Notifier> getContainedFeatures(Notifier target);
}
