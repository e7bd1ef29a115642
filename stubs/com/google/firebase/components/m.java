/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.components;

/** Creates the instance once, on the first a(). */
final class m<T> implements com.google.firebase.b.a_2<T> {
    private final g<T> factory;
    private final b container;
    private volatile T instance;

    m(g<T> factory, b container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public T a() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = factory.a(container);
                    instance = result;
                }
            }
        }
        return result;
    }
}
