/*
 * Base of the Robolectric tests. Before each test it fakes the phone's IMEI, number, operator and
 * accounts, starts AppActivity through its full lifecycle, and waits until the device info call
 * reaches the engine. After each test it destroys the activity. Subclasses use activity,
 * controller and awaitEngine.
 */
package com.zaltatia.farmnew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.telephony.TelephonyManager;

import com.quadeno.farmeryEnglish.AppActivity;

import org.cocos2dx.lib.ShadowUtilityHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the game on a device with a phone number, an IMEI and an e-mail account. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static final String DEVICE_INFO =
			"nativeSetDeviceInfo(+84901234567, farmer@example.com, 356938035643809)";
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startGame() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setDeviceId("356938035643809");
		shadowOf(telephony).setLine1Number("+84901234567");
		shadowOf(telephony).setNetworkOperator("45204");
		shadowOf(AccountManager.get(app)).addAccount(new Account("Farmer", "com.example"));
		// Only this com.google account's name is expected as the mail in DEVICE_INFO; the
		// com.example account is left out.
		shadowOf(AccountManager.get(app)).addAccount(new Account("farmer@example.com", "com.google"));
		// Cleared before setup so that calls left over from an earlier test cannot satisfy the
		// wait below.
		ShadowUtilityHelper.CALLS.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
		// The device info call is queued on the GL thread, so it can arrive after setup returns.
		awaitEngine(DEVICE_INFO);
		ShadowUtilityHelper.CALLS.clear();
	}

	@After
	public void closeGame() {
		controller.destroy();
	}

	/** Waits, a bounded time, for a call queued on the engine's GL thread to reach it. */
	protected static void awaitEngine(String call) throws InterruptedException {
		// Up to 500 polls of 10 ms each, about 5 seconds, before the assertion reports the calls
		// it saw.
		for (int i = 0; i < 500 && !ShadowUtilityHelper.CALLS.contains(call); i++) {
			Thread.sleep(10);
		}
		assertTrue(call + " not in " + ShadowUtilityHelper.CALLS,
				ShadowUtilityHelper.CALLS.contains(call));
	}
}
