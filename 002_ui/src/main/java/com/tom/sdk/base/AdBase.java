package com.tom.sdk.base;

/**
 * One ad from the ad server: the fields the ad view reads.
 */
public class AdBase {
    public String advertID = "";
    public String advertkey = "";
    public String advertiserID = "";
    /**
     * 1 interstitial, 3 full screen.
     */
    public int adStyle;
    /**
     * 0: the click goes through the ad server, 1: download, 2, 3, 4: link.
     */
    public int adType;
    /**
     * Constants.FORMAT_URL (advertUrl) or Constants.FORMAT_HTML (materielContent).
     */
    public int materielFormat;
    public String advertUrl = "";
    public String materielContent = "";
    /**
     * A touch on the ad asks first (the confirm view).
     */
    public boolean isClick;
    /**
     * Where a click leads; __DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__ take the touch.
     */
    public String linkUrl = "";
    public String apkUrl = "";
    public String deeplink = "";
    public String appStorePackageName = "";
    public String appStoreClickThrough = "";
}
