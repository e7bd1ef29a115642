/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.components;

/** Creates a component's instance from the container its dependencies come from. */
public interface g<T> {
    T a(b container);
}
