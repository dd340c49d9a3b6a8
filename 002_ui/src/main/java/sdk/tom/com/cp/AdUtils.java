package sdk.tom.com.cp;

import android.app.Activity;
import android.content.Context;

import com.tom.sdk.base.AdBase;

public class AdUtils {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A download ad's click: its app is opened through the deep link or app store when they can
     * be, else its apk is downloaded.
     */
    public static void handleClick(Activity activity, AdBase adBase) {
        AppOpener.open(activity, "", adBase.deeplink, adBase.apkUrl, adBase.appStorePackageName, adBase.appStoreClickThrough);
    }

    /**
     * The reply to a click report: opens the link it names, or downloads the apk it names.
     */
    public static void handleResponse(Activity activity, AdBase adBase, AdResponse response) {
        AppOpener.open(activity, response.linkUrl, adBase.deeplink, response.apkUrl, adBase.appStorePackageName, adBase.appStoreClickThrough);
    }
}
