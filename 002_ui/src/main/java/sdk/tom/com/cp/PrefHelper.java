/*
 * Writes a string into the library's private preferences file; apply saves it to disk later
 * without waiting.
 */
package sdk.tom.com.cp;

import android.content.Context;

/**
 * The ad library's preferences.
 */
public class PrefHelper {
    private static final String NAME = "tom_cp";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
