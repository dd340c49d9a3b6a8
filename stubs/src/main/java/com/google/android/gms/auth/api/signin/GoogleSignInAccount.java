package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' signed-in account (Play services can't be had here): the id
 * and display name that the sign-in screen returned. The games options ask for neither an ID
 * token nor a server auth code, so both are null.
 */
public class GoogleSignInAccount {
    /** The sign-in screen's result intent carries the account in these extras. */
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.ID";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";

    private final String id;
    private final String displayName;

    GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getIdToken() {
        return null;
    }

    public String getServerAuthCode() {
        return null;
    }
}
