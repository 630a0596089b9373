/*
 * Wraps one process-wide KeyValueStore behind static get and put calls; the first DatabaseStore
 * constructed creates it, so construction must come before any get or put.
 */
package com.beldara.gochicken;

import android.content.Context;

public final class DatabaseStore {
	public static final String[] columns = new String[]{"key_id", "key_column", "value_column"};
	private static KeyValueStore store;

	public DatabaseStore(Context context) {
		// Later constructions keep the existing store, so only the first instance and its Context
		// are handed to KeyValueStore.
		if (DatabaseStore.store == null) {
			DatabaseStore.store = new KeyValueStore(this, context);
		}
	}

	public static String get(String key) {
		return DatabaseStore.store.readValue(key);
	}

	public static boolean put(String key, String value) {
		return DatabaseStore.store.writeValue(key, value);
	}
}
