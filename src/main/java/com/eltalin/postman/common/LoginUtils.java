package com.eltalin.postman.common;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.postman.activity.LoginActivityV2;
import com.eltalin.postman.activity.MainActivityV2;

/**
 * Opens the main screen (by system version) or the login, as the only screen of the task.
 */
public class LoginUtils {

	public static void gotoMain(Context context) {
		Class<?> main = SysMetaDataUtils.getSysVersion(context) == 2 ? MainActivityV2.class : MainActivity.class;
		start(context, new Intent(context, main));
	}

	public static void gotoLogin(Context context) {
		start(context, new Intent(context, LoginActivityV2.class));
	}

	private static void start(Context context, Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
