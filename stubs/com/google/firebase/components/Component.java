/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A component: the interfaces it is found by, its dependencies, its factory, the event types it
 * publishes, and whether it is created eagerly.
 */
public final class Component<T> {
    private final Set<Class<? super T>> interfaces;
    private final Set<Dependency> dependencies;
    private final ComponentFactory<T> factory;
    private final Set<Class<?>> events;
    private final int eagerness;

    private Component(Set<Class<? super T>> interfaces, Set<Dependency> dependencies, ComponentFactory<T> factory,
                Set<Class<?>> events, int eagerness) {
        this.interfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.factory = factory;
        this.events = Collections.unmodifiableSet(events);
        this.eagerness = eagerness;
    }

    /** A component that is the given instance. */
    @SafeVarargs
    public static <T> Component<T> of(final T instance, Class<T> anInterface, Class<? super T>... more) {
        return builder(anInterface, more).factory(new ComponentFactory<T>() {
            @Override
            public T create(ComponentContainer container) {
                return instance;
            }
        }).build();
    }

    @SafeVarargs
    public static <T> Builder<T> builder(Class<T> anInterface, Class<? super T>... more) {
        return new Builder<>(anInterface, more);
    }

    public Set<Class<? super T>> getProvidedInterfaces() {
        return interfaces;
    }

    public Set<Dependency> getDependencies() {
        return dependencies;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    public Set<Class<?>> getPublishedEvents() {
        return events;
    }

    public boolean isAlwaysEager() {
        return eagerness == 1;
    }

    public boolean isEagerInDefaultApp() {
        return eagerness == 2;
    }

    @Override
    public String toString() {
        return "Component" + interfaces;
    }

    public static final class Builder<T> {
        private final Set<Class<? super T>> interfaces = new LinkedHashSet<>();
        private final Set<Dependency> dependencies = new HashSet<>();
        private final Set<Class<?>> events = new HashSet<>();
        private ComponentFactory<T> factory;
        private int eagerness;

        @SafeVarargs
        private Builder(Class<T> anInterface, Class<? super T>... more) {
            interfaces.add(anInterface);
            interfaces.addAll(Arrays.asList(more));
        }

        /**
         * Any dependency is accepted here; the library refuses a dependency on an interface this
         * same component provides, throwing IllegalArgumentException.
         */
        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Builder<T> publishes(Class<?> eventType) {
            events.add(eventType);
            return this;
        }

        /**
         * A later call to alwaysEager or eagerInDefaultApp just overwrites the earlier one here,
         * while the library throws IllegalStateException when the instantiation type is set twice.
         */
        public Builder<T> alwaysEager() {
            eagerness = 1;
            return this;
        }

        public Builder<T> eagerInDefaultApp() {
            eagerness = 2;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing factory for " + interfaces);
            }
            return new Component<>(interfaces, dependencies, factory, events, eagerness);
        }
    }
}
