/*
 * Two static helpers: one reports whether GPS or network location is on, and the other opens the
 * system location settings screen.
 */
package com.eltalin.bdsh.postman.activity.gps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Location provider state and the system's location settings.
 */
public class GPS {

	/**
	 * 判断GPS或网络定位是否开启
	 */
	public static boolean isOPen(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// If there is no location service, location is reported as off.
		if (locationManager == null) {
			return false;
		}
		// Either provider counts, so a device with only network location enabled returns true.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 打开系统定位设置
	 */
	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK lets the intent start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			// Failures such as no activity handling the intent are only printed. The caller gets
			// no signal.
			e.printStackTrace();
		}
	}
}
