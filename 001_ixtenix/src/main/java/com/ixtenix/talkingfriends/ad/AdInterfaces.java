/*
 * Nests one callback interface that declares no methods of its own.
 */
package com.ixtenix.talkingfriends.ad;

public interface AdInterfaces {
    interface AdManagerCallback {
    }
}
