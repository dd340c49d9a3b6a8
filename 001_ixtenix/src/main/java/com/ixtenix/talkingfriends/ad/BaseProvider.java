package com.ixtenix.talkingfriends.ad;

import android.content.Context;

import com.ixtenix.ads.adapters.BaseAdapter;

import java.util.Set;

/**
 * An ad provider plug-in: the ad library that loads it sets which ad kinds it serves, then has it
 * register its adapters.
 */
public abstract class BaseProvider {
    public boolean hasBanner;
    public boolean hasInterstitial;
    public boolean hasVideo;

    public abstract Set<BaseAdapter> register(Context context);
}
