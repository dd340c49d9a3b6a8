package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database's on-disconnect operations (not served here): what is
 * registered here runs when the connection ends (FirebaseDatabase.goOffline).
 */
public class OnDisconnect {
    private final FirebaseDatabase database;
    private final String path;

    OnDisconnect(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public void removeValue() {
        database.removeOnDisconnect(path);
    }
}
