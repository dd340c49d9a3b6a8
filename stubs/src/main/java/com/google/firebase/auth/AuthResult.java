package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication's sign-in result (not served here).
 */
public class AuthResult {
}
