/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/** Hands out instances and providers by interface. */
public interface ComponentContainer {
    <T> T get(Class<T> anInterface);

    <T> Provider<T> getProvider(Class<T> anInterface);
}
