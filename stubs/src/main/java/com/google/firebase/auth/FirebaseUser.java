package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's signed-in user (not served here).
 */
public class FirebaseUser {
}
