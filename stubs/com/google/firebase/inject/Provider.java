/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.inject;

/** Provides an instance, created when first asked for. */
public interface Provider<T> {
    T get();
}
