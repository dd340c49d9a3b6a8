package com.ixtenix.talkingtomcamp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Base activity of the game. The engine reaches the running activity through getInstance(), and
 * the sends below hand data on to the engine (NativeLib).
 */
public class MainActivity extends Activity {
    private static MainActivity instance;

    private boolean libO7Inited = false;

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
