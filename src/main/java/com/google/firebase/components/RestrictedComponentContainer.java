package com.google.firebase.components;

import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The container only allows the dependencies the component declared.
 */
final class RestrictedComponentContainer implements ComponentContainer {

    private final Set<Class<?>> allowedDirectInterfaces;
    private final Set<Class<?>> allowedProviderInterfaces;
    private final Set<Class<?>> allowedPublishedEvents;

    private final ComponentContainer delegateContainer;

    RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
        Set<Class<?>> directs = new HashSet<>();
        Set<Class<?>> lazys = new HashSet<>();

        for (Dependency dependency : component.getDependencies()) {
            // Direct dependencies may be fetched through get(Class). All others may be fetched
            // only through getProvider(Class).
            if (dependency.isDirectInjection()) {
                directs.add(dependency.getInterface());
            } else {
                lazys.add(dependency.getInterface());
            }
        }

        if (!component.getPublishedEvents().isEmpty()) {
            // a component that publishes at least one event may request the event interface.
            directs.add(Publisher.class);
        }

        this.allowedDirectInterfaces = Collections.unmodifiableSet(directs);
        this.allowedProviderInterfaces = Collections.unmodifiableSet(lazys);
        this.allowedPublishedEvents = component.getPublishedEvents();
        this.delegateContainer = container;
    }

    @Override
    public final <T> T get(Class<T> anInterface) {
        // An undeclared interface throws even when the container could supply it.
        if (!allowedDirectInterfaces.contains(anInterface)) {
            throw new IllegalArgumentException(
                    String.format("Requesting %s is not allowed.", anInterface));
        }
        T result = delegateContainer.get(anInterface);
        // The event interface is wrapped together with the component's published event types.
        if (anInterface.equals(Publisher.class)) {
            result = (T) new RestrictedPublisher(allowedPublishedEvents, (Publisher) result);
        }
        return result;
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> anInterface) {
        // Same rule for providers. The container may still return null for an unregistered
        // interface.
        if (!allowedProviderInterfaces.contains(anInterface)) {
            throw new IllegalArgumentException(
                    String.format("Requesting Provider<%s> is not allowed.", anInterface));
        }
        return delegateContainer.getProvider(anInterface);
    }

    static final class RestrictedPublisher implements Publisher {

        private final Set<Class<?>> allowedPublishedEvents;
        private final Publisher delegate;

        public RestrictedPublisher(Set<Class<?>> allowedTypes, Publisher eventBus) {
            // The set is stored as given, not copied.
            this.allowedPublishedEvents = allowedTypes;
            this.delegate = eventBus;
        }

        /** Publishes only the event types the component declared. */
        @Override
        public void publish(Event<?> event) {
            if (!allowedPublishedEvents.contains(event.getType())) {
                throw new IllegalArgumentException(
                        String.format("Attempting to publish an undeclared event %s.", event));
            }
            delegate.publish(event);
        }

    }
}
