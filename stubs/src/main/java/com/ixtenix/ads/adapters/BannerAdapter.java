package com.ixtenix.ads.adapters;

import android.content.Context;
import android.view.View;

import com.ixtenix.ads.interfaces.O7AdType;

/**
 * Stand-in for the maker's ad library banner adapter (not served): a BaseAdapter with a view.
 */
public abstract class BannerAdapter<P extends BaseAdapter.GridParams> extends BaseAdapter<P> {
    public BannerAdapter(Context context, String gridName, O7AdType type) {
        super(context, gridName, type);
    }

    public abstract View getView();
}
