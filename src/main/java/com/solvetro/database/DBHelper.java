/*
 * Opens the local SQLite file that holds only the response cache table, creating the table the
 * first time the file is opened. execSql runs one statement and turns an SQLException into a
 * logged false.
 */
package com.solvetro.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmetia.afinal.app.DLog;

/**
 * 数据库：只有缓存表(见CacheHelper)
 */
public class DBHelper extends SQLiteOpenHelper {

	protected static final String TAG = "DBHelper";

	private static final String DB_NAME = "cache.db";
	/**
	 * Raising this number makes Android call onUpgrade on the next open, which drops the cached
	 * rows.
	 */
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CacheHelper.getCreateCacheTableSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table only holds cached server data, so it is rebuilt empty.
		db.execSQL("DROP TABLE IF EXISTS wcache");
		onCreate(db);
	}

	/**
	 * 执行一条SQL语句，成功返回true
	 */
	public boolean execSql(String sql) {
		try {
			getWritableDatabase().execSQL(sql);
			return true;
		} catch (SQLException e) {
			DLog.e(TAG, "execSql failed: " + sql + " " + e);
			return false;
		}
	}
}
