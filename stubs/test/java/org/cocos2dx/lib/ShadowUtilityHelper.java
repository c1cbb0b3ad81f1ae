/*
 * Stand-in for the game's native Cocos2d-x engine (C++, not in this repo): a Robolectric shadow of
 * UtilityHelper's native methods. It records each call that reaches the engine in CALLS and
 * prints it.
 */
package org.cocos2dx.lib;

import com.zaltatia.farmnew.UtilityHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(UtilityHelper.class)
public class ShadowUtilityHelper {
	public static final List<String> CALLS = new CopyOnWriteArrayList<String>();

	private static void engine(String call) {
		System.out.println("engine <- " + call);
		CALLS.add(call);
	}

	@Implementation
	protected static void nativeSendSourceDownload(String referrer) {
		engine("nativeSendSourceDownload(" + referrer + ")");
	}

	@Implementation
	protected static void nativeSetDeviceInfo(String phone, String mail, String imei) {
		engine("nativeSetDeviceInfo(" + phone + ", " + mail + ", " + imei + ")");
	}

	@Implementation
	protected static void nativeOnFinishDialog(long handle, int type, int result) {
		engine("nativeOnFinishDialog(" + handle + ", " + type + ", " + result + ")");
	}

	@Implementation
	protected static void nativeSetupDealing() {
		engine("nativeSetupDealing()");
	}

	@Implementation
	protected static void nativeResetDealing() {
		engine("nativeResetDealing()");
	}

	@Implementation
	protected static void nativeSendBuyItemToServer(String itemType, String dataPurchase,
			String signature) {
		engine("nativeSendBuyItemToServer(" + itemType + ", " + dataPurchase + ", " + signature
				+ ")");
	}

	@Implementation
	protected static void nativeSetupNotSuccess() {
		engine("nativeSetupNotSuccess()");
	}
}
