/*
 * Checks what AppActivity's onCreate leaves behind, on the game that GameTest starts before each
 * test.
 */
package com.quadeno.farmeryEnglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.zaltatia.farmnew.GSNLog;
import com.zaltatia.farmnew.GameTest;
import com.zaltatia.farmnew.UtilityHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;

public class AppActivityTest extends GameTest {
	/** The start: the device facts reach the engine (checked as the game starts), the GL view shows. */
	@Test
	public void startShowsTheEngineViewAndSetsUpTheHelpers() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The GL view is the content frame's first child because setContentView was given that
		// view alone.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(activity, UtilityHelper.getMActivity());
		assertSame(activity, GSNLog.activity);
		assertTrue(UtilityHelper.mHelper != null);
		// Cocos2dxHelper.init stores the files directory as the writable path, so matching it
		// shows init ran with this activity.
		assertEquals(activity.getFilesDir().getPath(), Cocos2dxHelper.getCocos2dxWritablePath());
	}
}
