/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.components;

import java.util.List;

/** Registers components. */
public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
