package com.ixtenix.funnetworks;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the maker's FunNetworks library (not served): the library version and build
 * name, and the marker file whose presence selects the development backend.
 */
public class FunNetworks {
    public static String LIBRARY_VERSION = "";
    private static String build = "";

    public static void setBuild(String build) {
        FunNetworks.build = build;
    }

    public static File getDevBackendMarker() {
        return new File(Environment.getExternalStorageDirectory(), ".funnetworks_dev_backend");
    }
}
