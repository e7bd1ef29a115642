/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** A container whose instances are those behind its providers, or null when the interface is not registered. */
abstract class AbstractComponentContainer implements ComponentContainer {
    @Override
    public <T> T get(Class<T> anInterface) {
        Provider<T> provider = getProvider(anInterface);
        return provider == null ? null : provider.get();
    }
}
