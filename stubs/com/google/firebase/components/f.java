/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.components;

/** A dependency: a() its interface, b() whether it is required, c() whether it is asked for directly (else as a provider). */
public final class f {
    private final Class<?> anInterface;
    private final boolean required;
    private final boolean direct;

    private f(Class<?> anInterface, boolean required, boolean direct) {
        this.anInterface = anInterface;
        this.required = required;
        this.direct = direct;
    }

    public static f required(Class<?> anInterface) {
        return new f(anInterface, true, true);
    }

    public Class<?> a() {
        return anInterface;
    }

    public boolean b() {
        return required;
    }

    public boolean c() {
        return direct;
    }

    @Override
    public String toString() {
        return anInterface.getName() + (required ? " (required)" : "") + (direct ? "" : " (provider)");
    }
}
