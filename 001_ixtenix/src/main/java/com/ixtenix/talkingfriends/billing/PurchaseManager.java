package com.ixtenix.talkingfriends.billing;

import android.app.Activity;

public interface PurchaseManager {
    enum PurchaseState {
        PURCHASED, CANCELED, ERROR
    }

    boolean buy(String iapId);

    boolean buy(String iapId, String contentId);

    boolean quitWithCustomAd();

    class Util {
        public static void hideProgressBar(Activity activity) {
            // Channel purchases run in the channel SDK's own screens; no progress bar is shown.
        }
    }
}
