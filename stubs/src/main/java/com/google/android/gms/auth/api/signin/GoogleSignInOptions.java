package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' sign-in options (Play services can't be had here): only the
 * default games sign-in is asked for, so the options carry nothing.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
