package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services' sign-in client (Play services can't be had here): silent
 * sign-in succeeds only for the account that last signed in through the sign-in screen and has
 * not signed out since; the sign-in intent is for the sign-in screen, whose result
 * GoogleSignInApi reads.
 */
public class GoogleSignInClient {
    static GoogleSignInAccount signedInAccount;

    public Task<GoogleSignInAccount> silentSignIn() {
        if (signedInAccount == null) {
            return new Task<>(null, new IllegalStateException("Sign in required"));
        }
        return new Task<>(signedInAccount, null);
    }

    public Task<Void> signOut() {
        signedInAccount = null;
        return new Task<>(null, null);
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
