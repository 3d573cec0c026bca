package com.common.sys;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the "system version" flag (int meta-data SYS_VERSION of the application).
 */
public class SysMetaDataUtils {

	public static final String SYS_VERSION = "SYS_VERSION";

	/**
	 * 0 when the meta-data is absent or cannot be read.
	 */
	public static int getSysVersion(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				return appInfo.metaData.getInt(SYS_VERSION, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
}
