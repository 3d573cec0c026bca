/*
 * Small static predicates for null, empty and range checks; the string checks hand off to
 * sysCommonV2, and the rest test the values directly.
 */
package com.common.utils;

import com.common.sys.sysCommonV2;

import java.util.List;

/**
 * Null / empty / value checks used all over the app.
 */
public class ValidateUtil {

	//判断不为空
	public static boolean isNotNull(String strs) {
		return sysCommonV2.isNotNull(strs);
	}

	//判断为空
	public static boolean isNull(String strs) {
		return sysCommonV2.isNull(strs);
	}

	//集合非空且有元素
	public static boolean isAbsList(List<?> list) {
		return list != null && list.size() > 0;
	}

	//有值的Integer
	public static boolean isAbsInteger(Integer value) {
		return value != null;
	}

	//可用的时间戳（大于0）
	public static boolean isAbsLong(Long value) {
		return value != null && value > 0;
	}

	//经纬度不可用：为空或都为0
	public static boolean isNotLatLng(Double lat, Double lng) {
		// Only exactly 0,0 counts as unusable, so a single zero coordinate such as lat 0, lng 116
		// is accepted.
		return lat == null || lng == null || (lat == 0 && lng == 0);
	}

	//不是有效的ID
	public static boolean isNotID(Long id) {
		return id == null || id <= 0;
	}
}
