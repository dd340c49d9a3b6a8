/*
 * Each lifecycle call here only logs, and init reports success at once through the InitNotifier
 * set on TSdk.
 */
package com.tancheng.tsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the channel SDK's lifecycle entry (not served): init answers the InitNotifier,
 * every lifecycle call is logged.
 */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        Log.i(TSdk.TAG, "init");
        TSdk.getInstance().initNotifier.onSuccess();
    }

    public void onCreate(Activity activity) {
        Log.i(TSdk.TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TSdk.TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TSdk.TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TSdk.TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TSdk.TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TSdk.TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TSdk.TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TSdk.TAG, "onNewIntent " + intent.getAction());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TSdk.TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
