/*
 * Robolectric tests of the Jiumeng provider and its three adapters, driven the way the ad library
 * drives them. setUp resets the SDK init flag and the library's provider set, makes the
 * Initialization SDK ready and clears its show script. Outcomes are read as joined log messages
 * under the library's tag and JinkeEvents, and show scripts are int lists handed to Initialization
 * before each show.
 */
package com.ixtenix.talkingfriends.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixtenix.ads.O7Ads;
import com.ixtenix.ads.adapters.BaseAdapter;
import com.ixtenix.talkingfriends.ad.JiumengAdProvider;
import com.qiji.Initialization;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JiumengAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so the first setup of each test inits the SDK again, giving the single init line
        // expected below.
        JiumengInit.isInited = false;
        O7Ads.registerProviders(new HashSet<>());
        Initialization.setFetchReady(true);
        Initialization.setShowEvents(null);
    }

    private List<BaseAdapter> register(boolean banner, boolean interstitial, boolean video) throws Exception {
        JiumengAdProvider provider = new JiumengAdProvider();
        provider.hasBanner = banner;
        provider.hasInterstitial = interstitial;
        provider.hasVideo = video;
        provider.register(activity);
        List<BaseAdapter> adapters = new ArrayList<>(O7Ads.getAdapters(activity));
        for (BaseAdapter adapter : adapters) {
            Object params = adapter.getGridParams();
            // Ids come from list position, app0 and ch0 for the first adapter, so the init log
            // shows whose params were used.
            params.getClass().getField("appId").set(params, "app" + adapters.indexOf(adapter));
            params.getClass().getField("channelId").set(params, "ch" + adapters.indexOf(adapter));
        }
        return adapters;
    }

    private static String log(String tag) {
        // Idles first so posted callbacks are logged; an empty log gives an empty string.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return String.join(", ", messages);
    }

    private void show(BaseAdapter adapter, int... events) {
        Initialization.setShowEvents(events);
        adapter.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerAddsAdapterPerSetFlagToLibrarySet() throws Exception {
        // The library set is not reset between the two calls, so the second, with only the
        // interstitial flag, still lists the banner and rewarded adapters.
        assertEquals("[BANNER jinke, REWARDED jinkeclips]", register(true, false, true).toString());
        assertEquals("[BANNER jinke, REWARDED jinkeclips, INTERSTITIAL jinke]", register(false, true, false).toString());
    }

    @Test
    public void firstSetupInitsSdkAndEachInitsEvents() throws Exception {
        for (BaseAdapter adapter : register(true, true, true)) {
            adapter.setup(activity);
        }
        // Three setups give a single SDK init, with the first adapter's ids, but one init event
        // per adapter.
        assertEquals("init app0 ch0", log(Initialization.TAG));
        assertEquals("Banner Init jinke, Interstitial Init jinke, Video Init jinke", log("JinkeEvents"));
    }

    @Test
    public void readyFetchLoadsAndBannerHasView() throws Exception {
        List<BaseAdapter> adapters = register(true, true, true);
        JiumengBannerAdapter banner = (JiumengBannerAdapter) adapters.get(0);
        // The banner has a view only after a successful fetch.
        assertNull(banner.getView());
        for (BaseAdapter adapter : adapters) {
            adapter.fetch(activity);
        }
        assertEquals("BANNER jinke onAdLoadSuccess, INTERSTITIAL jinke onAdLoadSuccess, "
                + "REWARDED jinkeclips onAdLoadSuccess", log(O7Ads.TAG));
        assertEquals("Banner Request, Interstitial Request, Video Request", log("JinkeEvents"));
        assertNotNull(banner.getView());
    }

    @Test
    public void failedFetchReportsOther() throws Exception {
        // With the SDK not ready each fetch reports OTHER, no request event is logged and the
        // banner keeps no view.
        Initialization.setFetchReady(false);
        List<BaseAdapter> adapters = register(true, true, true);
        for (BaseAdapter adapter : adapters) {
            adapter.fetch(activity);
        }
        assertEquals("BANNER jinke onAdLoadFailed OTHER, INTERSTITIAL jinke onAdLoadFailed OTHER, "
                + "REWARDED jinkeclips onAdLoadFailed OTHER", log(O7Ads.TAG));
        assertEquals("", log("JinkeEvents"));
        assertNull(((JiumengBannerAdapter) adapters.get(0)).getView());
    }

    @Test
    public void interstitialShowClickCloseReachLibrary() throws Exception {
        BaseAdapter interstitial = register(false, true, false).get(0);
        // The scripts 0 1 2 and then -1 are expected to give show success, click, close without
        // reward and show failure; only the success and click are logged to JinkeEvents.
        show(interstitial, 0, 1, 2);
        show(interstitial, -1);
        assertEquals("INTERSTITIAL jinke onAdShowSuccess, INTERSTITIAL jinke onAdClicked, "
                + "INTERSTITIAL jinke onAdClosed false, INTERSTITIAL jinke onAdShowFail", log(O7Ads.TAG));
        assertEquals("Interstitial ShowSuccessful, Interstitial Click", log("JinkeEvents"));
    }

    @Test
    public void videoRewardsOnlyAFinishedPlaybackOnce() throws Exception {
        BaseAdapter video = register(false, false, true).get(0);
        // Expected: 0 6 shows without closing, 0 7 closes without reward, 0 6 7 7 rewards on the
        // first 7 and closes again unrewarded on the second, and -1 fails.
        show(video, 0, 6);
        show(video, 0, 7);
        show(video, 0, 6, 7, 7);
        show(video, -1);
        // The replace strips the adapter's toString prefix so only event names remain.
        assertEquals("onAdShowSuccess, onAdShowSuccess, onAdClosed false, onAdShowSuccess, onAdClosed true, "
                + "onAdClosed false, onAdShowFail", log(O7Ads.TAG).replace(video + " ", ""));
    }

    @Test
    public void gridParamsGivePlacementAsWritten() {
        JiumengBannerAdapter.GridParams banner = new JiumengBannerAdapter.GridParams();
        JiumengInterstitialAdapter.GridParams interstitial = new JiumengInterstitialAdapter.GridParams();
        JiumengtRewardAdapter.GridParams video = new JiumengtRewardAdapter.GridParams();
        banner.appId = interstitial.appId = video.appId = "app";
        banner.channelId = interstitial.channelId = video.channelId = "ch";
        // Banner placement comes from channelId, while interstitial and rewarded placements use
        // appId.
        assertEquals("placement=ch", banner.getParams());
        assertEquals("placement=app", interstitial.getParams());
        assertEquals("placement=app", video.getParams());
    }
}
