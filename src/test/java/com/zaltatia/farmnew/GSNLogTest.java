/*
 * Checks through GSNTracker.SENT that initGsnTracker records one tracking line for country vn and
 * that sendLogLogin passes its four arguments on as a login line.
 */
package com.zaltatia.farmnew;

import static org.junit.Assert.assertEquals;

import com.zaltatia.tracker.GSNTracker;

import java.util.Arrays;

import org.junit.Test;

public class GSNLogTest extends GameTest {
	@Test
	public void trackingAndLoginAreSent() {
		GSNTracker.SENT.clear();
		GSNLog.initGsnTracker("vn");
		UtilityHelper.sendLogLogin("42", "zingme", "open42", "Farmer");
		assertEquals(Arrays.asList(
				"tracking com.quadeno.farmeryEnglish partner=GSN country=vn version=1.0",
				"login id=42 type=zingme open=open42 name=Farmer"), GSNTracker.SENT);
	}
}
