/*
 * Supplies fixed build flags (release candidate, not debug, native billing, China build) and a
 * vendor name that starts as "cps" and can be replaced or normalized.
 */
package com.ixtenix.talkingtomcamp;

public class BuildConfigWrapper {
    static String vendor = "cps";

    public static boolean getRc() {
		return Boolean.valueOf("true").booleanValue();
	}

	public static boolean getDebug() {
		return Boolean.valueOf("false").booleanValue();
	}

	public static String getBuildType() {
		return "rc";
	}

	public static String getVendor() {
		// The test is reversed: it asks whether the stored vendor is a substring of "sdk360", so
		// "360" and "sdk360" both match, and the result overwrites the shared field.
		if ("sdk360".contains(vendor)) {
			vendor = "360";
		} else if ("sdk4399".contains(vendor)) {
			vendor = "m4399";
		}
		return vendor;
	}

	public static boolean useNativeBilling() {
		return Boolean.valueOf("true").booleanValue();
	}
	public static boolean isChinaBuild() {
	    return true;
	}

    public static void setVendor(String vendor) {
        BuildConfigWrapper.vendor = vendor;
    }
}
