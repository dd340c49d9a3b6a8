package sdk.tom.com.cp;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * The Handler that the ad's caller registers for each ad style; the ad view sends -1 to it when
 * the ad fails to load.
 */
public class HandlerRegistry {
    private static final Map<Integer, Handler> handlers = new HashMap<>();

    public static synchronized void register(int adStyle, Handler handler) {
        handlers.put(adStyle, handler);
    }

    public static synchronized Handler get(int adStyle) {
        return handlers.get(adStyle);
    }
}
