package com.tancheng.tsdk.notifier;

/**
 * Stand-in for the channel SDK's init callback (not served).
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String stack);
}
