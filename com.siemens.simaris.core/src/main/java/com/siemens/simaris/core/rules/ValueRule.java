/*
 * Abstract base for a rule tied to one non-null ValueStore. Subclasses move data between the store
 * and the model, manage their own listeners and expose their Value.
 */
package com.siemens.simaris.core.rules;

public abstract class ValueRule {
    private final ValueStore mValueStore;

    protected ValueRule(final ValueStore pValueStore) {
        if (pValueStore == null) {
            throw new IllegalArgumentException("Value store must not be null!");
        }

        mValueStore = pValueStore;
    }

    public ValueStore getValueStore() {
        return mValueStore;
    }

    public abstract void transferToStore();

    public abstract void transferToModel();

    protected abstract void registerListerners();

    protected abstract void unregisterListeners();

    public abstract Value getValue();

    /**
     * The constructor never calls registerListerners, so subclasses choose when to register;
     * destroy only undoes that registration.
     */
    public void destroy() {
        unregisterListeners();
    }
}
