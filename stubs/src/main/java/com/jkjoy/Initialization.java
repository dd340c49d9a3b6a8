package com.jkjoy;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jkjoy.listener.IsVerificationResultListener;
import com.jkjoy.listener.VerificationResultListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Jinke real-name check SDK and its server (not served; no identity can be
 * checked here). Each call answers later on the main thread, through the listener the caller has
 * set by then, in JSON. It finds no one verified: the lookup answers verified false and a
 * verification fails, unless a test's own call to setVerified has set the user's answer. The
 * server's visitor limit goes in the lookup's total_minute_limit_array once setVisitorLimit has
 * set it. A test's own call to setOffline(true) makes the lookup fail, as with no network.
 */
public class Initialization {
    private static final String TAG = "Initialization";
    private static boolean verified = false;
    private static int age;
    private static int gender;
    private static int limitDays;
    private static int limitMinutes;
    private static boolean offline;
    private static IsVerificationResultListener isVerificationResultListener;
    private static VerificationResultListener verificationResultListener;

    public static void setVerified(boolean verified, int age, int gender) {
        Initialization.verified = verified;
        Initialization.age = age;
        Initialization.gender = gender;
    }

    /** days 0: the server sends no limit. */
    public static void setVisitorLimit(int days, int minutes) {
        limitDays = days;
        limitMinutes = minutes;
    }

    public static void setOffline(boolean offline) {
        Initialization.offline = offline;
    }

    public static void setIsVerificationResultListener(IsVerificationResultListener listener) {
        isVerificationResultListener = listener;
    }

    public static void setVerificationResultListener(VerificationResultListener listener) {
        verificationResultListener = listener;
    }

    public static void isRealNameVerification() {
        Log.i(TAG, "isRealNameVerification");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (offline) {
                    isVerificationResultListener.onFail("network unavailable", -1);
                    return;
                }
                try {
                    JSONObject answer = new JSONObject().put("code", 0).put("verified", verified);
                    if (verified) {
                        answer.put("age", age);
                    }
                    if (limitDays > 0) {
                        answer.put("total_minute_limit_array", new JSONArray().put(new JSONObject()
                                .put("stat_period_day", limitDays).put("total_minute_limit", limitMinutes)));
                    }
                    isVerificationResultListener.onSuccess(answer.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public static void startVerifyActivity() {
        Log.i(TAG, "startVerifyActivity");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!verified) {
                    verificationResultListener.onFail("not verified", 1);
                    return;
                }
                try {
                    verificationResultListener.onSuccess(new JSONObject().put("code", 0).put("age", age)
                            .put("gender", gender).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
