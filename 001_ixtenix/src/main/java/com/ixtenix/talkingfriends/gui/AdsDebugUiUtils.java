/*
 * Maps this class's enums onto the ad library's enums by constant name and passes them to the
 * library, which adds the entries to the given settings screen under categoryKey.
 */
package com.ixtenix.talkingfriends.gui;

import android.preference.PreferenceActivity;

import com.ixtenix.ads.utils.preferences.AdsPreferenceUtil;

/**
 * Ad debug entries of the settings screen; the ad library's settings helper builds them.
 */
public class AdsDebugUiUtils {
    public enum ProvidersList {
        BANNERS, INTERSTITIALS, REWARDED_INTERSTITIALS, VAST
    }

    public enum PreferenceEntry {
        AD_TRACKING
    }

    public static void setupProviderPreferenceList(PreferenceActivity activity, String categoryKey, ProvidersList... lists) {
        AdsPreferenceUtil.ProvidersList[] providersLists = new AdsPreferenceUtil.ProvidersList[lists.length];
        for (int i = 0; i < lists.length; i++) {
            // valueOf by name needs a constant of the same name in the library enum; otherwise it
            // throws IllegalArgumentException and no entries are set up.
            providersLists[i] = AdsPreferenceUtil.ProvidersList.valueOf(lists[i].name());
        }
        AdsPreferenceUtil.setupProviderPreferenceList(activity, categoryKey, providersLists);
    }

    public static void addPreferenceEntry(PreferenceActivity activity, String categoryKey, PreferenceEntry entry) {
        AdsPreferenceUtil.addPreferenceEntry(activity, categoryKey, AdsPreferenceUtil.PreferenceEntry.valueOf(entry.name()));
    }
}
