/*
 * Robolectric tests of FirebaseChat, which forwards database events to the engine as NativeLib.TAG
 * messages starting with "Firebase ". setUp resets the MainActivity, FirebaseChat, default
 * FirebaseApp and database singletons by reflection, so each test sets them up again. start
 * launches Main, gets the chat, initialises it with URL and drains the startup messages. sent runs
 * the looper, strips the 9-character prefix and clears the log, so each call returns only what was
 * sent since the previous one. The listener messages read as "<listener id> <number> <key>
 * <value>".
 */
package com.ixtenix.talkingtomcamp.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.ixtenix.talkingtomcamp.Main;
import com.ixtenix.talkingtomcamp.MainActivity;
import com.ixtenix.talkingtomcamp.NativeLib;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseChatTest {
    private static final String URL = "https://chat.test";
    private Main main;
    private FirebaseChat chat;

    @Before
    public void setUp() throws Exception {
        // Each of these is a static singleton; without the reset, FirebaseChat would keep the
        // database or activity from an earlier test.
        field(MainActivity.class, "instance").set(null, null);
        field(FirebaseChat.class, "mSingleton").set(null, null);
        field(FirebaseApp.class, "defaultApp").set(null, null);
        ((Map<?, ?>) field(FirebaseDatabase.class, "instances").get(null)).clear();
        GoogleApiAvailability.setStatus(ConnectionResult.SUCCESS);
    }

    /**
     * Opens a private field for reading and writing.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void start() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        chat = FirebaseChat.getInstance(main);
        chat.init(credentials(URL));
        sent();
    }

    private static FirebaseCredentials credentials(String url) {
        FirebaseCredentials credentials = new FirebaseCredentials();
        credentials.databaseUrl = url;
        return credentials;
    }

    private static FirebaseQuery query(int first, int last) {
        FirebaseQuery query = new FirebaseQuery();
        query.limitToFirst = first;
        query.limitToLast = last;
        return query;
    }

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance(URL).getReference(path);
    }

    private static List<String> sent() {
        // Idles first so that events queued on the main looper are logged before being read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(NativeLib.TAG)) {
            if (item.msg.startsWith("Firebase ")) {
                sent.add(item.msg.substring(9));
            }
        }
        ShadowLog.clear();
        return sent;
    }

    @Test
    public void initOnceAndLogin() {
        start();
        // The second init, with another URL, has no effect: writes through ref() on URL still
        // reach listener 1, which reports the path "c".
        chat.init(credentials("https://other.test"));
        ref("c").setValue(1);
        chat.addListener(1, 0, "c", null);
        chat.login(main, "token");
        chat.login(main, null);
        chat.login(main, "");
        assertEquals(List.of("LoggedIn false", "1 6 c null", "LoggedIn true", "LoggedIn false"), sent());

        // Without usable Play services, each login reports "LoggedIn false", and the two calls
        // together show only one dialog.
        GoogleApiAvailability.setStatus(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
        chat.login(main, "token");
        chat.login(main, "token");
        assertEquals(List.of("LoggedIn false", "LoggedIn false"), sent());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void valueListeners() {
        start();
        ref("c").setValue(Map.of("a", 1, "b", 2));
        // An id that is already in use returns 2 and sends nothing; query(0, 1) limits listener 3
        // to the last child, so it sees only "b".
        assertEquals(0, chat.addListener(1, 0, "c", null));
        chat.addListener(2, 1, "c", null);
        chat.addListener(3, 0, "c", query(0, 1));
        assertEquals(2, chat.addListener(3, 2, "x", null));
        assertEquals(List.of("1 6 c {\"a\":1,\"b\":2}", "2 6 c {\"a\":1,\"b\":2}", "3 6 c {\"b\":2}"), sent());
        ref("c/b").setValue(3);
        // Listener 2, added with the second argument 1, reports once and is not told of the later
        // change.
        assertEquals(List.of("1 6 c {\"a\":1,\"b\":3}", "3 6 c {\"b\":3}"), sent());
    }

    @Test
    public void childListeners() {
        start();
        ref("c").setValue(Map.of("a", 1, "b", 2));
        chat.addListener(1, 2, "c", null);
        // query(1, 0) limits listener 2 to the first child, "a"; once "a" is removed, "b" moves
        // into that window and is reported as added.
        chat.addListener(2, 9, "c", query(1, 0));
        assertEquals(List.of("1 1 a 1", "1 1 b 2", "2 1 a 1"), sent());
        ref("c/a").setValue(5);
        ref("c/a").removeValue();
        assertEquals(List.of("1 2 a 5", "2 2 a 5", "1 3 a 5", "2 3 a 5", "2 1 b 2"), sent());

        // A denied read gives both listener kinds the same error message, "5 0" followed by a NUL
        // character.
        FirebaseDatabase.getInstance(URL).denyRead("d");
        chat.addListener(3, 2, "d", null);
        chat.addListener(4, 0, "d", null);
        assertEquals(List.of("3 5 0 \0", "4 5 0 \0"), sent());
    }

    @Test
    public void addEntry() {
        start();
        chat.addListener(1, 2, "c", null);
        chat.addListener(2, 0, "v", null);
        // Entries go only to a child listener's path: listener 1 gets a generated key, and the 5
        // in "ts" comes back as a 13-digit time. For value listener 2 and for the non-object
        // "[1]", 0 is returned but nothing is sent; unknown id 9 returns 2.
        assertEquals(0, chat.addEntry(1, "{\"m\":\"hi\",\"ts\":5}"));
        assertEquals(0, chat.addEntry(2, "{\"m\":\"no\"}"));
        assertEquals(0, chat.addEntry(1, "[1]"));
        assertEquals(2, chat.addEntry(9, "{}"));
        List<String> sent = sent();
        assertEquals(2, sent.size());
        assertEquals("2 6 v null", sent.get(0));
        assertTrue(sent.get(1).matches("1 1 \\S+ \\{\"m\":\"hi\",\"ts\":\\d{13}\\}"));
    }

    @Test
    public void presence() {
        start();
        chat.addListener(1, 3, "p/u", null);
        chat.addListener(2, 0, "p", null);
        List<String> sent = sent();
        assertEquals("2 6 p null", sent.get(0));
        // The entry that listener 1 writes under p/u, as seen by the parent listener 2.
        String online = "2 6 p \\{\"u\":\\{\"eD\":\\{\"o\":true\\},\"ts\":\\d{13}\\}\\}";
        assertTrue(sent.get(1).matches(online));
        // Going offline removes the entry, and going online writes it back.
        FirebaseDatabase.getInstance(URL).goOffline();
        assertEquals(List.of("2 6 p null"), sent());
        FirebaseDatabase.getInstance(URL).goOnline();
        assertTrue(sent().get(0).matches(online));
        chat.removeListener(1);
        assertEquals(List.of("2 6 p null"), sent());

        chat.addListener(3, 3, "p/v", null);
        assertEquals(1, sent().size());
        assertEquals(0, chat.removeListener(3));
        assertEquals(List.of("2 6 p null"), sent());
        // When the entry is added and removed with no looper run in between, the parent listener
        // gets no message at all.
        chat.addListener(4, 3, "p/w", null);
        chat.removeListener(4);
        assertEquals(List.of(), sent());
    }

    @Test
    public void removeAndDisconnect() {
        start();
        chat.addListener(1, 0, "c", null);
        chat.addListener(2, 2, "c", null);
        // Removing the same id a second time returns 2; deleteEntry likewise returns 2 for the
        // removed id 1.
        assertEquals(0, chat.removeListener(1));
        assertEquals(2, chat.removeListener(1));
        assertEquals(0, chat.deleteEntry(2, "x"));
        assertEquals(2, chat.deleteEntry(1, "x"));
        chat.addEntry(2, "{}");
        assertEquals(1, sent().size());
        // After disconnect, writes send nothing, and adding a listener throws
        // IllegalArgumentException.
        assertEquals(0, chat.disconnect());
        ref("c/z").setValue(1);
        assertEquals(List.of(), sent());
        assertThrows(IllegalArgumentException.class, () -> chat.addListener(3, 0, "c", null));
    }

    @Test
    public void nothingBeforeMainActivity() {
        // With only the application context and no MainActivity, init, login, writes and listeners
        // send nothing.
        chat = FirebaseChat.getInstance(RuntimeEnvironment.getApplication());
        chat.init(credentials(URL));
        chat.login(null, "token");
        ref("c").setValue(1);
        chat.addListener(1, 0, "c", null);
        assertEquals(List.of(), sent());
    }
}
