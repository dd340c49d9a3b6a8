package com.tancheng.tsdk.notifier;

/**
 * Stand-in for the channel SDK's payment callback (not served).
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String stack);

    void onCancel(String cpOrderID);

    void onCompleted();
}
