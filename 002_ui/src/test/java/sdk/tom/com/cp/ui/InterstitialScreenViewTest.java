/*
 * Robolectric tests of the interstitial ad view: each builds an ad, shows the view's layout in a
 * fresh activity, drives the web view's client and touches by hand, then checks AdReporter's log
 * lines, the registered Handler's messages, the link an activity was started for, and whether the
 * activity finishes. The view is kept in a private static field, so setUp clears it by reflection,
 * and a test needing another ad calls setUp again.
 */
package sdk.tom.com.cp.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.tom.sdk.base.AdBase;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdk.tom.com.cp.AdEventType;
import sdk.tom.com.cp.AdReporter;
import sdk.tom.com.cp.Constants;
import sdk.tom.com.cp.HandlerRegistry;
import sdk.tom.com.cp.Initialize;

@RunWith(RobolectricTestRunner.class)
public class InterstitialScreenViewTest {
    /**
     * The what of each message the registered Handler gets; setUp never clears it, so it spans
     * repeated setUp calls within one test.
     */
    private final List<Integer> messages = new ArrayList<>();
    private Activity act;
    private ViewGroup root;
    private ViewGroup content;
    private BaseWebView web;

    @Before
    public void setUp() throws Exception {
        // Without this, getInstance could return the view left by an earlier test instead of
        // building one for this activity and ad.
        Field instance = InterstitialScreenView.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        act = Robolectric.buildActivity(Activity.class).setup().get();
        Initialize.init(act);
        // So that reports() counts only this run's lines.
        ShadowLog.clear();
        // One Handler shared by styles 1 and 3, the only styles these tests show.
        Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(m.what));
        HandlerRegistry.register(1, handler);
        HandlerRegistry.register(3, handler);
    }

    private AdBase ad(int style, int type) {
        AdBase ad = new AdBase();
        ad.adStyle = style;
        ad.adType = type;
        ad.advertID = "7";
        ad.materielFormat = Constants.FORMAT_URL;
        ad.advertUrl = "http://ad.test/page";
        // Placeholders that a click fills with its down and up points.
        ad.linkUrl = "http://ad.test/go?d=__DOWN_X__,__DOWN_Y__&u=__UP_X__,__UP_Y__";
        return ad;
    }

    private InterstitialScreenView show(AdBase ad) {
        InterstitialScreenView view = InterstitialScreenView.getInstance(act, ad);
        root = (ViewGroup) view.getLayout();
        act.setContentView(root);
        // Style 3's layout has another child ahead of the content, so its content is child 1 and
        // style 1's is child 0; in both, the web view is the content's first child and the close
        // control its second.
        content = (ViewGroup) root.getChildAt(ad.adStyle == 1 ? 0 : 1);
        web = (BaseWebView) content.getChildAt(0);
        return view;
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    private void touch(int downX, int downY, int upX, int upY) {
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, upY, 0));
    }

    private List<String> reports(int what) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdReporter.TAG)) {
            // The space after the number stops what=1 from matching what=12; AdReporter writes
            // that space after each what.
            if (item.msg.contains("what=" + what + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private String opened() {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next
        // one.
        return shadowOf(act).getNextStartedActivity().getDataString();
    }

    @Test
    public void buildsBothStylesAndShowsWhenLoaded() throws Exception {
        for (int style : new int[]{1, 3}) {
            // The first pass runs setUp twice, which only resets again.
            setUp();
            AdBase ad = ad(style, 2);
            if (style == 3) {
                // Style 3 is shown from inline HTML, loaded with mixed content never allowed.
                ad.materielFormat = Constants.FORMAT_HTML;
                ad.materielContent = "<p>ad</p>";
            }
            show(ad);
            if (style == 1) {
                assertEquals(ad.advertUrl, shadowOf(web).getLastLoadedUrl());
            } else {
                assertEquals("<p>ad</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
                assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
            }
            ImageView close = (ImageView) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
            assertEquals(76, ((BitmapDrawable) close.getDrawable()).getBitmap().getWidth());
            // Hidden, and no SHOW report, until the page finishes.
            assertEquals(View.GONE, web.getVisibility());
            assertTrue(reports(AdEventType.SHOW).isEmpty());
            client().onPageFinished(web, ad.advertUrl);
            assertEquals(View.VISIBLE, web.getVisibility());
            assertTrue(reports(AdEventType.SHOW).get(0).contains("style=" + style));
        }
    }

    @Test
    public void closeReportsFinishesAndStartsOver() {
        AdBase ad = ad(1, 2);
        InterstitialScreenView view = show(ad);
        content.getChildAt(1).performClick();
        // Runs whatever the close posted on the main looper, delayed up to a second, before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, reports(AdEventType.CLOSE).size());
        assertTrue(act.isFinishing());
        // A new view here shows that closing cleared the stored one.
        assertNotSame(view, InterstitialScreenView.getInstance(act, ad));
    }

    @Test
    public void linkClickReportsFillsLinkOpensAndFinishes() {
        InterstitialScreenView view = show(ad(3, 2));
        touch(100, 100, 200, 200);
        assertTrue(client().shouldOverrideUrlLoading(web, "http://ad.test/next"));
        // Touches at 100,100 and 200,200 come out as 80,38 and 160,76 for this style 3, type 2 ad,
        // in the report and the filled link alike.
        assertTrue(reports(AdEventType.CLICK).get(0).contains("down=80,38 up=160,76"));
        assertEquals("http://ad.test/go?d=80,38&u=160,76", opened());
        assertTrue(act.isFinishing());
        assertNotSame(view, InterstitialScreenView.getInstance(act, ad(1, 2)));
    }

    @Test
    public void clickBranches() throws Exception {
        AdBase ad = ad(3, 3);
        ad.advertID = "1";
        // With linkUrl empty the clicked URL itself is opened, and this ad (id 1, type 3) reports
        // its points unscaled.
        ad.linkUrl = "";
        show(ad);
        touch(100, 100, 200, 200);
        client().shouldOverrideUrlLoading(web, "http://ad.test/next");
        assertTrue(reports(AdEventType.CLICK).get(0).contains("down=100,100 up=200,200"));
        assertEquals("http://ad.test/next", opened());

        setUp();
        show(ad(3, 1));
        // An .apk link on a type 1 ad is expected to give one click report and one DownloadManager
        // request, then finish.
        client().shouldOverrideUrlLoading(web, "http://ad.test/app.apk");
        DownloadManager downloads = act.getSystemService(DownloadManager.class);
        assertEquals(1, reports(AdEventType.CLICK).size());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(act.isFinishing());

        setUp();
        ad = ad(1, 0);
        ad.linkUrl = "http://ad.test/reply";
        show(ad);
        client().shouldOverrideUrlLoading(web, "http://ad.test/next");
        // A type 0 ad reports through reportClick, which AdReporter answers by posting the ad's
        // own linkUrl on a Handler, so the looper must idle before that link is expected to open.
        assertTrue(reports(AdEventType.CLICK).get(0).startsWith("reportClick"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ad.linkUrl, opened());
        assertTrue(act.isFinishing());
    }

    @Test
    public void touchOnClickableAdAsksThenReplays() {
        AdBase ad = ad(1, 2);
        ad.isClick = true;
        show(ad);
        List<MotionEvent> seen = new ArrayList<>();
        View.OnTouchListener listener = shadowOf(web).getOnTouchListener();
        // Keeps copies because MotionEvents are recycled after dispatch; add returns true, so the
        // view's own listener still gets every event.
        web.setOnTouchListener((v, e) -> seen.add(MotionEvent.obtain(e)) && listener.onTouch(v, e));
        touch(100, 100, 200, 200);
        // A touch on a clickable ad adds a second child to root; clicking that child's second
        // child removes it.
        assertEquals(2, root.getChildCount());
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(1, root.getChildCount());
        // The two touches, then the same down and up replayed at their first points after that
        // click.
        assertEquals(4, seen.size());
        assertEquals(100f, seen.get(2).getX(), 0);
        assertEquals(MotionEvent.ACTION_UP, seen.get(3).getAction());
        assertEquals(200f, seen.get(3).getY(), 0);
    }

    @Test
    public void loadErrorTellsHandlerAndCloses() {
        show(ad(1, 2));
        // A subframe error first, which must change nothing, as the check at the next pass's start
        // shows; then a main-frame error.
        for (boolean mainFrame : new boolean[]{false, true}) {
            assertTrue(messages.isEmpty() && !act.isFinishing());
            // A request answering isForMainFrame with the flag and any other method with the
            // page's Uri.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("isForMainFrame") ? mainFrame : Uri.parse("http://ad.test/page"));
            client().onReceivedError(web, request, new WebResourceError() {
                public int getErrorCode() {
                    return -2;
                }

                public CharSequence getDescription() {
                    return "offline";
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the main-frame error sent -1.
        assertEquals(List.of(-1), messages);
        assertEquals(1, reports(AdEventType.CLOSE).size());
        assertTrue(act.isFinishing());
        // A page finishing after the close still gives a LOADED_AFTER_CLOSE report.
        client().onPageFinished(web, "http://ad.test/page");
        assertEquals(1, reports(AdEventType.LOADED_AFTER_CLOSE).size());
    }
}
