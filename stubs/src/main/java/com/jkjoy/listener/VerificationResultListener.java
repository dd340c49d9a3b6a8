package com.jkjoy.listener;

/**
 * Stand-in for the real-name check SDK's answer to a verification (not served): a JSON text on
 * success, a message and code on failure.
 */
public interface VerificationResultListener {
    void onSuccess(String s);

    void onFail(String s, int i);
}
