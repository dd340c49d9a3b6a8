/*
 * Relays login status and auth data from sign-in callbacks to the app through MainActivity, for
 * subclasses that supply the actual login logic. Both relay methods log, then post the
 * MainActivity call to the UI thread. If that call throws UnsatisfiedLinkError, the relay logs it
 * and reports a debug event through sendBQEvent instead of letting the error propagate.
 */
package com.ixtenix.talkingtomcamp.userservices;

import android.util.Log;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.MainActivity;

public abstract class TTCUserServices implements TTCUserServicesInterface {
	
    private static final String TAG = TTCUserServicesImpl.class.getSimpleName();
    
    /**
     * Request codes: RC_SIGN_IN tags the interactive sign-in launch and is matched in the
     * subclass's onActivityResult, while PLAY_SERVICES_RESOLUTION_REQUEST tags the Play services
     * error dialog.
     */
    protected static int PLAY_SERVICES_RESOLUTION_REQUEST = 9003;
    protected static int RC_SIGN_IN = 9001;
    protected static int RC_SIGN_IN_GAMES = 9002;

	public void sendUserLoggedInStatusToApp(final int status, final String id) {
		Logger.info(TAG, "[TTFB] mGoogleClientApi userservices sendUserLoggedInStatusToApp status=" + status + " playerId=" + id);
        // The MainActivity call runs inside the posted Runnable, so the caller returns before the
        // app gets the status, and a link failure is caught on the UI thread rather than by the
        // caller.
        MainActivity.getInstance().runOnUiThread( new Runnable() {
            @Override
            public void run() {
            	try {
            		MainActivity.getInstance().sendUserLoggedInStatusToApp(status, id);
            	} catch (UnsatisfiedLinkError e) {
            		Log.e(TAG, "Could not send login data to client!", e);

            		final String eventName = "debug";
            		final String eventGroup = "debug";
            		final String[] eventParams = {"p5", "native", "data", "Could not send native_libO7_UserServices_SendUserLoggedInStatusToApp."};
            		sendBQEvent(eventName, eventGroup, eventParams, false, true);
            	}
            }
        } );
    }
    
    public void sendAuthDataToApp( final String playerId, final String serverAuthCode, final String username ) {
        Logger.info( TAG, "[TTFB] mGoogleClientApi userservices sendAuthDataToApp playerId=" + playerId + " hasServerAuthCode=" + (serverAuthCode != null) + " username=" + username );
        MainActivity.getInstance().runOnUiThread( new Runnable() {
            @Override
            public void run() {
            	try {
            		MainActivity.getInstance().sendAuthDataToApp(playerId, serverAuthCode, username);
            	} catch (UnsatisfiedLinkError e) {
            		Log.e(TAG, "Could not send auth data to client!", e);

            		final String eventName = "debug";
            		final String eventGroup = "debug";
            		final String[] eventParams = {"p5", "native", "data", "Could not send native_libO7_UserServices_SendAuthDataToApp."};
            		sendBQEvent(eventName, eventGroup, eventParams, false, true);
            	}
            }
        } );
    }
    
    public void sendBQEvent(String eventName, String eventGroup, String[] eventParams, boolean anonymous, boolean unique) {
    	// Only eventParams is forwarded. The event name and group are always "debug" and the flags
    	// are always false and true, whatever the caller passes.
    	MainActivity.getInstance().sendBQEvent("debug", "debug", eventParams, false, true);
    }

}
