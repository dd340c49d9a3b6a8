/*
 * Ad manager facade for banners, interstitials and rewarded ads, also receiving ad library
 * callbacks. As shown, its lifecycle, banner, fetch and setup methods return without effect.
 * showInterstitial reports true, while showInterstitialWithTransitions, isRotated and
 * onBackPressed report false, and both banner dimensions are 0. haveInterstitial and haveRewarded
 * depend on ad objects that no shown method assigns, so they return false.
 */
package com.ixtenix.talkingtomcamp.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.ixtenix.ads.interfaces.O7AdCallbacks;
import com.ixtenix.ads.interfaces.O7AdInfo;
import com.ixtenix.ads.interfaces.O7AdType;
import com.ixtenix.ads.interfaces.O7BannerAd;
import com.ixtenix.ads.interfaces.O7EventLogger;
import com.ixtenix.ads.interfaces.O7FullpageAd;
import com.ixtenix.ads.interfaces.O7SoftCallbacks;
import com.ixtenix.funnetworks.grid.GridManager;
import com.ixtenix.talkingtomcamp.MainActivity;
import com.ixtenix.talkingtomcamp.ads.interstitials.InterstitialManager;

/**
 * O7Ads Manager implementation.
 */
public class O7AdsManager implements O7AdCallbacks, O7SoftCallbacks {
    private static final String TAG = O7AdsManager.class.getSimpleName();

    private static final String KEY_IS_LEGACY_ADS_FORCED = "isLegacyGrid";

    /**
     * Public and mutable, and Preferences reads it to choose which debug utility builds its ad
     * settings.
     */
    public static boolean USE_O7_ADS_LIBRARY = true;

    private static final boolean INTERSTITIAL_MANAGER_ENABLED = true;

    private O7FullpageAd mInterstitialAds;

    private O7FullpageAd mRewardedAds;

    private O7BannerAd mBannerAds;

    private FrameLayout mBannerContainer;
    private int mDefaultClipPoints;

    private InterstitialManager mInterstitialManager = null;
    private MainActivity main;
    private boolean mIsPurchased;

    private int mBannerPositionX;
    private int mBannerPositionY;

    /**
     * Receives the activity, logger and grid manager but stores none of them, so main and the ad
     * fields keep their defaults.
     */
    public void onCreate(MainActivity main,
                         O7EventLogger eventLogger,
                         GridManager gridManager) {

    }

    public void initializeInterstitialManager(final Activity activity) {

    }

    public void setDefaultClipPoints(int clipPoints) {

    }

    public void onPause(Activity activity) {

    }

    public void onResume(Activity activity) {

    }


    public void showBannerOnScreen(final String screenName, final Activity activity, final int positionX, final int positionY) {

    }

    public void showBanners(final Activity activity, int positionX, int positionY) {

    }


    public void repositionBanner() {

    }

    public void hideBanners() {

    }


    public void disableBanners() {

    }

    public void fetchInterstitial(Activity activity, boolean ignoreOnePerSessionRule) {

    }

    /**
     * Returns true to every caller although nothing is displayed.
     */
    public boolean showInterstitial(Activity activity) {

        return true;
    }

    public boolean showInterstitialWithTransitions(String talkingFriend, String entryPoint) {
        return false;
    }

    public boolean haveInterstitial() {
        // True only when an interstitial object exists and reports itself loaded, and a null field
        // gives false.
        return mInterstitialAds != null && mInterstitialAds.isLoaded();
    }


    public void fetchRewarded(final Activity activity) {


    }

    public boolean haveRewarded() {
        // Same rule as haveInterstitial, applied to the rewarded ad object.
        return mRewardedAds != null && mRewardedAds.isLoaded();
    }

    public void showRewarded(final Activity activity) {

    }

    private void registerAdProviders(final Context context) {

    }

    private void setDebugPreferences(Context context) {

    }

    // ----------------------------- O7 Ads Lib callbacks -----------------------------
    @Override
    public void onAdShowSuccess(O7AdInfo adInfo) {

    }

    /**
     * Each ad library callback accepts its argument and returns without changing any field.
     */
    @Override
    public void onAdShowFail(O7AdType type) {

    }

    @Override
    public void onAdLoadSuccess(O7AdInfo adInfo) {

    }

    @Override
    public void onAdLoadFail(O7AdType type) {

    }

    @Override
    public void onAdClosed(O7AdInfo adInfo, boolean isReward) {

    }

    @Override
    public void onAdClicked(O7AdInfo adInfo) {

    }

    @Override
    public void softPause(O7AdInfo adInfo) {

    }

    @Override
    public void softResume(O7AdInfo adInfo) {

    }

    private boolean isLegacyAdProvidersGridForced(Context context) {
        // Always false, whatever context is passed.
        return false;
     }

    public void setIsLegacyAdsProviderForced() {

     }

    public boolean isRotated() {
        return false;
    }


    public void setupAdProviders(String configuration, boolean shouldUpdateProviderOrder) {

    }

    public void setInterestBasedAdsEnabledToAdManager(boolean isEnabled) {

    }

    public boolean onBackPressed() {
        return false;
    }

    boolean isPurchased() {
        // No shown method writes this field, so it keeps its default of false, and setPurchased
        // leaves it unchanged.
        return mIsPurchased;
    }

    public void setPurchased(boolean isPurchased) {

    }

    public int getBannerContainerWidth() {
        // Both container dimension getters return 0, regardless of any banner or container state.
        return 0;
    }

    public int getBannerContainerHeight() {
        return 0;
    }

}
