/*
 * Checks the device facts PhoneUtility reports from the values GameTest fakes, and checks that
 * facts which cannot be read come back as an empty string or zero.
 */
package com.zaltatia.farmnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Test;

public class PhoneUtilityTest extends GameTest {
	@Test
	public void deviceFactsAreReadAtStart() {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		// 512 MiB: 512 shifted left by 20 is 536,870,912 bytes.
		memory.availMem = 512L << 20;
		// This is set after start, so the test expects getAvailableMemory to read the value at
		// call time.
		shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);

		assertEquals("356938035643809", PhoneUtility.getIMEI());
		assertEquals("+84901234567", PhoneUtility.getPhoneNumber());
		assertEquals("farmer@example.com", PhoneUtility.getMailAccount());
		File data = new File(UtilityHelper.getExternalDataPath());
		assertTrue(data.isDirectory() && data.getPath().endsWith("/android/farmery"));
		assertEquals(1, PhoneUtility.getVersionCode());
		assertEquals(512L << 20, PhoneUtility.getAvailableMemory());
		// The operator string "45204" is expected back as the number 45204.
		assertEquals(45204, PhoneUtility.getMccMncNetwork());
	}

	@Test
	public void factsThatCannotBeReadAreEmpty() {
		TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
		shadowOf(telephony).setReadPhoneStatePermission(false);
		shadowOf(telephony).setNetworkOperator("");
		shadowOf(AccountManager.get(activity)).removeAllAccounts();
		// init runs again so that PhoneUtility rereads the changed telephony and account state.
		PhoneUtility.init(activity);
		assertEquals("", PhoneUtility.getIMEI());
		assertEquals("", PhoneUtility.getMailAccount());
		assertEquals(0, PhoneUtility.getMccMncNetwork());
	}
}
