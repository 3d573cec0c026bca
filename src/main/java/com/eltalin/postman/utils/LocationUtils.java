/*
 * Answers a location request synchronously from cached positions. getLastKnownLocation keeps the
 * newest one among the GPS, network and passive providers. setAddressCallback hands its
 * coordinates to the callback, then reverse-geocodes them with Geocoder on the calling thread. One
 * instance per process holds the application context and its LocationManager.
 */
package com.eltalin.postman.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

/**
 * Android system location, the fallback when AMap fails: reports the last known fix and its
 * geocoded address to the callback.
 */
public class LocationUtils {

	private static LocationUtils instance;
	private Context context;
	private LocationManager locationManager;

	private LocationUtils(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Only the first call's context is used; later calls return the same instance whatever context
	 * they pass.
	 */
	public static synchronized LocationUtils getInstance(Context context) {
		if (instance == null) {
			instance = new LocationUtils(context);
		}
		return instance;
	}

	/**
	 * Reports at once: onGetLocation with the last known fix (if any), then onGetAddress or
	 * onGetAddressFaild.
	 */
	public void setAddressCallback(AddressCallback callback) {
		if (callback == null) return;
		Location location = getLastKnownLocation();
		if (location == null) {
			callback.onGetAddressFaild();
			return;
		}
		// Coordinates are reported before geocoding, so one call can deliver onGetLocation and
		// then onGetAddressFaild.
		callback.onGetLocation(location.getLatitude(), location.getLongitude());
		try {
			List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && addresses.size() > 0) {
				callback.onGetAddress(addresses.get(0));
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		callback.onGetAddressFaild();
	}

	//最新的已知位置（GPS、网络、被动）
	private Location getLastKnownLocation() {
		Location best = null;
		if (locationManager == null) return null;
		for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
			try {
				Location location = locationManager.getLastKnownLocation(provider);
				// The newer getTime wins. On equal times, the provider earlier in the array keeps
				// its place.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (Exception e) {
				// 无权限或无此定位源
			}
		}
		return best;
	}

	public interface AddressCallback {
		void onGetAddress(Address address);

		void onGetAddressFaild();

		void onGetLocation(double lat, double lng);
	}
}
