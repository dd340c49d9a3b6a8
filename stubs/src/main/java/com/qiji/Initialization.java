package com.qiji;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Qiji ad SDK (not served; an ad service is not rebuilt here). Each call is
 * logged under the tag "Qiji". fetchAd answers ready (arg1 1) by posting to the caller's Handler;
 * showAd posts the show events in what: shown (0) then closed (2), or for a video shown (0),
 * playback finished (6) and page closed (7). A test's own call may choose another answer:
 * setFetchReady(false) makes fetches fail (arg1 -1), setShowEvents(...) gives the what codes of
 * later shows (null: the ordinary ones again). bannerAdView gives a plain view.
 */
public class Initialization {
    public static final String TAG = "Qiji";
    private static boolean fetchReady = true;
    private static int[] showEvents;

    public static void setFetchReady(boolean ready) {
        fetchReady = ready;
    }

    public static void setShowEvents(int... what) {
        showEvents = what;
    }

    public static void init(Activity activity, String appKey, String channelId) {
        Log.i(TAG, "init " + appKey + " " + channelId);
    }

    public static void fetchAd(Activity activity, String style, Handler handler) {
        Log.i(TAG, "fetchAd " + style);
        Message message = handler.obtainMessage();
        message.arg1 = fetchReady ? 1 : -1;
        handler.sendMessage(message);
    }

    public static void showAd(Activity activity, String style, Handler handler) {
        Log.i(TAG, "showAd " + style);
        int[] events = showEvents;
        if (events == null) {
            events = StringUtils.AD_STYLE_VIDEO.equals(style) ? new int[] {0, 6, 7} : new int[] {0, 2};
        }
        for (int what : events) {
            handler.sendEmptyMessage(what);
        }
    }

    public static View bannerAdView(Activity activity, Handler handler) {
        Log.i(TAG, "bannerAdView");
        return new View(activity);
    }
}
