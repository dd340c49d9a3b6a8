/*
 * Holds the state shared by all dispatchers and the path that turns database snapshots into native
 * events. The constructor resolves a database for the given URL, points at channelId and narrows
 * it with optional first or last limits; subclasses then attach their listeners to mDatabase.
 * sendDataToClient and sendErrorToClient forward to the native library only while the main
 * activity exists and reports the library as initialised. Otherwise the event is dropped.
 */
package com.ixtenix.talkingtomcamp.firebase.dispatcher;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.MainActivity;
import com.ixtenix.talkingtomcamp.NativeLib;
import com.ixtenix.talkingtomcamp.firebase.FirebaseEventType;
import com.ixtenix.talkingtomcamp.firebase.FirebaseQuery;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public abstract class FirebaseDispatcherCommon {

    private static final String TAG = FirebaseDispatcherCommon.class.getSimpleName();

    protected ObjectMapper mapper = new ObjectMapper();

    protected int listenerId;
    protected String channelId;
    protected String databaseUrl;

    /**
     * Stays null when connectToDatabase() returns false; subclasses that register listeners in
     * their constructors need it set.
     */
    protected Query mDatabase;

    public FirebaseDispatcherCommon(int listenerId, String channelId, FirebaseQuery query, String databaseUrl) {
        this.listenerId = listenerId;
        this.channelId = channelId;
        this.databaseUrl = databaseUrl;
        // connectToDatabase() runs before subclass fields are initialised, so overrides must not
        // read them; the overrides in these classes each return a constant true.
        if (connectToDatabase()) {
            FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance(databaseUrl);
            mDatabase = firebaseDatabase.getReference(channelId);
            if(query != null){
                // A limit of zero or less means no limit; for example, limitToLast 20 with
                // limitToFirst 0 keeps only the last 20 children.
                if(query.limitToFirst > 0){
                    mDatabase = mDatabase.limitToFirst(query.limitToFirst);
                }
                if(query.limitToLast > 0){
                    mDatabase = mDatabase.limitToLast(query.limitToLast);
                }
            }
        }
    }

    public abstract boolean connectToDatabase();


    protected void sendDataToClient(FirebaseEventType eventType, DataSnapshot dataSnapshot){
        try{
            // Jackson turns the snapshot value (a map, list, primitive or null) into JSON text, so
            // a null value arrives as the bytes of "null".
            byte[] value = mapper.writeValueAsString(dataSnapshot.getValue()).getBytes("UTF-8");
            if (MainActivity.getInstance() != null && MainActivity.getInstance().isLibO7Inited()) {
                NativeLib.native_NativeLib_Firebase_SendEventToApp(listenerId, eventType.getEventTypeId(), dataSnapshot.getKey(), value, value.length);
            }
        }catch(IOException e){
            Logger.error(TAG, "TTFB could not deserialize json!",e);
        }
    }

    protected void sendErrorToClient(FirebaseEventType eventType, DatabaseError databaseError){
        // The payload is a single zero byte with key "0". The event id is always Canceled,
        // whatever eventType is passed.
        byte[] value = new byte[1];
        value[0] = 0;
        if (MainActivity.getInstance() != null && MainActivity.getInstance().isLibO7Inited()) {
            NativeLib.native_NativeLib_Firebase_SendEventToApp(listenerId, FirebaseEventType.FirebaseEventType_Canceled.getEventTypeId(), "0", value, value.length);
        }
    }

}
