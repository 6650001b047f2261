package io.vellenor.common.log;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * Simple logger.
 * </p>
 * 
 */
@SuppressWarnings("unused")
public class Logger {

	/**
	 * Tag for the fallback error logged through android.util.Log when start() fails.
	 */
	private static final String TAG = Logger.class.getName();

	/**
	 * Written only while mLogLock is held. The logging methods read it without the lock, so each
	 * copies it into a local first.
	 */
	private static AbstractLogger mLogger = null;
	/**
	 * Serialises start() and stop(). It is reentrant, so start() can call stop() while still
	 * holding it.
	 */
	private static ReentrantLock mLogLock = new ReentrantLock();

	/**
	 * Starts the logger.
	 * @param context Target context
	 * @param savePath Passed to the constructor of the configured logger class.
	 */
	public static boolean start(Context context, String savePath) {
		// Stays false unless the configured logger's own start(Context) returns true.
		boolean result = false;

		mLogLock.lock();
		try {
			// A logger that is already running wins. The new context and savePath are ignored and
			// true is returned.
			if (null != mLogger) return true;
			try {
				// The class named by LogConfig.CLASS_NAME must extend AbstractLogger and declare a
				// constructor taking one String. getDeclaredConstructor also finds non-public
				// ones, such as SystemLogger's protected constructor.
				Constructor<?> cstr = Class.forName(LogConfig.CLASS_NAME).getDeclaredConstructor(String.class);
				mLogger = (AbstractLogger) cstr.newInstance(savePath);
				if (null != mLogger) {
					result = mLogger.start(context);
				}
			} catch (Exception e) {
				// A missing class, a wrong constructor, a failed cast or an exception from start
				// all end here and count as a failed start.
				Log.e(TAG, "Failed to start logger.", e);
			}

			// On failure the half-built logger is stopped and mLogger is reset to null. The next
			// start() call then tries again from scratch.
			if (!result) {
				stop();
			}

		} finally {
			mLogLock.unlock();
		}

		return result;
	}

	/** Stops the logger. */
	public static void stop() {
		mLogLock.lock();
		try {
			if (null != mLogger) {
				mLogger.stop();
				mLogger = null;
			}
		} finally {
			mLogLock.unlock();
		}
	}

	/**
	 * Sends a verbose log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 */
	public static void v(String tag, String msg) {
		// Read once so that a concurrent stop() nulling mLogger cannot cause a
		// NullPointerException between the check and the call. The same pattern is used by every
		// level below.
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.v(tag, msg);
		} else {
			// Before start() succeeds or after stop(), messages go straight to logcat.
			Log.v(tag, msg);
		}
	}

	/**
	 * Sends a verbose log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 */
	public static void v(String tag, Object msg) {
		// String.valueOf turns a null msg into the text "null" rather than throwing. The call then
		// resolves to the String overload.
		v(tag, String.valueOf(msg));
	}

	/**
	 * Sends a verbose log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 * @param tr An exception to log.
	 */
	public static void v(String tag, String msg, Throwable tr) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.v(tag, msg, tr);
		} else {
			// Log.v with a Throwable appends its stack trace to the message.
			Log.v(tag, msg, tr);
		}
	}

	/**
	 * Sends a verbose log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 * @param tr An exception to log.
	 */
	public static void v(String tag, Object msg, Throwable tr) {
		v(tag, String.valueOf(msg), tr);
	}

	/**
	 * Sends a debug log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 */
	public static void d(String tag, String msg) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.d(tag, msg);
		} else {
			Log.d(tag, msg);
		}
	}

	/**
	 * Sends a debug log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 */
	public static void d(String tag, Object msg) {
		d(tag, String.valueOf(msg));
	}

	/**
	 * Sends a debug log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 * @param tr An exception to log.
	 */
	public static void d(String tag, String msg, Throwable tr) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.d(tag, msg, tr);
		} else {
			Log.d(tag, msg, tr);
		}
	}

	/**
	 * Sends a debug log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 * @param tr An exception to log.
	 */
	public static void d(String tag, Object msg, Throwable tr) {
		d(tag, String.valueOf(msg), tr);
	}

	/**
	 * Sends a information log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 */
	public static void i(String tag, String msg) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.i(tag, msg);
		} else {
			Log.i(tag, msg);
		}
	}

	/**
	 * Sends a information log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 */
	public static void i(String tag, Object msg) {
		i(tag, String.valueOf(msg));
	}

	/**
	 * Sends a information log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 * @param tr An exception to log.
	 */
	public static void i(String tag, String msg, Throwable tr) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.i(tag, msg, tr);
		} else {
			Log.i(tag, msg, tr);
		}
	}

	/**
	 * Sends a information log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 * @param tr An exception to log.
	 */
	public static void i(String tag, Object msg, Throwable tr) {
		i(tag, String.valueOf(msg), tr);
	}

	/**
	 * Sends a warning log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 */
	public static void w(String tag, String msg) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.w(tag, msg);
		} else {
			Log.w(tag, msg);
		}
	}

	/**
	 * Sends a warning log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 */
	public static void w(String tag, Object msg) {
		w(tag, String.valueOf(msg));
	}

	/**
	 * Sends a warning log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 * @param tr An exception to log.
	 */
	public static void w(String tag, String msg, Throwable tr) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.w(tag, msg, tr);
		} else {
			Log.w(tag, msg, tr);
		}
	}

	/**
	 * Sends a warning log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 * @param tr An exception to log.
	 */
	public static void w(String tag, Object msg, Throwable tr) {
		w(tag, String.valueOf(msg), tr);
	}

	/**
	 * Sends a error log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 */
	public static void e(String tag, String msg) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.e(tag, msg);
		} else {
			Log.e(tag, msg);
		}
	}

	/**
	 * Sends a error log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 */
	public static void e(String tag, Object msg) {
		e(tag, String.valueOf(msg));
	}

	/**
	 * Sends a error log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 * @param tr An exception to log.
	 */
	public static void e(String tag, String msg, Throwable tr) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.e(tag, msg, tr);
		} else {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Sends a error log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 * @param tr An exception to log.
	 */
	public static void e(String tag, Object msg, Throwable tr) {
		e(tag, String.valueOf(msg), tr);
	}

	/**
	 * Send a WTF log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 */
	public static void wtf(String tag, String msg) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.wtf(tag, msg);
		} else {
			// Depending on system configuration, Log.wtf may report the message or terminate the
			// process.
			Log.wtf(tag, msg);
		}
	}

	/**
	 * Send a WTF log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 */
	public static void wtf(String tag, Object msg) {
		wtf(tag, String.valueOf(msg));
	}

	/**
	 * Send a WTF log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg A string message to log.
	 * @param tr An exception to log.
	 */
	public static void wtf(String tag, String msg, Throwable tr) {
		AbstractLogger logger = mLogger;
		if (null != logger) {
			logger.wtf(tag, msg, tr);
		} else {
			Log.wtf(tag, msg, tr);
		}
	}

	/**
	 * Send a WTF log message.
	 * @param tag Used to identify the source of a log message. It usually identifies the class or activity where the log
	 *            call occurs.
	 * @param msg An object to log.
	 * @param tr An exception to log.
	 */
	public static void wtf(String tag, Object msg, Throwable tr) {
		wtf(tag, String.valueOf(msg), tr);
	}

}
