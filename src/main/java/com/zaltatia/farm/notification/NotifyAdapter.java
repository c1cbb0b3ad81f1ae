/*
 * Keeps pending local notifications in one SQLite table of rows holding text, time, small icon and
 * title, keyed by an auto-increment id. Callers must call open() before any insert, query or
 * delete, since those use the database that open() fetches, and close() afterwards. NotifyItem
 * carries a row as ContentValues in both directions.
 */
package com.zaltatia.farm.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The store of local notifications waiting to be shown, in SQLite. */
public class NotifyAdapter {
	private static final String TABLE = "notification";
	private final SQLiteOpenHelper mDbHelper;
	private SQLiteDatabase mDb;

	public NotifyAdapter(Context context) {
		// Version 1 with no upgrade steps, so onCreate builds the table only when the database
		// file is first created.
		mDbHelper = new SQLiteOpenHelper(context, "notification.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " _text TEXT, _time INTEGER, _smallIcon INTEGER, _title TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		mDb = mDbHelper.getWritableDatabase();
	}

	public void close() {
		mDbHelper.close();
	}

	public NotifyItem getNewAlarm() {
		return new NotifyItem();
	}

	public void saveNotification(NotifyItem item) {
		mDb.insert(TABLE, null, item.values);
	}

	/** All stored notifications, the earliest first. */
	public List<NotifyItem> getAllNotification() {
		List<NotifyItem> items = new ArrayList<NotifyItem>();
		// Sorted by _time ascending, so NotifyService can stop at the first row that lies in the
		// future.
		Cursor cursor = mDb.query(TABLE, null, null, null, null, null, "_time");
		while (cursor.moveToNext()) {
			items.add(new NotifyItem(cursor));
		}
		cursor.close();
		return items;
	}

	public void deleteNotification(long id) {
		mDb.delete(TABLE, "_id = ?", new String[] { String.valueOf(id) });
	}

	public void deleteAllNotification() {
		mDb.delete(TABLE, null, null);
	}
}
