package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database's snapshot (not served here): a key and the value under it
 * (a key-ordered map for a node with children, null when nothing is there).
 */
public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
