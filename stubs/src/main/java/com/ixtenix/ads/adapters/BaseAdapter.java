package com.ixtenix.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ixtenix.ads.O7Ads;
import com.ixtenix.ads.interfaces.O7AdCallbacks;
import com.ixtenix.ads.interfaces.O7AdInfo;
import com.ixtenix.ads.interfaces.O7AdType;
import com.ixtenix.ads.interfaces.O7LoadStatus;

/**
 * Stand-in for the maker's ad library base adapter (not served): an adapter of one ad type on
 * one grid, with the grid parameters the library fills in. The events an adapter reports are
 * logged under O7Ads.TAG and handed to the library's O7AdCallbacks, with the adapter as the ad
 * info.
 */
public abstract class BaseAdapter<P extends BaseAdapter.GridParams> implements O7AdInfo {
    private final String gridName;
    private final O7AdType type;
    private P gridParams;

    public abstract static class GridParams {
        protected abstract String getParams();
    }

    public BaseAdapter(Context context, String gridName, O7AdType type) {
        this.gridName = gridName;
        this.type = type;
    }

    public P getGridParams() {
        if (gridParams == null) {
            gridParams = newGridParams();
        }
        return gridParams;
    }

    protected abstract P newGridParams();

    public abstract String getPlacementId();

    public void setup(Activity activity) {
        Log.i(O7Ads.TAG, this + " setup " + getGridParams().getParams());
    }

    public abstract void fetch(Activity activity);

    public abstract void show(Activity activity);

    protected void onAdLoadSuccess() {
        O7AdCallbacks callbacks = report("onAdLoadSuccess");
        if (callbacks != null) {
            callbacks.onAdLoadSuccess(this);
        }
    }

    protected void onAdLoadFailed(O7LoadStatus status) {
        O7AdCallbacks callbacks = report("onAdLoadFailed " + status);
        if (callbacks != null) {
            callbacks.onAdLoadFail(type);
        }
    }

    protected void onAdShowSuccess() {
        O7AdCallbacks callbacks = report("onAdShowSuccess");
        if (callbacks != null) {
            callbacks.onAdShowSuccess(this);
        }
    }

    protected void onAdShowFail() {
        O7AdCallbacks callbacks = report("onAdShowFail");
        if (callbacks != null) {
            callbacks.onAdShowFail(type);
        }
    }

    protected void onAdClicked() {
        O7AdCallbacks callbacks = report("onAdClicked");
        if (callbacks != null) {
            callbacks.onAdClicked(this);
        }
    }

    protected void onAdClosed(boolean isReward) {
        O7AdCallbacks callbacks = report("onAdClosed " + isReward);
        if (callbacks != null) {
            callbacks.onAdClosed(this, isReward);
        }
    }

    private O7AdCallbacks report(String event) {
        Log.i(O7Ads.TAG, this + " " + event);
        return O7Ads.getAdCallbacks();
    }

    @Override
    public String toString() {
        return type + " " + gridName;
    }
}
