/*
 * Connects the SDK's banner to the BannerAdapter lifecycle. setup initialises the SDK through
 * JiumengInit with appId and channelId from GridParams, fetch requests a banner on the UI thread,
 * and the request's Handler turns SDK messages into base-class callbacks and BannerEvents calls.
 * When the SDK reports a loaded banner its view is stored in bannerContainer, which getView
 * returns; until then getView returns null.
 */
package com.ixtenix.talkingfriends.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jinke.events.BannerEvents;
import com.ixtenix.ads.adapters.BannerAdapter;
import com.ixtenix.ads.adapters.BaseAdapter;
import com.ixtenix.ads.interfaces.O7AdType;
import com.ixtenix.ads.interfaces.O7LoadStatus;
import com.ixtenix.funnetworks.util.Log;
import com.ixtenix.funnetworks.util.NonObfuscatable;
import com.qiji.Initialization;
import com.qiji.StringUtils;

public class JiumengBannerAdapter extends BannerAdapter<JiumengBannerAdapter.GridParams> {
	private final String TAG = "LIBADS_" + JiumengBannerAdapter.class.getName();

	/**
	 * Stays null until a load message with arg1 1 arrives, and is replaced on each later
	 * successful load.
	 */
	private View bannerContainer;
	private Context context;
	private String gridName;

	public JiumengBannerAdapter(Context context, String gridName, O7AdType type) {
		super(context, gridName, type);
		this.context = context;
		this.gridName = gridName;

		Log.d(TAG, "construct jiumeng Banner adapter");

	}

	@Override
	public View getView() {
		View view = null;
		if (bannerContainer != null) {
			android.util.Log.d(TAG, "jiumeng Banner getView return banner's view");
			view = bannerContainer;
		} else {
			Log.d(TAG, "jiumeng Banner getView return null");
		}
		return view;
	}

	@Override
	public void setup(final Activity activity) {
		super.setup(activity);
		// JiumengInit ignores repeat calls, so whichever adapter is set up first fixes the app key
		// and channel for all of them.
		JiumengInit.initJiumeng(activity, getPlacementId(), getChannelId());
		BannerEvents.Init("jinke");
		Log.d(TAG, "Setup jiumeng Banner AD provider");
	}


	@Override
	public void fetch(final Activity activity) {
		android.util.Log.d(TAG, "Start fetch jiumeng Banner");
		// The no-argument Handler in requestBanner binds to the Looper of the thread that creates
		// it, so the request is moved onto the UI thread, which has one.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				requestBanner(activity);
			}
		});
	}


	@Override
	public void show(final Activity activity) {
		// Only logs; the banner's view is reached through getView.
		android.util.Log.d(TAG, "Let's show jiumeng Banner");
	}

	public static class GridParams extends BaseAdapter.GridParams implements NonObfuscatable {
		public String appId, channelId;

		@Override
		protected String getParams() {
			// Unlike the interstitial and rewarded adapters, this string is built from channelId.
			return "placement=" + channelId;
		}
	}

	@Override
	public String getPlacementId() {
		return getGridParams().appId;
	}

	public String getChannelId() {
		return getGridParams().channelId;
	}

	private void requestBanner(final Activity context) {
		// arg1 carries the kind of message: -1 is a load failure, 1 a loaded banner, 0 a display
		// event whose type is in what (0 shown, 1 click, 2 close); other values are ignored.
		final Handler handler=new Handler() {
			@Override
			public void handleMessage(Message msg) {
			android.util.Log.i(TAG, "jiumeng fetch Banner Handler message code: " + msg.arg1 + " what: " + msg.what);
			switch(msg.arg1){
				case -1:
					onBannerLoadFail();
					break;
				case 0:
					switch(msg.what){
						case 0:
							onBannerAdShow();
							break;
						case 1:
							onBannerAdClick();
							break;
						case 2:
							onBannerAdClose();
							break;
					}
					break;
				case 1:
					// Load success is reported before the view is fetched; the Handler passed to
					// bannerAdView has no handleMessage override, so its messages are dropped.
					adBannerReady();			
					bannerContainer=Initialization.bannerAdView(context,new Handler());
			}
			}
		};
		Initialization.fetchAd(context,StringUtils.AD_STYLE_BANNER,handler);
	}

	@Override
	protected GridParams newGridParams() {
		return new GridParams();
	}

	private void onBannerLoadFail() {
		Log.d(TAG, "jiumeng Banner onAdFailed:");
		super.onAdLoadFailed(O7LoadStatus.OTHER);
	}

	public void adBannerReady() {
		Log.d(TAG, "jiumeng Banner onAdReady");
		// Tells the base adapter the load succeeded, then records a request event.
		super.onAdLoadSuccess();
		BannerEvents.Request();
	}

	public void onBannerAdShow() {
		Log.d(TAG, "jiumeng Banner onAdShow");
		super.onAdShowSuccess();
		BannerEvents.ShowSuccessful();
	}

	public void onBannerAdClick() {
		Log.d(TAG, "jiumeng Banner onAdClick");
		super.onAdClicked();
		BannerEvents.Click();
	}

	public void onBannerAdClose() {
		Log.d(TAG, "jiumeng Banner onAdClose");
		// false marks a close with no reward.
		super.onAdClosed(false);
	}

}
