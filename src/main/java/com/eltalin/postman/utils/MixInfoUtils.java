/*
 * Both public methods open a screen through start. It puts orderNo and grabCompanyId under those
 * literal keys and launches the intent from the given context.
 */
package com.eltalin.postman.utils;

import android.content.Context;
import android.content.Intent;

import com.eltalin.postman.activity.AbnormalListActivity;
import com.eltalin.postman.activity.RiderListActivity;

/**
 * Opens the order's "report abnormal" and "transfer to rider" lists.
 */
public class MixInfoUtils {

	public static void gotoAbnormalList(Context context, String orderNo, String grabCompanyId) {
		start(context, new Intent(context, AbnormalListActivity.class), orderNo, grabCompanyId);
	}

	public static void gotoRiderList(Context context, String orderNo, String grabCompanyId) {
		start(context, new Intent(context, RiderListActivity.class), orderNo, grabCompanyId);
	}

	private static void start(Context context, Intent intent, String orderNo, String grabCompanyId) {
		intent.putExtra("orderNo", orderNo);
		intent.putExtra("grabCompanyId", grabCompanyId);
		// No flags are added, so the context must be one that can start an activity without
		// FLAG_ACTIVITY_NEW_TASK, such as an Activity.
		context.startActivity(intent);
	}
}
