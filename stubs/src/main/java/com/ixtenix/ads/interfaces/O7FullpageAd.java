package com.ixtenix.ads.interfaces;

/**
 * Stand-in for the maker's ad library type O7FullpageAd (not served).
 */
public interface O7FullpageAd {
    boolean isLoaded();
}
