package com.siemens.simaris.ui.databinding;

import com.siemens.simaris.core.util.AdaptableHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.IObservable;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Disposes bindings and then resets their targets to type-based default values.
 */
public class DataBindingContextResetter {
	/**
	 * Also caches lookup results, including NO_DEFAULT, for every value class queried, so it grows
	 * with use.
	 */
	private final Map<Class<?>, Object> defaultValues = new HashMap<Class<?>, Object>();

	/**
	 * Sentinel distinct from null, so null can still be stored as a real default.
	 */
	public static final Object NO_DEFAULT = new Object();

	public DataBindingContextResetter() {
		initDefaults();
	}

	/**
	 * Legt die Default-Werte für einzelne Typen an, die ersetzbar sind. Die Map enthält keinen Wert für {@link Object}!
	 * Wird vom Konstruktor aufgerufen.
	 */
	protected void initDefaults() {
		defaultValues.put(String.class, "");
		defaultValues.put(IStatus.class, Status.OK_STATUS);
	}

	/**
	 * @return Map aller Default-Werte für Typen. Kann verändert werden.
	 */
	public Map<Class<?>, Object> getDefaultValues() {
		return defaultValues;
	}

	/**
	 * Lösche alle Bindings und setze die Ziele auf passende Basis-Werte (Ziele bleiben unverändert, falls nichts
	 * Angegebenes passt).
	 */
	public void unbindAndResetTargets(DataBindingContext dataBindingContext) {
		@SuppressWarnings("unchecked")
		Collection<Binding> bindings = AdaptableHelper.cast(dataBindingContext.getBindings());

		/*
		 * Cloning
		 */
		bindings = new ArrayList<Binding>(bindings);

		unbindAndResetTargets(bindings);
	}

	public void unbindAndResetTargets(Collection<Binding> bindings) {
		for (Binding binding : bindings) {
			// The target is read before dispose so it is still available for the reset.
			IObservable target = binding.getTarget();

			// Disposing first means the reset value set below is not pushed through the binding
			// into the model.
			binding.dispose();

			if (target instanceof IObservableValue<?>) {
				IObservableValue<?> observableValue = (IObservableValue<?>) target;

				Object valueType = observableValue.getValueType();

				if (valueType instanceof Class) {
					Object defaultValue = getDefaultValue((Class<?>) valueType);

					if (defaultValue != NO_DEFAULT) {
						// unchecked cast because the type is checked in getDefaultValue
						((IObservableValue<Object>) observableValue).setValue(defaultValue);
					}
				}
			}
		}
	}

	/**
	 * Looks up an exact key first, otherwise the first key that is a subtype of valueClass. For
	 * example, CharSequence matches String, and "" is then cached under CharSequence. Object is
	 * only matched by an exact key, never by a subtype.
	 */
	protected Object getDefaultValue(Class<?> valueClass) {
		if (defaultValues.containsKey(valueClass)) {
			return defaultValues.get(valueClass);
		} else {
			for (Class<?> clazz : defaultValues.keySet()) {
				if (valueClass != Object.class && valueClass.isAssignableFrom(clazz)) {
					Object value = defaultValues.get(clazz);

					defaultValues.put(valueClass, value);

					return value;
				}
			}

			// Misses are cached too, so the scan runs at most once per class.
			defaultValues.put(valueClass, NO_DEFAULT);

			return NO_DEFAULT;
		}
	}
}
