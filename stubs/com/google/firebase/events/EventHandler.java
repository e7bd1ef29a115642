/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.events;

/** Handles events of one type. */
public interface EventHandler<T> {
    void handle(Event<T> event);
}
