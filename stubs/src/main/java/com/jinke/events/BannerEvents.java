package com.jinke.events;

import android.util.Log;

/**
 * Stand-in for the Jinke banner ad event reporting (not served): each report is logged under the
 * tag "JinkeEvents".
 */
public class BannerEvents {
    public static void Init(String channel) {
        Log.i("JinkeEvents", "Banner Init " + channel);
    }

    public static void Request() {
        Log.i("JinkeEvents", "Banner Request");
    }

    public static void ShowSuccessful() {
        Log.i("JinkeEvents", "Banner ShowSuccessful");
    }

    public static void Click() {
        Log.i("JinkeEvents", "Banner Click");
    }
}
