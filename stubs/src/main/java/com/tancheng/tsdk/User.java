package com.tancheng.tsdk;

import android.app.Activity;
import android.util.Log;

import com.tancheng.tsdk.entity.GameRoleInfo;
import com.tancheng.tsdk.entity.UserInfo;

/**
 * Stand-in for the channel SDK's account calls (not served): login answers the LoginNotifier
 * with a logged-in user.
 */
public class User {
    private static final User instance = new User();

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Log.i(TSdk.TAG, "login");
        TSdk.getInstance().loginNotifier.onSuccess(new UserInfo());
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, int type) {
        Log.i(TSdk.TAG, "setGameRoleInfo " + type);
    }
}
