/*
 * Listeners live in a map per event id, guarded by the bus's own lock; firing copies the list
 * under that lock and calls each listener outside it.
 */
package com.ixtenix.talkingfriends.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide event bus: each event id has its listeners, in the order they were added.
 */
public class EventBus {
    private static EventBus instance;

    private final Map<Integer, List<EventListener>> listeners = new HashMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void addListener(int eventId, EventListener listener) {
        List<EventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventId, list);
        }
        // No duplicate check: adding one listener twice makes each fire call it twice.
        list.add(listener);
    }

    public void fireEvent(int eventId) {
        fireEvent(eventId, null);
    }

    public void fireEvent(int eventId, Object data) {
        List<EventListener> list;
        synchronized (this) {
            // Because of the copy, a listener added during a fire is first called on the next
            // fire.
            list = listeners.containsKey(eventId) ? new ArrayList<>(listeners.get(eventId)) : new ArrayList<EventListener>();
        }
        for (EventListener listener : list) {
            listener.onEvent(eventId, data);
        }
    }
}
