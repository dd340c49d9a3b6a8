/*
 * Keeps a value listener on the query from construction until remove(). It sends the current value
 * as a DataChange event at once, and again on every later change under the location.
 */
package com.ixtenix.talkingtomcamp.firebase.dispatcher;

import com.ixtenix.funnetworks.util.Logger;
import com.ixtenix.talkingtomcamp.firebase.FirebaseQuery;

public class ValueFirebaseDispatcher extends FirebaseValueDispatcherCommon {


    public ValueFirebaseDispatcher(int listenerId, String channelId, FirebaseQuery query, String databaseUrl) {
        super(listenerId, channelId, query, databaseUrl);
        mDatabase.addValueEventListener(this);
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
