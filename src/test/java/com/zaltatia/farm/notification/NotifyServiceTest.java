/*
 * Drives NotifyService through UtilityHelper's notification calls. Each test stores items with
 * addNotify and lets showNotify start the service. Because Robolectric only records started
 * services, the test then runs that intent by hand, and runs an alarm's saved intent the same way
 * to act as the alarm firing.
 */
package com.zaltatia.farm.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.zaltatia.farmnew.GameTest;
import com.zaltatia.farmnew.UtilityHelper;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotifyServiceTest extends GameTest {
	private List<Notification> runService(Intent intent, String action) {
		assertEquals(action, intent.getAction());
		// Runs onStartCommand once; the list returned holds every notification shown so far, not
		// only this run's.
		Robolectric.buildService(NotifyService.class, intent).create().startCommand(0, 1);
		return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	private ShadowAlarmManager alarms() {
		return shadowOf(activity.getSystemService(AlarmManager.class));
	}

	/** Stores one due and one later notification, shows them, and returns the later time. */
	private long addDueAndLater() {
		// addNotify takes seconds: with now = 1000 the later item is at 1003, and its alarm is
		// expected at 1003000 ms.
		long now = System.currentTimeMillis() / 1000;
		UtilityHelper.addNotify("Your corn is ready", now - 1);
		UtilityHelper.addNotify("Your cows are hungry", now + 3);
		UtilityHelper.showNotify();
		return (now + 3) * 1000;
	}

	private Intent nextService() {
		return shadowOf(activity).getNextStartedService();
	}

	@Test
	public void dueNotificationIsShownAndTheLaterOneWhenItsAlarmFires() throws Exception {
		long later = addDueAndLater();
		List<Notification> shown = runService(nextService(), "change_notification");
		assertEquals(1, shown.size());
		Notification due = shown.get(0);
		// Neither the title nor the icon is an argument of addNotify; the test expects "Farm" and
		// the app's icon.
		assertEquals("Farm", due.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your corn is ready", due.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(activity.getApplicationInfo().icon, due.getSmallIcon().getResId());

		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(later, alarm.getTriggerAtMs());
		// Waits past the later time, because the service shows only rows whose time is at or
		// before now.
		Thread.sleep(Math.max(0, later - System.currentTimeMillis()) + 10);
		shown = runService(shadowOf(alarm.operation).getSavedIntent(), "change_notification");
		assertEquals(2, shown.size());
		assertEquals("Your cows are hungry", shown.get(1).extras.getString(Notification.EXTRA_TEXT));
		// The store is empty now, so the second run sets no new alarm.
		assertNull(alarms().getNextScheduledAlarm());
	}

	@Test
	public void cancelAllNotificationLeavesNothing() {
		addDueAndLater();
		runService(nextService(), "change_notification");
		UtilityHelper.cancelAllNotification();
		// The stop action clears the shown notifications and the pending alarm.
		assertTrue(runService(nextService(), "stop_notification").isEmpty());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		// The test expects cancelAllNotification to have emptied the store too, so this run shows
		// and schedules nothing.
		UtilityHelper.showNotify();
		assertTrue(runService(nextService(), "change_notification").isEmpty());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}
}
