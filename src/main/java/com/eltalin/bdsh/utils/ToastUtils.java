package com.eltalin.bdsh.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Second toast helper (used by WalletPopActivity next to ToastUtil); long toasts.
 */
public class ToastUtils {

	public static void showToast(Context context, String msg) {
		if (context != null) {
			Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}
}
