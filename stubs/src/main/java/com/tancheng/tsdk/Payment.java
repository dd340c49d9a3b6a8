package com.tancheng.tsdk;

import android.app.Activity;
import android.util.Log;

import com.tancheng.tsdk.entity.GameRoleInfo;
import com.tancheng.tsdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's payment (not served; no payment can be made here): every order
 * is answered unpaid through the PayNotifier, unless a test's own call to setPaid has made it pay,
 * in which case onSuccess carries the order's cpDate as extrasParams.
 */
public class Payment {
    private static final Payment instance = new Payment();
    private static boolean paid = false;

    public static Payment getInstance() {
        return instance;
    }

    public static void setPaid(boolean paid) {
        Payment.paid = paid;
    }

    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        Log.i(TSdk.TAG, "pay " + order.getGoodsID() + " amount(fen)=" + order.getAmount());
        if (paid) {
            TSdk.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(), null, order.getCpDate());
        } else {
            TSdk.getInstance().payNotifier.onFailed(null, "unpaid", "");
        }
    }
}
