/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.b;

/** Provides an instance, created when first asked for. */
public interface a_2<T> {
    T a();
}
