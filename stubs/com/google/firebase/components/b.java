/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.components;

/** Hands out instances (a) and providers (b) by interface. */
public interface b {
    <T> T a(Class<T> anInterface);

    <T> com.google.firebase.b.a_2<T> b(Class<T> anInterface);
}
