/*
 * setValue, removeValue and updateChildren return nothing here, where the SDK returns a Task, and
 * child takes any path, while the SDK throws a DatabaseException for '.', '#', '$', '[' or ']'.
 */
package com.google.firebase.database;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Realtime Database's reference (not served here): a path that is read and
 * written in its FirebaseDatabase.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, 0, 0);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, FirebaseDatabase.join(this.path, path));
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public void setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
    }

    public void removeValue() {
        setValue(null);
    }

    public void updateChildren(Map<String, Object> update) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            values.put(FirebaseDatabase.join(path, entry.getKey()), entry.getValue());
        }
        database.write(values);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(database, path);
    }
}
