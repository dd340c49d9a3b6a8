package com.ixtenix.ads.utils.preferences;

import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;

/**
 * Stand-in for the maker's ad library debug settings (not served): a provider choice list per ad
 * kind, and plain entries such as ad tracking, added to a category of the settings screen.
 */
public class AdsPreferenceUtil {
    private static final String[] PROVIDERS = {"auto", "jinke"};

    public enum ProvidersList {
        BANNERS, INTERSTITIALS, REWARDED_INTERSTITIALS, VAST
    }

    public enum PreferenceEntry {
        AD_TRACKING("adTracking", "Ad Tracking");

        final String key;
        final String title;

        PreferenceEntry(String key, String title) {
            this.key = key;
            this.title = title;
        }
    }

    public static void setupProviderPreferenceList(PreferenceActivity activity, String categoryKey, ProvidersList... lists) {
        PreferenceGroup category = (PreferenceGroup) activity.findPreference(categoryKey);
        for (ProvidersList list : lists) {
            ListPreference preference = new ListPreference(activity);
            preference.setKey("adsProvider_" + list.name());
            preference.setTitle(list.name());
            preference.setEntries(PROVIDERS);
            preference.setEntryValues(PROVIDERS);
            preference.setDefaultValue(PROVIDERS[0]);
            category.addPreference(preference);
            preference.setSummary(preference.getEntry());
        }
    }

    public static void addPreferenceEntry(PreferenceActivity activity, String categoryKey, PreferenceEntry entry) {
        Preference preference = new Preference(activity);
        preference.setKey(entry.key);
        preference.setTitle(entry.title);
        ((PreferenceGroup) activity.findPreference(categoryKey)).addPreference(preference);
    }
}
