/*
 * Robolectric tests that launch the Main activity and check what reaches the channel SDK and the
 * engine, reading the log lines tagged "TSdk", "JinkeRealize", "TTCTopExceptionHandler" and
 * NativeLib.TAG. setUp first resets the static singletons and billing state, then drives a fresh
 * Main through setup(). The helpers read those logs back: logs gives a tag's messages in order,
 * idle runs the main looper forward by virtual seconds, and lastEvent parses the JSON of the
 * newest "IAP <event> " line. Delayed work, such as the SDK login and the payment call, shows up
 * only after idle(3).
 */
package com.ixtenix.talkingtomcamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import com.ixtenix.funnetworks.FunNetworks;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingtomcamp.ads.O7AdsManager;
import com.ixtenix.talkingtomcamp.billing.NativeBillingClient;
import com.tancheng.tsdk.Payment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private ActivityController<Main> controller;
    private Main main;

    @Before
    public void setUp() throws Exception {
        // Clears the static state that earlier launches may have set, so each test starts from a
        // fresh bus, purchase manager and billing client.
        Field bus = EventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        // With this null, the launch below builds a new purchase manager;
        // appStartInstallsHandlerAndLogsInAfterSdkInit relies on a second launch keeping that same
        // one.
        Main.mPurchaseManagerImpl = null;
        // initWithGridIAP takes effect only once, so isInit must be false and the maps must be
        // empty for each test to set them again.
        NativeBillingClient.isInit = false;
        NativeBillingClient.skuMap.clear();
        NativeBillingClient.gridIAP.clear();
        // Unpaid by default, so the first buy in billingCallsReachEngine fails before the test
        // switches to paid.
        Payment.setPaid(false);
        // setup() runs create, start and resume, which sends the TSdk calls checked in the first
        // test.
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Runs main-looper tasks that fall due within the given virtual seconds; the SDK login, for
     * example, appears only after 3 seconds.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Keeps the last match, so with two "IAP 39 ..." lines the second wins; "IAP 37 {...}" yields
     * the object after "IAP 37 ". Returns null when no line matches, and only lines of the asked
     * event are parsed, so the plain-text "IAP 36 connected" is never read as JSON.
     */
    private static JSONObject lastEvent(int event) throws Exception {
        String found = null;
        for (String message : logs(NativeLib.TAG)) {
            if (message.startsWith("IAP " + event + " ")) {
                found = message.substring(("IAP " + event + " ").length());
            }
        }
        return found == null ? null : new JSONObject(found);
    }

    @Test
    public void appStartInstallsHandlerAndLogsInAfterSdkInit() {
        TalkingTomCampApplication app = (TalkingTomCampApplication) RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ChannelApplication);
        assertSame(app.getExceptionHandler(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(main, MainActivity.getInstance());
        assertTrue(main.isLibO7Inited());
        assertNotNull(main.getRootView());
        // The exact order of SDK calls in one launch; the login is not among them yet.
        assertEquals(Arrays.asList("initApplication com.ixtenix.talkingtomcamp", "init", "onCreate", "onStart", "onResume"), logs("TSdk"));
        assertEquals(1, logs("JinkeRealize").size());
        idle(3);
        assertTrue(logs("TSdk").contains("login"));

        Object first = Main.mPurchaseManagerImpl;
        // A second launch must keep the first purchase manager and must not add a second
        // JinkeRealize line.
        Robolectric.buildActivity(Main.class).setup();
        assertSame(first, Main.mPurchaseManagerImpl);
        assertEquals(1, logs("JinkeRealize").size());
    }

    @Test
    public void lifecycleReachesChannelSdk() {
        controller.pause().stop().restart().start().resume();
        controller.newIntent(new Intent("open"));
        Intent pick = new Intent("pick");
        main.startActivityForResult(pick, 5);
        // RESULT_OK is -1, which is why the SDK line reads "onActivityResult 5 -1".
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent());
        controller.pause().stop().destroy();
        List<String> sdk = logs("TSdk");
        for (String call : new String[]{"onPause", "onStop", "onRestart", "onNewIntent open", "onActivityResult 5 -1", "onDestroy"}) {
            assertTrue(call, sdk.contains(call));
        }
    }

    @Test
    public void billingCallsReachEngine() throws Exception {
        assertTrue(main.isConnected());
        assertTrue(logs(NativeLib.TAG).contains("IAP 36 connected"));

        // Only "pack_small" is known, so exactly one IAP 37 line is sent and "unknown" yields
        // nothing.
        main.updatePrices(Arrays.asList("pack_small", "unknown"));
        JSONObject info = lastEvent(37);
        assertEquals("pack_small", info.getString("productID"));
        assertEquals("小礼包", info.getString("title"));
        assertEquals("¥6", info.getString("price"));
        assertEquals(1, logs(NativeLib.TAG).stream().filter(m -> m.startsWith("IAP 37")).count());

        main.restoreTransactions();
        assertTrue(logs(NativeLib.TAG).contains("IAP 51 "));

        // Unpaid: the first IAP 39 line (errorCode 1) is sent at once; the login and then the pay
        // call with 3000 fen come only after idle(3), along with a second IAP 39 line, and no IAP
        // 38 receipt is sent.
        main.buy("pack_medium");
        assertEquals(1, lastEvent(39).getInt("errorCode"));
        assertFalse(logs("TSdk").contains("login"));
        idle(3);
        assertTrue(logs("TSdk").contains("pay pack_medium amount(fen)=3000"));
        assertEquals(2, logs(NativeLib.TAG).stream().filter(m -> m.startsWith("IAP 39")).count());
        assertTrue(lastEvent(38) == null);

        // Paid: the receipt (event 38) is sent without idling, with the transaction id reused as
        // the token and a positive date.
        Payment.setPaid(true);
        main.buy("pack_large");
        JSONObject receipt = lastEvent(38);
        assertEquals("pack_large", receipt.getString("productId"));
        assertEquals("VALID", receipt.getString("purchaseStatus"));
        assertEquals(receipt.getString("transactionID"), receipt.getString("purchaseToken"));
        assertTrue(Long.parseLong(receipt.getString("date")) > 0);
    }

    @Test
    public void nativeBillingClientMapsGridIdsOnce() throws Exception {
        // The second call is ignored because the grid is already set, and "nope" is dropped as
        // unknown, leaving just "pack_small"; ids outside the grid map to "".
        NativeBillingClient.initWithGridIAP(new JSONArray("[{\"id\":\"pack_small\"},{\"id\":\"nope\"}]"));
        NativeBillingClient.initWithGridIAP(new JSONArray("[{\"id\":\"pack_large\"}]"));
        assertEquals(Arrays.asList("pack_small"), NativeBillingClient.gridIAP);
        assertEquals("pack_small", NativeBillingClient.getNativeIAPId("pack_small"));
        assertEquals("", NativeBillingClient.getNativeIAPId("pack_large"));
        List<String> ids = Arrays.asList("a");
        NativeBillingClient.initNativeIAP(ids);
        assertSame(ids, NativeBillingClient.nativeIAP);
        NativeBillingClient.onConsumePurchase("pack_small");
        assertTrue(logs(NativeLib.TAG).contains("IAP 50 pack_small"));

        // With no MainActivity instance, sendStatus sends nothing to the engine.
        Field instance = MainActivity.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NativeBillingClient.sendStatus(true);
        assertFalse(logs(NativeLib.TAG).contains("IAP 36 connected"));
    }

    @Test
    public void crashFinishesMainAndReportsIds() {
        TalkingTomCampApplication app = (TalkingTomCampApplication) RuntimeEnvironment.getApplication();
        app.setPid("player7");
        // Calling the installed handler directly finishes Main, records the thread, and logs the
        // app id with the player id set just before.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        assertTrue(main.isFinishing());
        assertSame(Thread.currentThread(), app.getExceptionHandler().thread);
        assertTrue(logs("TTCTopExceptionHandler").get(0).contains("appId=com.ixtenix.talkingtomcamp playerId=player7"));

        // A ChannelApplication under another package name still reports the app id of
        // com.ixtenix.talkingtomcamp, and null as the player id because setPid was never called on
        // it.
        class Amo2 extends ChannelApplication {
            Amo2() {
                attachBaseContext(app);
            }

            @Override
            public String getPackageName() {
                return "com.amo2.talkingtomcamp";
            }
        }
        ChannelApplication amo2 = new Amo2();
        amo2.onCreate();
        // Clears the earlier crash's log, so get(0) below is this handler's line.
        ShadowLog.clear();
        amo2.getExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        assertTrue(logs("TTCTopExceptionHandler").get(0).contains("appId=com.ixtenix.talkingtomcamp playerId=null"));
    }

    @Test
    public void settingsScreen() throws Exception {
        // The isPurchase extra is shown at the end of the debugInfo summary.
        Intent intent = new Intent(main, Preferences.class).putExtra("isPurchase", true);
        Preferences preferences = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        ListPreference banners = (ListPreference) preferences.findPreference("adsProvider_BANNERS");
        assertNotNull(preferences.findPreference("adsProvider_REWARDED_INTERSTITIALS"));
        assertNotNull(preferences.findPreference("adTracking"));
        assertFalse(((CheckBoxPreference) preferences.findPreference("devBackend")).isChecked());
        String summary = preferences.findPreference("debugInfo").getSummary().toString();
        assertTrue(summary.startsWith("Build type: rc\n"));
        assertTrue(summary.endsWith("is Purchase: true"));

        banners.setValue("jinke");
        assertEquals("jinke", banners.getSummary());

        // createNewFile returning true shows the marker did not exist before; once it exists, a
        // newly built screen shows devBackend as checked.
        File marker = FunNetworks.getDevBackendMarker();
        assertTrue(marker.createNewFile());
        preferences = Robolectric.buildActivity(Preferences.class, intent).setup().get();
        assertTrue(((CheckBoxPreference) preferences.findPreference("devBackend")).isChecked());
    }

    @Test
    public void adsManagerWithNoAdsHasNoneToShow() {
        // Created with null arguments, the manager reports no interstitial and no rewarded ad.
        O7AdsManager ads = new O7AdsManager();
        ads.onCreate(main, null, null);
        assertFalse(ads.haveInterstitial());
        assertFalse(ads.haveRewarded());
    }

    @Test
    public void quitWithCustomAdEndsTheApp() {
        // Quitting finishes Main and kills the app's own process, which ShadowProcess records.
        Main.mPurchaseManagerImpl.quitWithCustomAd();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
