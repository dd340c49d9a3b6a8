/*
 * Connects the SDK's interstitial to the FullpageAdapter lifecycle. setup shares the one-time SDK
 * initialisation through JiumengInit, fetch asks the SDK to load an interstitial, and show asks it
 * to display one. Each request gets its own Handler that turns SDK messages into base-class
 * callbacks and InterstitialEvents calls; appId and channelId come from GridParams.
 */
package com.ixtenix.talkingfriends.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jinke.events.InterstitialEvents;
import com.ixtenix.ads.adapters.BaseAdapter;
import com.ixtenix.ads.adapters.FullpageAdapter;
import com.ixtenix.ads.interfaces.O7AdType;
import com.ixtenix.ads.interfaces.O7LoadStatus;
import com.ixtenix.funnetworks.util.Log;
import com.ixtenix.funnetworks.util.NonObfuscatable;
import com.qiji.Initialization;
import com.qiji.StringUtils;

public class JiumengInterstitialAdapter extends FullpageAdapter<JiumengInterstitialAdapter.GridParams> {
	private final String TAG = "LIBADS_" + JiumengInterstitialAdapter.class.getName();

	private Context context;

	public JiumengInterstitialAdapter(Context context, String gridName, O7AdType type) {
		super(context, gridName, type);
		this.context = context;
		Log.i(TAG, "construct Jiumeng interstitial adapter");
	}

	@Override
	public void setup(Activity activity) {
		super.setup(activity);

		// Shares the guarded initialisation, so only the first adapter's appId and channelId reach
		// the SDK.
		JiumengInit.initJiumeng(activity, getPlacementId(), getChannelId());
		InterstitialEvents.Init("jinke");

		Log.i(TAG, "Jiumeng Intertsitial setup");
	}

	@Override
	public void fetch(Activity activity) {
		android.util.Log.i(TAG, "Start fetch Jiumeng Intertstitial");
		// Unlike the banner, the request is not moved to the UI thread; the Handler inside is
		// created on the calling thread and needs that thread to have a Looper.
		requestInterstitial(activity);
	}

	@Override
	public void show(Activity activity) {
		android.util.Log.i(TAG, "Let's show Jiumeng Interstitial");
		// Show results are keyed on what, not arg1 as in fetch: -1 show failed, 0 shown, 1
		// clicked, 2 closed; other values are ignored.
		Initialization.showAd(activity,StringUtils.AD_STYLE_INTERSTITIAL,new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Log.i(TAG, "Jiumeng show Interstitial Handler message code: " + msg.arg1 + " what: " + msg.what);
				switch(msg.what){
					case -1:
						Log.i(TAG, "Jiumeng show Interstitial Handler fail");
						onAdShowFail();
						break;
					case 0:
						adShowSuccess();
						break;
					case 1:
						adClicked();
						break;
					case 2:
						adClosed();
						break;
				}
			}
		});
	}

	@Override
	public String getPlacementId() {
		return getGridParams().appId;
	}

	public String getChannelId() {
		return getGridParams().channelId;
	}

	public static class GridParams extends BaseAdapter.GridParams implements NonObfuscatable {
		public String appId, channelId;

		@Override
		protected String getParams() {
			// The parameter string is built from appId.
			return "placement=" + appId;
		}
	}

	@Override
	protected GridParams newGridParams() {
		return new GridParams();
	}

	private void requestInterstitial(Activity context) {
		Initialization.fetchAd(context,StringUtils.AD_STYLE_INTERSTITIAL,new Handler(){
			@Override
			public void handleMessage(Message msg) {
				android.util.Log.i(TAG, "Jiumeng fetch interstitial Handler message code: " + msg.arg1 + " what: " + msg.what);
				// Load results are keyed on arg1: -1 failed, 1 ready; any other value is ignored.
				switch(msg.arg1){
					case -1:
						adLoadFailed();
						break;
					case 1:
						adReady();
						break;
				}
			}
		});
	}

	private void adLoadFailed() {
		Log.i(TAG, "Jiumeng interstitial SDK onAdFailed");
		super.onAdLoadFailed(O7LoadStatus.OTHER);
	}

	private void adShowSuccess() {
		Log.i(TAG, "Jiumeng interstitial onAdShow");
		super.onAdShowSuccess();
		InterstitialEvents.ShowSuccessful();
	}

	private void adReady() {
		Log.i(TAG, "Jiumeng interstitial SDK onAdReady");
		// Tells the base adapter the load succeeded, then records a request event.
		super.onAdLoadSuccess();
		InterstitialEvents.Request();
	}

	private void adClicked() {
		Log.i(TAG, "Jiumeng interstitial SDK onAdClick");
		super.onAdClicked();
		InterstitialEvents.Click();
	}

	private void adClosed() {
		Log.i(TAG, "Jiumeng interstitial SDK onAdClose");
		// false marks a close with no reward.
		super.onAdClosed(false);
	}

}
