/*
 * Bridges the game's native billing calls to PurchaseManagerImpl and relays activity lifecycle
 * callbacks to the EventBus as numeric events. A purchase starts in buy, which only forwards the
 * id. The outcome comes back later as event -202, which onEvent turns into a NativeBillingClient
 * success or a canceled error. updatePrices builds product info from names and prices the same
 * manager supplies. The manager is held in a static field created by the first onCreate, so buy
 * and updatePrices depend on that call having run.
 */
package com.ixtenix.talkingtomcamp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jinke.demand.JinkeRealize;
import com.ixtenix.talkingfriends.billing.PurchaseStateChangeData;
import com.ixtenix.talkingfriends.billing.impl.PurchaseManagerImpl;
import com.ixtenix.talkingfriends.event.ActivityResult;
import com.ixtenix.talkingfriends.event.EventBus;
import com.ixtenix.talkingfriends.event.EventListener;
import com.ixtenix.talkingtomcamp.billing.BillingError;
import com.ixtenix.talkingtomcamp.billing.BillingInfoAvailableData;
import com.ixtenix.talkingtomcamp.billing.BillingReceiptAvailableData;
import com.ixtenix.talkingtomcamp.billing.NativeBillingClient;

import java.util.List;

public class Main extends MainActivity implements PurchaseManager,EventListener {
    /**
     * Shared by every instance and created only once per process, so an activity recreated later
     * reuses the first manager.
     */
    public static PurchaseManagerImpl mPurchaseManagerImpl=null;
    public static boolean IsOne=true;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);


        // This runs on every onCreate, while the manager and JinkeRealize below are set up only
        // while the static field is still null.
        EventBus.getInstance().addListener(-202, this);
        if(mPurchaseManagerImpl==null)
        {
            mPurchaseManagerImpl = new PurchaseManagerImpl(this, EventBus.getInstance());
            JinkeRealize.Init(this);
        }


    }

    @Override
    public void onEvent(int eventId, Object data) {
        Log.e("LCAO", "-----------支付回到接口onEvent ");
        switch (eventId) {

            case -202:
                // The cast relies on every -202 payload being a PurchaseStateChangeData.
                PurchaseStateChangeData purchaseStateChangeData = (PurchaseStateChangeData) data;
                String iapId = purchaseStateChangeData.getItemId();


                // Only PURCHASED counts as success, and every other state is reported to the
                // native side as a canceled purchase.
                switch (purchaseStateChangeData.getPurchaseState()) {
                    case PURCHASED:
                        BillingReceiptAvailableData billingReceiptAvailableData=new BillingReceiptAvailableData();
                        billingReceiptAvailableData.setProductId(iapId);
                        billingReceiptAvailableData.setTransactionID(purchaseStateChangeData.getOrderId());
                        // The purchase time goes in as its decimal string, so 1500 becomes "1500".
                        billingReceiptAvailableData.setDate(String.valueOf(purchaseStateChangeData.getPurchaseTime()));
                        // The order id fills both the transaction id and the purchase token.
                        billingReceiptAvailableData.setPurchaseToken(purchaseStateChangeData.getOrderId());
                        billingReceiptAvailableData.setPurchaseStatus("VALID");
                        NativeBillingClient.purchaseSuccessful(billingReceiptAvailableData);
                        break;
                    default:
                        NativeBillingClient.purchaseError(iapId, BillingError.BILLING_ERROR_PURCHASE_CANCELED);
                        break;
                }
                break;
        }
    }

    @Override
    public boolean buy(String s) {
        Log.e("LCAO", "------buy "+s);
        mPurchaseManagerImpl.buy(s);
        // Returns false even though the purchase has started, because the result arrives
        // asynchronously through onEvent.
        return false;
    }

    @Override
    public boolean isConnected() {
        // Sends a connected status to the native side and reports true without checking anything.
        NativeBillingClient.sendStatus(true);
        Log.e("LCAO", "------isConnected ");
        return true;
    }

    @Override
    public String getPrice(String s) {
        Log.e("LCAO", "------getPrice "+s);
        // Always null, so prices reach the game only through updatePrices.
        return null;
    }

    @Override
    public void updatePrices(List<String> list) {
        for(int i=0;i<list.size();i++) {
            // Ids with no name from the manager are skipped, and no info is sent for them.
            if(mPurchaseManagerImpl.getName(list.get(i))!=null) {
                BillingInfoAvailableData billingInfoAvailableData = new BillingInfoAvailableData();
                billingInfoAvailableData.setProductID(list.get(i));
                billingInfoAvailableData.setTitle(mPurchaseManagerImpl.getName(list.get(i)));
                billingInfoAvailableData.setDescription(mPurchaseManagerImpl.getName(list.get(i)));
                // Name serves as both title and description, and the price is prefixed with "¥",
                // so a price of 6 gives "¥6". The same string fills priceMicros.
                billingInfoAvailableData.setPrice("¥" + mPurchaseManagerImpl.getPrice(list.get(i)));
                billingInfoAvailableData.setCurrencyCode("rmb");
                billingInfoAvailableData.setPriceMicros("¥" + mPurchaseManagerImpl.getPrice(list.get(i)));
                NativeBillingClient.productInfoAvailable(billingInfoAvailableData);
            }
        }
    }

    @Override
    public void consume(String s) {
        // Only logs, and nothing is consumed.
        Log.e("LCAO", "------consume "+s);
    }

    @Override
    public void restoreTransactions() {
        // Reports restore as complete at once, with no transactions replayed.
        NativeBillingClient.onRestoreComplete();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook calls super first, then fires its id: resume -1, pause -2 and -7,
        // destroy -6, start -3, stop -4, restart -12.
        EventBus.getInstance().fireEvent(-1);

    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getInstance().fireEvent(-2);
        EventBus.getInstance().fireEvent(-7);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().fireEvent(-6);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getInstance().fireEvent(-3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().fireEvent(-4);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBus.getInstance().fireEvent(-12);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Packs the three result values into one payload, which is fired as event -9.
        ActivityResult actResData = new ActivityResult(requestCode, resultCode, data);
        EventBus.getInstance().fireEvent(-9, actResData);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Passes the new intent to listeners of event -13.
        EventBus.getInstance().fireEvent(-13, intent);
    }
}
