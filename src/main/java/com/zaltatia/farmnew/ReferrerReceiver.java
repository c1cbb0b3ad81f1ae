package com.zaltatia.farmnew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the install referrer and hands it to the engine once it is ready. */
public class ReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			UtilityHelper.referrer = referrer;
			UtilityHelper.trackerHandle();
		}
	}
}
