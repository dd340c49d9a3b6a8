/*
 * Delivers a single DataChange event with the query's current value to the native side, after
 * which the library drops the listener. remove() detaches it if that has not happened yet.
 */
package com.ixtenix.talkingtomcamp.firebase.dispatcher;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.firebase.FirebaseQuery;

public class SingleValueFirebaseDispatcher extends FirebaseValueDispatcherCommon {


    public SingleValueFirebaseDispatcher(int listenerId, String channelId, FirebaseQuery query, String databaseUrl) {
        super(listenerId, channelId, query, databaseUrl);
        mDatabase.addListenerForSingleValueEvent(this);
    }

    @Override
    public boolean connectToDatabase() {
        return true;
    }

    @Override
    public void remove() {
        Logger.debug("TTFB", "[TTFB] removeEventListener listener id=" + listenerId);
        mDatabase.removeEventListener(this);
    }
}
