/*
 * Robolectric tests of LimitUtils play-time limits, charge limits and TipsActivity tips. setUp
 * resets TipsActivity's title and sets Initialization to unverified, no visitor limit and online,
 * then builds a plain host activity and a fresh LimitUtils. Play is simulated by backdating the
 * private startTime between onResume and onPause, and tips are read as the bundle of the next
 * activity the host started. Results that depend on the local clock are compared with night()
 * rather than fixed.
 */
package com.ixtenix.talkingfriends;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixtenix.talkingtomcamp.R;
import com.jkjoy.Initialization;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LimitUtilsTest {
    private Activity a;
    private LimitUtils lu;

    @Before
    public void setUp() throws Exception {
        // Reset because showJinkeIDCardView behaves differently once mTitle holds the tip title,
        // as verificationFailsThenSucceeds shows.
        TipsActivity.mTitle = "";
        Initialization.setVerified(false, 0, 0);
        Initialization.setVisitorLimit(0, 0);
        Initialization.setOffline(false);
        a = Robolectric.buildActivity(Activity.class).setup().get();
        fresh();
    }

    private void fresh() throws Exception {
        // Nulls the static instance so getInstance builds a new LimitUtils; preferences and
        // LitePal rows written earlier in the same test are kept.
        Field f = LimitUtils.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        lu = LimitUtils.getInstance();
    }

    private SharedPreferences sp() {
        return lu.getSP();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(String channel) {
        lu.init(a, channel);
        lu.checkIsVerify();
        idle();
    }

    private void play(int seconds) throws Exception {
        lu.onResume();
        Field f = LimitUtils.class.getDeclaredField("startTime");
        f.setAccessible(true);
        // Set between onResume and onPause, so onPause measures the given seconds without waiting;
        // e.g. 3000 puts startTime 3,000,000 ms back.
        f.set(lu, System.currentTimeMillis() - seconds * 1000L);
        lu.onPause();
        idle();
    }

    private void row(int daysAgo, int seconds) {
        LimitBean b = new LimitBean();
        b.setDate(new SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
        b.setGameTime(seconds);
        b.save();
    }

    private Bundle tip() {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getBundleExtra("bundle");
    }

    private boolean night() {
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return h >= 22 || h < 8;
    }

    @Test
    public void startCheckShowsTipToVisitorOutOfTime() throws Exception {
        lu.init(a, "oppo");
        // An oppo visitor with 3600 seconds stored for today is expected to get the verification
        // tip with a single button at the start check.
        row(0, 3600);
        start("oppo");
        assertTrue(sp().getBoolean("isChannelVerfy", false));
        assertEquals(2, sp().getInt("startTimes", 0));
        Bundle b = tip();
        assertEquals("防沉迷提示", b.getString("titleText"));
        assertEquals("实名认证", b.getString("singleText"));
        assertTrue(b.getBoolean("showSingleButton"));

        // The row survives the reset, and with Initialization offline the same tip is expected
        // again.
        fresh();
        Initialization.setOffline(true);
        start("oppo");
        assertEquals("防沉迷提示", tip().getString("titleText"));
    }

    @Test
    public void ownCheckChannelsRunNothing() throws Exception {
        lu.init(a, "vivo");
        // For vivo, a visitor flag with time left, a start check and 100 seconds of play are
        // expected to leave no tip, no Initialization log, no row, no channel flag and no ID card
        // request.
        sp().edit().putBoolean("visitorHasGameTime", true).apply();
        lu.checkIsVerify();
        play(100);
        assertNull(tip());
        assertTrue(ShadowLog.getLogsForTag("Initialization").isEmpty());
        assertFalse(lu.showIDCardView_unity());
        assertEquals(0, LitePal.count(LimitBean.class));
        assertFalse(sp().getBoolean("isChannelVerfy", false));
    }

    @Test
    public void playTimeIsStoredAndVisitorBlockedAfterAnHour() throws Exception {
        start("jinke");
        assertNull(tip());
        // Plays of 2 and then 3000 seconds on one day are expected to merge into one row; at 3002
        // seconds the visitor may still play, and 600 more, 3602 in all, blocks.
        play(2);
        play(3000);
        assertEquals(1, LitePal.count(LimitBean.class));
        assertFalse(lu.showIDCardView_unity());
        play(600);
        assertTrue(lu.showIDCardView_unity());
    }

    @Test
    public void visitorWindowFromServerOrDefault() throws Exception {
        // Two earlier days hold 3000 seconds each, 6000 in all; with the server pair 3, 90 the
        // start check is expected to show a tip.
        row(2, 3000);
        row(1, 3000);
        Initialization.setVisitorLimit(3, 90);
        start("jinke");
        assertNotNull(tip());

        fresh();
        // With 0, 0 the default applies: no tip at start despite the 6000 stored seconds, yet 601
        // seconds of play today blocks.
        Initialization.setVisitorLimit(0, 0);
        start("jinke");
        assertNull(tip());
        play(601);
        assertTrue(lu.showIDCardView_unity());
    }

    @Test
    public void verifiedMinorDailyLimitAndNight() throws Exception {
        // A verified 12-year-old is expected to get a tip at start only at night; outside the
        // night 5390 seconds leaves play open and 10 more, 5400 in all, closes it.
        Initialization.setVerified(true, 12, 1);
        start("jinke");
        assertEquals(night(), tip() != null);
        play(5390);
        assertEquals(night(), lu.showIDCardView_unity());
        play(10);
        assertTrue(lu.showIDCardView_unity());

        fresh();
        // A verified 30-year-old is expected not to be blocked, though today's 5400 seconds are
        // still stored.
        Initialization.setVerified(true, 30, 1);
        start("jinke");
        assertFalse(lu.showIDCardView_unity());
    }

    @Test
    public void holidayGivesMinorsThreeHours() throws Exception {
        Initialization.setVerified(true, 12, 1);
        lu.init(a, "jinke");
        // Overwrites the private currentyear, currentmoth and currentday fields after init and
        // before the check, so the check uses this fixed day instead of today.
        String[][] day = {{"currentyear", "2020"}, {"currentmoth", "01"}, {"currentday", "01"}};
        for (String[] d : day) {
            Field f = LimitUtils.class.getDeclaredField(d[0]);
            f.setAccessible(true);
            f.set(lu, d[1]);
        }
        lu.checkIsVerify();
        idle();
        play(5400);
        // The default passed to getBoolean is the opposite of the expected value, so each
        // assertion needs a stored flag: false after 5400 seconds, true after 10800.
        assertFalse(sp().getBoolean("childHasGameTime", true));
        play(5400);
        assertTrue(sp().getBoolean("childHasGameTime", false));
    }

    @Test
    public void visitorMayNotChargeAndChargesAreSummed() {
        lu.init(a, "jinke");
        // A visitor's charge of 6 is expected to be refused with a tip that has no single button.
        assertFalse(lu.allowToCharge(6));
        Bundle b = tip();
        assertEquals("无法充值", b.getString("titleText"));
        assertFalse(b.getBoolean("showSingleButton"));
        lu.updateMothTotalMoney(30);
        idle();
        lu.updateMothTotalMoney(20);
        idle();
        // Charges add up, 30 + 20 = 50, and each call is expected to store its own row.
        assertEquals(50, sp().getInt("mothTotalMoney", 0));
        assertEquals(2, LitePal.count(LimitBean.class));
    }

    @Test
    public void chargeLimitsByAge() {
        lu.init(a, "jinke");
        lu.saveVeriftStateAndAge(7);
        // At 7 even 1 is refused; at 15 one charge may be 50 but not 51, and after 180 this month
        // 20 fits and 21 does not, a cap of 200.
        assertFalse(lu.allowToCharge(1));
        assertTrue(tip().getString("contentText").startsWith("您还太小"));
        lu.saveVeriftStateAndAge(15);
        assertTrue(lu.allowToCharge(50));
        assertFalse(lu.allowToCharge(51));
        assertTrue(tip().getString("contentText").contains("8-16"));
        lu.updateMothTotalMoney(180);
        idle();
        assertTrue(lu.allowToCharge(20));
        assertFalse(lu.allowToCharge(21));
        lu.saveVeriftStateAndAge(16);
        // At 16 one charge may be 100; with 180 + 150 = 330 this month, 70 fits and 71 does not, a
        // cap of 400, so the monthly total carries across age changes.
        assertTrue(lu.allowToCharge(100));
        lu.updateMothTotalMoney(150);
        idle();
        assertTrue(lu.allowToCharge(70));
        assertFalse(lu.allowToCharge(71));
        assertTrue(tip().getString("contentText").contains("16-18"));
        lu.saveVeriftStateAndAge(18);
        assertTrue(lu.allowToCharge(1000));
    }

    @Test
    public void verificationFailsThenSucceeds() {
        lu.init(a, "jinke");
        // Unverified with an empty mTitle shows nothing; once mTitle holds the tip title, the tip
        // is shown again.
        lu.showJinkeIDCardView();
        idle();
        assertNull(tip());
        TipsActivity.mTitle = "防沉迷提示";
        lu.showJinkeIDCardView();
        idle();
        assertEquals("防沉迷提示", tip().getString("titleText"));
        // Once Initialization reports verified with 15 and 2, a success tip is expected and age
        // and gender are stored; a further call shows nothing, and saveVeriftStateAndAge
        // overwrites the age.
        Initialization.setVerified(true, 15, 2);
        lu.showJinkeIDCardView();
        idle();
        Bundle b = tip();
        assertEquals("实名认证成功", b.getString("contentText"));
        assertEquals("进入游戏", b.getString("singleText"));
        assertEquals(15, sp().getInt("age", 0));
        assertEquals(2, sp().getInt("gender", 0));
        lu.showJinkeIDCardView();
        idle();
        assertNull(tip());
        lu.saveVeriftStateAndAge(20);
        assertEquals(20, sp().getInt("age", 0));
    }

    private TipsActivity tips(boolean single, String text) {
        lu.startActivity("T", "C", single, text);
        return Robolectric.buildActivity(TipsActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    @Test
    public void tipDialogWithChannelVerification() {
        lu.init(a, "oppo");
        int[] calls = {0};
        lu.setChannelVerifyInterface(() -> calls[0]++);
        TipsActivity t = tips(true, "实名认证");
        // Single-button mode hides the two-button row, consumes back, ignores a touch outside the
        // window at -50, -50, and has no title bar.
        assertEquals("C", ((TextView) t.findViewById(R.id.content)).getText().toString());
        assertEquals(View.GONE, t.findViewById(R.id.ll_button).getVisibility());
        assertTrue(t.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        t.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -50, -50, 0));
        assertFalse(t.isFinishing());
        assertTrue(t.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // The single button runs the channel verify callback once and finishes; in two-button mode
        // cancel finishes, and after confirm the count is 2.
        t.findViewById(R.id.single).performClick();
        assertEquals(1, calls[0]);
        assertTrue(t.isFinishing());
        t = tips(false, null);
        assertEquals(View.GONE, t.findViewById(R.id.single).getVisibility());
        t.findViewById(R.id.cancel).performClick();
        assertTrue(t.isFinishing());
        tips(false, null).findViewById(R.id.confirm).performClick();
        assertEquals(2, calls[0]);
    }

    @Test
    public void tipDialogVerifiesAndEnds() {
        lu.init(a, "jinke");
        Initialization.setVerified(true, 20, 1);
        tips(false, null).findViewById(R.id.confirm).performClick();
        idle();
        assertTrue(sp().getBoolean("verify", false));
        // The single button with this text finishes the host activity and kills the process; a
        // TipsActivity started without extras finishes at once.
        tips(true, "明天见").findViewById(R.id.single).performClick();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(Robolectric.buildActivity(TipsActivity.class).setup().get().isFinishing());
    }
}
