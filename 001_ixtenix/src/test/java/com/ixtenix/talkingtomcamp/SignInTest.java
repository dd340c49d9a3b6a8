/*
 * Robolectric tests of the Google sign-in flow behind Main's user services, reading back the
 * messages logged under NativeLib.TAG. setUp clears the MainActivity instance, marks Play services
 * available, signs out the shared sign-in client and launches a fresh Main with empty logs. login
 * calls userLogin, runs the looper and returns the activity started for a result, or null when
 * none was started. signIn completes that intent with the account "p1"/"Tom".
 */
package com.ixtenix.talkingtomcamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixtenix.talkingtomcamp.userservices.TTCUserServicesInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * IN and OUT end in a space, and both must match the sent messages exactly.
     */
    static final String IN = "UserServices LoggedInStatus 1 ", OUT = "UserServices LoggedInStatus 0 ",
            AUTH = "UserServices AuthData p1 pid Tom";
    Main main;

    @Before
    public void setUp() throws Exception {
        Field f = MainActivity.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        GoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
        // Signing out keeps an account from an earlier test from turning the first login into a
        // silent one.
        GoogleSignIn.getClient(null, null).signOut();
        main = start();
    }

    Main start() {
        // Clearing the logs here means that after a relaunch, sent() holds only what that launch
        // sent.
        ShadowLog.clear();
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    TTCUserServicesInterface us() {
        return main.getUserServices();
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<String> sent() {
        List<String> l = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(NativeLib.TAG)) {
            l.add(i.msg);
        }
        return l;
    }

    IntentForResult login() {
        us().userLogin();
        idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    Intent account() {
        return new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, "p1")
                .putExtra(GoogleSignInAccount.EXTRA_DISPLAY_NAME, "Tom");
    }

    void signIn() {
        IntentForResult r = login();
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, account());
        idle();
    }

    /**
     * Without usable Play services, a dialog is shown, no sign-in activity starts and nothing is
     * sent.
     */
    @Test
    public void loginWithoutPlayServicesSendsNothing() {
        GoogleApiAvailability.setStatus(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
        assertNull(login());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(), sent());
    }

    @Test
    public void firstLoginUsesIntentThenSilent() {
        // The first login asks through an intent with request code 9001 and sends nothing until
        // the result arrives.
        IntentForResult r = login();
        assertEquals(9001, r.requestCode);
        assertEquals(List.of(), sent());
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, account());
        idle();
        assertEquals(List.of(IN), sent());
        assertEquals(1, us().isUserLoggedIn());

        // After a relaunch the user counts as logged out until userLogin, which then signs in
        // silently (null, no intent) and sends IN.
        main = start();
        assertEquals(0, us().isUserLoggedIn());
        assertNull(login());
        assertEquals(List.of(IN), sent());
        assertEquals(1, us().isUserLoggedIn());
    }

    @Test
    public void failedNoOrOtherResult() {
        // The cancelled result and the 9001 result with null data each send OUT, while request
        // code 9002 is ignored, giving two OUT messages.
        shadowOf(main).receiveResult(login().intent, Activity.RESULT_CANCELED, new Intent());
        main.onActivityResult(9001, Activity.RESULT_CANCELED, null);
        main.onActivityResult(9002, Activity.RESULT_OK, account());
        idle();
        assertEquals(List.of(OUT, OUT), sent());
        assertEquals(0, us().isUserLoggedIn());
    }

    @Test
    public void gameAuthSendsOnce() {
        signIn();
        us().gameAuth();
        idle();
        assertEquals(List.of(IN, AUTH), sent());

        // After the relaunch, gameAuth alone sends nothing; the two silent logins that follow send
        // IN, AUTH and IN, so AUTH goes out only once.
        main = start();
        us().gameAuth();
        idle();
        assertEquals(List.of(), sent());
        us().userLogin();
        idle();
        us().userLogin();
        idle();
        assertEquals(List.of(IN, AUTH, IN), sent());
    }

    @Test
    public void logout() {
        signIn();
        // Logging out sends OUT, and the next login asks through the 9001 intent again rather than
        // signing in silently.
        us().userLogout();
        idle();
        assertEquals(List.of(IN, OUT), sent());
        assertEquals(0, us().isUserLoggedIn());
        assertEquals(9001, login().requestCode);
    }
}
