package com.google.firebase.components;

import com.google.android.gms.common.internal.z;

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
public final class i implements b {


    /**
     * List of all components declared at runtime.
     */
    private final List<a_2<?>> a;

    private final Map<Class<?>, m<?>> b = new HashMap<>();
    private final k c_3;

    /**
     * Creates a runtime using the supplied {@link Executor} for the event bus.
     */
    public i(Executor asyncExecutor, Iterable<e> registrars,
             a_2<?>... additionalComponents) {
        c_3 = new k(asyncExecutor);
        List<a_2<?>> componentsToAdd = new ArrayList<>();
        // The event bus c_3 goes into the list ahead of all registrar and additional components.
        componentsToAdd.add(a_2.a(c_3, k.class, com.google.firebase.a.d.class,
                com.google.firebase.a.c.class));
        for (e registrar : registrars) {
            componentsToAdd.addAll(registrar.getComponents());
        }
        Collections.addAll(componentsToAdd, additionalComponents);
        // a cannot be modified, and its order fixes the order of eager initialization in
        // a(boolean).
        a = Collections.unmodifiableList(j.a(componentsToAdd));

        // Every component is mapped before a() checks dependencies, because a dependency may be
        // declared by a later component.
        for (a_2<?> component : a) {
            a(component);
        }

        a();
    }

    private void a() {
        for (a_2<?> component : a) {
            for (f dependency : component.b()) {
                // Only a dependency whose b() is true fails construction when missing. Other
                // missing dependencies make b(Class) return null.
                if (dependency.b() && !b.containsKey(dependency.a())) {
                    throw new MissingDependencyException(
                            String.format("Unsatisfied dependency for component %s: %s", component, dependency.a()));

                }
            }
        }
    }

    private <T> void a(a_2<T> component) {
        m<T> container = new m<>(component.c(), new o(component, this));
        for (Class<? super T> anInterface : component.a()) {
            // All interfaces of one component share one m object. A later component listing the
            // same interface replaces the earlier mapping.
            b.put(anInterface, container);
        }
    }

    // Lookup goes through the shared helper in class c.
    @Override
    public final Object a(Class anInterface) {
        return c.a(this, anInterface);
    }

    /**
     * Initializes the components that are always eager, and those eager in the default app
     * when {@code eagerInDefaultApp} is set, then delivers the queued events.
     *
     * @param eagerInDefaultApp {@code true} if components eager in the default app should be
     *                          initialized too.
     */
    public final void a(boolean eagerInDefaultApp) {
        for (a_2<?> component : a) {
            // A component is touched only through its first interface.
            if (component.e() || (component.f() && eagerInDefaultApp)) {
                // "Touching" the component to cause initialization.
                a((Class) component.a().iterator().next());
            }
        }
        // Events published while eager components were created stay queued until this point.
        c_3.a();
    }

    @Override
    public final <T> com.google.firebase.b.a_2<T> b(Class<T> anInterface) {
        z.a(anInterface, "Null interface requested.");
        // An unregistered interface gives null.
        return (com.google.firebase.b.a_2<T>) b.get(anInterface);
    }
}
