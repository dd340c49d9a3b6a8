package com.ixtenix.talkingtomcamp;

import android.content.Context;
import android.util.Log;

import com.ixtenix.funnetworks.exceptions.OnTopExceptionCallback;

/**
 * Default handler for uncaught exceptions: logs the crash with the app id and player id, lets the
 * app close safely, then hands on to the handler that was installed before.
 */
public class TTCTopExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = TTCTopExceptionHandler.class.getSimpleName();

    private final OnTopExceptionCallback callback;
    private final Thread.UncaughtExceptionHandler previousHandler;
    private String crashReportingAppId;
    private String playerId;

    public Thread thread;

    public TTCTopExceptionHandler(OnTopExceptionCallback callback, Context context) {
        this.callback = callback;
        this.crashReportingAppId = context.getPackageName();
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setCrashReportingAppId(String appId) {
        this.crashReportingAppId = appId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        thread = t;
        Log.e(TAG, "Crash appId=" + crashReportingAppId + " playerId=" + playerId, e);
        try {
            callback.safelyCloseAndFinish();
        } finally {
            if (previousHandler != null) {
                previousHandler.uncaughtException(t, e);
            }
        }
    }
}
