/* Stand-in for the yees utils Logger, which no registry serves. */
package com.yees.sdk.utils;

import android.util.Log;

public class Logger {

	/** Logs to the Android log. */
	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/** Prints to standard output. */
	public static void p(String msg) {
		System.out.println(msg);
	}
}
