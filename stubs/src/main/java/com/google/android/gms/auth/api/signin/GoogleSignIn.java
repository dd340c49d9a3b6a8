package com.google.android.gms.auth.api.signin;

import android.app.Activity;

/**
 * Stand-in for Google Play services' sign-in entry point (Play services can't be had here).
 */
public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
