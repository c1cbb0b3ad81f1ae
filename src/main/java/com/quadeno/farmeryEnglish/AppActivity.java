/*
 * Starts the game screen: the Cocos2d-x helper is initialised, its GL view becomes the content,
 * and the activity and view are handed to UtilityHelper, PhoneUtility and GSNLog before device
 * infos and billing are set up; onDestroy closes UtilityHelper before the activity itself.
 */
package com.quadeno.farmeryEnglish;

import android.app.Activity;
import android.os.Bundle;

import com.zaltatia.farmnew.GSNLog;
import com.zaltatia.farmnew.PhoneUtility;
import com.zaltatia.farmnew.UtilityHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		setContentView(glSurfaceView);

		UtilityHelper.setActivity(this);
		UtilityHelper.setGLSurfaceView(glSurfaceView);
		PhoneUtility.init(this);
		GSNLog.activity = this;
		UtilityHelper.setDeviceInfos(this);
		UtilityHelper.setUpBilling();
	}

	@Override
	protected void onDestroy() {
		UtilityHelper.onClose();
		super.onDestroy();
	}
}
