/*
 * Settings screen built from the preferences XML. It reads a purchase flag from the launching
 * intent and adds ad provider lists and an ad tracking entry through one of two utility sets. It
 * ticks the dev backend box when the marker file exists and appends build details to the debug
 * summary. It then listens for preference changes so list entries show their selected label.
 */
package com.ixtenix.talkingtomcamp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.ixtenix.ads.utils.preferences.AdsPreferenceUtil;
import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.talkingfriends.gui.AdsDebugUiUtils;
import com.ixtenix.talkingtomcamp.ads.O7AdsManager;

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String TAG = Preferences.class.getName();
    public static final int RC_ACTIVITY = 2010;
    /**
     * Intent extra key for a boolean, which defaults to false when the extra is absent.
     */
    static final String KEY_PURCHASE = "isPurchase";


    private boolean mIsPurchased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsPurchased = getIntent().getBooleanExtra(KEY_PURCHASE, false);

        // Must run before the lookups and ad setup below, which find "development_category",
        // "settings_category", "devBackend" and "debugInfo" in this XML.
        addPreferencesFromResource(R.xml.preferences);

        // A mutable static flag chosen at creation time, and only the other branch also lists VAST
        // providers.
        if (O7AdsManager.USE_O7_ADS_LIBRARY) {
            AdsPreferenceUtil.setupProviderPreferenceList(this,
                    "development_category",
                    AdsPreferenceUtil.ProvidersList.BANNERS,
                    AdsPreferenceUtil.ProvidersList.INTERSTITIALS,
                    AdsPreferenceUtil.ProvidersList.REWARDED_INTERSTITIALS);

            // Add "Ad Tracking" button.
            AdsPreferenceUtil.addPreferenceEntry(
                    this,
                    "settings_category",
                    AdsPreferenceUtil.PreferenceEntry.AD_TRACKING);
        } else {
            AdsDebugUiUtils.setupProviderPreferenceList(this,
                    "development_category",
                    AdsDebugUiUtils.ProvidersList.BANNERS,
                    AdsDebugUiUtils.ProvidersList.INTERSTITIALS,
                    AdsDebugUiUtils.ProvidersList.REWARDED_INTERSTITIALS,
                    AdsDebugUiUtils.ProvidersList.VAST);

            // Add "Ad Tracking" button.
            AdsDebugUiUtils.addPreferenceEntry(
                    this,
                    "settings_category",
                    AdsDebugUiUtils.PreferenceEntry.AD_TRACKING);
        }

        CheckBoxPreference devBackendPreference = (CheckBoxPreference) findPreference("devBackend");
        // Each lookup is null-checked, so a key absent from the XML just skips that step.
        if(devBackendPreference != null) {
            devBackendPreference.setChecked(FunNetworks.getDevBackendMarker().exists());
        }

        Preference debugInfoPreference = findPreference("debugInfo");
        if(debugInfoPreference != null) {
            // With the current build this yields "Build type: rc\nIs AdManager being used: true\n"
            // plus the old summary plus "is Purchase: false". There is no separator before the
            // last part, and a null summary appears as "null".
            String value = "Build type: " + BuildConfigWrapper.getBuildType() + "\n" + "Is AdManager being used: true" + "\n" + debugInfoPreference.getSummary() + "is Purchase: " + mIsPurchased;
            debugInfoPreference.setSummary(value);
        }
        // From here on, every change made on this screen reaches onSharedPreferenceChanged.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A key with no preference on this screen gives null, and the instanceof test then does
        // nothing.
        Preference preference = findPreference(key);

        if (preference instanceof ListPreference) {

            ListPreference listPreference = (ListPreference) preference;
            // getEntry gives the displayed label of the chosen item, not its stored value.
            preference.setSummary(listPreference.getEntry());
        }
    }
}
