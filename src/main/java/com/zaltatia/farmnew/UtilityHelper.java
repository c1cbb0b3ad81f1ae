/*
 * Bridges the Cocos2d-x native game code and Android through static methods: native code calls in
 * to show toasts and dialogs, store and trigger local notifications through NotifyAdapter and
 * NotifyService, open links and other apps, delete cached files and run Google Play in-app
 * billing. Work that touches views is posted with runOnUiThread, and results going back to native
 * code are queued on the GLSurfaceView thread with queueEvent. setActivity must run before most
 * methods because they use mActivity and mDbAdapter, and setGLSurfaceView must run before a dialog
 * button is clicked or setDeviceInfos is called. Billing starts its inventory query only after
 * setUpBilling succeeds and consumeBegin has been called, in either order.
 */
package com.zaltatia.farmnew;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.zaltatia.farm.notification.NotifyAdapter;
import com.zaltatia.farm.notification.NotifyItem;
import com.zaltatia.farm.notification.NotifyService;
import com.zaltatia.tracker.GSNTracker;

import java.io.File;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

public class UtilityHelper {
	private static final int NOTIFY_ME_ID = 1987;
	/**
	 * packageHotro is the package that sendToSupportApp launches or looks up in the store;
	 * keyContent and keyMyPackage are the extra keys under which it passes the message text and
	 * this app's package name.
	 */
	private static String packageHotro = "vng.cs.td.hotro";
	private static String keyContent = "HoTroInterContent";
	private static String keyMyPackage = "PackageName";
	static Activity mActivity = null;
	static GLSurfaceView mGLSurfaceView = null;
	private static long zingMeSessionCallback = 0;
	private static int id = 0;
	/**
	 * readyHandle, referrer and hadSendTrack together gate trackerHandle, so the referrer reaches
	 * native code once, and only after native code is ready and a non-empty referrer has been set.
	 */
	public static boolean readyHandle = false;
	public static String referrer = "";
	public static boolean hadSendTrack = false;

	/**
	 * One adapter is shared by all notification methods; the first setActivity creates and opens
	 * it, and onClose closes and clears it so a later setActivity opens a new one.
	 */
	private static NotifyAdapter mDbAdapter = null;

	boolean mIsPremium = false;

	/**
	 * The activity is replaced on every call, but the adapter is created only when none exists, so
	 * a second activity keeps using the adapter built on the first until onClose runs.
	 */
	public static void setActivity(Activity activity) {
		mActivity = activity;
		if (mDbAdapter == null) {
			mDbAdapter = new NotifyAdapter(activity);
			mDbAdapter.open();
		}
	}

	public static void setGLSurfaceView(GLSurfaceView mGlSurfaceView) {
		mGLSurfaceView = mGlSurfaceView;
	}

	/**
	 * Only saves a notification row here; showNotify is what tells NotifyService. The time arrives
	 * in seconds and is stored in milliseconds, so 1700 becomes 1700000, and the title and small
	 * icon come from this app's label and icon. Any exception, including a null adapter before
	 * setActivity, is caught and printed.
	 */
	public static void addNotify(final String message, long time) {
		Log.i("showNotify", message + ":" + time);
		try {
			PackageManager pm = mActivity.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(
					mActivity.getPackageName(), 0);
			String appName = (String) pm.getApplicationLabel(ai);
			NotifyItem item = mDbAdapter.getNewAlarm();
			item.set("_text", message);
			item.set("_time", time * 1000);
			item.set("_smallIcon", ai.icon);
			item.set("_title", appName);// Name Of Application
			mDbAdapter.saveNotification(item);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Does nothing when no activity has been set; otherwise openLink runs on the UI thread.
	 */
	public static void showLinkPaymentIndo(final String link) {

		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openLink(link);
				}
			});
		}
	}

	/**
	 * Prompts only when com.zaltatia.farm is installed and the flag in PREF_FILE_NAME is not yet
	 * set. The flag is written before the dialog appears, so the prompt never comes back even if
	 * it is dismissed, while with the package absent the check simply repeats on later calls. The
	 * positive button opens the system uninstall screen through removeApp, and the negative button
	 * does nothing.
	 */
	public static void checkAndRemoveOldApp() {

		boolean alreadyCheked = mActivity
				.getSharedPreferences(PREF_FILE_NAME, 0).getBoolean(
						"_keyCheckOldVersion", false);
		if (!alreadyCheked && checkExistApp("com.zaltatia.farm")) {
			SharedPreferences.Editor spe = mActivity.getSharedPreferences(
					PREF_FILE_NAME, 0).edit();
			spe.putBoolean("_keyCheckOldVersion", true);
			// commit writes synchronously, so the flag is stored before the dialog is built.
			spe.commit();

			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog alert = new AlertDialog.Builder(mActivity)
							.setTitle("Unintall the old version")
							.setMessage(
									"You are using a old version, Do you want to unintall it? ")
							.setPositiveButton("Unintall the old version",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											removeApp("com.zaltatia.farm");

										}
									})
							.setNegativeButton("Bỏ qua",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).create();
					alert.show();
				}
			});
		}
	}

	/**
	 * The chooser lists apps that accept message/rfc822; when none can, ActivityNotFoundException
	 * is caught and a short toast is shown instead.
	 */
	public static void sendMail(final String manager_mail,
			final String subject, final String content) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_EMAIL, new String[] { manager_mail });
				i.putExtra(Intent.EXTRA_SUBJECT, subject);
				i.putExtra(Intent.EXTRA_TEXT, content);
				try {
					mActivity.startActivity(Intent.createChooser(i,
							"Send mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(mActivity,
							"There are no email clients installed.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Returns false only for NameNotFoundException; any other exception from the package manager
	 * propagates to the caller.
	 */
	private static boolean isAppInstalled(String uri) {
		PackageManager pm = mActivity.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Scans all launcher activities and keeps the class name of the last one in packageHotro. If
	 * that package is missing it opens its store page; otherwise it launches that activity with
	 * subject and content joined by a newline under keyContent, plus this app's package under
	 * keyMyPackage. If the package is installed but has no launcher activity, name stays empty.
	 */
	public static void sendToSupportApp(String manager_mail,
			final String subject, final String content) {

		String name = "";
		Intent intent2 = new Intent(Intent.ACTION_MAIN);
		intent2.addCategory(Intent.CATEGORY_LAUNCHER);
		intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		List<ResolveInfo> resolveInfoList = mActivity.getPackageManager()
				.queryIntentActivities(intent2, 0);
		for (ResolveInfo info : resolveInfoList) {
			if (info.activityInfo.packageName
					.equalsIgnoreCase(packageHotro)) {
				name = info.activityInfo.name;
			}
		}
		if (!isAppInstalled(packageHotro)) {
			// The market scheme is handled by the Play Store app; NEW_TASK lets the store open as
			// its own task.
			Intent intent3 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageHotro));
			intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(intent3);
		} else {
			Intent intent3 = new Intent(Intent.ACTION_MAIN);
			intent3.addCategory(Intent.CATEGORY_LAUNCHER);
			intent3.setComponent(new ComponentName(packageHotro, name));
			intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String sendContent = subject + "\n" + content;
			intent3.putExtra(keyContent, sendContent);
			System.out.print(sendContent);
			intent3.putExtra(keyMyPackage, mActivity.getPackageName());
			mActivity.startActivity(intent3);
		}
	}

	/**
	 * ACTION_DELETE with a package URI opens the system uninstall confirmation, so nothing is
	 * removed until the user confirms.
	 */
	public static void removeApp(String oldPackage) {
		Uri packageURI = Uri.parse("package:" + oldPackage);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		mActivity.startActivity(uninstallIntent);
	}

	/**
	 * Same test as isAppInstalled but through getApplicationInfo on the application context; only
	 * NameNotFoundException maps to false.
	 */
	public static boolean checkExistApp(String appPackage) {
		PackageManager pm = mActivity.getApplicationContext()
				.getPackageManager();
		boolean app_installed = false;
		try {
			pm.getApplicationInfo(appPackage, 0);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Posted to the UI thread so native code can call it from the GL thread; the application
	 * context keeps the toast independent of the activity's window.
	 */
	public static void showShortToast(final String msg) {
		Log.i("showShortToast", msg);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity.getApplicationContext(), msg,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showLongToast(final String msg) {
		Log.i("showLongToast", msg);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(mActivity.getApplicationContext(), msg,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Sends the change_notification action to NotifyService, which reads the rows stored by
	 * addNotify.
	 */
	public static void showNotify() {

		Intent i = new Intent(mActivity, NotifyService.class);
		i.setAction("change_notification");
		mActivity.startService(i);
	}

	/**
	 * Deletes every stored row before sending stop_notification; if the deletion throws, the
	 * service is never told to stop.
	 */
	public static void cancelAllNotification() {
		try {
			Log.i("cancelAllNotification", "cancelAllNotification");
			mDbAdapter.deleteAllNotification();
			Intent i = new Intent(mActivity, NotifyService.class);
			i.setAction("stop_notification");
			mActivity.startService(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing and nulling the adapter lets the next setActivity open a fresh one; calling this
	 * before setActivity throws on the null adapter, which is caught and printed.
	 */
	public static void onClose() {
		try {
			mDbAdapter.close();
			mDbAdapter = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The single button reports back as nativeOnFinishDialog(1, type, 0), so type 5 yields (1, 5,
	 * 0). The long type is narrowed to int, so callers must pass values that fit in an int.
	 */
	public static void showOkDialog(final String title, final String message,
			final String ok, final long type) {
		Log.i("showOkDialog", title + "," + message);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mActivity)
						.setTitle(title)
						.setMessage(message)
						.setNeutralButton(ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface arg0, int arg1) {
										// onClick runs on the UI thread, so the native callback is
										// queued to the GL rendering thread where native code
										// expects it.
										mGLSurfaceView
												.queueEvent(new Runnable() {
													@Override
													public void run() {
														nativeOnFinishDialog(1,
																(int) type, 0);
													}
												});
									}
								}).create().show();
			}
		});

	}

	/**
	 * The yes button reports result 1 and the no button reports 0, both with handle 1 and type
	 * cast to int. The builder keeps its default cancelable setting, so closing the dialog with
	 * back calls neither listener and native code gets no result.
	 */
	public static void showYesNoDialog(final String title,
			final String message, final String yes, final String no,
			final long type) {
		Log.i("showYesNoDialog", title + "," + message);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("showYesNoDialog", "run");
				new AlertDialog.Builder(mActivity)
						.setTitle(title)
						.setMessage(message)
						.setPositiveButton(yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface arg0,
											final int arg1) {
										mGLSurfaceView
												.queueEvent(new Runnable() {
													@Override
													public void run() {
														nativeOnFinishDialog(1,
																(int) type, 1);
													}
												});
									}
								})
						.setNegativeButton(no,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface arg0,
											final int arg1) {
										mGLSurfaceView
												.queueEvent(new Runnable() {
													@Override
													public void run() {
														nativeOnFinishDialog(1,
																(int) type, 0);
													}
												});
									}
								}).create().show();
			}
		});
	}
	
	/**
	 * NEW_TASK is set so the view intent can start a separate task; any failure, such as no app
	 * handling the URI, is swallowed.
	 */
	public static void openLink(String s) {
		Log.i("openLink", s);
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mActivity.startActivity(i);
		} catch (Exception e) {

		}
	}

	/**
	 * When com.facebook.katana is installed, name is opened as a URI. If the lookup or that launch
	 * throws, url is opened instead, and a failure there is swallowed too.
	 */
	public static void openFacebookLink(String url, String name) {
		try {
			mActivity.getPackageManager()
					.getPackageInfo("com.facebook.katana", 0);
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(name)));
		} catch (Exception e) {
			try {
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			} catch (Exception ee) {
			}

		}
	}

	public static void setDeviceInfos(final Activity activity) {
		// Runs on the GL thread because nativeSetDeviceInfo is a native call; each null from
		// PhoneUtility becomes an empty string, so native code always gets three non-null strings.
		mGLSurfaceView.queueEvent(new Runnable() {
			@Override
			public void run() {
				String phone = PhoneUtility.getPhoneNumber();
				if (phone == null) {
					phone = "";
				}
				String mail = PhoneUtility.getMailAccount();
				if (mail == null) {
					mail = "";
				}
				String imei = PhoneUtility.getIMEI();
				if (imei == null) {
					imei = "";
				}
				nativeSetDeviceInfo(phone, mail, imei);
			}
		});
	}

	/**
	 * Deletes each direct entry of the Cocos2d-x writable path. File.delete fails on non-empty
	 * directories, so they remain, and a null listFiles result throws inside the try and ends the
	 * method quietly.
	 */
	public static void cleanFileData() {
		try {
			File folder = new File(Cocos2dxHelper.getCocos2dxWritablePath());
			File[] arrFile = folder.listFiles();
			for (int i = 0; i < arrFile.length; i++) {
				File file = arrFile[i];
				file.delete();
			}
		} catch (Exception e) {

		}

	}

	public static String getExternalDataPath() {
		return PhoneUtility.getExternalDataPath();
	}

	/**
	 * Compares the text from the last dot onward, case-sensitively: "a/b.jpg" gives ".jpg" and
	 * true, "a/b.PNG" gives ".PNG" and false, and a path without a dot returns false.
	 */
	private static boolean isFileImage(String s) {
		int index = s.lastIndexOf(".");
		if (index < 0) {
			return false;
		}
		String tmp = s.substring(index);
		Log.d("file image", tmp);
		if (tmp.equals(".jpg") || tmp.equals(".jpeg") || tmp.equals(".png")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Skips directories and a null array; the first exception stops the loop, leaving the
	 * remaining files.
	 */
	private static void deleteFileImageCache(File[] files) {
		try {
			if (files != null) {
				for (File file : files) {
					if (!file.isDirectory()) {
						String s = file.getPath();
						if (isFileImage(s)) {
							Log.d("delete file %s", s);
							file.delete();
						}
					}
				}
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Cleans only the top level of the internal files directory and of the external cache
	 * directory; getExternalCacheDir can return null when external storage is unavailable, hence
	 * the check.
	 */
	public static void deleteCacheImage() {
		try {
			File cacheDir = mActivity.getApplicationContext().getFilesDir();
			if (cacheDir != null) {
				File[] files = cacheDir.listFiles();
				deleteFileImageCache(files);
			}
			File extF = mActivity.getExternalCacheDir();
			if (extF != null) {
				File[] files = extF.listFiles();
				deleteFileImageCache(files);
			}
		} catch (Exception e) {

		}
	}

	public static void sendLogLogin(String acountId, String acountType,
			String openAccount, String zingName) {
		GSNTracker.login(acountId, acountType, openAccount, zingName);
	}

	/**
	 * Marks native code as ready and retries the referrer send, so the send happens whether the
	 * referrer or the ready signal arrives last.
	 */
	public static void sendReadyHandle() {
		readyHandle = true;
		trackerHandle();
	}

	/**
	 * hadSendTrack makes the send happen once while the class stays loaded; an empty referrer
	 * never triggers it.
	 */
	public static void trackerHandle() {
		if (readyHandle && !"".equals(referrer) && hadSendTrack == false) {
			Log.i("sendSourceDownload", "Refferrer duoc gui " + referrer);
			nativeSendSourceDownload(referrer);
			hadSendTrack = true;
		}
	}

	public static native void nativeSendReferrer(String referrer);

	public static native void nativeSendSourceDownload(String referrer);

	private static native void nativeSetDeviceInfo(final String phone,
			final String mail, final String imei);

	static native void nativeOnFinishDialog(long handle, int type, int result);

	public static final String PREF_FILE_NAME = "UtilityPrefs";

	static final String TAG = "FarmMobile";

	private static final String SKU_1 = "sku_1";
	private static final String SKU_2 = "sku_2";
	private static final String SKU_3 = "sku_3";

	public static IabHelper mHelper;
	/**
	 * Starts true and is cleared only by a failed setup, so consumeBegin reports failure to native
	 * code only after setup has actually failed.
	 */
	static boolean setupBillingSuccess = true;
	/**
	 * The inventory loop reads sku_id_strings at indexes 0 to ITEM_MAX - 1, so ITEM_MAX must not
	 * exceed the array's twelve entries.
	 */
	private static int ITEM_MAX = 12;
	private static String sku_id_strings[] = { "sku_gold_1", "sku_gold_2",
			"sku_gold_3", "sku_gold_4", "sku_gold_5", "sku_gold_6",
			"sku_ruby_1", "sku_ruby_2", "sku_ruby_3", "sku_ruby_4",
			"sku_ruby_5", "sku_ruby_6" };
	public static final String ITEM_TYPE_INAPP = "inapp";
	/**
	 * setupBillingDone and loadAssetDone are the two conditions for the inventory query; whichever
	 * of the setup callback and consumeBegin finds the other already true calls consumeBeginStart.
	 */
	static boolean setupBillingDone = false;
	static boolean loadAssetDone = false;
	/**
	 * Set by the first consumeBeginStart so the inventory query runs at most once.
	 */
	private static boolean consumBegined = false;

	public static Activity getMActivity() {
		return mActivity;
	}

	/**
	 * Creates IabHelper and starts asynchronous setup. A failed result clears setupBillingSuccess
	 * and shows a toast; a successful one marks setup done and starts the inventory query if
	 * assets have already loaded.
	 */
	public static void setUpBilling() {

		String base64EncodePublicKey = "YOUR_BASE64_PUBLIC_KEY";
		mHelper = new IabHelper(mActivity, base64EncodePublicKey);
		mHelper.enableDebugLogging(true);
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					showToastSetupNotSucess();
					return;
				}

				// If mHelper was set to null before the callback arrived, setup is not marked done
				// and no query starts.
				if (mHelper == null) {

					return;
				}
				setupBillingDone = true;
				if (loadAssetDone) {
					consumeBeginStart();
				}
			}
		});
	}

	public static void showToastSetupNotSucess() {
		setupBillingSuccess = false;
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(mActivity, "Insert your Google account",
						Toast.LENGTH_LONG).show();

			}
		});
	}

	public static native void nativeSetupDealing();

	public static native void nativeResetDealing();

	public static native void nativeSendBuyItemToServer(String itemType,
			String dataPurchase, String signature);

	public static native void nativeSetupNotSuccess();

	/**
	 * Every failure path calls nativeResetDealing. On success the item type, original JSON and
	 * signature go to native code for its server, and nothing is consumed here; consumption waits
	 * until native code calls consumePurchase.
	 */
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: "
					+ purchase);

			if (mHelper == null) {
				nativeResetDealing();
				return;
			}
			if (result.isFailure()) {
				nativeResetDealing();
				Log.d(TAG, "Error purchasing");
				return;
			}

			if (!verifyDeveloperPayload(purchase)) {
				nativeResetDealing();
				Log.d("TAG",
						"Error purchasing. Authenticity verification failed.");
				return;
			}
			Log.d(TAG, "Purchase successful.");
			String itemType = purchase.getItemType();
			String dataPurchase = purchase.getOriginalJson();
			String signature = purchase.getSignature();
			nativeSendBuyItemToServer(itemType, dataPurchase, signature);
		}
	};

	static boolean verifyDeveloperPayload(Purchase p) {
		return true;
	}

	/**
	 * Each of the ITEM_MAX SKUs with an owned purchase is forwarded to native code like a new
	 * purchase; owning sku_gold_2 and sku_ruby_1 gives two sends and no reset. Only when none is
	 * owned does nativeResetDealing end the dealing state set in consumeBeginStart.
	 */
	static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				nativeResetDealing();
				return;
			}
			if (result.isFailure()) {
				nativeResetDealing();
				Log.d(TAG, "Failed to query inventory");
				return;
			}

			Log.d(TAG, "Query inventory was successful.");
			boolean already = false;
			int numberItem = 0;
			for (int i = 0; i < ITEM_MAX; i++) {
				Purchase p = inventory.getPurchase(sku_id_strings[i]);
				already = ((p != null) && verifyDeveloperPayload(p));
				if (already) {
					numberItem = numberItem + 1;
					String itemType = p.getItemType();
					String dataPurchase = p.getOriginalJson();
					String signature = p.getSignature();
					Log.d("purchaseData", dataPurchase);
					nativeSendBuyItemToServer(itemType, dataPurchase, signature);
				}
			}
			if (numberItem == 0) {
				nativeResetDealing();
			}
		}
	};

	/**
	 * Every outcome calls nativeResetDealing, so native code leaves its dealing state whether
	 * consumption succeeded or not.
	 */
	static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "Consumption finished. Purchase: " + purchase
					+ ", result: " + result);

			// If we were disposed of in the meantime, quit.
			if (mHelper == null) {
				nativeResetDealing();
				return;
			}
			if (result.isSuccess()) {
				nativeResetDealing();
			} else {
				nativeResetDealing();
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * consumBegined is set before posting, so a later call does nothing even if mHelper was null
	 * when the runnable ran and the query never started. nativeSetupDealing is called before the
	 * query so native code is in its dealing state when the listener reports.
	 */
	public static void consumeBeginStart() {
		if (!consumBegined) {
			consumBegined = true;
			mActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mHelper != null) {
						Log.d(TAG,
								"Setup successful. Querying inventory.");
						nativeSetupDealing();
						Log.d(TAG,"Set is dealing google  ");
						try {
							mHelper.queryInventoryAsync(mGotInventoryListener);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});

		}
	}

	/**
	 * Records that assets are loaded, tells native code if billing setup already failed, and
	 * starts the query if setup has finished.
	 */
	public static void consumeBegin() {
		loadAssetDone = true;
		if (!setupBillingSuccess)
			nativeSetupNotSuccess();
		if (setupBillingDone) {
			consumeBeginStart();
		}
	}

	/**
	 * Ignored until billing setup is done; type is passed as the SKU, with request code 10001 and
	 * an empty developer payload.
	 */
	public static void sendBuyItemGooglePlay(final String type) {
		if (setupBillingDone) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mHelper != null) {
						String sku_string = type;
						try {
							mHelper.launchPurchaseFlow(mActivity, sku_string,
									10001, mPurchaseFinishedListener, "");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	/**
	 * Rebuilds the purchase from the JSON and signature that native code got from the purchase
	 * listener. Malformed JSON throws JSONException, which is printed, and then no consume
	 * listener runs, so nativeResetDealing is not called.
	 */
	public static void consumePurchase(final String dataPurchase,
			final String signature) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				try {
					Purchase purchase = new Purchase(ITEM_TYPE_INAPP,
							dataPurchase, signature);
					String itemType = "inapp";
					Log.d("itemType", itemType);
					Log.d("dataPurchase", dataPurchase);
					Log.d("signature", signature);
					mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
