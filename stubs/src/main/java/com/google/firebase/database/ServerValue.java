package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Realtime Database's server values (not served here): the database replaces
 * TIMESTAMP with the time of the write.
 */
public class ServerValue {
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}
