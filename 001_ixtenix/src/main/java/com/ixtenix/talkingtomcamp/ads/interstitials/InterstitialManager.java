/*
 * Declares a public class with no fields, methods or state.
 */
package com.ixtenix.talkingtomcamp.ads.interstitials;

public class InterstitialManager {
}
