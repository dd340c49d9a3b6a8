package sdk.tom.com.cp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.tom.sdk.base.AdBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad server's report channel (the server can't be had here): each report is
 * logged under the tag "AdReporter". A click report is answered on the caller's Handler as
 * what=0, obj = a JSON text whose Constants.RESPONSE_DATA_KEY field holds the click's response
 * as AdParser reads it, made from the clicked ad's own linkUrl and apkUrl. Built by 002_ui (it
 * uses AdBase), not by the stubs module.
 */
public class AdReporter {
    public static final String TAG = "AdReporter";
    private static AdReporter instance;

    public static synchronized AdReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    public void report(Context context, String advertID, String advertKey, int what, int adStyle,
                       String downX, String downY, String upX, String upY, String extra,
                       int adType, String advertiserID, String errorCode, String advertUrl) {
        Log.i(TAG, "report what=" + what + " " + describe(advertID, adStyle, adType, advertiserID, downX, downY, upX, upY)
                + " error=" + errorCode + " url=" + advertUrl);
    }

    public void reportClick(Context context, String advertID, String advertKey, int what, int adStyle,
                            String downX, String downY, String upX, String upY, String extra,
                            int adType, String advertiserID, AdBase adBase, Handler handler) {
        Log.i(TAG, "reportClick what=" + what + " " + describe(advertID, adStyle, adType, advertiserID, downX, downY, upX, upY));
        try {
            JSONObject response = new JSONObject().put("linkUrl", adBase.linkUrl).put("apkUrl", adBase.apkUrl);
            handler.obtainMessage(0, new JSONObject().put(Constants.RESPONSE_DATA_KEY, response).toString()).sendToTarget();
        } catch (JSONException e) {
            Log.e(TAG, "reply", e);
        }
    }

    private static String describe(String advertID, int adStyle, int adType, String advertiserID,
                                   String downX, String downY, String upX, String upY) {
        return "ad=" + advertID + " style=" + adStyle + " type=" + adType + " advertiser=" + advertiserID
                + " down=" + downX + "," + downY + " up=" + upX + "," + upY;
    }
}
