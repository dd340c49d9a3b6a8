package com.jinke.demand;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Jinke channel SDK's start-up call (not served): logs it.
 */
public class JinkeRealize {
    public static void Init(Activity activity) {
        Log.i("JinkeRealize", "Init " + activity.getClass().getSimpleName());
    }
}
