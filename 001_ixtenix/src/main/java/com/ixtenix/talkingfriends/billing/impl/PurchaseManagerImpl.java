/*
 * Connects the app's billing flow to a third-party payment SDK. The constructor registers init,
 * login and pay notifiers and then starts the SDK, whose init success triggers a delayed login.
 * buy() sends an order only once login has succeeded. Otherwise it reports the transaction as
 * canceled and logs in with a flag that makes the login callback call buy() again for
 * lastTransaction_iapId. Pay results arrive on SDK callbacks and become purchase state changes on
 * the UI thread, while onEvent forwards activity lifecycle events to the SDK. login_success and
 * purchase_now are the state these paths share.
 */
package com.ixtenix.talkingfriends.billing.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.ixtenix.funnetworks.util.Log;
import com.ixtenix.talkingfriends.billing.PurchaseManager;
import com.ixtenix.talkingfriends.china.ChinaPurchaseManager;
import com.ixtenix.talkingfriends.event.ActivityResult;
import com.ixtenix.talkingfriends.event.EventBus;
import com.tancheng.tsdk.Payment;
import com.tancheng.tsdk.Sdk;
import com.tancheng.tsdk.TSdk;
import com.tancheng.tsdk.User;
import com.tancheng.tsdk.entity.GameRoleInfo;
import com.tancheng.tsdk.entity.OrderInfo;
import com.tancheng.tsdk.entity.UserInfo;
import com.tancheng.tsdk.notifier.InitNotifier;
import com.tancheng.tsdk.notifier.LoginNotifier;
import com.tancheng.tsdk.notifier.PayNotifier;

public class PurchaseManagerImpl  extends ChinaPurchaseManager {
	private static final String TAG = PurchaseManagerImpl.class.getName();
    private static boolean purchaseInProgress = false; 

	/**
	 * Set only by the login success callback and never cleared here; buy() checks it to choose
	 * between paying and logging in.
	 */
	private boolean login_success = false;
	/**
	 * Records whether the pending login was started by buy(), so the login callback knows whether
	 * to retry the purchase.
	 */
	private boolean purchase_now = false;
	
	public PurchaseManagerImpl(Activity act, EventBus eventBus) {
		super(act, eventBus);
		
        Log.d(TAG, "CpsPurchaseManager constructor");
       
        // Notifiers are set before the SDK is initialized, so the init callback is already in
        // place when init reports back.
        initListener();
        initSDK();
        // Subscribing to these two ids lets onEvent forward them to the SDK's resume and pause
        // calls.
        eventBus.addListener(-1, this);
        eventBus.addListener(-2, this);
        isBillingInitialized = true;
        ANALYTICS_BILLING_PARAM_KEY = "cps";
       
        initStatistSdk();
	}
	
    private void initSDK()
	{
	    Sdk.getInstance().init(activity);
	    Sdk.getInstance().onCreate(activity);
	}
	
    private void login(final boolean purchaseNow)
	{
		// Once logged in this does nothing, including leaving purchase_now unchanged.
		if(!login_success)
		{
			 // The login runs 2000 ms later on a Handler bound to the calling thread's Looper. Two
			 // calls within that delay post two logins, and each one writes the flag.
			 new Handler().postDelayed(new Runnable() {  

 	            public void run() {  

	 	           purchase_now = purchaseNow;
	 	     	   User.getInstance().login(activity); 
 	            }  

 	        }, 2000); 
		}
	}
	
	private void initListener() 
	{
	    TSdk.getInstance()
	            .setInitNotifier(new InitNotifier()
	            {// 初始化回调
	                @Override
	                public void onSuccess()
	                {
	                	// Init success starts a login that does not retry any purchase.
	                	login(false);
	                    android.util.Log.e("tag", "-----Init onSuccess");
	                }

	                @Override
	                public void onFailed(String message, String stack)
	                {
	                }
	            }).setLoginNotifier(new LoginNotifier()
	            {// 账号登录回调

	                @Override
	                public void onCancel()
	                {
	                }

	                @Override
	                public void onSuccess(UserInfo userInfo)
	                {
	                	// This must be set before the retry below, because buy() takes the paying
	                	// branch only when this flag is true.
	                	login_success = true;
	                	android.util.Log.e("tag", "-----Login onSuccess");
	                	
	                	if(purchase_now)
	                	{
		                	// buy() hides the progress bar, so the retry is posted to the UI
		                	// thread.
		                	activity.runOnUiThread(new Runnable(){
		                        @Override
		                        public void run() {
		                        	buy(lastTransaction_iapId);
		                        }
		                    });
	                	}
	                }

	                @Override
	                public void onFailed(String message, String stack)
	                {
	                	activity.runOnUiThread(new Runnable(){
	                        @Override
	                        public void run() {
	                        	// A failed login only shows a network hint. login_success stays
	                        	// false, so the next buy() starts another login.
	                        	Toast.makeText(activity, "请检查网络", Toast.LENGTH_SHORT).show();
	                        }
	                    });
	                	
	                }
	            }).setPayNotifier(new PayNotifier()
	            {// 支付回调
	                @Override
	                public void onSuccess(final String sdkOrderID, String cpOrderID,
	                        final String extrasParams)
	                {
	                	android.util.Log.e("PAYDBG", "------PayNotifier onSuccess sdkOrderID:" + sdkOrderID);
	                	android.util.Log.e("PAYDBG", "------PayNotifier onSuccess cpOrderID:" + cpOrderID);
	                	android.util.Log.e("PAYDBG", "------PayNotifier onSuccess extrasParams:" + extrasParams);
	                	// The SDK's extrasParams string, not lastTransaction_iapId, is what gets
	                	// reported with the PURCHASED state.
	                	activity.runOnUiThread(new Runnable(){
	                        @Override
	                        public void run() {

	                        	purchaseStateChange(PurchaseManager.PurchaseState.PURCHASED, extrasParams);
	                        }
	                    });
	                
	                }

	                @Override
	                public void onFailed(String cpOrderID, String message, String stack)
	                {
	                	 activity.runOnUiThread(new Runnable(){
	                         @Override
	                         public void run() {
	                             android.util.Log.i(TAG, "onFailed " );
	                             
	                             // Failures and cancels are reported against the
	                             // lastTransaction_iapId field rather than the cpOrderID passed
	                             // in.
	                             purchaseStateChange(PurchaseManager.PurchaseState.ERROR, lastTransaction_iapId);
	                         }
	                     });
	                  
	                }

	                @Override
	                public void onCancel(String cpOrderID)
	                {
	                    activity.runOnUiThread(new Runnable(){
	                        @Override
	                        public void run() {
	                            android.util.Log.i(TAG, "onCancel " );
	                           
	                            purchaseStateChange(PurchaseManager.PurchaseState.CANCELED, lastTransaction_iapId);
	                        }
	                    });
	                }

					@Override
					public void onCompleted() {
						activity.runOnUiThread(new Runnable(){
		                        @Override
		                        public void run() {
		                        	purchaseStateChange(PurchaseManager.PurchaseState.CANCELED, lastTransaction_iapId);
		                        }
						});
	                   
					}
	            });
	}
	
	private void uploadUserInfo()
	{
		GameRoleInfo info = new GameRoleInfo();
		
	    info.setServerID("1");
	    info.setServerName("test");
	    info.setGameRoleName("Tom");
	    info.setGameRoleID("1");
	    info.setGameUserLevel("1");
	    info.setVipLevel("1");
	    info.setGameBalance("1");
	    info.setGameUserLevel("1");
	    
	    User.getInstance().setGameRoleInfo(activity, info, 1);
	}
	
	@Override
	public void onEvent(int eventId, Object data) {
		// The base class handles the event first. This switch then forwards each listed id to the
		// matching SDK lifecycle method with the activity, and ignores all other ids.
		super.onEvent(eventId, data);
		
		switch (eventId) {
		case -1:
			Sdk.getInstance().onResume(activity);
			break;
			
		case -2:
			Sdk.getInstance().onPause(activity);
			break;

		case -12:
			Sdk.getInstance().onRestart(activity);
			break;
			
		case -3:
			Sdk.getInstance().onStart(activity);
			break;
			
		case -4:
			
			Sdk.getInstance().onStop(activity);
			break;
			
		case -6:
			
			Sdk.getInstance().onDestroy(activity);
			break;
			
		case -13:
			// An Intent passed as data is forwarded; any other data falls back to the activity's
			// current intent.
			if(data instanceof Intent)
			{
				Sdk.getInstance().onNewIntent((Intent)data);
			}
			else
			{
				Sdk.getInstance().onNewIntent(activity.getIntent());
			}
			break;
			
		case -9:
			// Data that isn't an ActivityResult is dropped, so the SDK never sees that result.
			if(data instanceof ActivityResult)
			{
				ActivityResult mActivityResult = (ActivityResult) data;
				Sdk.getInstance().onActivityResult(activity, mActivityResult.getRequestCode(), mActivityResult.getResultCode(), mActivityResult.getData());
			}
			
			break;

		default:
			break;
		}
		

	}

	@Override
	public boolean buy(String iapId) {
		return buy(iapId, null);
	}
	
	@Override
	public boolean buy(String iapId, String contentId) {

		// The base-class buy runs first on every call, whichever branch follows.
		super.buy(iapId, contentId);
		if(login_success)
		{
		    // The role info is built from constant values and is the same for every order.
		    GameRoleInfo info = new GameRoleInfo();
		    info.setServerID("1");
		    info.setServerName("test");
		    info.setGameRoleName("Tom");
		    info.setGameRoleID("1");
		    info.setGameUserLevel("1");
		    info.setVipLevel("1");
		    info.setGameBalance("1");
		    info.setPartyName("1");
		    
		    //金额单位：分
		    OrderInfo payInfo = new OrderInfo();
		    payInfo.setGoodsID(iapId);
		    payInfo.setGoodsName(priceList.get(iapId).get("name"));
		    payInfo.setGoodsDesc(iapId);
		    // The price entry must be a whole-number string. For example, "6" becomes 600, while
		    // "6.5" makes Integer.valueOf throw NumberFormatException.
		    int price = Integer.valueOf(priceList.get(iapId).get("price"))*100;
		    int count = 1;
		    // With count fixed at 1, the amount equals the unit price, for example 600 for a
		    // listed price of 6.
		    int totalPrice = price * count;
		    payInfo.setPrice(price);
		    payInfo.setCount(count);
		    payInfo.setAmount(totalPrice);
		    // lastTransaction_iapId travels with the order in its CP field.
		    payInfo.setCpDate(lastTransaction_iapId);
		    
		    Payment.getInstance().pay(activity, payInfo, info);
		}
		else
		{
			
			// When not logged in, the current transaction is reported canceled right away and a
			// login starts with the retry flag set. After login succeeds, buy() runs again for
			// lastTransaction_iapId.
			activity.runOnUiThread(new Runnable()
				{
					@Override
				    public void run(){
						purchaseStateChange(PurchaseManager.PurchaseState.CANCELED, lastTransaction_iapId);
		                login(true);
				    }
				});
			
		}
		
		// This runs in both branches, and buy() returns true even when only a login was started.
		PurchaseManager.Util.hideProgressBar(activity);
		
		return true;
	}
	
	@Override
	public boolean quitWithCustomAd() {
	    // Finishing the activity and then killing this process ends the app right away.
	    activity.finish();
	    android.os.Process.killProcess(android.os.Process.myPid());
		return true;
	}
	
}
