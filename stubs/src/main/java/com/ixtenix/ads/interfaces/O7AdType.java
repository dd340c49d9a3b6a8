package com.ixtenix.ads.interfaces;

/**
 * Stand-in for the maker's ad library type O7AdType (not served).
 */
public enum O7AdType {
    BANNER, INTERSTITIAL, REWARDED
}
