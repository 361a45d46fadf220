/*
 * Stores trip distance records in a local SQLite table, one row each holding distance, longitude
 * and latitude. Every access method is synchronized on the helper and opens the database through
 * getWritableDatabase or getReadableDatabase. The id that insertAndGet returns is the key for
 * getById, updateDistance and delete.
 */
package com.velridex.mobile.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velridex.mobile.domain.DistanceInfo;

/**
 * 行程里程表
 */
public class DistanceInfoDao extends SQLiteOpenHelper {
	private static final String TABLE = "distance_info";

	public DistanceInfoDao(Context context) {
		// Database file distance.db at schema version 1.
		super(context, "distance.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, distance REAL, longitude REAL, latitude REAL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Maps every column except id, so inserts get an autoincrement id and updates keep the row's
	 * id.
	 */
	private ContentValues values(DistanceInfo info) {
		ContentValues values = new ContentValues();
		values.put("distance", info.getDistance());
		values.put("longitude", info.getLongitude());
		values.put("latitude", info.getLatitude());
		return values;
	}

	/**
	 * 插入一行并返回其 id，失败返回 -1
	 */
	public synchronized int insertAndGet(DistanceInfo info) {
		// SQLite's long row id is narrowed to int; -1 means the insert failed.
		return (int) getWritableDatabase().insert(TABLE, null, values(info));
	}

	public synchronized DistanceInfo getById(int id) {
		Cursor cursor = getReadableDatabase().query(TABLE, null, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null);
		DistanceInfo info = null;
		// Returns null when no row has that id.
		if (cursor.moveToFirst()) {
			info = new DistanceInfo();
			info.setId(cursor.getInt(cursor.getColumnIndex("id")));
			info.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
			info.setLongitude(cursor.getDouble(cursor.getColumnIndex("longitude")));
			info.setLatitude(cursor.getDouble(cursor.getColumnIndex("latitude")));
		}
		cursor.close();
		return info;
	}

	public synchronized void updateDistance(DistanceInfo info) {
		// Rewrites all three value columns of the row whose id matches info.getId().
		getWritableDatabase().update(TABLE, values(info), "id = ?",
				new String[] { String.valueOf(info.getId()) });
	}

	public synchronized void delete(int id) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}

	public synchronized void deletAll() {
		getWritableDatabase().delete(TABLE, null, null);
	}
}
