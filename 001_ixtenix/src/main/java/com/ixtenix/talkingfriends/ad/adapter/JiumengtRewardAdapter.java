/*
 * Connects the SDK's rewarded video to the FullpageAdapter lifecycle. setup shares the one-time
 * SDK initialisation, fetch asks the SDK to load a video, and show displays it while tracking
 * whether playback completed. The shouldReward flag links the show Handler to adClosed: it is
 * cleared at each show, set on the completion message and read on close to pass true or false to
 * onAdClosed.
 */
package com.ixtenix.talkingfriends.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jinke.events.VideoEvents;
import com.ixtenix.ads.adapters.BaseAdapter;
import com.ixtenix.ads.adapters.FullpageAdapter;
import com.ixtenix.ads.interfaces.O7AdType;
import com.ixtenix.ads.interfaces.O7LoadStatus;
import com.ixtenix.funnetworks.util.Log;
import com.ixtenix.funnetworks.util.NonObfuscatable;
import com.qiji.Initialization;
import com.qiji.StringUtils;

public class JiumengtRewardAdapter extends FullpageAdapter<JiumengtRewardAdapter.GridParams> {
	private final String TAG = "LIBADS_" + JiumengtRewardAdapter.class.getName();

	private Context context;
	/**
	 * True only between a completion message and the following close within one show.
	 */
	private boolean shouldReward;

	public JiumengtRewardAdapter(Context context, String gridName, O7AdType type) {
		super(context, gridName, type);
		this.context = context;
		Log.i(TAG, "construct Qiji video reward adapter");
	}

	@Override
	public void setup(Activity activity) {
		super.setup(activity);

		JiumengInit.initJiumeng(activity, getPlacementId(), getChannelId());
		Log.i(TAG, "Setup Reward AD adapter");
		VideoEvents.Init("jinke");
	}

	@Override
	public void fetch(Activity activity) {
		android.util.Log.i(TAG, "Start fetch Qiji Reward");
		requestMedia(activity);
	}

	@Override
	public void show(Activity activity) {
		android.util.Log.i(TAG, "Let's show Qiji Reward");
		// Cleared first so a completion from an earlier showing cannot grant a reward for this
		// one.
		shouldReward = false;
		Initialization.showAd(activity,StringUtils.AD_STYLE_VIDEO,new Handler(){
			@Override
			public void handleMessage(Message msg){
				Log.i(TAG, "Qiji show Reward Handler message code: " + msg.arg1 +" what: " + msg.what);
				// Show results are keyed on what: -1 show failed, 0 shown, 6 playback finished, 7
				// page closed; other values are ignored.
				switch(msg.what){
					case -1:
						adShowFail();
						break;
					case 0:
						adShowSuccess();
						break;
					// Completion grants nothing by itself; the reward is decided when the close
					// message arrives.
					case 6:
						shouldReward = true;
						Log.i(TAG, "Video playback is completed");
						break;
					case 7:
						adClosed();
						Log.i(TAG, "Close video page");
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
			return "placement=" + appId;
		}
	}

	@Override
	protected GridParams newGridParams() {
		return new GridParams();
	}

	private void requestMedia(Activity context) {
		Initialization.fetchAd(context,StringUtils.AD_STYLE_VIDEO, new Handler(){
			@Override
			public void handleMessage(Message msg){
				android.util.Log.i(TAG, "Qiji fetch reward Handler message code: " + msg.arg1 +" what: "+msg.what);
				// Load results are keyed on arg1: -1 failed, 1 ready; any other value is ignored.
				switch(msg.arg1){
					case -1:
						adLoadFailed();
						break;
					case 1:
						adLoadSuccess();
						break;
				}
			}
		});
	}

	private void adLoadFailed() {
		Log.i(TAG, "Qiji Reward SDK onAdFailed");
		super.onAdLoadFailed(O7LoadStatus.OTHER);
	}
	
	private void adShowSuccess() {
		Log.i(TAG, "Qiji Reward onAdShow");
		super.onAdShowSuccess();
		VideoEvents.ShowSuccessful();
		
	}

	private void adShowFail() {
		Log.i(TAG, "Qiji Reward onAdShowFail");
		super.onAdShowFail();	
	}

	private void adLoadSuccess() {
		Log.i(TAG, "Qiji Reward SDK onAdReady");
		super.onAdLoadSuccess();
		VideoEvents.Request();
	}

	private void adClicked() {
		Log.i(TAG, "Qiji Reward SDK onAdClick");
		super.onAdClicked();
		VideoEvents.Click();
	}

	private void adClosed() {

		// Messages 0, 6, 7 lead to onAdClosed(true); 0 then 7 without 6 lead to onAdClosed(false).
		if (shouldReward) {
			// Cleared before reporting, so a second close message in the same show reports no
			// reward.
			shouldReward = false;
			super.onAdClosed(true);
			Log.i(TAG, "Qiji Reward SDK onAdClose, rewarded ");

		} else {
			super.onAdClosed(false);
			Log.i(TAG, "Qiji Reward SDK onAdClose, will not reward ");

		}

	}

}
