/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.a;

import java.util.concurrent.Executor;

/** Subscribes handlers to events of a type, each run on its executor. */
public interface d {
    <T> void a(Class<T> type, Executor executor, b<? super T> handler);
}
