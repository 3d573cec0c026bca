package com.common.sys;

import android.util.Log;

/**
 * The older name of sysCommonV2: the same progress dialog and helpers, plus debug logging.
 */
public class sysCommon extends sysCommonV2 {

	//调试输出
	public static void print(String msg) {
		Log.d("sysCommon", "" + msg);
	}
}
