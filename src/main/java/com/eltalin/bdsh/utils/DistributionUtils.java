/*
 * Computes the great-circle distance between two navigation points using the haversine formula on
 * a sphere of mean Earth radius.
 */
package com.eltalin.bdsh.utils;

import com.amap.api.navi.model.NaviLatLng;

/**
 * Straight-line (great-circle) distance in kilometres.
 */
public class DistributionUtils {

	private static final double EARTH_RADIUS_KM = 6371.0088;

	public static double getDistance(NaviLatLng from, NaviLatLng to) {
		double lat1 = Math.toRadians(from.getLatitude());
		double lat2 = Math.toRadians(to.getLatitude());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(to.getLongitude() - from.getLongitude());
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// min(1, …) keeps rounding from pushing the asin argument above 1; the result is in
		// kilometres, so one degree of latitude gives about 111.2.
		return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}
