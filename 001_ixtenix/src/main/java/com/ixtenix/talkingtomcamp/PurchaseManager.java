package com.ixtenix.talkingtomcamp;

import java.util.List;

/**
 * Billing calls the engine makes on the main activity.
 */
public interface PurchaseManager {
    boolean buy(String iapId);

    boolean isConnected();

    String getPrice(String iapId);

    void updatePrices(List<String> iapIds);

    void consume(String iapId);

    void restoreTransactions();
}
