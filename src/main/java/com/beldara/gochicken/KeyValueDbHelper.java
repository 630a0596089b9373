/*
 * Opens a SQLite database at schema version 1 holding one key_value table with an integer primary
 * key and two non-null text columns declared up to 255 characters.
 */
package com.beldara.gochicken;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class KeyValueDbHelper extends SQLiteOpenHelper {
	private DatabaseStore storage;

	public KeyValueDbHelper(DatabaseStore storage, Context context, String name) {
		super(context, name, null, 1);
		this.storage = storage;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS key_value ( key_id int primary key , key_column varchar(255) not null , value_column varchar(255) not null )");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table before recreating it, so every stored pair is lost.
		db.execSQL("DROP TABLE IF EXISTS key_value");
		db.execSQL("CREATE TABLE IF NOT EXISTS key_value ( key_id int primary key , key_column varchar(255) not null , value_column varchar(255) not null )");
	}
}
