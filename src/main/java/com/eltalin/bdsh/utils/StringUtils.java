package com.eltalin.bdsh.utils;

/**
 * String helpers.
 */
public class StringUtils {

	//null或空串
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
