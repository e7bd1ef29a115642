/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Creates the instance once, on the first get(). */
final class Lazy<T> implements Provider<T> {
    private final ComponentFactory<T> factory;
    private final ComponentContainer container;
    private volatile T instance;

    Lazy(ComponentFactory<T> factory, ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = factory.create(container);
                    instance = result;
                }
            }
        }
        return result;
    }
}
