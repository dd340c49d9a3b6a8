/*
 * Forwards whole-value snapshots of the query to the native side as DataChange events, and
 * cancellations as Canceled errors. Writes are no-ops here. Subclasses decide whether the listener
 * fires once or on every change, and they implement connectToDatabase() and remove().
 */
package com.ixtenix.talkingtomcamp.firebase.dispatcher;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.firebase.FirebaseEventType;
import com.ixtenix.talkingtomcamp.firebase.FirebaseQuery;

public abstract class FirebaseValueDispatcherCommon extends FirebaseDispatcherCommon implements FirebaseDispatcher, ValueEventListener {

    private static final String TAG = "ChildValueFirebase";

    public FirebaseValueDispatcherCommon(int listenerId, String channelId, FirebaseQuery query, String databaseUrl) {
        super(listenerId, channelId, query, databaseUrl);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Logger.debug(TAG, "TTFB FirebaseValueDispatcherCommon addChildEventListener().onChildAdded listenerId=" + listenerId + " key=" + dataSnapshot.getKey() + ", value=" + dataSnapshot.getValue());
        sendDataToClient(FirebaseEventType.FirebaseEventType_DataChange, dataSnapshot);
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        Logger.error(TAG, "TTFB FirebaseValueDispatcherCommon addChildEventListener().onChildAdded listenerId=" + listenerId);
        sendErrorToClient(FirebaseEventType.FirebaseEventType_Canceled, databaseError);
    }

    @Override
    public void addEntry(String value) {
        // do nothing.
    }

    @Override
    public void deleteEntry(String value) {
        // do nothing.
    }
}
