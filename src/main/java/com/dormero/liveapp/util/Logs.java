/*
 * Front end for Android logcat that writes under one fixed tag and puts the calling class and
 * method into each message. The i, w and e overloads each pass their level to one of two private
 * log methods. The three-argument form prints "Class(method): text" and the four-argument form
 * prints "Class->method(astring): text". Both forms check the level against LOG_LEVEL and then
 * pick the matching Log call.
 */
package com.dormero.liveapp.util;

import android.util.Log;

public class Logs {

	public static final String TAG = "venus";
	/**
	 * Threshold compared against the android.util.Log constants, which order DEBUG < INFO < WARN <
	 * ERROR, so INFO, WARN and ERROR pass.
	 */
	private static final int LOG_LEVEL = Log.DEBUG;

	public static void i(String className, String method, String string) {
		log(Log.INFO, className, method, string);
	}

	public static void w(String className, String method, String string) {
		log(Log.WARN, className, method, string);
	}

	public static void e(String className, String method, String string) {
		log(Log.ERROR, className, method, string);
	}

	public static void i(String className, String method, String astring, String string) {
		log(Log.INFO, className, method, astring, string);
	}

	public static void w(String className, String method, String astring, String string) {
		log(Log.WARN, className, method, astring, string);
	}

	public static void e(String className, String method, String astring, String string) {
		log(Log.ERROR, className, method, astring, string);
	}

	// Debug output is disabled
	public static void d(String className, String method) {
	}

	public static void d(String className, String method, String string) {
	}

	public static void d(String className, String method, String astring, String string) {
	}

	private static void log(int level, String className, String method,
			String string) {
		
		// Every level that i, w and e pass is at or above DEBUG, so this check lets all of their
		// calls through.
		if (level >= LOG_LEVEL) {
			if (string==null) {
				string="";
			}
			if (level == Log.DEBUG) {
				Log.d(TAG, className + "(" + method + "): " + string);
			} else if (level == Log.INFO) {
				Log.i(TAG, className + "(" + method + "): " + string);
			} else if (level == Log.WARN) {
				Log.w(TAG, className + "(" + method + "): " + string);
			} else if (level == Log.ERROR) {
				Log.e(TAG, className + "(" + method + "): " + string);
			}
		}
	}

	private static void log(int level, String className, String method,
			String astring, String string) {
		if (level >= LOG_LEVEL) {
			// A null message becomes empty text. A null astring is not replaced, and string
			// concatenation prints it as "null".
			if (string==null) {
				string="";
			}
			if (level == Log.DEBUG) {
				Log.d(TAG, className + "->" + method + "(" + astring + "): "
						+ string);
			} else if (level == Log.INFO) {
				Log.i(TAG, className + "->" + method + "(" + astring + "): "
						+ string);
			} else if (level == Log.WARN) {
				Log.w(TAG, className + "->" + method + "(" + astring + "): "
						+ string);
			} else if (level == Log.ERROR) {
				Log.e(TAG, className + "->" + method + "(" + astring + "): "
						+ string);
			}
		}
	}
}
