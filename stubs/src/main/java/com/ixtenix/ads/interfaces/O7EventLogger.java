package com.ixtenix.ads.interfaces;

/**
 * Stand-in for the maker's ad library type O7EventLogger (not served).
 */
public interface O7EventLogger {
}
