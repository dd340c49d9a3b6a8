/*
 * Maintains a presence record at channelId that exists while this client is connected to the
 * database and disappears afterwards. It watches the connection flag at .info/connected. Each time
 * that flag turns true, the record is cleared, a server-side delete is queued for disconnect, and
 * a fresh record with a server timestamp and an online marker is written. remove() deletes the
 * record and stops watching the flag. The query built by the base class is not used for listening
 * here.
 */
package com.ixtenix.talkingtomcamp.firebase.dispatcher;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.firebase.FirebaseQuery;

import java.util.HashMap;
import java.util.Map;

public class PresenceFirebaseDispatcher extends FirebaseDispatcherCommon implements FirebaseDispatcher {

    private static final String TAG = "FirebaseDispatcherCommon";

    final DatabaseReference usersDatabaseReference;
    final DatabaseReference presenceDatabaseReference;

    public PresenceFirebaseDispatcher(int listenerId, String channelId, FirebaseQuery query, String databaseUrl) {
        super(listenerId, channelId, query, databaseUrl);

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance(databaseUrl);

        // The client library keeps this flag locally; it is true while a server connection is up.
        presenceDatabaseReference = firebaseDatabase.getReference().child(".info/" + "connected");
        usersDatabaseReference = firebaseDatabase.getReference().child(channelId);

        // Field initializers ran when super() returned, so valueEventListener is already set. Kept
        // until remove(), so each reconnection writes the record again.
        presenceDatabaseReference.addValueEventListener(valueEventListener);
    }

    @Override
    public boolean connectToDatabase() {
        return true;
    }

    private final ValueEventListener valueEventListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            Logger.debug(TAG, "TTFB PresenceFirebaseDispatcher onDataChange listenerId=" + listenerId + ", value=" + dataSnapshot.getValue());
            // A false or null flag means disconnected, so there is nothing to write; the
            // onDisconnect handler queued earlier clears the record on the server.
            if (!Boolean.TRUE.equals(dataSnapshot.getValue())) {
                return;
            }
            usersDatabaseReference.removeValue();
            // Queued on the server so the record is removed even if the client vanishes without
            // calling remove(). It has to be queued again after each reconnect, which this
            // callback does.
            usersDatabaseReference.onDisconnect().removeValue();

            Map<String, Object> userData = new HashMap<>();
            userData.put("ts", ServerValue.TIMESTAMP);

            Map<String, Object> userInfo = new HashMap<>();
            userInfo.put("o", true);

            // Stored shape: {"ts": server time, "eD": {"o": true}}.
            userData.put("eD", userInfo);
            usersDatabaseReference.setValue(userData);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Logger.error(TAG, "TTFB PresenceFirebaseDispatcher onCancelled listenerId=" + listenerId + " error=" + databaseError);
        }
    };

    @Override
    public void addEntry(String value) {
        // do nothing.
    }

    @Override
    public void deleteEntry(String value) {
        // do nothing.
    }

    @Override
    public void remove() {
        Logger.debug(TAG, "[TTFB] PresenceFirebaseDispatcher removeEventListener listener id=" + listenerId);
        if(usersDatabaseReference != null){
            // Deletes the record at once rather than waiting for the disconnect handler, which
            // stays queued.
            usersDatabaseReference.removeValue();
        }
        if(connectToDatabase()) {
            presenceDatabaseReference.removeEventListener(valueEventListener);
        }
    }
}
