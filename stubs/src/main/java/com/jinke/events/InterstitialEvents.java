package com.jinke.events;

import android.util.Log;

/**
 * Stand-in for the Jinke interstitial ad event reporting (not served): each report is logged under the
 * tag "JinkeEvents".
 */
public class InterstitialEvents {
    public static void Init(String channel) {
        Log.i("JinkeEvents", "Interstitial Init " + channel);
    }

    public static void Request() {
        Log.i("JinkeEvents", "Interstitial Request");
    }

    public static void ShowSuccessful() {
        Log.i("JinkeEvents", "Interstitial ShowSuccessful");
    }

    public static void Click() {
        Log.i("JinkeEvents", "Interstitial Click");
    }
}
