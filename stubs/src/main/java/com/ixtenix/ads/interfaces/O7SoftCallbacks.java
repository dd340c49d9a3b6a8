package com.ixtenix.ads.interfaces;

/**
 * Stand-in for the maker's ad library callbacks (not served).
 */
public interface O7SoftCallbacks {
    void softPause(O7AdInfo adInfo);

    void softResume(O7AdInfo adInfo);
}
