package sdk.tom.com.cp;

import android.content.Context;

/**
 * The ad library's start: keeps the application context that the reports are sent with.
 */
public class Initialize {
    public static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
