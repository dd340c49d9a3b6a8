/*
 * Uses app id 1001 and channel host for every adapter, and idles the main looper after each fetch
 * and each show so callbacks posted there are printed before the next step. Nothing is asserted;
 * the result is the printed lines.
 */
package com.ixtenix.talkingfriends.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixtenix.ads.O7Ads;
import com.ixtenix.ads.adapters.BaseAdapter;
import com.ixtenix.ads.interfaces.O7AdCallbacks;
import com.ixtenix.ads.interfaces.O7AdInfo;
import com.ixtenix.ads.interfaces.O7AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the ad library's part for the Jiumeng provider: sets its flags, registers it, fills each
 * adapter's grid parameters, then sets up, fetches and shows each adapter, and prints what the
 * library's callbacks received. Run by the README's ad provider command.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHost implements O7AdCallbacks {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before registering, so every callback during the loop is printed.
        O7Ads.setAdCallbacks(this);
        BaseProvider provider = new JiumengAdProvider();
        // All three flags are set, so register adds one adapter per ad kind.
        provider.hasBanner = provider.hasInterstitial = provider.hasVideo = true;
        provider.register(activity);
        for (BaseAdapter adapter : O7Ads.getAdapters(activity)) {
            Object params = adapter.getGridParams();
            // params is held as Object, so the public appId and channelId fields are set by
            // reflection; a missing field throws NoSuchFieldException and fails the run.
            params.getClass().getField("appId").set(params, "1001");
            params.getClass().getField("channelId").set(params, "host");
            adapter.setup(activity);
            adapter.fetch(activity);
            shadowOf(Looper.getMainLooper()).idle();
            adapter.show(activity);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void print(String event, Object ad) {
        // Shows the event name and the toString of the ad info or type.
        System.out.println("O7AdCallbacks: " + event + " " + ad);
    }

    public void onAdShowSuccess(O7AdInfo adInfo) {
        print("onAdShowSuccess", adInfo);
    }

    public void onAdShowFail(O7AdType type) {
        print("onAdShowFail", type);
    }

    public void onAdLoadSuccess(O7AdInfo adInfo) {
        print("onAdLoadSuccess", adInfo);
    }

    public void onAdLoadFail(O7AdType type) {
        print("onAdLoadFail", type);
    }

    public void onAdClosed(O7AdInfo adInfo, boolean isReward) {
        print("onAdClosed reward=" + isReward, adInfo);
    }

    public void onAdClicked(O7AdInfo adInfo) {
        print("onAdClicked", adInfo);
    }
}
