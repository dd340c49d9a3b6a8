/*
 * Streams child-level changes under one database path to the native side and appends new child
 * records to that path. The constructor registers the instance as a child listener on the query
 * that the base class builds. Each callback forwards its snapshot through the shared send helpers,
 * tagged with an event type. addEntry writes go to the unlimited reference behind the query.
 * remove() detaches the listener, after which no more events are forwarded.
 */
package com.ixtenix.talkingtomcamp.firebase.dispatcher;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.firebase.FirebaseEventType;
import com.ixtenix.talkingtomcamp.firebase.FirebaseQuery;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.type.TypeReference;

public class ChildValueFirebaseDispatcher extends FirebaseDispatcherCommon implements FirebaseDispatcher, ChildEventListener {

    private static final String TAG = "ChildValueFirebase";

    /**
     * The base constructor must finish first, because it creates mDatabase from channelId and the
     * optional limits. Firebase then reports each existing child through onChildAdded before any
     * later changes.
     */
    public ChildValueFirebaseDispatcher(int listenerId, String channelId, FirebaseQuery query, String databaseUrl) {
        super(listenerId, channelId, query, databaseUrl);
        mDatabase.addChildEventListener(this);
    }

    @Override
    public boolean connectToDatabase() {
        // Returning true makes the base constructor create mDatabase; the listener registration in
        // the constructor needs it to be non-null.
        return true;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
        Logger.debug(TAG, "TTFB ChildValueFirebaseDispatcher addChildEventListener().onChildAdded listenerId=" + listenerId + " key=" + dataSnapshot.getKey() + ", value=" + dataSnapshot.getValue());
        sendDataToClient(FirebaseEventType.FirebaseEventType_ChildAdded, dataSnapshot);
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
        Logger.debug(TAG, "TTFB ChildValueFirebaseDispatcher addChildEventListener().onChildChanged listenerId=" + listenerId + "key=" + dataSnapshot.getKey() + ", value=" + dataSnapshot.getValue());
        sendDataToClient(FirebaseEventType.FirebaseEventType_ChildChanged, dataSnapshot);
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
        Logger.debug(TAG, "TTFB ChildValueFirebaseDispatcher addChildEventListener().onChildRemoved listenerId=" + listenerId + " key=" + dataSnapshot.getKey() + ", value=" + dataSnapshot.getValue());
        sendDataToClient(FirebaseEventType.FirebaseEventType_ChildRemove, dataSnapshot);
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String s) {
        Logger.debug(TAG, "TTFB ChildValueFirebaseDispatcher addChildEventListener().onChildMoved listenerId=" + listenerId + " key=" + dataSnapshot.getKey() + ", value=" + dataSnapshot.getValue());
        sendDataToClient(FirebaseEventType.FirebaseEventType_ChildMove, dataSnapshot);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Logger.error(TAG, "TTFB ChildValueFirebaseDispatcher addChildEventListener().onCancelled listenerId=" + listenerId + " error=" + databaseError);
        sendErrorToClient(FirebaseEventType.FirebaseEventType_Canceled, databaseError);
    }

    @Override
    public void addEntry(String json) {
        try {
            DatabaseReference pushEntry = mDatabase.getRef().push();
            // append entry to firebase under a freshly generated key
            String key = pushEntry.getKey();
            // The anonymous subclass keeps the generic map type for Jackson. Malformed or
            // non-object JSON throws an IOException, and nothing is written.
            TypeReference<HashMap<String,Object>> typeRef = new TypeReference<HashMap<String,Object>>() {};
            Map<String, Object> value = mapper.readValue(json, typeRef);
            // The server replaces this marker with its own write time, so input {"m":"hi"} is
            // stored as {"m":"hi","ts":<server millis>}.
            value.put("ts", ServerValue.TIMESTAMP);
            Map<String, Object> childUpdates = new LinkedHashMap<>();
            childUpdates.put(key, value);
            // getRef() drops any limitToFirst or limitToLast from the query, so the write targets
            // the full channelId path and is not bounded by the listening window.
            mDatabase.getRef().updateChildren(childUpdates);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteEntry(String value) {
        // do nothing.
    }

    @Override
    public void remove() {
        Logger.debug(TAG, "[TTFB] removeEventListener listener id=" + listenerId);
        // Only the child listener registered in the constructor is detached; entries already
        // written stay in the database.
        mDatabase.removeEventListener(this);
    }
}
