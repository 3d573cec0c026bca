package com.eltalin.postman.common;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.postman.activity.MainActivityV2;
import com.eltalin.postman.utils.MeSettingUtils;

/**
 * Opens the main screen (by system version) or the login, as the only screen of the task.
 */
public class LoginUtils {

	public static void gotoMain(Context context) {
		Class<?> main = SysMetaDataUtils.getSysVersion(context) == 2 ? MainActivityV2.class : MainActivity.class;
		Intent intent = new Intent(context, main);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void gotoLogin(Context context) {
		MeSettingUtils.restartLoginActivityV2(context);
	}
}
