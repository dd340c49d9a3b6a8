/*
 * Application base class. attachBaseContext installs MultiDex before any other work. onCreate then
 * initializes LitePal, loads the native libraries and creates the crash handler, whose callback
 * closes MainActivity's task. For package names containing "com.amo2", it also rewrites the
 * crash-reporting app id. setPid forwards a player id to that handler once it exists.
 */
package com.ixtenix.talkingtomcamp;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.ixtenix.funnetworks.exceptions.OnTopExceptionCallback;
import com.ixtenix.funnetworks.util.Logger;

import org.litepal.LitePal;

public class TalkingTomCampApplication extends Application {
	private static final boolean USE_CRASH_REPORTING = true;

	/**
	 * Set once when the class initializes, so every instance reports the same time.
	 */
	public static final long startupTime = System.currentTimeMillis();

	public long getStartupTime() {
		return startupTime;
	}

	public TTCTopExceptionHandler getExceptionHandler() {
		return exceptionHandler;
	}

    public static void InitSo(){
        Logger.info("[TTFB] TalkingTomCampApplication");

		// Starts empty and becomes "_d" only when the release soloudext fails to load, and that
		// suffix then also picks the NativeLib variant.
		String suffix = "";
        try {
            // A failure here is only logged, but a failure of the "_d" fallback or of NativeLib is
            // thrown out of onCreate.
            System.loadLibrary("s3e_android");
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            Log.e("LCAO", "----游戏so异常--");
        }

        try {
            System.loadLibrary("soloudext" + suffix);
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            // fall back to the debug build of the native libraries
            suffix = "_d";
            System.loadLibrary("soloudext" + suffix);
        }
		if (!BuildConfigWrapper.useNativeBilling()) {
			String billingLibName = "s3eAndroidGooglePlayBilling" + suffix;
		}
        System.loadLibrary("NativeLib" + suffix);

    }

   @Override
	   public void onCreate() {
		   super.onCreate();
		   LitePal.initialize(this);

           // Loaded after LitePal and before the crash handler exists, so a link error here
           // happens before crash reporting is set up.
           InitSo();

		Logger.info("[TTFB] TalkingTomCampApplication onCreate()");
		exceptionHandler = new TTCTopExceptionHandler(new OnTopExceptionCallback() {
			@Override
			public void safelyCloseAndFinish() {
				if (exceptionHandler.thread != null) {
				}
				Logger.info("[TTFB] Exception OnTopExceptionCallback safelyCloseAndFinish");

				// finishAffinity closes MainActivity and the activities below it in the same task.
				MainActivity.getInstance().finishAffinity();
			}
		}, this);

		String overrideAppId = getPackageName();
		if(overrideAppId != null && overrideAppId.contains("com.amo2")) {
			// replace swaps every occurrence, so "com.amo2.camp" becomes "com.ixtenix.camp".
			overrideAppId = overrideAppId.replace("com.amo2", "com.ixtenix");
			Logger.info("[TTFB] overriding package name for amo2 to: " + overrideAppId);
			if(exceptionHandler != null) {
				exceptionHandler.setCrashReportingAppId(overrideAppId);
			}
		}
	}

	private TTCTopExceptionHandler exceptionHandler;

	@Override
	protected void attachBaseContext(Context base) {
		Logger.info("[TTFB] TalkingTomCampApplication attachBaseContext()");
		super.attachBaseContext(base);
		// Must happen here, before onCreate, so classes in secondary dex files can be loaded.
		MultiDex.install(this);
	}


	public void setPid(String playerId) {
		// Calls made before onCreate has built the handler are silently dropped.
		if(exceptionHandler != null && USE_CRASH_REPORTING) {
			Logger.info("[TTFB] Setting pid=" + playerId + " TTCTopExceptionHandler.");
			exceptionHandler.setPlayerId(playerId);
		}
	}

}
