/*
 * Stand-in for Firebase's component runtime (not served under these names by any registry here),
 * written from what com.google.firebase.components.i, k and o call.
 */
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Orders components so that each comes after the components it depends on; a cycle is refused. */
final class j {
    private j() {
    }

    static List<a_2<?>> a(List<a_2<?>> components) {
        Map<Class<?>, a_2<?>> byInterface = new HashMap<>();
        for (a_2<?> component : components) {
            for (Class<?> anInterface : component.a()) {
                byInterface.put(anInterface, component);
            }
        }
        List<a_2<?>> sorted = new ArrayList<>();
        Map<a_2<?>, Boolean> visiting = new HashMap<>();
        for (a_2<?> component : components) {
            visit(component, byInterface, visiting, sorted);
        }
        return sorted;
    }

    private static void visit(a_2<?> component, Map<Class<?>, a_2<?>> byInterface,
                              Map<a_2<?>, Boolean> visiting, List<a_2<?>> sorted) {
        Boolean state = visiting.get(component);
        if (Boolean.FALSE.equals(state)) {
            return;
        }
        if (Boolean.TRUE.equals(state)) {
            throw new IllegalArgumentException("Dependency cycle at " + component);
        }
        visiting.put(component, true);
        for (f dependency : component.b()) {
            a_2<?> target = byInterface.get(dependency.a());
            if (target != null) {
                visit(target, byInterface, visiting, sorted);
            }
        }
        visiting.put(component, false);
        sorted.add(component);
    }
}
