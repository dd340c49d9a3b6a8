/*
 * Turns billing callbacks into JSON strings and hands each one to native code through
 * NativeLib.native_NativeLib_IAP_SendEventToApp, together with a fixed integer event id for each
 * kind of callback. Product info, purchase, error and status messages are sent only when
 * MainActivity exists and reports isLibO7Inited; otherwise they are dropped and never queued.
 * onConsumePurchase and onRestoreComplete send without that check. The class also holds static SKU
 * state: initWithGridIAP fills gridIAP, nativeIAP and skuMap once per process, and getNativeIAPId
 * searches skuMap in reverse.
 */
package com.ixtenix.talkingtomcamp.billing;

import android.util.Log;

import com.ixtenix.talkingtomcamp.Main;
import com.ixtenix.talkingtomcamp.MainActivity;
import com.ixtenix.talkingtomcamp.NativeLib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeBillingClient {
    /**
     * Keys are native IAP ids and values are the ids the app uses; initWithGridIAP stores each id
     * as both key and value.
     */
    public static Map<String, String> skuMap = new HashMap<String, String>();
    public static List<String> nativeIAP = new ArrayList<>();
    public static List<String> gridIAP = new ArrayList<>();

    /**
     * Set at the start of initWithGridIAP and never reset, so only the first call fills the lists.
     */
    public static boolean isInit = false;

    /**
     * If building the JSON throws, the exception is swallowed and no event reaches native code.
     */
    public static void productInfoAvailable(BillingInfoAvailableData info) {
        try {
            JSONObject message = new JSONObject();
            message.put("productID", info.getProductID());
            message.put("title", info.getTitle());
            message.put("description", info.getDescription());
            message.put("price", info.getPrice());
            message.put("currencyCode", info.getCurrencyCode());

            // The key is left out when the value is null or empty, so the receiver sees no
            // priceMicros key at all rather than an empty string.
            if (info.priceMicros != null && !info.priceMicros.equals("")) {
                message.put("priceMicros", info.priceMicros);
            }
            Log.d("Billing", "productInfoAvailable JAVA" + message.toString());
            if (MainActivity.getInstance() != null && MainActivity.getInstance().isLibO7Inited()) {
                NativeLib.native_NativeLib_IAP_SendEventToApp(37, message.toString());
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Fields that are always present are written first; purchaseStatus, signature and jSON are
     * added only when non-empty. On a JSONException the event is not sent, and only the exception
     * is logged.
     */
    public static void purchaseSuccessful(BillingReceiptAvailableData data) {
        try {
            Log.d("Billing", "purchaseSuccessful JAVA" + data.getProductId());
            JSONObject message = new JSONObject();
            message.put("transactionID", data.getTransactionID());
            message.put("productId", data.getProductId());
            message.put("date", data.getDate());
            message.put("purchaseToken", data.getPurchaseToken());
            if (data.purchaseStatus != null && !data.purchaseStatus.equals("")) {
                message.put("purchaseStatus", data.getPurchaseStatus());
            }
            if (data.signature != null && !data.signature.equals("")) {
                message.put("signature", data.getSignature());
            }
            if (data.jSON != null && !data.jSON.equals("")) {
                message.put("jSON", data.getjSON());
            }
            if (MainActivity.getInstance() != null && MainActivity.getInstance().isLibO7Inited()) {
                NativeLib.native_NativeLib_IAP_SendEventToApp(38, message.toString());
            }
            Log.d("Billing", "purchaseSuccessful JAVA" + message.toString());
        } catch (JSONException exception) {
            Log.d("Billing", "JSONException JAVA" + exception);
        }
    }

    /**
     * Sends only the product id and the error's code; error must be non-null, or reading
     * error.code throws.
     */
    public static void purchaseError(String productId, BillingError error) {
        try {
            JSONObject message = new JSONObject();
            message.put("productId", productId);
            message.put("errorCode", error.code);
            Log.d("Billing", "purchaseError JAVA" + message.toString());
            if (MainActivity.getInstance() != null && MainActivity.getInstance().isLibO7Inited()) {
                NativeLib.native_NativeLib_IAP_SendEventToApp(39, message.toString());
            }
        } catch (JSONException exception) {
            Log.d("Billing", "JSONException JAVA" + exception);
        }
    }

    /**
     * True sends event 36 with "connected" and false sends 40 with "disconnected"; nothing is sent
     * before the native library reports it is initialised.
     */
    public static void sendStatus(boolean done) {
        Log.d("Billing", "sendStatus JAVA" + done);
        if (MainActivity.getInstance() != null && MainActivity.getInstance().isLibO7Inited()) {
            if (done) {
                NativeLib.native_NativeLib_IAP_SendEventToApp(36, "connected");
            } else {
                NativeLib.native_NativeLib_IAP_SendEventToApp(40, "disconnected");
            }
        }
    }

    /**
     * The parameter shadows the static list of the same name, which is why the static list is
     * written as NativeBillingClient.gridIAP. The log line runs on every call, even when the
     * isInit check then returns early.
     */
    public static void initWithGridIAP(JSONArray gridIAP) {
        Log.d("Billing", "initWithGridIAP size: " + gridIAP.length() + " " + gridIAP.toString());

        if (isInit) {
            return;
        }
        // The flag is set before the loop. If an element lacks a string "id", the JSONException
        // ends the loop and the lists stay partly filled, and later calls still return early.
        isInit = true;
        try {
            for (int i = 0; i < gridIAP.length(); i++) {
                String id = gridIAP.getJSONObject(i).getString("id");
                // Only ids the purchase manager has a name for are kept; for example, an array of
                // "a" and "b" where only "a" has a name adds just "a" to all three collections.
                if (Main.mPurchaseManagerImpl.getName(id) != null) {
                    NativeBillingClient.gridIAP.add(id);
                    // Add mapping from native IAP
                    skuMap.put(id, id);
                    NativeBillingClient.nativeIAP.add(id);
                    Log.d("Billing", "initWithGridIAP mapping nativeIAPs: " + id + " gridIAP: " + NativeBillingClient.gridIAP.get(NativeBillingClient.gridIAP.size() - 1));
                }
            }
        } catch (JSONException exception) {
            Log.d("Billing", "NativeLib_IAP_UpdatePrices " + exception.getMessage());
        }
    }

    public static void initNativeIAP(List<String> nativeIAPs) {
        // Replaces the list reference rather than copying, so later adds in initWithGridIAP go
        // into the caller's list.
        NativeBillingClient.nativeIAP = nativeIAPs;
    }

    /**
     * Walks every entry and keeps the last key whose value matches, in HashMap iteration order. It
     * returns "" when nothing matches: with skuMap {"coins"→"coins"}, "coins" gives "coins" and
     * "gems" gives "".
     */
    static public String getNativeIAPId(String o7iapid) {
        String nativeIapID = "";
        for (Map.Entry<String, String> entry : skuMap.entrySet()) {
            if (entry.getValue().equals(o7iapid)) {
                nativeIapID = entry.getKey();
            }
        }
        return nativeIapID;
    }

    public static void onConsumePurchase(String sku) {
        NativeLib.native_NativeLib_IAP_SendEventToApp(50, sku);
    }

    public static void onRestoreComplete() {
        NativeLib.native_NativeLib_IAP_SendEventToApp(51, "");
    }
}
