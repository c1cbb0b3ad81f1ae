package com.zaltatia.farm.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * "change_notification" shows each stored notification whose time has come, removes it from the
 * store and sets an alarm that starts this service again at the next stored time.
 * "stop_notification" cancels that alarm and the notifications shown.
 */
public class NotifyService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent next = new Intent(this, NotifyService.class).setAction("change_notification");
		PendingIntent alarm = PendingIntent.getService(this, 0, next,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if ("stop_notification".equals(intent.getAction())) {
			am.cancel(alarm);
			nm.cancelAll();
		} else {
			NotifyAdapter adapter = new NotifyAdapter(this);
			adapter.open();
			long now = System.currentTimeMillis();
			for (NotifyItem item : adapter.getAllNotification()) {
				long time = item.getLong("_time");
				long id = item.getLong("_id");
				if (time > now) {
					am.set(AlarmManager.RTC_WAKEUP, time, alarm);
					break;
				}
				Notification notification = new Notification.Builder(this)
						.setSmallIcon((int) item.getLong("_smallIcon"))
						.setContentTitle(item.getString("_title"))
						.setContentText(item.getString("_text"))
						.setAutoCancel(true).build();
				nm.notify((int) id, notification);
				adapter.deleteNotification(id);
			}
			adapter.close();
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
