package sdk.tom.com.cp;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens what a clicked ad leads to; the close image, the animations and the click confirm view of
 * the ad view.
 */
public class AppOpener {
    private static final long DURATION = 500;

    /**
     * The close control's image (close.png beside this class), the same for every style.
     */
    public static Bitmap getCloseBitmap(Context context, int adStyle) {
        try (InputStream in = AppOpener.class.getResourceAsStream("close.png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Animation alphaAnimation(float from, float to) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(DURATION);
        return animation;
    }

    public static Animation scaleAnimation(float fromX, float toX, float fromY, float toY) {
        Animation animation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * Opens the first of these that can be had: the deep link, the click-through link in the app
     * store app (packageName), the link; else downloads the apk.
     */
    public static void open(Activity activity, String url, String deeplink, String apkUrl, String packageName, String clickThrough) {
        if (view(activity, deeplink, null) || view(activity, clickThrough, packageName) || view(activity, url, null)) {
            return;
        }
        if (!TextUtils.isEmpty(apkUrl)) {
            DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            downloads.enqueue(new DownloadManager.Request(Uri.parse(apkUrl))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED));
        }
    }

    private static boolean view(Activity activity, String link, String packageName) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks before a clickable ad is opened: "Close" closes the ad (onFinish), "Open" takes this
     * view away and goes on (onConfirm).
     */
    public static View createConfirmView(Activity activity, View.OnClickListener onFinish, final View.OnClickListener onConfirm) {
        final LinearLayout confirmView = new LinearLayout(activity);
        confirmView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setBackgroundColor(Color.parseColor(Constants.BACKGROUND_COLOR));
        confirmView.setClickable(true);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(onFinish);
        Button open = new Button(activity);
        open.setText("Open");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) confirmView.getParent()).removeView(confirmView);
                onConfirm.onClick(v);
            }
        });
        confirmView.addView(close);
        confirmView.addView(open);
        return confirmView;
    }
}
