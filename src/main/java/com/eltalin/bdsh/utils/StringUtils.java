/*
 * Null-or-empty check for strings, handed to ValidateUtil.
 */
package com.eltalin.bdsh.utils;

import com.common.utils.ValidateUtil;

/**
 * String helpers.
 */
public class StringUtils {

	//null或空串
	public static boolean isEmpty(String str) {
		return ValidateUtil.isNull(str);
	}
}
