/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.components;

/** A dependency: its interface, whether it is required, and whether it is asked for directly (else as a provider). */
public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;
    private final boolean direct;

    private Dependency(Class<?> anInterface, boolean required, boolean direct) {
        this.anInterface = anInterface;
        this.required = required;
        this.direct = direct;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, true, true);
    }

    public Class<?> getInterface() {
        return anInterface;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isDirectInjection() {
        return direct;
    }

    @Override
    public String toString() {
        return anInterface.getName() + (required ? " (required)" : "") + (direct ? "" : " (provider)");
    }
}
