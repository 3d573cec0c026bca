/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.eltalin.bdsh.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class DebugUtils {

	public static void print(String msg) {
		Log.d("DebugUtils", "" + msg);
	}
}
