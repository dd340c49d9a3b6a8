package com.ixtenix.talkingtomcamp;

public final class BuildConfig {
 public static final boolean DEBUG = false;
 public static final String APPLICATION_ID = "com.ixtenix.talkingtomcamp.jinke";
 public static final String BUILD_TYPE = "rc";
 public static final String FLAVOR = "cpsNoadReleasebuildArmeabi";
 public static final int VERSION_CODE = 60;
 public static final String VERSION_NAME = "1.6.7.44";
 public static final String FLAVOR_vendor = "cps";
 public static final String vendor = "cps={dimension=vendor, versionCodeFactor=10, exportgroup=chinageneral, idExtension=.jinke}";
 public static final String FLAVOR_freePro = "noad";
 public static final String freePro = "noad";
 public static final String FLAVOR_gameexport = "releasebuild";
 public static final String FLAVOR_architecture = "armeabi";
 public static final boolean RC = true;
 public static final String VENDOR = "cps";
 public static final boolean BUILD_FLAVOUR_CHINA = true;
 public static final String STORE_GROUP = "chinageneral";
 public static final boolean USE_NATIVE_BILLING = true;
}
