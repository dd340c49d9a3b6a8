package com.ixtenix.ads.interfaces;

/**
 * Stand-in for the maker's ad library type O7AdInfo (not served).
 */
public interface O7AdInfo {
}
