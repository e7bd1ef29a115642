package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Container that registers all declared components, checks their required dependencies and
 * hands out lazily created instances by interface.
 */
public final class ComponentRuntime extends AbstractComponentContainer {


    /**
     * List of all components declared at runtime.
     */
    private final List<Component<?>> components;

    private final Map<Class<?>, Lazy<?>> lazyInstanceMap = new HashMap<>();
    private final EventBus eventBus;

    /**
     * Creates a runtime using the supplied {@link Executor} for the event bus.
     */
    public ComponentRuntime(Executor asyncExecutor, Iterable<ComponentRegistrar> registrars,
             Component<?>... additionalComponents) {
        eventBus = new EventBus(asyncExecutor);
        List<Component<?>> componentsToAdd = new ArrayList<>();
        // The event bus goes into the list ahead of all registrar and additional components.
        componentsToAdd.add(Component.of(eventBus, EventBus.class, Subscriber.class,
                Publisher.class));
        for (ComponentRegistrar registrar : registrars) {
            componentsToAdd.addAll(registrar.getComponents());
        }
        Collections.addAll(componentsToAdd, additionalComponents);
        // components cannot be modified, and its order fixes the order of eager initialization
        // in initializeEagerComponents.
        components = Collections.unmodifiableList(ComponentSorter.sorted(componentsToAdd));

        // Every component is mapped before validateDependencies() checks them, because a
        // dependency may be declared by a later component.
        for (Component<?> component : components) {
            register(component);
        }

        validateDependencies();
    }

    private void validateDependencies() {
        for (Component<?> component : components) {
            for (Dependency dependency : component.getDependencies()) {
                // Only a required dependency fails construction when missing. Other missing
                // dependencies make getProvider(Class) return null.
                if (dependency.isRequired() && !lazyInstanceMap.containsKey(dependency.getInterface())) {
                    throw new MissingDependencyException(
                            String.format("Unsatisfied dependency for component %s: %s", component, dependency.getInterface()));

                }
            }
        }
    }

    private <T> void register(Component<T> component) {
        Lazy<T> container = new Lazy<>(component.getFactory(), new RestrictedComponentContainer(component, this));
        for (Class<? super T> anInterface : component.getProvidedInterfaces()) {
            // All interfaces of one component share one Lazy object. A later component listing the
            // same interface replaces the earlier mapping.
            lazyInstanceMap.put(anInterface, container);
        }
    }

    // Lookup goes through the shared helper in AbstractComponentContainer.
    @Override
    public final Object get(Class anInterface) {
        return super.get(anInterface);
    }

    /**
     * Initializes the components that are always eager, and those eager in the default app
     * when {@code eagerInDefaultApp} is set, then delivers the queued events.
     *
     * @param eagerInDefaultApp {@code true} if components eager in the default app should be
     *                          initialized too.
     */
    public final void initializeEagerComponents(boolean eagerInDefaultApp) {
        for (Component<?> component : components) {
            // A component is touched only through its first interface.
            if (component.isAlwaysEager() || (component.isEagerInDefaultApp() && eagerInDefaultApp)) {
                // "Touching" the component to cause initialization.
                get((Class) component.getProvidedInterfaces().iterator().next());
            }
        }
        // Events published while eager components were created stay queued until this point.
        eventBus.enablePublishingAndFlushPending();
    }

    @Override
    public final <T> Provider<T> getProvider(Class<T> anInterface) {
        Preconditions.checkNotNull(anInterface, "Null interface requested.");
        // An unregistered interface gives null.
        return (Provider<T>) lazyInstanceMap.get(anInterface);
    }
}
