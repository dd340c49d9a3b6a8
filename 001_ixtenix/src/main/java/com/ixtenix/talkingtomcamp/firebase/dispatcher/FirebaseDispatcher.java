/*
 * Operations every dispatcher exposes: add an entry, delete an entry, detach.
 */
package com.ixtenix.talkingtomcamp.firebase.dispatcher;

public interface FirebaseDispatcher {

    void addEntry(String json);
    void deleteEntry(String value);
    void remove();
}
