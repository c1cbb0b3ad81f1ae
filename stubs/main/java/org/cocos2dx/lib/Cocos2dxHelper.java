/*
 * Stand-in for the Java side of the Cocos2d-x engine's helper: only what this project calls.
 * The engine itself (C++) is not in this repo.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxHelper {
	private static String sWritablePath = "";

	public interface Cocos2dxHelperListener {
	}

	public static void init(Activity activity) {
		sWritablePath = activity.getFilesDir().getAbsolutePath();
	}

	public static String getCocos2dxWritablePath() {
		return sWritablePath;
	}
}
