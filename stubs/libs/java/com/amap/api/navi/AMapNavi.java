// Stand-in for AMap navi AMapNavi (no route engine here): one instance; each added listener is told, via the
// main looper, that navigation is initialised; a route request with a start and an end succeeds (route id
// 1..n), one without fails with code 1; startNavi reports onStartNavi.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
	private static AMapNavi instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<>();
	private int lastRouteId;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) instance = new AMapNavi();
		return instance;
	}

	public void addAMapNaviListener(final AMapNaviListener listener) {
		if (listener == null || listeners.contains(listener)) return;
		listeners.add(listener);
		handler.post(() -> {
			if (listeners.contains(listener)) listener.onInitNaviSuccess();
		});
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	public void destroy() {
		listeners.clear();
		synchronized (AMapNavi.class) {
			if (instance == this) instance = null;
		}
	}

	/** Packs the route preferences (avoid congestion, no highway, avoid cost, highway first, multiple routes) into bits. */
	public int strategyConvert(boolean congestion, boolean avoidHighway, boolean avoidCost, boolean prioritiseHighway, boolean multipleRoute) {
		return (congestion ? 1 : 0) | (avoidHighway ? 2 : 0) | (avoidCost ? 4 : 0) | (prioritiseHighway ? 8 : 0) | (multipleRoute ? 16 : 0);
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		return route(from != null && !from.isEmpty() && to != null && !to.isEmpty());
	}

	public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
		return route(from != null && to != null);
	}

	public boolean startNavi(final int naviType) {
		dispatch(l -> l.onStartNavi(naviType));
		return true;
	}

	private boolean route(boolean ok) {
		final int id = ++lastRouteId;
		dispatch(l -> {
			if (ok) l.onCalculateRouteSuccess(new int[]{id});
			else l.onCalculateRouteFailure(1);
		});
		return ok;
	}

	private interface Event {
		void send(AMapNaviListener l);
	}

	private void dispatch(final Event event) {
		handler.post(() -> {
			for (AMapNaviListener l : new ArrayList<>(listeners)) event.send(l);
		});
	}
}
