/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.components;

/** Creates a component's instance from the container its dependencies come from. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
