/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.a;

/** Handles events of one type. */
public interface b<T> {
    void a(a_2<T> event);
}
