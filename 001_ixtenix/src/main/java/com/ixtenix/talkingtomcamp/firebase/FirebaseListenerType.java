/*
 * Maps integer listener type ids 0 to 3 to the four dispatcher kinds FirebaseChat.addListener
 * builds. fromListenerTypeId returns the matching constant and falls back to
 * FirebaseListenerType_Child for any other id, so it never returns null.
 */
package com.ixtenix.talkingtomcamp.firebase;

public enum FirebaseListenerType {
    FirebaseListenerType_Value(0),
    FirebaseListenerType_SingleValue(1),
    FirebaseListenerType_Child(2),
    FirebaseListenerType_PresenceUser(3);

    private int listenerTypeId;

    FirebaseListenerType(int listenerTypeId) {
        this.listenerTypeId = listenerTypeId;
    }

    public int getListenerTypeId() {
        return listenerTypeId;
    }

    public static FirebaseListenerType fromListenerTypeId(int listenerTypeId) {
        for(FirebaseListenerType listenerType : values()) {
            if(listenerTypeId == listenerType.getListenerTypeId()) {
                return listenerType;
            }
        }
        return FirebaseListenerType_Child;
    }
}
