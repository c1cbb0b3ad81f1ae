/*
 * Exercises UtilityHelper's Android-facing calls on the started game: dialogs that report their
 * button to the engine, toasts, link, mail and support-app intents, removal of an old package,
 * file cleanup and the install referrer. Intents come from the shadow activity's started list,
 * installed packages are faked in the shadow package manager, and engine calls are checked in
 * ShadowUtilityHelper.CALLS.
 */
package com.zaltatia.farmnew;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ShadowUtilityHelper;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UtilityHelperTest extends GameTest {
	private static final String REFERRER_ACTION = "com.android.vending.INSTALL_REFERRER";

	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Makes the package manager report the package as installed, which the link, support-app
		// and old-app calls check.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static AlertDialog click(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Runs the main looper's queued work so the click listener has finished before the caller
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void yesNoDialogSendsTheButtonPressedToTheEngine() throws Exception {
		UtilityHelper.showYesNoDialog("Quit", "Leave the farm?", "Yes", "No", 7);
		AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Quit", shadowOf(dialog).getTitle());
		assertEquals("Leave the farm?", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The last argument given to showYesNoDialog, 7, comes back as the second value and the
		// positive button as 1; the call is queued, so the test waits for it.
		awaitEngine("nativeOnFinishDialog(1, 7, 1)");
	}

	@Test
	public void noAndOkButtonsSendZero() throws Exception {
		UtilityHelper.showYesNoDialog("Quit", "Leave the farm?", "Yes", "No", 8);
		click(AlertDialog.BUTTON_NEGATIVE);
		awaitEngine("nativeOnFinishDialog(1, 8, 0)");
		UtilityHelper.showOkDialog("Saved", "Your farm is saved", "OK", 9);
		assertEquals("OK", click(AlertDialog.BUTTON_NEUTRAL)
				.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		awaitEngine("nativeOnFinishDialog(1, 9, 0)");
	}

	@Test
	public void toastsShowTheMessage() {
		UtilityHelper.showShortToast("Harvest done");
		assertEquals("Harvest done", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		UtilityHelper.showLongToast("Barn is full");
		assertEquals("Barn is full", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void paymentLinkIsViewed() {
		UtilityHelper.showLinkPaymentIndo("https://pay.example.com/indo");
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://pay.example.com/indo", intent.getDataString());
	}

	@Test
	public void facebookLinkOpensTheAppOnlyWhenInstalled() {
		UtilityHelper.openFacebookLink("https://facebook.com/farm", "fb://page/42");
		// Without the Facebook app the web link is viewed; once com.facebook.katana is installed,
		// the app link is used instead.
		assertEquals("https://facebook.com/farm", nextStarted().getDataString());
		install("com.facebook.katana");
		UtilityHelper.openFacebookLink("https://facebook.com/farm", "fb://page/42");
		assertEquals("fb://page/42", nextStarted().getDataString());
	}

	@Test
	public void mailOpensAChooserForTheMail() {
		UtilityHelper.sendMail("support@example.com", "Lost seeds", "Where are my seeds?");
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertArrayEquals(new String[] { "support@example.com" },
				mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Lost seeds", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Where are my seeds?", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void mailWithoutAClientShowsAToast() {
		// With checkActivities(true), starting an intent that no activity resolves fails, as on a
		// device without a mail app.
		shadowOf(activity.getApplication()).checkActivities(true);
		UtilityHelper.sendMail("support@example.com", "Lost seeds", "Where are my seeds?");
		assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void supportAppGetsTheRequestOrItsStorePage() {
		UtilityHelper.sendToSupportApp("support@example.com", "Lost seeds", "Help");
		// While the support package is missing, its store page is opened.
		assertEquals("market://details?id=vng.cs.td.hotro", nextStarted().getDataString());

		install("vng.cs.td.hotro");
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "vng.cs.td.hotro";
		launcher.activityInfo.name = "vng.cs.td.hotro.MainActivity";
		// Registers a launcher activity for the support package so that its launch intent can be
		// resolved.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		UtilityHelper.sendToSupportApp("support@example.com", "Lost seeds", "Help");
		Intent intent = nextStarted();
		assertEquals(new ComponentName("vng.cs.td.hotro", "vng.cs.td.hotro.MainActivity"),
				intent.getComponent());
		// The subject and the message are joined with a newline.
		assertEquals("Lost seeds\nHelp", intent.getStringExtra("HoTroInterContent"));
		assertEquals(activity.getPackageName(), intent.getStringExtra("PackageName"));
	}

	@Test
	public void oldVersionIsOfferedForUninstallOnce() {
		install("com.zaltatia.farm");
		UtilityHelper.checkAndRemoveOldApp();
		AlertDialog dialog = click(AlertDialog.BUTTON_POSITIVE);
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_DELETE, intent.getAction());
		assertEquals("package:com.zaltatia.farm", intent.getDataString());
		// A second check shows no new dialog, even though the package is still installed: the
		// latest dialog is still the first one.
		UtilityHelper.checkAndRemoveOldApp();
		assertEquals(dialog, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void noOldVersionAsksNothing() {
		assertTrue(!UtilityHelper.checkExistApp("com.zaltatia.farm"));
		UtilityHelper.checkAndRemoveOldApp();
		// No dialog was shown in this test; Robolectric resets the latest dialog between tests.
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void cleanFileDataEmptiesTheWritableFolder() throws Exception {
		File folder = new File(Cocos2dxHelper.getCocos2dxWritablePath());
		new File(folder, "save.dat").createNewFile();
		new File(folder, "map.png").createNewFile();
		UtilityHelper.cleanFileData();
		// Every file placed in the writable path, which is the files directory, is removed.
		assertEquals(0, folder.listFiles().length);
	}

	@Test
	public void deleteCacheImageLeavesOtherFiles() throws Exception {
		File files = activity.getFilesDir();
		File cache = activity.getExternalCacheDir();
		for (String name : new String[] { "a.jpg", "b.jpeg", "save.dat" }) {
			new File(files, name).createNewFile();
		}
		new File(cache, "c.png").createNewFile();
		// A file named just png is kept while c.png is removed, so a name that merely contains an
		// image word is not matched.
		new File(cache, "png").createNewFile();
		UtilityHelper.deleteCacheImage();
		// The jpg and jpeg files in the files directory are removed, and save.dat stays.
		assertEquals(Arrays.asList("save.dat"), Arrays.asList(files.list()));
		assertEquals(Arrays.asList("png"), Arrays.asList(cache.list()));
	}

	/**
	 * The referrer fields are static and outlive a test, so each referrer test starts empty, not
	 * ready and not yet sent.
	 */
	private static void resetReferrer() {
		UtilityHelper.referrer = "";
		UtilityHelper.readyHandle = false;
		UtilityHelper.hadSendTrack = false;
	}

	private void receiveReferrer(String referrer) {
		activity.sendBroadcast(new Intent(REFERRER_ACTION).putExtra("referrer", referrer));
		// Idling the main looper delivers the broadcast before the test checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void referrerReachesTheEngineOnceItIsReady() {
		resetReferrer();
		receiveReferrer("utm_source=ads");
		// The referrer is held back until sendReadyHandle is called.
		assertTrue(ShadowUtilityHelper.CALLS.isEmpty());
		UtilityHelper.sendReadyHandle();
		// A second ready signal does not send the referrer again.
		UtilityHelper.sendReadyHandle();
		assertEquals(Arrays.asList("nativeSendSourceDownload(utm_source=ads)"),
				ShadowUtilityHelper.CALLS);
	}

	@Test
	public void referrerArrivingAfterReadyIsSentOnce() {
		resetReferrer();
		UtilityHelper.sendReadyHandle();
		assertTrue(ShadowUtilityHelper.CALLS.isEmpty());
		receiveReferrer("utm_source=ads");
		// A later referrer is not sent; only the first one reaches the engine.
		receiveReferrer("utm_source=other");
		assertEquals(Arrays.asList("nativeSendSourceDownload(utm_source=ads)"),
				ShadowUtilityHelper.CALLS);
	}
}
