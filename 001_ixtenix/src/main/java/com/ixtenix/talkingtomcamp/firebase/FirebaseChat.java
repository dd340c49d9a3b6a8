/*
 * Sets up Firebase, signs in with a custom token, and keeps a registry of realtime-database
 * dispatchers keyed by caller-chosen integer ids. getInstance lazily builds one shared object
 * bound to the first context passed in. init must run before addListener, because each dispatcher
 * is given the databaseUrl held at that moment. login reports its outcome to native code through
 * native_NativeLib_Firebase_LoggedIn when the native library is initialised. The listener methods
 * return 0 on success and 2 for a duplicate or unknown id. disconnect removes every dispatcher and
 * clears databaseUrl.
 */
package com.ixtenix.talkingtomcamp.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.MainActivity;
import com.ixtenix.talkingtomcamp.NativeLib;
import com.ixtenix.talkingtomcamp.firebase.dispatcher.ChildValueFirebaseDispatcher;
import com.ixtenix.talkingtomcamp.firebase.dispatcher.FirebaseDispatcher;
import com.ixtenix.talkingtomcamp.firebase.dispatcher.PresenceFirebaseDispatcher;
import com.ixtenix.talkingtomcamp.firebase.dispatcher.SingleValueFirebaseDispatcher;
import com.ixtenix.talkingtomcamp.firebase.dispatcher.ValueFirebaseDispatcher;

import java.util.HashMap;
import java.util.Map;

public class FirebaseChat {
    private static final String TAG = FirebaseChat.class.getSimpleName();
    // Prefs
    private static final String DID_ASK_FOR_PLAY_SERVICES_UPDATE = "play.services.update";
    /**
     * Request code passed to the Play services error dialog.
     */
    protected static int PLAY_SERVICES_RESOLUTION_REQUEST = 9003;
    //--------------------------------------------------------------------------
    // Singleton
    //--------------------------------------------------------------------------

    private static FirebaseChat mSingleton;
    private String databaseUrl;
    private boolean inited = false;

    /**
     * Each dispatcher is created by addListener and stays here until removeListener or disconnect
     * calls remove on it.
     */
    Map<Integer, FirebaseDispatcher> dispatcherMap = new HashMap<Integer, FirebaseDispatcher>();

    /**
     * Later calls ignore their context argument and return the object built on the first call.
     */
    public static FirebaseChat getInstance(Context context) {
        if (mSingleton == null) {
            mSingleton = new FirebaseChat(context);
        }
        return mSingleton;
    }

    //--------------------------------------------------------------------------
    // Setup
    //--------------------------------------------------------------------------

    private Context mContext;

    public FirebaseChat(Context context) {

        this.mContext = context;

    }

    boolean isInited = false;

    /**
     * databaseUrl is overwritten on every call, but FirebaseApp is set up only on the first, so
     * other credential fields in later calls have no effect.
     */
    public void init(FirebaseCredentials firebaseCredentials) {

        databaseUrl = firebaseCredentials.databaseUrl;

        if(!isInited) {

            FirebaseOptions.Builder optionsBuilder = new FirebaseOptions.Builder();
            optionsBuilder.setApplicationId(firebaseCredentials.applicationId);
            optionsBuilder.setApiKey(firebaseCredentials.apiKey);
            optionsBuilder.setDatabaseUrl(firebaseCredentials.databaseUrl);
            optionsBuilder.setProjectId(firebaseCredentials.projectId);
            optionsBuilder.setStorageBucket(firebaseCredentials.storageBucket);
            optionsBuilder.setGcmSenderId(firebaseCredentials.gcmSenderId);
            FirebaseOptions options = optionsBuilder.build();

            FirebaseApp.initializeApp(mContext, options);

            isInited = true;
        }
    }




    /**
     * The Play services check runs before the null-token check. Both early exits report false, and
     * so does a failed sign-in; only a successful sign-in reports true.
     */
    public void login(final Activity activity, final String token) {


        final FirebaseAuth mAuth = FirebaseAuth.getInstance();

        Logger.debug(TAG, "TTFB signInWithCustomToken:token=" + token);


        // The check uses MainActivity's instance as its context, not the stored mContext.
        if (!isGooglePlayServicesAvailable(MainActivity.getInstance())) {
            Logger.debug(TAG, "TTFB Firebase: No play services!");
            if(MainActivity.getInstance()!= null && MainActivity.getInstance().isLibO7Inited()){
                NativeLib.native_NativeLib_Firebase_LoggedIn(false);
            }
            return;
        }

        if(token == null){
            Logger.debug(TAG, "TTFB Firebase: No token is null!");
            if(MainActivity.getInstance()!= null && MainActivity.getInstance().isLibO7Inited()){
                NativeLib.native_NativeLib_Firebase_LoggedIn(false);
            }
            return;
        }

        // The completion listener is registered without an executor, so it runs on the main
        // thread, where the Toast below can be shown.
        mAuth.signInWithCustomToken(token)
                .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {

                            Logger.debug(TAG, "TTFB signInWithCustomToken:success");
                            mAuth.getCurrentUser();
                            if (MainActivity.getInstance() != null && MainActivity.getInstance().isLibO7Inited()) {
                                NativeLib.native_NativeLib_Firebase_LoggedIn(true);
                            }


                        } else {

                            Logger.warning(TAG, "TTFB signInWithCustomToken:failure", task.getException());
                            Toast.makeText(mContext, "Authentication failed.", Toast.LENGTH_SHORT).show();
                            if(MainActivity.getInstance()!= null && MainActivity.getInstance().isLibO7Inited()){
                                NativeLib.native_NativeLib_Firebase_LoggedIn(false);
                            }
                        }
                    }
                });

    }

    public void logout() {
    }

    /**
     * Returns 2 without replacing anything when listenerId is already registered, so an id must be
     * removed before it is reused.
     */
    public int addListener(int listenerId, int listenerTypeId, final String channel, final FirebaseQuery firebaseQuery) {
        Logger.debug(TAG, "[TTFB] Adding listener id=" + listenerId + " listenerType=" + listenerTypeId + " channel=" + channel);
        if (dispatcherMap.containsKey(listenerId)) {

            Logger.debug(TAG, "[TTFB] Adding listener id=" + listenerId + " listenerType=" + listenerTypeId + " channel=" + channel);

            return 2;
        }
        FirebaseDispatcher dispatcher;
        // Unknown type ids never fail here: fromListenerTypeId maps them to Child, so for example
        // 7 builds a ChildValueFirebaseDispatcher.
        FirebaseListenerType listenerType = FirebaseListenerType.fromListenerTypeId(listenerTypeId);
        switch (listenerType) {
            case FirebaseListenerType_Value:
                dispatcher = new ValueFirebaseDispatcher(listenerId, channel, firebaseQuery, databaseUrl);
                break;
            case FirebaseListenerType_SingleValue:
                dispatcher = new SingleValueFirebaseDispatcher(listenerId, channel, firebaseQuery, databaseUrl);
                break;
            case FirebaseListenerType_Child:
                dispatcher = new ChildValueFirebaseDispatcher(listenerId, channel, firebaseQuery, databaseUrl);
                break;
            case FirebaseListenerType_PresenceUser:
                dispatcher = new PresenceFirebaseDispatcher(listenerId, channel, firebaseQuery, databaseUrl);
                break;
            default:
                throw new RuntimeException("No listener type specified!");

        }
        dispatcherMap.put(listenerId, dispatcher);
        return 0;

    }

    /**
     * Shows the resolution dialog at most once per install. The "prefs" flag is written inside the
     * UI-thread runnable right after the dialog is shown. The return value depends only on
     * resultCode, so the first call returns false even while the dialog is up. A non-success
     * result needs MainActivity's instance to be non-null.
     */
    public boolean isGooglePlayServicesAvailable(Context context) {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            final SharedPreferences prefs = MainActivity.getInstance().getSharedPreferences("prefs", 0);
            final boolean askedUpdate = prefs.getBoolean(DID_ASK_FOR_PLAY_SERVICES_UPDATE, false);
            if (!askedUpdate && googleApiAvailability.isUserResolvableError(resultCode)) {
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        googleApiAvailability.getErrorDialog(MainActivity.getInstance(), resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                        prefs.edit().putBoolean(DID_ASK_FOR_PLAY_SERVICES_UPDATE, true).commit();
                    }
                });

            }
        }

        return resultCode == ConnectionResult.SUCCESS;
    }


    public int removeListener(int listenerId) {

        FirebaseDispatcher listener = dispatcherMap.get(listenerId);
        if (listener == null) {

            Logger.warning(TAG, "[TTFB] Removing listener id=" + listenerId + ". Cannot find listener!");

            return 2;
        }

        Logger.debug(TAG, "[TTFB] Removing listener id=" + listenerId + ". Dispatch size=" + dispatcherMap.size());

        // The dispatcher is told to remove itself before it leaves the map, so its own cleanup
        // runs while it is still reachable by id.
        listener.remove();
        dispatcherMap.remove(listenerId);

        Logger.debug(TAG, "[TTFB] Removed listener id=" + listenerId + ". Dispatch size=" + dispatcherMap.size());


        return 0;
    }

    /**
     * Passes the entry string unchanged to the dispatcher registered under listenerId; returns 2
     * if there is none.
     */
    public int addEntry(int listenerId, String entry) {
        FirebaseDispatcher listener = dispatcherMap.get(listenerId);
        if (listener == null) {
            return 2;
        }
        listener.addEntry(entry);

        return 0;
    }

    /**
     * Returns 2 for an unknown id and 0 otherwise; the entry argument is not used.
     */
    public int deleteEntry(int listenerId, String entry) {
        FirebaseDispatcher listener = dispatcherMap.get(listenerId);
        if (listener == null) {
            return 2;
        }


        return 0;
    }

    /**
     * Removes every dispatcher and empties the map but does not sign out of FirebaseAuth. Because
     * databaseUrl becomes null, init must run again before new listeners are added. Always returns
     * 0.
     */
    public int disconnect() {

        for (FirebaseDispatcher firebaseDispatcher : dispatcherMap.values()) {

            firebaseDispatcher.remove();
        }

        dispatcherMap.clear();
        databaseUrl = null;

        return 0;
    }
}
