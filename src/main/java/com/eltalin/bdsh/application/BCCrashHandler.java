/*
 * Installs itself as the process-wide default uncaught-exception handler. For each crash it writes
 * the thread name and stack trace to a timestamped log under the app's files directory. It then
 * passes the crash on to the handler that was installed before. init must run first so that the
 * context is set.
 */
package com.eltalin.bdsh.application;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records an uncaught exception in files/crash/crash-<time>.log and hands it on to the
 * previous default handler.
 */
public class BCCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "BCCrashHandler";
	private static BCCrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	public static synchronized BCCrashHandler getInstance() {
		if (instance == null) {
			instance = new BCCrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Guards against a repeat init: a second call would otherwise store this handler as its
		// own predecessor and recurse endlessly when chaining.
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		try {
			File dir = new File(context.getFilesDir(), "crash");
			dir.mkdirs();
			String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
			// Append mode makes two crashes within the same second share one file instead of
			// overwriting each other.
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log"), true));
			writer.println("thread: " + thread.getName());
			ex.printStackTrace(writer);
			writer.close();
		} catch (Exception e) {
			Log.e(TAG, "cannot write crash log", e);
		}
		// With a null predecessor, handling ends here; otherwise the previous handler decides what
		// happens next.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
