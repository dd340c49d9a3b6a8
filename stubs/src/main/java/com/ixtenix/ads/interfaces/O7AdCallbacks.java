package com.ixtenix.ads.interfaces;

/**
 * Stand-in for the maker's ad library callbacks (not served).
 */
public interface O7AdCallbacks {
    void onAdShowSuccess(O7AdInfo adInfo);

    void onAdShowFail(O7AdType type);

    void onAdLoadSuccess(O7AdInfo adInfo);

    void onAdLoadFail(O7AdType type);

    void onAdClosed(O7AdInfo adInfo, boolean isReward);

    void onAdClicked(O7AdInfo adInfo);
}
