/*
 * Lazily creates one shared helper through a synchronized accessor; init only logs a readiness
 * message and keeps nothing from the context.
 */
package com.common.chat;

import android.content.Context;
import android.util.Log;

/**
 * Chat helper, initialised once by MyApplication after start.
 */
public class DemoHelper {

	private static DemoHelper instance;

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public void init(Context context) {
		Log.i("DemoHelper", "chat helper ready");
	}
}
