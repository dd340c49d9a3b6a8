package com.jinke.events;

import android.util.Log;

/**
 * Stand-in for the Jinke video ad event reporting (not served): each report is logged under the
 * tag "JinkeEvents".
 */
public class VideoEvents {
    public static void Init(String channel) {
        Log.i("JinkeEvents", "Video Init " + channel);
    }

    public static void Request() {
        Log.i("JinkeEvents", "Video Request");
    }

    public static void ShowSuccessful() {
        Log.i("JinkeEvents", "Video ShowSuccessful");
    }

    public static void Click() {
        Log.i("JinkeEvents", "Video Click");
    }
}
