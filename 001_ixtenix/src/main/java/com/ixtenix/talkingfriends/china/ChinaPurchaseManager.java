/*
 * The constructor first loads the asset catalogue into priceList, then subscribes the instance to
 * lifecycle events on the given EventBus. buy only records the id in lastTransaction_iapId; the
 * protected purchaseStateChange is what reports an outcome, on the same bus. getName and getPrice
 * look ids up in whatever the catalogue load left. onEvent ignores every event here, so the
 * registered events take effect only through a subclass override.
 */
package com.ixtenix.talkingfriends.china;

import android.app.Activity;
import android.util.Log;

import com.ixtenix.talkingfriends.billing.PurchaseManager;
import com.ixtenix.talkingfriends.billing.PurchaseStateChangeData;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the channel purchase managers: holds the catalogue (assets/iap_catalogue.json, prices in
 * whole yuan), the id of the purchase under way, and reports purchase outcomes as event -202.
 */
public abstract class ChinaPurchaseManager implements PurchaseManager, EventListener {
    private static final String TAG = ChinaPurchaseManager.class.getName();
    private static final String CATALOGUE = "iap_catalogue.json";

    protected Activity activity;
    protected EventBus eventBus;
    protected boolean isBillingInitialized = false;
    protected String ANALYTICS_BILLING_PARAM_KEY;
    protected String lastTransaction_iapId;
    /**
     * Id to {"name", "price"}.
     */
    protected Map<String, Map<String, String>> priceList = new HashMap<>();

    public ChinaPurchaseManager(Activity activity, EventBus eventBus) {
        this.activity = activity;
        this.eventBus = eventBus;
        // activity must already be set here, since the catalogue is opened through its assets.
        loadPriceList();
        // The subclass registers -1 and -2 itself; the other lifecycle events are registered here.
        for (int eventId : new int[]{-3, -4, -6, -9, -12, -13}) {
            eventBus.addListener(eventId, this);
        }
    }

    private void loadPriceList() {
        try (InputStream in = activity.getAssets().open(CATALOGUE)) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file makes it throw NoSuchElementException, which is
            // neither caught type and so leaves the constructor.
            JSONArray items = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Map<String, String> entry = new HashMap<>();
                entry.put("name", item.getString("name"));
                entry.put("price", item.getString("price"));
                // A later item with the same id replaces the earlier one; a missing id, name or
                // price key throws JSONException, which ends the loop but keeps the items already
                // put.
                priceList.put(item.getString("id"), entry);
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Could not read " + CATALOGUE, e);
        }
    }

    protected void initStatistSdk() {
        Log.d(TAG, "billing statistics key " + ANALYTICS_BILLING_PARAM_KEY);
    }

    @Override
    public void onEvent(int eventId, Object data) {
    }

    @Override
    public boolean buy(String iapId, String contentId) {
        Log.d(TAG, "buy " + iapId);
        // contentId is ignored; the id is stored and true is returned with nothing else done here.
        lastTransaction_iapId = iapId;
        return true;
    }

    protected void purchaseStateChange(PurchaseState state, String iapId) {
        Log.d(TAG, "purchaseStateChange " + state + " " + iapId);
        // Each report gets a fresh random order id and the current time, so two reports for one
        // item carry different order ids.
        eventBus.fireEvent(-202, new PurchaseStateChangeData(iapId, state, UUID.randomUUID().toString(), System.currentTimeMillis()));
    }

    public String getName(String iapId) {
        Map<String, String> entry = priceList.get(iapId);
        return entry == null ? null : entry.get("name");
    }

    public String getPrice(String iapId) {
        Map<String, String> entry = priceList.get(iapId);
        return entry == null ? null : entry.get("price");
    }
}
