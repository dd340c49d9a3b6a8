/*
 * Builds the set of ad adapters and hands it to O7Ads. register takes the set returned by
 * O7Ads.getAdapters, adds a banner, an interstitial and a rewarded adapter according to the
 * hasBanner, hasInterstitial and hasVideo flags inherited from BaseProvider, registers the
 * combined set and returns it. The banner and interstitial use grid name "jinke", the rewarded
 * adapter "jinkeclips".
 */
package com.ixtenix.talkingfriends.ad;

import android.content.Context;

import com.ixtenix.ads.O7Ads;
import com.ixtenix.ads.adapters.BaseAdapter;
import com.ixtenix.ads.interfaces.O7AdType;
import com.ixtenix.funnetworks.util.Log;
import com.ixtenix.talkingfriends.ad.adapter.JiumengBannerAdapter;
import com.ixtenix.talkingfriends.ad.adapter.JiumengInterstitialAdapter;
import com.ixtenix.talkingfriends.ad.adapter.JiumengtRewardAdapter;

import java.util.Set;

public class JiumengAdProvider extends BaseProvider {
	private final String TAG = "LIBADS_" + JiumengAdProvider.class.getName();

	@Override
	public Set<BaseAdapter> register(Context context) {
		Log.i(TAG, "Jiumeng ad provider start register adapter");

		// Adds to the set O7Ads returns instead of a new one, so adapters already in it stay in
		// the set passed to registerProviders.
		Set<BaseAdapter> registerProviders = O7Ads.getAdapters(context);

		if (hasBanner) {
			JiumengBannerAdapter bannerAdapter = new JiumengBannerAdapter(context, "jinke", O7AdType.BANNER);
			registerProviders.add(bannerAdapter);
		}

		if (hasInterstitial) {
			JiumengInterstitialAdapter interstitialAdapter = new JiumengInterstitialAdapter(context, "jinke",
					O7AdType.INTERSTITIAL);
			registerProviders.add(interstitialAdapter);
		}

		if (hasVideo) {
			JiumengtRewardAdapter rewardAdapter = new JiumengtRewardAdapter(context, "jinkeclips", O7AdType.REWARDED);
			registerProviders.add(rewardAdapter);
		}
		
		O7Ads.registerProviders(registerProviders);

		Log.i(TAG, "Jiumeng AD provider all adapters registered");

		return registerProviders;
	}

}
