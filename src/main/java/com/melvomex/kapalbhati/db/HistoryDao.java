/*
 * Session lines live in one SQLite table whose autoincrement _id does two jobs. It gives the order
 * of insertion, and it is the key for deletion. addHistory inserts a row, getAllHistory reads
 * every row sorted by _id into HistoryItems, and deleteHistory removes the row whose _id equals
 * the item's id.
 */
package com.melvomex.kapalbhati.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logged sessions, one line each, in the order they were added.
 */
public class HistoryDao extends SQLiteOpenHelper {

	public HistoryDao(Context context) {
		super(context, "history.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when history.db is first created. Because onUpgrade does nothing, a higher
		// version number would leave this table unchanged.
		db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, entry TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addHistory(String entry) {
		ContentValues values = new ContentValues();
		values.put("entry", entry);
		getWritableDatabase().insert("history", null, values);
	}

	public List<HistoryItem> getAllHistory() {
		List<HistoryItem> items = new ArrayList<HistoryItem>();
		Cursor cursor = getReadableDatabase().query("history",
				new String[] { "_id", "entry" }, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			items.add(new HistoryItem(cursor.getLong(0), cursor.getString(1)));
		}
		cursor.close();
		return items;
	}

	public void deleteHistory(HistoryItem item) {
		getWritableDatabase().delete("history", "_id = ?",
				new String[] { String.valueOf(item.id) });
	}
}
