/*
 * Mutable bean of one purchase receipt, every value a string. The other five fields each have a
 * getter and a setter, but signature and jSON have getters only, so they stay null unless code in
 * this package assigns the package-private fields.
 */
package com.ixtenix.talkingtomcamp.billing;

/**
 * Purchase receipt sent to the engine with event 38.
 */
public class BillingReceiptAvailableData {
    String productId;
    String transactionID;
    String date;
    String purchaseToken;
    String purchaseStatus;
    String signature;
    String jSON;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(String purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * The lower-case j follows the field name jSON, so callers must spell the getter the same way.
     */
    public String getjSON() {
        return jSON;
    }
}
