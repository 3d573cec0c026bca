/*
 * Opens NavigationActivityV2 with the route's start and end as four double extras, keyed by its
 * EXTRA_CODE names.
 */
package com.eltalin.postman.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.postman.activity.NavigationActivityV2;

/**
 * In-app navigation from a start to an end point.
 */
public class NavUtils {

	/**
	 * Callers must pass latitude before longitude for each point; the values go through unchecked.
	 */
	public static void gotoNav(Context context, double startLat, double startLng, double endLat, double endLng) {
		Intent intent = new Intent(context, NavigationActivityV2.class);
		intent.putExtra(NavigationActivityV2.EXTRA_CODE.D_START_LAT, startLat);
		intent.putExtra(NavigationActivityV2.EXTRA_CODE.D_START_LNG, startLng);
		intent.putExtra(NavigationActivityV2.EXTRA_CODE.D_END_LAT, endLat);
		intent.putExtra(NavigationActivityV2.EXTRA_CODE.D_END_LNG, endLng);
		context.startActivity(intent);
	}
}
