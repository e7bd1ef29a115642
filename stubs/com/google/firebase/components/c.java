/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.components;

/** The instance behind a container's provider, or null when the interface is not registered. */
final class c {
    private c() {
    }

    @SuppressWarnings("unchecked")
    static Object a(b container, Class anInterface) {
        com.google.firebase.b.a_2<?> provider = container.b(anInterface);
        return provider == null ? null : provider.a();
    }
}
