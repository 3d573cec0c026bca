// Stand-in for JPush JPushInterface (no push service here): init logs; the action
// names are those of the broadcasts that JPushMessageReceiver dispatches.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	private static boolean debugMode;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context ctx) {
		Log.i("JPush", "push initialised for " + ctx.getPackageName() + (debugMode ? " (debug)" : ""));
	}
}
