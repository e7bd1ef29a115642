package com.google.firebase.components;

import android.support.annotation.GuardedBy;

import com.google.android.gms.common.internal.z;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Simple event bus. Published events are queued until {@link #a()} is called; after that each
 * event is handed to the executors of the handlers registered for its type.
 */
class k implements com.google.firebase.a.c, com.google.firebase.a.d {
    /**
     * Maps event type to handlers.
     */
    @GuardedBy("this")
    private final Map<Class<?>, ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor>> a;
    @GuardedBy("this")
    private Queue<com.google.firebase.a.a_2<?>> b;
    private final Executor c;

    k(Executor executor) {
        this.a = new HashMap<>();
        this.b = new ArrayDeque<>();
        this.c = executor;
    }

    /**
     * Returns the handlers of the given event's type.
     */
    private synchronized Set<Map.Entry<com.google.firebase.a.b<Object>, Executor>> b(com.google.firebase.a.a_2<?> event) {
        // The entry set of a ConcurrentHashMap can be iterated after the lock is released without
        // ConcurrentModificationException.
        ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor> handlers = a.get(event.a());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    /**
     * b is null after the first call, so a second call does nothing. Handlers run outside the
     * lock, so they may publish again without blocking on this object.
     */
    final void a() {
        Queue<com.google.firebase.a.a_2<?>> events = null;
        synchronized (this) {
            if (b != null) {
                events = b;
                b = null;
            }
        }
        if (events != null) {
            for (com.google.firebase.a.a_2<?> event : events) {
                a(event);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void a(Class<T> type, Executor executor, com.google.firebase.a.b<? super T> handler) {
        z.a(type);
        z.a(handler);
        z.a(executor);
        if (!a.containsKey(type)) {
            a.put(type, new ConcurrentHashMap<com.google.firebase.a.b<Object>, Executor>());
        }
        a.get(type).put((com.google.firebase.a.b<Object>) handler, executor);
    }

    @Override
    public void a(com.google.firebase.a.a_2<?> event) {
        z.a(event);

        synchronized (this) {
            // Until a() runs, events are queued in the order they were published.
            if (b != null) {
                b.add(event);
                return;
            }
        }

        for (Map.Entry<com.google.firebase.a.b<Object>, Executor> entry : b(event)) {
            // Each handler runs on the executor it was paired with in the map.
            entry.getValue().execute(() -> ((com.google.firebase.a.b) entry.getKey()).a(event));
        }
    }

}
