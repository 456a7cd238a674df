/*
 * Stores string values under string keys in a SQLite table named wcache, with the time each was
 * last written. Every statement is built by concatenating quoted literals that first pass through
 * escape. Statements then run through the inherited readable database or execSql.
 */
package com.solvetro.database;

import android.content.Context;
import android.database.Cursor;

import com.solmetia.afinal.app.DLog;
import com.solvetro.bean.WCache;

public class CacheHelper extends DBHelper {

	private static final String TABLE_NAME = "wcache";

	public CacheHelper(Context context) {
		super(context);
	}

	public static String getCreateCacheTableSql() {

		// The column order id, key, value, time is what getCache relies on when it reads SELECT *
		// results by index 0 to 3.
		String sql = "CREATE TABLE IF NOT EXISTS 'wcache' ("
				+ "  'id'  INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+ " 'key'  TEXT NOT NULL,"
				+ " 'value'  TEXT NOT NULL,"
				+ " 'time'  TEXT NOT NULL" + ")";

		DLog.e(TAG, sql);
		return sql;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL literal.
	 */
	private static String escape(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	public WCache getCache(String key) {

		String sql = "SELECT * FROM" + " " + TABLE_NAME + " WHERE key = '" + escape(key)
				+ "'";
		Cursor cursor = getReadableDatabase().rawQuery(sql, null);

		// With no matching row the returned WCache is new and unset rather than null; with several
		// rows for one key, the last row read wins.
		WCache cache = new WCache();
		while (cursor.moveToNext()) {
			cache.setId(cursor.getString(0));
			cache.setKey(cursor.getString(1));
			cache.setValue(cursor.getString(2));
			cache.setTime(cursor.getLong(3));
		}
		cursor.close();
		return cache;
	}

	public boolean updateCache(String key, String value) {

		// Only rows whose key already exists are changed, so a new key needs insertCache first;
		// time is stored as the millisecond count in text.
		String sql = "UPDATE " + TABLE_NAME + " SET  value = '" + escape(value)
				+ "', time = '" + System.currentTimeMillis()
				+ "' WHERE key = '" + escape(key) + "'";

		return execSql(sql);
	}

	public boolean delCache(String key) {
		String sql = "DELETE FROM" + " " + TABLE_NAME + " WHERE key='" + escape(key)
				+ "'";

		return execSql(sql);
	}

	public boolean insertCache(String key, String value) {

		String sql = "INSERT INTO " + TABLE_NAME + " (key,value,time)"
				+ "VALUES('" + escape(key) + "','" + escape(value) + "','"
				+ System.currentTimeMillis() + "')";

		return execSql(sql);

	}

}
