package com.ixtenix.talkingtomcamp.firebase;

/**
 * Limits of a listener's query; zero or less leaves that end unbounded.
 */
public class FirebaseQuery {
    public int limitToFirst;
    public int limitToLast;
}
