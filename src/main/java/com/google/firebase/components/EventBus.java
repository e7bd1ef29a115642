package com.google.firebase.components;

import android.support.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Simple event bus. Published events are queued until {@link #enablePublishingAndFlushPending()} is called; after that each
 * event is handed to the executors of the handlers registered for its type.
 */
class EventBus implements Publisher, Subscriber {
    /**
     * Maps event type to handlers.
     */
    @GuardedBy("this")
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap;
    @GuardedBy("this")
    private Queue<Event<?>> pendingEvents;
    private final Executor defaultExecutor;

    EventBus(Executor executor) {
        this.handlerMap = new HashMap<>();
        this.pendingEvents = new ArrayDeque<>();
        this.defaultExecutor = executor;
    }

    /**
     * Returns the handlers of the given event's type.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(Event<?> event) {
        // The entry set of a ConcurrentHashMap can be iterated after the lock is released without
        // ConcurrentModificationException.
        ConcurrentHashMap<EventHandler<Object>, Executor> handlers = handlerMap.get(event.getType());
        if (handlers == null) {
            return Collections.emptySet();
        }
        return handlers.entrySet();
    }

    /**
     * pendingEvents is null after the first call, so a second call does nothing. Handlers run outside the
     * lock, so they may publish again without blocking on this object.
     */
    final void enablePublishingAndFlushPending() {
        Queue<Event<?>> events = null;
        synchronized (this) {
            if (pendingEvents != null) {
                events = pendingEvents;
                pendingEvents = null;
            }
        }
        if (events != null) {
            for (Event<?> event : events) {
                publish(event);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        if (!handlerMap.containsKey(type)) {
            handlerMap.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
        }
        handlerMap.get(type).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);

        synchronized (this) {
            // Until enablePublishingAndFlushPending() runs, events are queued in the order they were published.
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }

        for (Map.Entry<EventHandler<Object>, Executor> entry : getHandlers(event)) {
            // Each handler runs on the executor it was paired with in the map.
            entry.getValue().execute(() -> ((EventHandler) entry.getKey()).handle(event));
        }
    }

}
