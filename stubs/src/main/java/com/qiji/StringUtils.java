package com.qiji;

/**
 * Stand-in for the Qiji ad SDK's ad style names (not served).
 */
public class StringUtils {
    public static final String AD_STYLE_BANNER = "banner";
    public static final String AD_STYLE_INTERSTITIAL = "interstitial";
    public static final String AD_STYLE_VIDEO = "video";
}
