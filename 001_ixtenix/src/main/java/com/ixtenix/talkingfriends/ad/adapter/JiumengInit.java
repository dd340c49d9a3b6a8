/*
 * Makes sure the SDK's Initialization.init runs once for all adapters. The static isInited flag
 * lets the banner, interstitial and rewarded adapters each call initJiumeng from setup; the first
 * call's appKey and channelId are used, and later calls only log.
 */
package com.ixtenix.talkingfriends.ad.adapter;

import android.app.Activity;

import com.ixtenix.funnetworks.util.Log;
import com.qiji.Initialization;

public class JiumengInit {
	private static String TAG = "LIBADS_" + JiumengInit.class.getName();
	public static boolean isInited = false;

	/**
	 * Calls init with fixed arguments and neither checks nor sets isInited, so a later
	 * three-argument call still initialises again.
	 */
	public static void initJiumeng(Activity context) {
		Log.i(TAG, "Jiumeng SDK initing, using test channel");
		Initialization.init(context, "1", "test");
	}

	public static void initJiumeng(Activity context, String appKey, String channelId) {

		if (isInited) {
			Log.i(TAG, "Jiumeng SDK already Inited, return, appKey " + appKey + " channelID " + channelId);
			return;
		}

		Log.i(TAG, "JiumengInit start init Qiji SDK appkey: " + appKey + " channel id: " + channelId);

		Initialization.init(context, appKey, channelId);
		// Set only after init returns; if init throws, the flag stays false and the next setup
		// tries again.
		isInited = true;
	}
}
