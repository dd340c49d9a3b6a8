package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Stand-in for Google Play services' sign-in API (Play services can't be had here): it reads the
 * account that the sign-in screen returned in its result intent (extras EXTRA_ID and
 * EXTRA_DISPLAY_NAME of GoogleSignInAccount), and keeps a signed-in account for silent sign-in.
 */
public class GoogleSignInApi {
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        String id = data.getStringExtra(GoogleSignInAccount.EXTRA_ID);
        if (id == null) {
            return new GoogleSignInResult(null);
        }
        GoogleSignInClient.signedInAccount = new GoogleSignInAccount(id, data.getStringExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME));
        return new GoogleSignInResult(GoogleSignInClient.signedInAccount);
    }
}
