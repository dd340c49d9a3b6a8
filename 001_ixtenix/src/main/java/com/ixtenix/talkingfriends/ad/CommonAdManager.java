/*
 * Base for ad managers: its constructor stamps the ad network library with this app's version and
 * the free build, and the gender hook does nothing.
 */
package com.ixtenix.talkingfriends.ad;

import android.app.Activity;

import com.ixtenix.funnetworks.FunNetworks;

abstract class CommonAdManager {

    CommonAdManager(AdInterfaces.AdManagerCallback callback, int idActiveAd,
            int idInterAd) {
        FunNetworks.LIBRARY_VERSION = AdVersions.LIBRARY_VERSION;
        FunNetworks.setBuild("free");
    }

    public static void setAgeGateUserGender(Activity activity, int userGenderIndex) {
    }
}
