package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database (not served here), server included: one in-memory
 * tree per URL that stores what is written (children ordered by key, ServerValue.TIMESTAMP
 * replaced by the write time) and tells value and child listeners of each change, later on the
 * main thread as the SDK does. ".info/connected" reads true while connected. goOffline() ends the
 * connection, so the operations registered through onDisconnect() run; goOnline() connects again.
 * Reads are allowed everywhere, unless a test's own call to denyRead(path) refuses them there: a
 * listener added at that path is then cancelled.
 */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();
    private static int pushCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private final List<String> onDisconnectRemovals = new ArrayList<>();
    private final Set<String> deniedReads = new HashSet<>();
    private Object root;
    private boolean connected = true;

    private static class Registration {
        Query query;
        Object listener;
        boolean child;
        boolean single;
        Object last;
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        if (url == null) {
            throw new IllegalArgumentException("No database URL");
        }
        FirebaseDatabase database = instances.get(url);
        if (database == null) {
            database = new FirebaseDatabase();
            instances.put(url, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    public synchronized void goOffline() {
        connected = false;
        Map<String, Object> removals = new HashMap<>();
        for (String path : onDisconnectRemovals) {
            removals.put(path, null);
        }
        onDisconnectRemovals.clear();
        write(removals);
    }

    public synchronized void goOnline() {
        connected = true;
        write(Collections.emptyMap());
    }

    public synchronized void denyRead(String path) {
        deniedReads.add(join("", path));
    }

    static String join(String parent, String child) {
        StringBuilder path = new StringBuilder();
        for (String segment : (parent + "/" + child).split("/")) {
            if (!segment.isEmpty()) {
                path.append(path.length() > 0 ? "/" : "").append(segment);
            }
        }
        return path.toString();
    }

    synchronized String pushKey() {
        return String.format("%013d%06d", System.currentTimeMillis(), ++pushCount);
    }

    synchronized Object read(String path) {
        if (path.equals(".info/connected")) {
            return connected;
        }
        Object node = root;
        for (String segment : segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    synchronized void write(Map<String, Object> values) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            root = set(root, segments(entry.getKey()), 0, normalize(entry.getValue(), now));
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (!registration.single) {
                refresh(registration);
            }
        }
    }

    synchronized void removeOnDisconnect(String path) {
        onDisconnectRemovals.add(path);
    }

    synchronized void register(Query query, Object listener, boolean child, boolean single) {
        Registration registration = new Registration();
        registration.query = query;
        registration.listener = listener;
        registration.child = child;
        registration.single = single;
        if (deniedReads.contains(query.path)) {
            DatabaseError error = new DatabaseError("Permission denied at " + query.path);
            mainHandler.post(() -> {
                if (child) {
                    ((ChildEventListener) listener).onCancelled(error);
                } else {
                    ((ValueEventListener) listener).onCancelled(error);
                }
            });
            return;
        }
        registrations.add(registration);
        if (child) {
            refresh(registration);
        } else {
            Object value = registration.last = query.view();
            deliver(registration, () -> ((ValueEventListener) listener).onDataChange(new DataSnapshot(query.getRef().getKey(), value)));
        }
    }

    synchronized void unregister(String path, Object listener) {
        registrations.removeIf(r -> r.listener == listener && r.query.path.equals(path));
    }

    /**
     * Compares what the registration's query sees now with what it saw last, and tells its
     * listener of the difference.
     */
    private void refresh(Registration registration) {
        Object before = registration.last;
        Object now = registration.last = registration.query.view();
        if (Objects.equals(before, now)) {
            return;
        }
        if (!registration.child) {
            ValueEventListener listener = (ValueEventListener) registration.listener;
            deliver(registration, () -> listener.onDataChange(new DataSnapshot(registration.query.getRef().getKey(), now)));
            return;
        }
        ChildEventListener listener = (ChildEventListener) registration.listener;
        TreeMap<String, Object> old = children(before);
        TreeMap<String, Object> current = children(now);
        for (Map.Entry<String, Object> entry : old.entrySet()) {
            if (!current.containsKey(entry.getKey())) {
                DataSnapshot removed = new DataSnapshot(entry.getKey(), entry.getValue());
                deliver(registration, () -> listener.onChildRemoved(removed));
            }
        }
        for (Map.Entry<String, Object> entry : current.entrySet()) {
            DataSnapshot snapshot = new DataSnapshot(entry.getKey(), entry.getValue());
            String previous = current.lowerKey(entry.getKey());
            if (!old.containsKey(entry.getKey())) {
                deliver(registration, () -> listener.onChildAdded(snapshot, previous));
            } else if (!entry.getValue().equals(old.get(entry.getKey()))) {
                deliver(registration, () -> listener.onChildChanged(snapshot, previous));
            }
        }
    }

    /**
     * Runs the event later on the main thread, unless the listener has been removed by then. A
     * single-value listener is removed by its one event.
     */
    private void deliver(Registration registration, Runnable event) {
        mainHandler.post(() -> {
            synchronized (this) {
                if (!registrations.contains(registration)) {
                    return;
                }
                if (registration.single) {
                    registrations.remove(registration);
                }
            }
            event.run();
        });
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object value) {
        return value instanceof TreeMap ? (TreeMap<String, Object>) value : new TreeMap<>();
    }

    private static List<String> segments(String path) {
        return path.isEmpty() ? Collections.emptyList() : Arrays.asList(path.split("/"));
    }

    /**
     * Returns the node with value at the path below it, copying the maps on the way so that
     * snapshots already handed out stay as they were.
     */
    private static Object set(Object node, List<String> segments, int index, Object value) {
        if (index == segments.size()) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>(children(node));
        String key = segments.get(index);
        Object child = set(map.get(key), segments, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /**
     * The value as stored: maps become key-ordered, nulls and empty maps are dropped and
     * ServerValue.TIMESTAMP becomes the write time.
     */
    private static Object normalize(Object value, long now) {
        if (ServerValue.TIMESTAMP.equals(value)) {
            return now;
        }
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = normalize(entry.getValue(), now);
            if (child != null) {
                map.put(String.valueOf(entry.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
