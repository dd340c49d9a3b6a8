/*
 * Immutable record of one purchase outcome, with item id, state, order id and time all set once in
 * the constructor and only read afterwards. ChinaPurchaseManager fills it with a random UUID order
 * id and the current wall-clock millis.
 */
package com.ixtenix.talkingfriends.billing;

/**
 * The outcome of a purchase, fired as event -202.
 */
public class PurchaseStateChangeData {
    private final String itemId;
    private final PurchaseManager.PurchaseState purchaseState;
    private final String orderId;
    private final long purchaseTime;

    public PurchaseStateChangeData(String itemId, PurchaseManager.PurchaseState purchaseState, String orderId, long purchaseTime) {
        this.itemId = itemId;
        this.purchaseState = purchaseState;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }

    public String getItemId() {
        return itemId;
    }

    public PurchaseManager.PurchaseState getPurchaseState() {
        return purchaseState;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
