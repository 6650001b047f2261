/*
 * Collects this process's logcat output on a background thread and hands it to the inherited file
 * dump. start launches a thread that, every ten seconds, runs logcat -d on the main buffer in
 * threadtime format. Each line, or only those matching mFilterPattern when it is set, goes into a
 * reused buffer, and logcat -c then clears the buffer so the next pass reads only new lines. save
 * prints messages that pass the level and tag checks, and mLock keeps print from running during a
 * dump-and-clear pass. stop ends the thread and runs one last dump on the caller's thread.
 */
package io.vellenor.common.log;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SystemLogger extends AbstractLogger {

	private final static String TAG = SystemLogger.class.getName();
	private final static Format mLogFormat = Format.THREADTIME;
	private final static Buffer mLogBuffer = Buffer.MAIN;
	private final static int LOG_THREAD_INTERVAL = 10000;
	private final static String LOG_THREAD_NAME = "SystemLogger.Thread";

	/**
	 * Volatile because the log thread reads it in its loop condition while start and stop write it
	 * from other threads.
	 */
	private volatile boolean mIsRunning = false;
	private Lock mLock = new ReentrantLock();
	private Pattern mFilterPattern = null;
	private Thread mLogThread;

	protected SystemLogger(String savePath) {
		super(savePath);
		mIsRunning = false;
	}


	@Override
	protected boolean start(Context context) {
		if (mIsRunning) return true;
		// Set before super.start so a second call returns early; reset on failure so start can be
		// tried again.
		mIsRunning = true;

		if (!super.start(context)) {
			mIsRunning = false;
			return false;
		}

		mLogThread = new Thread(LOG_THREAD_NAME) {
			@Override
			public void run() {
				super.run();

				StringBuilder msg = new StringBuilder();
				// sleep clears the interrupt flag when it throws, so isInterrupted alone would not
				// end the loop; stop clears mIsRunning before interrupting, and that ends it.
				while (mIsRunning && !isInterrupted()) {
					dump(msg);
					try {
						sleep(LOG_THREAD_INTERVAL);
					} catch (InterruptedException e) {
						Log.v(TAG, "Log thread is interrupted.", e);
					}
				}

			}

		};
		mLogThread.start();

		return true;
	}

	@Override
	protected void stop() {
		super.stop();

		mIsRunning = false;

		if (null != mLogThread) {
			mLogThread.interrupt();
			mLogThread = null;
		}

		// A final pass on the calling thread catches lines logged since the last ten-second cycle;
		// passing null makes dump allocate its own buffer.
		dump((StringBuilder) null);
	}

	@Override
	protected void save(LogLevel level, String tag, String msg) {
		// In debug mode every message is printed; otherwise it is dropped when the logger is
		// stopped, the level is below LogConfig.LOWEST_LEVEL, or checkTag rejects the tag.
		if (!isDebug() && (!mIsRunning || level.getValue() < LogConfig.LOWEST_LEVEL.getValue() || !checkTag(tag))) {
			return; // Do not save.
		}

		mLock.lock();
		try {
			print(level, tag, msg);
		} finally {
			mLock.unlock();
		}
	}

	protected void clearLog() {
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(new String[]{"logcat", "-c"});
			// Waits for logcat -c to finish, so inside dump the clear completes before mLock is
			// released.
			process.waitFor();
		} catch (IOException e) {
			Log.e(TAG, "Failed to clear log.", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			Log.e(TAG, "Failed to clear log.", e);
		} finally {
			if (null != process) {
				process.destroy();
			}
		}
	}

	private void dump(StringBuilder msg) {

		// Prepares the log message buffer.
		if (null == msg) {
			msg = new StringBuilder();
		} else {
			// The log thread passes the same builder on every cycle, so it is emptied here before
			// new lines are appended.
			msg.delete(0, msg.length());
		}

		// Dumps the log and saves to the log file.
		mLock.lock();
		BufferedReader din = null;
		Process process = null;
		try {
			// Prepares the logcat command.
			String[] cmdlines = {"logcat", "-d", "-v", mLogFormat.getValue(), "-b", mLogBuffer.getValue(), "*:" + LogConfig.LOWEST_LEVEL};

			process = Runtime.getRuntime().exec(cmdlines); // Runs "logcat"
			din = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"), 1024);

			String line;
			if (null != mFilterPattern) {
				while (null != (line = din.readLine())) {
					Matcher mat = mFilterPattern.matcher(line);
					if (mat.find()) {
						msg.append(line);
						msg.append('\n');
					}
				}
			} else {
				while (null != (line = din.readLine())) {
					msg.append(line);
					msg.append('\n');
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "Failed to read log.", e);
		} finally {
			// Closes the stream.
			if (null != din) {
				try {
					din.close();
				} catch (IOException e) {
					Log.e(TAG, "Failed to close stream.", e);
				}
			}

			// Destroy the logcat process and clear the buffer.
			if (null != process) {
				process.destroy();
			}
			// Clearing the logcat buffer after each read keeps the next pass from writing the same
			// lines again; it runs while mLock is still held, so save cannot print between the
			// read and the clear.
			clearLog();
			mLock.unlock();
		}

		// Dumps the log to the log file.
		int len = msg.length();
		if (0 < len) {
			String strMsg = msg.toString();
			try {
				dump(strMsg);
			} catch (IOException e) {
				// If the file write fails, the collected text is written to the system log
				// instead.
				Log.i(TAG, strMsg);
				Log.e(TAG, "Failed to dump msg.", e);
			}

			// Deletes the message.
			msg.delete(0, len);
		}
	}

	/**
	 * Each value is passed to logcat's -b option.
	 */
	enum Buffer {

		MAIN ("main"),
		EVENTS ("events"),
		RADIO ("radio");

		private String mValue;
		Buffer(String value) {
			mValue = value;
		}

		public String getValue() {
			return mValue;
		}

	}

	/**
	 * Each value is passed to logcat's -v option.
	 */
	enum Format {

		BRIEF ("brief"),
		PROCESS ("process"),
		TAG ("tag"),
		THREAD ("thread"),
		TIME ("time"),
		THREADTIME ("threadtime"),
		LONG ("long"),
		RAW ("raw");

		private String mValue;
		Format(String value) {
			mValue = value;
		}

		public String getValue() {
			return mValue;
		}

	}

}
