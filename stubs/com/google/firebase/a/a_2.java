/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.a;

/** An event: a() is its type, b() what it carries. */
public class a_2<T> {
    private final Class<T> type;
    private final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    public Class<T> a() {
        return type;
    }

    public T b() {
        return payload;
    }
}
