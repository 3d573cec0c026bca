// Stand-in for AMap location AMapLocationClient: on the main thread it reports the newest last known fix of
// any enabled provider of Android's LocationManager (address parts from Geocoder when asked and available),
// or, with no fix, an AMapLocation with error code 1 (2 = no location permission); it repeats every interval
// unless onceLocation, until stopLocation or onDestroy.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!started) return;
			if (option.onceLocation) started = false;
			else handler.postDelayed(this, option.interval);
			if (listener != null) listener.onLocationChanged(locate());
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		stopLocation();
		started = true;
		handler.post(tick);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(tick);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private AMapLocation locate() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String p : lm.getProviders(true)) {
				Location l = lm.getLastKnownLocation(p);
				if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
			}
		} catch (SecurityException e) {
			return new AMapLocation(2, "没有定位权限");
		}
		if (best == null) return new AMapLocation(1, "暂无定位结果");
		AMapLocation loc = new AMapLocation(best);
		if (option.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					Address a = found.get(0);
					loc.province = text(a.getAdminArea());
					loc.city = text(a.getLocality());
					loc.district = text(a.getSubLocality());
					loc.address = text(a.getAddressLine(0));
				}
			} catch (Exception e) {
				// no address: the fix is reported without one
			}
		}
		return loc;
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}
}
