/*
 * Stand-in for Firebase's component runtime (not served by any registry here), written from
 * what com.google.firebase.components.ComponentRuntime, EventBus and RestrictedComponentContainer
 * call.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Orders components so that each comes after the components it depends on; a cycle is refused. */
final class ComponentSorter {
    private ComponentSorter() {
    }

    static List<Component<?>> sorted(List<Component<?>> components) {
        Map<Class<?>, Component<?>> byInterface = new HashMap<>();
        for (Component<?> component : components) {
            for (Class<?> anInterface : component.getProvidedInterfaces()) {
                // If two components provide the same interface, the later one silently wins here;
                // the library's graph building throws IllegalArgumentException instead.
                byInterface.put(anInterface, component);
            }
        }
        List<Component<?>> sorted = new ArrayList<>();
        Map<Component<?>, Boolean> visiting = new HashMap<>();
        for (Component<?> component : components) {
            visit(component, byInterface, visiting, sorted);
        }
        return sorted;
    }

    private static void visit(Component<?> component, Map<Class<?>, Component<?>> byInterface,
                              Map<Component<?>, Boolean> visiting, List<Component<?>> sorted) {
        Boolean state = visiting.get(component);
        if (Boolean.FALSE.equals(state)) {
            return;
        }
        if (Boolean.TRUE.equals(state)) {
            // A cycle throws IllegalArgumentException here, while the library's cycle check throws
            // its own DependencyCycleException.
            throw new IllegalArgumentException("Dependency cycle at " + component);
        }
        visiting.put(component, true);
        for (Dependency dependency : component.getDependencies()) {
            Component<?> target = byInterface.get(dependency.getInterface());
            if (target != null) {
                visit(target, byInterface, visiting, sorted);
            }
        }
        visiting.put(component, false);
        sorted.add(component);
    }
}
