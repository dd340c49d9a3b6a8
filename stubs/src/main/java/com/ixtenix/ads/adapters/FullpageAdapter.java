package com.ixtenix.ads.adapters;

import android.content.Context;

import com.ixtenix.ads.interfaces.O7AdType;

/**
 * Stand-in for the maker's ad library full-page adapter (not served): a BaseAdapter for
 * interstitial and rewarded ads.
 */
public abstract class FullpageAdapter<P extends BaseAdapter.GridParams> extends BaseAdapter<P> {
    public FullpageAdapter(Context context, String gridName, O7AdType type) {
        super(context, gridName, type);
    }
}
