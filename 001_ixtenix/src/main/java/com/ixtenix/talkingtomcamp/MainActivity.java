package com.ixtenix.talkingtomcamp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtenix.talkingtomcamp.userservices.TTCUserServicesImpl;
import com.ixtenix.talkingtomcamp.userservices.TTCUserServicesInterface;

/**
 * Base activity of the game. The engine reaches the running activity through getInstance(), and
 * the sends below hand data on to the engine (NativeLib). The activity owns the sign-in services
 * and hands them its activity results.
 */
public class MainActivity extends Activity {
    private static MainActivity instance;

    private boolean libO7Inited = false;
    private TTCUserServicesImpl userServices;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The engine libraries are loaded by the Application, so the engine is ready once the
        // activity is up.
        libO7Inited = true;
        userServices = new TTCUserServicesImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userServices.onActivityResult(requestCode, resultCode, data);
    }

    /** The engine's sign-in calls go here. */
    public TTCUserServicesInterface getUserServices() {
        return userServices;
    }

    public boolean isLibO7Inited() {
        return libO7Inited;
    }

    public View getRootView() {
        return getWindow().getDecorView().getRootView();
    }

    public void sendUserLoggedInStatusToApp(int status, String id) {
        NativeLib.native_libO7_UserServices_SendUserLoggedInStatusToApp(status, id);
    }

    public void sendAuthDataToApp(String playerId, String serverAuthCode, String username) {
        NativeLib.native_libO7_UserServices_SendAuthDataToApp(playerId, serverAuthCode, username);
    }

    public void sendBQEvent(String eventName, String eventGroup, String[] eventParams, boolean anonymous, boolean unique) {
        NativeLib.native_libO7_SendBQEvent(eventName, eventGroup, eventParams, anonymous, unique);
    }
}
