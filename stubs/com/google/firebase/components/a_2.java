/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A component: a() the interfaces it is found by, b() its dependencies, c() its factory, d() the
 * event types it publishes, e() always eager, f() eager in the default app.
 */
public final class a_2<T> {
    private final Set<Class<? super T>> interfaces;
    private final Set<f> dependencies;
    private final g<T> factory;
    private final Set<Class<?>> events;
    private final int eagerness;

    private a_2(Set<Class<? super T>> interfaces, Set<f> dependencies, g<T> factory,
                Set<Class<?>> events, int eagerness) {
        this.interfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.factory = factory;
        this.events = Collections.unmodifiableSet(events);
        this.eagerness = eagerness;
    }

    /** A component that is the given instance. */
    @SafeVarargs
    public static <T> a_2<T> a(final T instance, Class<T> anInterface, Class<? super T>... more) {
        return builder(anInterface, more).factory(new g<T>() {
            @Override
            public T a(b container) {
                return instance;
            }
        }).build();
    }

    @SafeVarargs
    public static <T> Builder<T> builder(Class<T> anInterface, Class<? super T>... more) {
        return new Builder<>(anInterface, more);
    }

    public Set<Class<? super T>> a() {
        return interfaces;
    }

    public Set<f> b() {
        return dependencies;
    }

    public g<T> c() {
        return factory;
    }

    public Set<Class<?>> d() {
        return events;
    }

    public boolean e() {
        return eagerness == 1;
    }

    public boolean f() {
        return eagerness == 2;
    }

    @Override
    public String toString() {
        return "Component" + interfaces;
    }

    public static final class Builder<T> {
        private final Set<Class<? super T>> interfaces = new LinkedHashSet<>();
        private final Set<f> dependencies = new HashSet<>();
        private final Set<Class<?>> events = new HashSet<>();
        private g<T> factory;
        private int eagerness;

        @SafeVarargs
        private Builder(Class<T> anInterface, Class<? super T>... more) {
            interfaces.add(anInterface);
            interfaces.addAll(Arrays.asList(more));
        }

        public Builder<T> add(f dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(g<T> factory) {
            this.factory = factory;
            return this;
        }

        public Builder<T> publishes(Class<?> eventType) {
            events.add(eventType);
            return this;
        }

        public Builder<T> alwaysEager() {
            eagerness = 1;
            return this;
        }

        public Builder<T> eagerInDefaultApp() {
            eagerness = 2;
            return this;
        }

        public a_2<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing factory for " + interfaces);
            }
            return new a_2<>(interfaces, dependencies, factory, events, eagerness);
        }
    }
}
