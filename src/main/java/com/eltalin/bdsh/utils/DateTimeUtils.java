package com.eltalin.bdsh.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Millisecond timestamps to text.
 */
public class DateTimeUtils {

	/**
	 * "yyyy-MM-dd HH:mm:ss"; "" for null.
	 */
	public static String timeStamp2Date(Long ms) {
		if (ms == null) {
			return "";
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	/**
	 * Current time in ms, as text.
	 */
	public static String timeStamp() {
		return String.valueOf(System.currentTimeMillis());
	}
}
