/*
 * Pairs each Firebase event kind with a fixed integer id from 0 to 6, which getEventTypeId
 * returns. fromEventType scans all constants for a matching id and returns null when none matches.
 */
package com.ixtenix.talkingtomcamp.firebase;

public enum FirebaseEventType {
    FirebaseEventType_Value(0),
    FirebaseEventType_ChildAdded(1),
    FirebaseEventType_ChildChanged(2),
    FirebaseEventType_ChildRemove(3),
    FirebaseEventType_ChildMove(4),
    FirebaseEventType_Canceled(5),
    FirebaseEventType_DataChange(6);

    private int eventTypeId;

    FirebaseEventType(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public FirebaseEventType fromEventType(int eventTypeId) {
        for(FirebaseEventType eventType : values()) {
            if(eventTypeId == eventType.getEventTypeId()) {
                return eventType;
            }
        }
        return null;
    }
}
