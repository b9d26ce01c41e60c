package com.selvivex.lib;

/**
 * android.util.Log under the tag that the application sets once.
 */
public class Log {
	private static String TAG = "Log";

	public static void setTAG(String tag) {
		TAG = tag;
	}

	public static void v(String msg) {
		android.util.Log.v(TAG, msg);
	}

	public static void w(String msg, Throwable tr) {
		android.util.Log.w(TAG, msg, tr);
	}
}
