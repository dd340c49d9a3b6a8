/*
 * Gives the density of the system's display, read without any app context.
 */
package sdk.tom.com.cp;

import android.content.res.Resources;

/**
 * The device's screen figures.
 */
public class ScreenUtils {
    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
