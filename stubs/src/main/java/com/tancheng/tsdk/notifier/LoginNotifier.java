package com.tancheng.tsdk.notifier;

import com.tancheng.tsdk.entity.UserInfo;

/**
 * Stand-in for the channel SDK's login callback (not served).
 */
public interface LoginNotifier {
    void onCancel();

    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String stack);
}
