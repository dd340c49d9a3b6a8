/*
 * Receives each fired event id with its data, which may be null.
 */
package com.ixtenix.talkingfriends.event;

public interface EventListener {
    void onEvent(int eventId, Object data);
}
