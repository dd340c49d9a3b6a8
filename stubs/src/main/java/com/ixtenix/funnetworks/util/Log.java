package com.ixtenix.funnetworks.util;

/**
 * Stand-in for the maker's log wrapper (not served): hands on to android.util.Log.
 */
public class Log {
    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
