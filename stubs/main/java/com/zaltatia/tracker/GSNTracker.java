/*
 * Stand-in for the GSN tracker SDK: it keeps and logs what it is given, and records each
 * record it would send in SENT instead of sending it.
 */
package com.zaltatia.tracker;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GSNTracker {
	public static final List<String> SENT = new ArrayList<String>();
	private static Context sContext;
	private static String sPartner = "";
	private static String sCountry = "";
	private static String sVersion = "";

	public static void initTracker(Context context) {
		sContext = context;
		Log.d("GSNTracker", "init " + context.getPackageName());
	}

	public static void setPartnerID(String partner) {
		sPartner = partner;
	}

	public static void setAppInfo(String country, String version) {
		sCountry = country;
		sVersion = version;
	}

	public static void sendTracking() {
		send("tracking " + sContext.getPackageName() + " partner=" + sPartner + " country="
				+ sCountry + " version=" + sVersion);
	}

	public static void login(String accountId, String accountType, String openAccount,
			String zingName) {
		send("login id=" + accountId + " type=" + accountType + " open=" + openAccount
				+ " name=" + zingName);
	}

	private static void send(String record) {
		Log.d("GSNTracker", record);
		SENT.add(record);
	}
}
