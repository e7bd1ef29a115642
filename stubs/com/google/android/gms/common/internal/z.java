/*
 * Stand-in for Google Play services' precondition checks (z): null checks.
 */
package com.google.android.gms.common.internal;

public final class z {
    private z() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
