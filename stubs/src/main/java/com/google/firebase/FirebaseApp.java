package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app registry (not served here): holds the default app, which can be
 * initialized only once.
 */
public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static synchronized FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        if (defaultApp != null) {
            throw new IllegalStateException("FirebaseApp [DEFAULT] already exists");
        }
        defaultApp = new FirebaseApp(options);
        return defaultApp;
    }
}
