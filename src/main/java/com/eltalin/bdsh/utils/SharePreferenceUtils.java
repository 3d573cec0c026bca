/*
 * Reads and writes string and int values in the app's private preferences file. Every instance
 * opens the same file, so a value written through one instance is read by any other.
 */
package com.eltalin.bdsh.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over the app's SharedPreferences file "postman".
 */
public class SharePreferenceUtils {

	public static final String FILE_NAME = "postman";
	private SharedPreferences sp;

	public SharePreferenceUtils(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void putString(String key, String value) {
		// apply() writes to disk in the background, but the in-memory value changes at once, so a
		// read right after this call already sees it.
		sp.edit().putString(key, value).apply();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).apply();
	}
}
