package com.ixtenix.funnetworks.util;

/**
 * Stand-in for the maker's logger (not served): hands on to android.util.Log.
 */
public class Logger {
    private static final String TAG = "FunNetworks";

    public static void info(String message) {
        android.util.Log.i(TAG, message);
    }

    public static void info(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void warning(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void warning(String tag, String message, Throwable t) {
        android.util.Log.w(tag, message, t);
    }

    public static void error(String tag, String message) {
        android.util.Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable t) {
        android.util.Log.e(tag, message, t);
    }
}
