/*
 * Signs the user in to Google Play Games and reports the result to the app through the inherited
 * relays. userLogin checks Play services and tries silent sign-in; if that fails, it launches the
 * interactive sign-in intent, whose result must be passed to onActivityResult. Each successful
 * sign-in stores the account, which isUserLoggedIn reads and userLogout clears, and then looks up
 * the current player. gameAuth raises a flag so that the next successful player lookup, now or
 * after a later login, sends the player id, auth code and username once.
 */
package com.ixtenix.talkingtomcamp.userservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.MainActivity;

/**
 * Google Play Games sign-in tries silent sign-in first, with the interactive intent as a fallback.
 * A null account means logged out.
 */
public class TTCUserServicesImpl extends TTCUserServices {

    private static final String TAG = TTCUserServicesImpl.class.getSimpleName();

    /**
     * While this is false, the auth data sent to the app carries the fixed string literal from
     * extractAuthCode rather than the account's server auth code.
     */
    private static final boolean USE_SERVER_AUTH_CODE = false;

    /**
     * Set by gameAuth and cleared after one send, so each gameAuth call yields at most one
     * sendAuthDataToApp, and only once a player lookup succeeds.
     */
    private boolean doSendAuthCode;
    /**
     * Set on silent or interactive sign-in success and reset only when a sign-out task completes;
     * isUserLoggedIn treats null as logged out.
     */
    private GoogleSignInAccount account;

    public TTCUserServicesImpl(Activity activity) {
    }

    @Override
    public void userLogin() {
        loginGameCenter();
    }

    @Override
	public void userLogout() {
		GoogleSignInClient signInClient = getSignInClient();
		// onComplete fires whether sign-out succeeded or failed, so in both cases the app is told
		// status 0 and the account is dropped.
		signInClient.signOut().addOnCompleteListener(MainActivity.getInstance(), new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				sendUserLoggedInStatusToApp(0, "");
				account = null;
			}
		});
	}
    
    private void loginGameCenter() {
    	Log.d (TAG, "[TTFB] mGoogleApiClient loginGameCenter");
		// When Play services are unavailable, no sign-in starts and no status is sent to the app;
		// a dialog is shown only for a resolvable error.
		if (isGooglePlayServicesAvailable(MainActivity.getInstance())) {
			startSignInIntent();
		}
    }
    
    public void startSignInIntent() {
        Log.d(TAG, "[TTFB] mGoogleApiClient startSignInIntent");

        GoogleSignInClient signInClient = getSignInClient();
        signInClient.silentSignIn().addOnCompleteListener(MainActivity.getInstance(),
        new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                Log.d(TAG, "[TTFB] mGoogleApiClient silentSignIn complete.");
                // Success reports status 1 directly. Failure falls back to the interactive intent,
                // whose outcome is reported from onActivityResult under RC_SIGN_IN, not here.
                if (task.isSuccessful()) {
                    // The signed in account is stored in the task's result.
                    GoogleSignInAccount signedInAccount = task.getResult();	
                    // Binds Play Games popups for this account to the activity's root view.
                    Games.getGamesClient(MainActivity.getInstance(), signedInAccount)
                    	 .setViewForPopups(MainActivity.getInstance().getRootView());
                    
                    Log.d(TAG, "[TTFB] mGoogleApiClient googleSignInResult.isSuccess() true");
                    TTCUserServicesImpl.this.account = signedInAccount;
                	extractAuthCode(TTCUserServicesImpl.this.account);
                    sendUserLoggedInStatusToApp(1, ""); // is logged in
                } else {
                    Log.d(TAG, "[TTFB] mGoogleApiClient googleSignInResult.isSuccess() false");
                    MainActivity.getInstance().startActivityForResult(signInClient.getSignInIntent(), RC_SIGN_IN);
                }
            }
        });

    }
    
    @Override
	public int isUserLoggedIn() {
		boolean value = (account != null);
		Log.i(TAG, "[TTFB] mGoogleApiClient isUserLoggedIn returning " + value);
		// Returns 1 when an account is stored and 0 when none is, matching the status codes sent
		// through sendUserLoggedInStatusToApp.
		return value ? 1: 0;
	}
    
    private GoogleSignInClient getSignInClient() {
        // A new client is built on each call from the default games options; no extra scopes and
        // no server auth code request are added here.
        GoogleSignInOptions.Builder signInOptionBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        GoogleSignInOptions signInOption = signInOptionBuilder.build();
        return GoogleSignIn.getClient(MainActivity.getInstance(), signInOption);
    }
    
    @Override
	public void gameAuth() {
		Logger.info(TAG, "[TTFB] mGoogleApiClient gameAuth"); 
		
		// The flag is raised even without an account, so a later sign-in success still sends the
		// auth data through extractAuthCode.
		doSendAuthCode = true;
		if(account != null) {
			extractAuthCode(account);
		}
	}
    
    public boolean isGooglePlayServicesAvailable(Context context) {

        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);

        // Example: SUCCESS returns true with no dialog. A user-resolvable code posts an error
        // dialog to the UI thread and returns false. Any other code returns false without a
        // dialog.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
            	MainActivity.getInstance().runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                    	googleApiAvailability.getErrorDialog(MainActivity.getInstance(),
                                resultCode,
                                PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    }
                } );
            }
        }
        return (resultCode == ConnectionResult.SUCCESS);
    }
    
    @Override
	public void onActivityResult(int request, int response, Intent data) {
    	Log.i(TAG, "[TTFB] mGoogleApiClient onActivityResult request=" + request);
		// Only RC_SIGN_IN is handled; results for other request codes, including
		// PLAY_SERVICES_RESOLUTION_REQUEST, are ignored.
		if (request == RC_SIGN_IN) { 
			Log.i(TAG, "[TTFB] mGoogleApiClient onActivityResult sign in");
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			// A null or failed result reports status 0 but leaves any previously stored account in
			// place.
			if ( result != null) {
				if (result.isSuccess()) {
					Log.i(TAG, "[TTFB] mGoogleApiClient onActivityResult logged in."); 
					
			    	// The account is stored before the player lookup starts, so gameAuth and
			    	// isUserLoggedIn already see it.
			    	account = result.getSignInAccount();
			        extractAuthCode(account);
			    	
					Games.getGamesClient(MainActivity.getInstance(), account)
						 .setViewForPopups(MainActivity.getInstance().getRootView());
					
					String playerId = account.getId();
					String playerIdToken = account.getIdToken();
					String displayName = account.getDisplayName();
					Log.i(TAG, "[TTFB] mGoogleApiClient native_libO7_UserServices_SendUserLoggedInStatusToApp( 1 ) id=" + playerId + ", hasPlayerIdToken=" + (playerIdToken != null) + ", displayName=" + displayName);
					sendUserLoggedInStatusToApp(1, ""); // is logged in
				} else {
					Log.i(TAG, "[TTFB] mGoogleApiClient result != success native_libO7_UserServices_SendUserLoggedInStatusToApp( 0 ).");
					sendUserLoggedInStatusToApp(0, ""); 
				}
			} else {
				Log.i(TAG, "[TTFB] mGoogleApiClient onActivityResult result == null");
				sendUserLoggedInStatusToApp(0, "");
			}
		}
	}
    
    private void extractAuthCode(GoogleSignInAccount acc) {
        if(acc != null) {
			final String serverAuthCode = acc.getServerAuthCode();
	    	final String username = acc.getDisplayName();
	    	Log.i (TAG, "[TTFB] mGoogleApiClient username: " + username);
	    	
	    	PlayersClient playersClient = Games.getPlayersClient(MainActivity.getInstance(), acc);
	    	// The player id used for the auth data comes from this async lookup. If the lookup
	    	// fails, nothing is sent and doSendAuthCode stays set for the next attempt.
	    	playersClient.getCurrentPlayer().addOnCompleteListener(MainActivity.getInstance(), new OnCompleteListener<Player>() {
	            @Override
	            public void onComplete(Task<Player> task) {
	            	Log.i(TAG, "[TTFB] mGoogleApiClient extractAuthCode onComplete");
		            if (task.isSuccessful()) {
		            	Player player = task.getResult();		    
		        		player.getDisplayName();
		        		final String playerId = player.getPlayerId();
		        		
		        		Log.i (TAG, "[TTFB] mGoogleApiClient player.dislayName: " + player.getDisplayName());
		            	Log.i(TAG, "[TTFB] mGoogleApiClient player.name: " + player.getName());
		            	Log.i(TAG, "[TTFB] mGoogleApiClient playerId: " + playerId);
		            	
		            	final String authCode;
	        			if(!USE_SERVER_AUTH_CODE) {
		        			// prepare auth code and send to client
		            		authCode = "pid";
		            	} else {
		            		authCode = serverAuthCode;
		            	}
			            
		            	if( doSendAuthCode ) {
		            		sendAuthDataToApp( playerId, authCode, username );
		            		doSendAuthCode  = false;
		            	}
		            } else {
		            	Log.i(TAG, "[TTFB] mGoogleApiClient Could not get player data!");
		            }
	            }
	    	} );
        } else {
        	// A null account is only logged, and the pending auth flag is left unchanged.
        	Log.e(TAG, "[TTFB] mGoogleApiClient acc is null!");
        }
    }
}
