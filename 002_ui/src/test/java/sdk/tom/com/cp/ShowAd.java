package sdk.tom.com.cp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tom.sdk.base.AdBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import sdk.tom.com.cp.ui.InterstitialScreenView;

/**
 * Does the ad caller's part (an activity, an ad, the Handler registered for its style), shows an
 * interstitial ad as its page loads, taps it, and prints the reports the ad server stand-in
 * received and the link the tap opened. Run by the README's ad view command.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowAd {
    @Test
    public void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Initialize.init(activity);
        HandlerRegistry.register(1, new Handler(Looper.getMainLooper(), m -> {
            System.out.println("Handler: " + m.what);
            return true;
        }));
        AdBase ad = new AdBase();
        ad.advertID = "7";
        ad.adStyle = 1;
        ad.adType = 2;
        ad.materielFormat = Constants.FORMAT_URL;
        ad.advertUrl = "https://ads.example/ad.html";
        ad.linkUrl = "https://ads.example/go?x=__DOWN_X__&y=__DOWN_Y__";
        ViewGroup root = (ViewGroup) InterstitialScreenView.getInstance(activity, ad).getLayout();
        activity.setContentView(root);

        WebView web = (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, ad.advertUrl, null);
        client.onPageFinished(web, ad.advertUrl);
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 500, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 500, 0));
        client.shouldOverrideUrlLoading(web, "https://ads.example/landing");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdReporter.TAG)) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("opened: " + shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
