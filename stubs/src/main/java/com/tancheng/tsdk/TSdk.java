package com.tancheng.tsdk;

import android.app.Application;
import android.util.Log;

import com.tancheng.tsdk.notifier.InitNotifier;
import com.tancheng.tsdk.notifier.LoginNotifier;
import com.tancheng.tsdk.notifier.PayNotifier;

/**
 * Stand-in for the channel's billing and sign-in SDK (not served; a billing and sign-in service is
 * not rebuilt here): holds the game's notifiers, which Sdk, User and Payment answer.
 */
public class TSdk {
    static final String TAG = "TSdk";
    private static final TSdk instance = new TSdk();

    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    PayNotifier payNotifier;

    public static TSdk getInstance() {
        return instance;
    }

    public void initApplication(Application application) {
        Log.i(TAG, "initApplication " + application.getPackageName());
    }

    public TSdk setInitNotifier(InitNotifier notifier) {
        initNotifier = notifier;
        return this;
    }

    public TSdk setLoginNotifier(LoginNotifier notifier) {
        loginNotifier = notifier;
        return this;
    }

    public TSdk setPayNotifier(PayNotifier notifier) {
        payNotifier = notifier;
        return this;
    }
}
