package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The container only allows the dependencies the component declared.
 */
final class o implements b {

    private final Set<Class<?>> a;
    private final Set<Class<?>> b;
    private final Set<Class<?>> c;

    private final b d;

    o(com.google.firebase.components.a_2<?> component, b container) {
        Set<Class<?>> directs = new HashSet<>();
        Set<Class<?>> lazys = new HashSet<>();

        for (f dependency : component.b()) {
            // Dependencies with c() true may be fetched through a(Class). All others may be
            // fetched only through b(Class).
            if (dependency.c()) {
                directs.add(dependency.a());
            } else {
                lazys.add(dependency.a());
            }
        }

        if (!component.d().isEmpty()) {
            // a component that publishes at least one event may request the event interface.
            directs.add(com.google.firebase.a.c.class);
        }

        this.a = Collections.unmodifiableSet(directs);
        this.b = Collections.unmodifiableSet(lazys);
        this.c = component.d();
        this.d = container;
    }

    @Override
    public final <T> T a(Class<T> anInterface) {
        // An undeclared interface throws even when the container could supply it.
        if (!a.contains(anInterface)) {
            throw new IllegalArgumentException(
                    String.format("Requesting %s is not allowed.", anInterface));
        }
        T result = d.a(anInterface);
        // The event interface is wrapped together with the types from component.d().
        if (anInterface.equals(com.google.firebase.a.c.class)) {
            result = (T) new a_2(c, (com.google.firebase.a.c) result);
        }
        return result;
    }

    @Override
    public final <T> com.google.firebase.b.a_2<T> b(Class<T> anInterface) {
        // Same rule for providers. The container may still return null for an unregistered
        // interface.
        if (!b.contains(anInterface)) {
            throw new IllegalArgumentException(
                    String.format("Requesting Provider<%s> is not allowed.", anInterface));
        }
        return d.b(anInterface);
    }

    static final class a_2 implements com.google.firebase.a.c {

        private final Set<Class<?>> a;
        private final com.google.firebase.a.c b;

        public a_2(Set<Class<?>> allowedTypes, com.google.firebase.a.c eventBus) {
            // The set is stored as given, not copied.
            this.a = allowedTypes;
            this.b = eventBus;
        }

        /** Publishes only the event types the component declared. */
        @Override
        public void a(com.google.firebase.a.a_2<?> event) {
            if (!a.contains(event.a())) {
                throw new IllegalArgumentException(
                        String.format("Attempting to publish an undeclared event %s.", event));
            }
            b.a(event);
        }

    }
}
