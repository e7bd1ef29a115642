/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.a;

/** Publishes events. */
public interface c {
    void a(a_2<?> event);
}
