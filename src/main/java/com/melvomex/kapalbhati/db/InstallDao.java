/*
 * The install record is kept in a one-table SQLite database. loadInstallInfo builds an InstallInfo
 * from the first row the query returns, or returns null when the table is empty. saveInstallInfo
 * inserts a new row on every call. updateInstallInfo passes no where clause, so it rewrites every
 * row. A save over an existing row leaves two rows.
 */
package com.melvomex.kapalbhati.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the single install record in its own database.
 */
public class InstallDao extends SQLiteOpenHelper {

	public InstallDao(Context context) {
		super(context, "install.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE install_info (install_date TEXT, paid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Returns the install record, or null when none is saved. */
	public InstallInfo loadInstallInfo() {
		Cursor cursor = getReadableDatabase().query("install_info",
				new String[] { "install_date", "paid" }, null, null, null, null, null);
		InstallInfo info = null;
		if (cursor.moveToFirst()) {
			info = new InstallInfo();
			info.setInstallDate(cursor.getString(0));
			info.setPaid(cursor.getString(1));
		}
		cursor.close();
		return info;
	}

	public void saveInstallInfo(InstallInfo info) {
		getWritableDatabase().insert("install_info", null, toValues(info));
	}

	public void updateInstallInfo(InstallInfo info) {
		getWritableDatabase().update("install_info", toValues(info), null, null);
	}

	/**
	 * Insert and update share this, so both write the same two columns; a null getter value is
	 * stored as SQL NULL.
	 */
	private ContentValues toValues(InstallInfo info) {
		ContentValues values = new ContentValues();
		values.put("install_date", info.getInstallDate());
		values.put("paid", info.getPaid());
		return values;
	}
}
