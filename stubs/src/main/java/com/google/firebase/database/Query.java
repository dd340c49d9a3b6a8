package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Stand-in for the Realtime Database's query (not served here): a path, with the children taken
 * in key order and bounded by limitToFirst and limitToLast.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final int limitFirst;
    private final int limitLast;

    Query(FirebaseDatabase database, String path, int limitFirst, int limitLast) {
        this.database = database;
        this.path = path;
        this.limitFirst = limitFirst;
        this.limitLast = limitLast;
    }

    /**
     * The SDK throws IllegalArgumentException for a limit below 1 or for a second limit; here a
     * limit below 1 means no limit and both limits combine, first then last, so
     * limitToFirst(3).limitToLast(2) over keys a to e leaves b and c.
     */
    public Query limitToFirst(int limit) {
        return new Query(database, path, limit, limitLast);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, limitFirst, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.register(this, listener, false, false);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.register(this, listener, false, true);
    }

    public void addChildEventListener(ChildEventListener listener) {
        database.register(this, listener, true, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(path, listener);
    }

    /**
     * The value this query sees now.
     */
    @SuppressWarnings("unchecked")
    Object view() {
        Object value = database.read(path);
        if (!(value instanceof TreeMap) || (limitFirst <= 0 && limitLast <= 0)) {
            return value;
        }
        TreeMap<String, Object> all = (TreeMap<String, Object>) value;
        List<String> keys = new ArrayList<>(all.keySet());
        if (limitFirst > 0) {
            keys = keys.subList(0, Math.min(limitFirst, keys.size()));
        }
        if (limitLast > 0) {
            keys = keys.subList(Math.max(0, keys.size() - limitLast), keys.size());
        }
        TreeMap<String, Object> view = new TreeMap<>();
        for (String key : keys) {
            view.put(key, all.get(key));
        }
        return view;
    }
}
