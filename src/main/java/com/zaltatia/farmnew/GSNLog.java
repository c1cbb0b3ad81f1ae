/*
 * Starts a tracking session through GSNTracker. initGsnTracker relies on the static activity being
 * set beforehand, then registers the tracker, sets a fixed partner ID, attaches the country and
 * installed version name, and sends the tracking call. Any exception along the way is swallowed,
 * and the remaining steps are skipped.
 */
package com.zaltatia.farmnew;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zaltatia.tracker.GSNTracker;

public class GSNLog {
	public static Activity activity;
	public static void sendLogStart() {
	}
	public static void sendLogConnectSucess() {
	}
	public static void initGsnTracker(String country) {

		try {
			Log.d("gsn tracker", "init GSN tracker " + country);
	
			GSNTracker.initTracker(activity);
			
			String partner = "GSN";
			GSNTracker.setPartnerID(partner);

			PackageManager manager = activity.getPackageManager();

			// Stays empty if the package lookup fails, so tracking is still sent without a
			// version.
			String version = "";
			try {
				PackageInfo info = manager.getPackageInfo(
						activity.getPackageName(), 0);
				version = info.versionName;
			} catch (Exception e) {
			}

			GSNTracker.setAppInfo(country, version);
			GSNTracker.sendTracking();

			new GameTracker();
		} catch(Exception e) {}
	}
}
