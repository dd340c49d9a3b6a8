package com.ixtenix.talkingtomcamp;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the game engine's native entry points (the engine itself can't be had here): each
 * send is logged under the tag "NativeLib", which is all the engine is shown of it.
 */
public class NativeLib {
    public static final String TAG = "NativeLib";

    public static void native_NativeLib_IAP_SendEventToApp(int event, String message) {
        Log.i(TAG, "IAP " + event + " " + message);
    }

    public static void native_NativeLib_Firebase_LoggedIn(boolean loggedIn) {
        Log.i(TAG, "Firebase LoggedIn " + loggedIn);
    }

    public static void native_NativeLib_Firebase_SendEventToApp(int listenerId, int eventType, String key, byte[] value, int length) {
        Log.i(TAG, "Firebase " + listenerId + " " + eventType + " " + key + " "
                + new String(Arrays.copyOf(value, length), StandardCharsets.UTF_8));
    }

    public static void native_libO7_UserServices_SendUserLoggedInStatusToApp(int status, String id) {
        Log.i(TAG, "UserServices LoggedInStatus " + status + " " + id);
    }

    public static void native_libO7_UserServices_SendAuthDataToApp(String playerId, String authCode, String username) {
        Log.i(TAG, "UserServices AuthData " + playerId + " " + authCode + " " + username);
    }

    public static void native_libO7_SendBQEvent(String name, String group, String[] params, boolean anonymous, boolean unique) {
        Log.i(TAG, "BQEvent " + name + " " + group + " " + Arrays.toString(params));
    }
}
