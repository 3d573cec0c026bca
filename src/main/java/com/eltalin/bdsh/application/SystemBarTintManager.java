/*
 * Makes an activity's status bar translucent by adding a window flag; a null activity is ignored.
 */
package com.eltalin.bdsh.application;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Translucent status bar, called right after setContentView.
 */
public class SystemBarTintManager {

	public static void setTranslucentStatus(Activity activity) {
		if (activity != null) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
