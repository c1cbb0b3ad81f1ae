/*
 * Wraps one row's ContentValues: the package-private constructors give either an empty item for
 * NotifyAdapter.getNewAlarm or a copy of the cursor's current row, and the setters and getters
 * read and write columns by name.
 */
package com.zaltatia.farm.notification;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** One stored local notification; its keys are the columns of NotifyAdapter's table. */
public class NotifyItem {
	final ContentValues values = new ContentValues();

	NotifyItem() {
	}

	NotifyItem(Cursor cursor) {
		DatabaseUtils.cursorRowToContentValues(cursor, values);
	}

	public void set(String key, String value) {
		values.put(key, value);
	}

	public void set(String key, long value) {
		values.put(key, value);
	}

	public String getString(String key) {
		return values.getAsString(key);
	}

	public long getLong(String key) {
		return values.getAsLong(key);
	}
}
