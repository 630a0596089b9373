/*
 * String key-value store on a SQLite table named key_value. The constructor opens the table
 * writable once through KeyValueDbHelper, and the object holds that database for its lifetime.
 * Reads return value_column of the first matching row. Writes delete any row with the key and then
 * insert a fresh one, so a successful write leaves one row per key.
 */
package com.beldara.gochicken;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 读写key-value键值对
 * 
 */
final class KeyValueStore {

	/** 数据存储 */
	private DatabaseStore dataStore;
	/** 上下文 */
	private Context context;

	private KeyValueDbHelper helper;

	private SQLiteDatabase db;

	public KeyValueStore(DatabaseStore databaseStore, Context context) {
		this.dataStore = databaseStore;
		this.context = context;
		this.helper = new KeyValueDbHelper(this.dataStore, this.context,
				"key_value");
		this.db = this.helper.getWritableDatabase();
	}

	/**
	 * 根据key获取value
	 * 
	 * @param key
	 * @return
	 */
	final String readValue(String key) {

		// The key is bound as a query parameter. With no match the method returns null, and the
		// finally block closes the cursor on both paths.
		Cursor cursor = this.db.query("key_value", DatabaseStore.columns,
				"key_column=?", new String[] { key }, null, null, null);
		try {

			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getString(cursor.getColumnIndex("value_column"));
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * 将key-value键值对写入数据库
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	final boolean writeValue(String key, String value) {

		// Delete then insert acts as an upsert. The two steps are not in one transaction, so a
		// failed insert leaves the key with no row at all.
		this.db.delete("key_value", "key_column=?", new String[] { key });

		ContentValues values = new ContentValues();
		values.put("key_column", key);
		values.put("value_column", value);
		// insert returns -1 on failure, so the result is true only when a row was written.
		return this.db.insert("key_value", "key_id", values) != -1;
	}
}
