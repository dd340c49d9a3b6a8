package sdk.tom.com.cp;

import android.util.Log;

/**
 * The ad library's log, under one tag.
 */
public class Logger {
    public static final String TAG = "TomCp";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
