/*
 * Gathers device details and serves them to the game through static getters. init stores the
 * activity and caches a device ID, a line number, an email-shaped account name and an external
 * folder path. Each of these falls back to an empty string when its lookup throws. The memory,
 * version code and network code getters query the system through the stored activity on every
 * call, so init must run before them.
 */
package com.zaltatia.farmnew;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.io.File;
import java.util.regex.Pattern;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PhoneUtility {
    private static Activity mActivity;
    private static Cocos2dxHelper.Cocos2dxHelperListener sCocos2dxHelperListener;
    private static String imei ="";
    private static String phoneNumber = "";
    private static String mailAccount = "";
    private static String externalDataPath = "";
    private static Context sContext = null;
    public static String mWorkRefcode = "";

    public static String EVENT_PAYMENT_ADJUST_SUCESS_FARMEY_IN_ZALO = "kaut69";
    public static void init(Activity activity) {
        
        mActivity = activity;
        // Get IMEI
        imei = "";
        // getDeviceId and getLine1Number can return null, and null is then stored as is; the empty
        // default only survives if the call throws.
        phoneNumber = "";
        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imei = telephonyManager.getDeviceId();
            phoneNumber = telephonyManager.getLine1Number();
        } catch (Exception e) {
        }

        // Get Mail
        mailAccount = "";
        try {
            //get the types of accounts associated with the device
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            AccountManager accountManager = AccountManager.get(activity);
            Account[] accounts = accountManager.getAccounts();
            for (Account account : accounts) {
                // The first account whose name matches the email pattern is kept; with no match,
                // mailAccount stays empty.
                if (emailPattern.matcher(account.name).matches()) {
                    mailAccount = account.name;
                    break;
                }
            }
        } catch (Exception e) {
        }
        
        // Get android data path
        externalDataPath = "";
        try {
            File sd = Environment.getExternalStorageDirectory();
            // The folder is made under the external storage root when missing. The result of
            // mkdirs is not checked, so the path is stored even if creation failed.
            File androidFolder = new File(sd.getAbsolutePath() + "/android/farmery");
            if (!androidFolder.exists()) {
                androidFolder.mkdirs();
            }
            externalDataPath = androidFolder.getAbsolutePath();
        } catch (Exception e) {
        }

      
    }

    static public String getIMEI() {
        return imei;
    }

    static public String getPhoneNumber() {
        return phoneNumber;
    }
    static public String getmWorkRefCode() {
        return mWorkRefcode;
    }

    static public String getMailAccount() {
        return mailAccount;
    }

    static public String getExternalDataPath() {
        return externalDataPath;
    }

    static public String getDeviceModel() {
        return Build.MODEL;
    }

    static public long getAvailableMemory() {
        long result = 0;
        try {
            // Any failure, including a null activity before init, leaves the result at 0.
            ActivityManager am = (ActivityManager) mActivity.getSystemService(Activity.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            result = memoryInfo.availMem;
        } catch (Exception e) {
        }
        return result;
    }

    static public int getVersionCode() {
        int version = 0;
        try {
            // Only NameNotFoundException is caught, so a null activity before init throws out of
            // this method.
            PackageInfo pinfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            version = pinfo.versionCode ;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    static public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }
    static public int getMccMncNetwork()
    {
    	int mccmcn=0;
    	try{
    		TelephonyManager tel = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
			String networkOperator = tel.getNetworkOperator();
			// The operator string is the MCC followed by the MNC, so "45204" parses to 45204. An
			// empty string, with no registered network, fails to parse and returns 0.
			mccmcn=Integer.parseInt(networkOperator);
    	}catch(Exception e)
    	{
    		e.printStackTrace();
    	}
		return mccmcn;
    }
    static public void addEventAdjustLib(String evt)
    {
    }   
}
