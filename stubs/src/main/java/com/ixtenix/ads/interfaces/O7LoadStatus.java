package com.ixtenix.ads.interfaces;

/**
 * Stand-in for the maker's ad library load status (not served).
 */
public enum O7LoadStatus {
    OTHER
}
