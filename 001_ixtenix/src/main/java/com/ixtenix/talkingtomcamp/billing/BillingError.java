package com.ixtenix.talkingtomcamp.billing;

/**
 * Error codes sent to the engine with event 39.
 */
public enum BillingError {
    BILLING_ERROR_PURCHASE_CANCELED(1);

    public final int code;

    BillingError(int code) {
        this.code = code;
    }
}
