/*
 * Holds the version string that ad setup copies into the network library.
 */
package com.ixtenix.talkingfriends.ad;

public interface AdVersions {

    public static final String LIBRARY_VERSION = "12.5.15";
}
