/*
 * Buffers log records in a bounded queue and writes them to file in batches from one background
 * thread, relying on the inherited dump(String) for the file handling. save() prints to logcat
 * when isDebug() holds. Then, only while running, it drops records below LogConfig.LOWEST_LEVEL or
 * with a rejected tag and offers the rest to the queue. The thread started by start() wakes about
 * once a second, drains the queue and writes the joined text. stop() clears the running flag,
 * waits for the thread to end, then drains once more so records still queued are written.
 */
package io.vellenor.common.log;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

class ApplicationLogger extends AbstractLogger {

    private static final String TAG = ApplicationLogger.class.getName();

    private static final String LOG_THREAD_NAME = "ApplicationLogger.Thread";
    /**
     * Milliseconds the worker sleeps between drains, so queued records reach the file up to about
     * a second after they are saved.
     */
    private static final int LOG_THREAD_INTERVAL = 1000;

    /**
     * Milliseconds save() waits for room in a full queue before offer() gives up and the record is
     * not queued.
     */
    private static final int LOG_QUEUE_TIMEOUT = 100;
    private static final int LOG_QUEUE_CAPACITY = 500;

    private Thread mLogThread = null;
    private ArrayBlockingQueue<LogMsg> mLogQueue = null;

    /**
     * Written by start() and stop() on the caller's thread and read by the worker loop and save().
     * volatile makes a change visible to the other thread without locking.
     */
    private volatile boolean mIsRunning = false;

    /**
     * Constructor.
     *
     * @param moduleName The name of the module to which the logger belongs.
     */
    protected ApplicationLogger(String moduleName) {
        super(moduleName);

        mIsRunning = false;
        mLogQueue = new ArrayBlockingQueue<ApplicationLogger.LogMsg>(LOG_QUEUE_CAPACITY);
    }

    /*
     * @see io.vellenor.common.log.AbstractLogger#start(android.content.Context)
     */
    @Override
    protected boolean start(Context context) {
        // A second start() while running returns true without creating a second worker thread.
        if (mIsRunning) {
            return true;
        }

        // Set before super.start() and reset if that fails, so a failed start leaves the logger
        // stopped and save() queues nothing.
        mIsRunning = true;

        if (!super.start(context)) {
            mIsRunning = false;
            return false;
        }

        // Drains the queue into the log file once every LOG_THREAD_INTERVAL until stop().
        mLogThread = new Thread(LOG_THREAD_NAME) {
            @Override
            public void run() {
                // One list and one builder are reused by every pass instead of being allocated per
                // drain.
                List<LogMsg> list = new ArrayList<LogMsg>();
                StringBuilder stringBuilder = new StringBuilder();
                // Either the cleared flag or an interrupt ends the loop. interrupt() from stop()
                // also wakes sleep(), which ends the loop through the catch.
                while (mIsRunning && !isInterrupted()) {
                    dump(list, stringBuilder);
                    try {
                        sleep(LOG_THREAD_INTERVAL);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        mLogThread.start();

        return true;
    }

    /*
     * @see io.vellenor.common.log.AbstractLogger#stop()
     */
    @Override
    protected void stop() {
        super.stop();

        // Cleared first so save() stops queueing and the worker loop ends at its next check.
        mIsRunning = false;

        // The thread ends before the final drain, so the two never write at once.
        if (mLogThread != null) {
            mLogThread.interrupt();
            try {
                mLogThread.join();
            } catch (InterruptedException e) {
                // Restores the caller's interrupt status, which the catch would otherwise swallow.
                Thread.currentThread().interrupt();
            }
            mLogThread = null;
        }

        // Null arguments make dump allocate its own list and builder. This writes the records
        // queued before the flag was cleared that the worker had not yet drained.
        dump(null, null);
    }

    /*
     * @see io.vellenor.common.log.AbstractLogger#save(io.vellenor.common.log.LogLevel, java.lang.String, java.lang.String)
     */
    @Override
    protected void save(LogLevel level, String tag, String msg) {
        // Logcat printing happens even when stopped or when the record is filtered out below.
        // isDebug() returns true unless a subclass overrides it.
        if (isDebug()) {
            print(level, tag, msg);
        }

        if (!mIsRunning) {
            return;
        }

        // For example, if LOWEST_LEVEL were I (2), a D record (1) would still be printed above but
        // not queued.
        if (level.getValue() < LogConfig.LOWEST_LEVEL.getValue()) {
            return;
        }

        if (!checkTag(tag)) {
            return;
        }

        try {
            // offer() returns false if the queue is still full after the timeout. That result is
            // ignored, so such a record never reaches the file. Interruption is logged with the
            // current queue size.
            mLogQueue.offer(new LogMsg(new Date(), level, tag, msg), LOG_QUEUE_TIMEOUT,
                    TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Log.e(TAG, "Failed to save the log. LogQueue size: " + mLogQueue.size(), e);
        }
    }

    /**
     * Dumps the log message.
     *
     * @param list          An instance of List.
     * @param stringBuilder An instance of StringBuilder.
     */
    private void dump(List<LogMsg> list, StringBuilder stringBuilder) {
        // The worker passes its own list and builder, which are cleared here so nothing from an
        // earlier pass is written twice. stop() passes null.
        if (list == null) {
            list = new ArrayList<LogMsg>();
        } else {
            list.clear();
        }

        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
        } else {
            stringBuilder.delete(0, stringBuilder.length());
        }

        // drainTo moves every record queued at this moment without blocking. Records added
        // meanwhile wait for the next pass.
        mLogQueue.drainTo(list);

        if (list.size() > 0) {
            for (ApplicationLogger.LogMsg logMsg : list) {
                if (logMsg != null) {
                    stringBuilder.append(logMsg.toString());
                }
            }

            int len = stringBuilder.length();
            if (len > 0) {
                String str = stringBuilder.toString();

                // If the inherited file writer throws, the whole batch is sent to logcat instead.
                try {
                    dump(str);
                } catch (IOException e) {
                    Log.i(TAG, str);
                    Log.e(TAG, "Failed to dump msg.", e);
                }

                // Emptied after writing so the reused builder starts clean on the next pass.
                stringBuilder.delete(0, len);
            }

            list.clear();
        }
    }

    /**
     * One queued record. The time is taken in save() when the record is queued, so file timestamps
     * show when each call was made rather than when it was written.
     */
    class LogMsg {
        private Date mTime;
        private LogLevel mLevel;
        private String mTag;
        private String mMsg;

        public LogMsg(Date time, LogLevel level, String tag, String msg) {
            this.mTime = time;
            this.mLevel = level;
            this.mTag = tag;
            this.mMsg = msg;
        }

        @Override
        public String toString() {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            String timeStr = formatter.format(mTime);

            // One line per record: the time to milliseconds, a space, the enum constant name such
            // as E (not the long label from getName), a slash, the tag, a space, the message and a
            // newline.
            return String.format("%1$s %2$s/%3$s %4$s\n", timeStr, mLevel.name(), mTag, mMsg);
        }
    }
}
