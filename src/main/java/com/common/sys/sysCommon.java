package com.common.sys;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.eltalin.kujiangps.R;

/**
 * Older twin of sysCommonV2: one progress dialog held at a time, plus debug logging.
 */
public class sysCommon {

	private static final String TAG = "sysCommon";
	private static ProgressDialog dialog = null;

	//dialog对象
	public static void showProgressDialog(Context context) {
		hideProgressDialog();
		if (context != null) {
			try {
				dialog = ProgressDialog.show(context, "", context.getResources().getString(R.string.please_wait), false, true);
			} catch (Exception e) {
			}
		}
	}

	//關閉dialog對象
	public static void hideProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
		dialog = null;
	}

	//调试输出
	public static void print(String msg) {
		Log.d(TAG, "" + msg);
	}
}
