package sdk.tom.com.cp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the response of a click report: {"linkUrl": ..., "apkUrl": ...}.
 */
public class AdParser {
    public AdResponse parse(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        AdResponse response = new AdResponse();
        response.linkUrl = data.optString("linkUrl");
        response.apkUrl = data.optString("apkUrl");
        return response;
    }
}
