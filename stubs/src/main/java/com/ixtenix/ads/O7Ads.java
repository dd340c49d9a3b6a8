package com.ixtenix.ads;

import android.content.Context;

import com.ixtenix.ads.adapters.BaseAdapter;
import com.ixtenix.ads.interfaces.O7AdCallbacks;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the maker's ad library entry (not served): keeps the registered adapters, in the
 * order they were added, and the callbacks that the adapters' events are handed to. Every event
 * an adapter reports is logged under the tag "O7Ads".
 */
public class O7Ads {
    public static final String TAG = "O7Ads";
    private static Set<BaseAdapter> adapters = new LinkedHashSet<>();
    private static O7AdCallbacks adCallbacks;

    public static Set<BaseAdapter> getAdapters(Context context) {
        return new LinkedHashSet<>(adapters);
    }

    public static void registerProviders(Set<BaseAdapter> providers) {
        adapters = new LinkedHashSet<>(providers);
    }

    public static O7AdCallbacks getAdCallbacks() {
        return adCallbacks;
    }

    public static void setAdCallbacks(O7AdCallbacks callbacks) {
        adCallbacks = callbacks;
    }
}
