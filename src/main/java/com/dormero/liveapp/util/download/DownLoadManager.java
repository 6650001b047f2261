/*
 * Keeps one Task per task id in a concurrent map and runs each on a fixed pool of three threads,
 * so at most three downloads transfer at once while the rest wait. A task streams its url into a
 * .tmp file beside the target, saves its record through DataKeeper at each new whole percent, and
 * renames the temp file to the target once it is complete. start, stop and delete only set
 * volatile flags; the worker checks stopped between buffers, and every listener call goes through
 * post.
 */
package com.dormero.liveapp.util.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.dormero.liveapp.util.Logs;
import com.dormero.liveapp.util.download.dbcontrol.DataKeeper;
import com.dormero.liveapp.util.download.dbcontrol.bean.SQLDownLoadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads replay videos into the DormeRoRecord folder of external storage as
 * "<file name>.mp4". Unfinished downloads are kept per user in a database; with breakpoint
 * support a stopped or broken download goes on from the bytes it already has. Listener calls
 * arrive on the main thread.
 */
public class DownLoadManager {
    private static final String TAG = "DownLoadManager";
    private static final String SAVE_DIR = "DormeRoRecord";
    private static final String TEMP_SUFFIX = ".tmp";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mPool = Executors.newFixedThreadPool(3);
    private final Map<String, Task> mTasks = new ConcurrentHashMap<>();
    private final DataKeeper mKeeper;
    private DownLoadListener mAllTaskListener;
    /**
     * Read by each run as it starts: when false, any temp file is overwritten from byte 0.
     */
    private boolean mSupportBreakpoint;
    private String mUserID = "";

    public DownLoadManager(Context context) {
        mKeeper = new DataKeeper(context.getApplicationContext());
    }

    /**
     * Stops the current user's downloads and loads the unfinished ones of userID, stopped.
     */
    public void changeUser(String userID) {
        // Running workers only get the stopped flag here and wind down on their own threads after
        // the map is cleared.
        stopAllTask();
        mTasks.clear();
        mUserID = userID;
        for (SQLDownLoadInfo info : mKeeper.getUserDownloads(userID)) {
            // Loaded tasks are not started; startTask must be called for each one.
            mTasks.put(info.getTaskID(), new Task(info));
        }
    }

    public void setSupportBreakpoint(boolean supportBreakpoint) {
        mSupportBreakpoint = supportBreakpoint;
    }

    public void setAllTaskListener(DownLoadListener listener) {
        mAllTaskListener = listener;
    }

    /**
     * Adds a download and starts it. Returns 1 when added, 0 when the task is already in the
     * list, -1 when the file is already downloaded and 2 when storage can't be written.
     */
    public int addTask(String taskID, String url, String fileName) {
        // The order of checks sets the result: a known id gives 0 before the file or storage is
        // looked at.
        if (mTasks.containsKey(taskID)) {
            return 0;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), SAVE_DIR);
        File file = new File(dir, fileName + ".mp4");
        if (file.exists()) {
            return -1;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return 2;
        }
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.setUserID(mUserID);
        info.setTaskID(taskID);
        info.setUrl(url);
        info.setFileName(fileName);
        info.setFilePath(file.getAbsolutePath());
        // The record is saved before the run starts, so the task can be reloaded even if the app
        // dies before the first progress save.
        mKeeper.save(info);
        Task task = new Task(info);
        mTasks.put(taskID, task);
        task.start();
        return 1;
    }

    public void startTask(String taskID) {
        Task task = mTasks.get(taskID);
        if (task != null) {
            task.start();
        }
    }

    public void stopTask(String taskID) {
        Task task = mTasks.get(taskID);
        if (task != null) {
            task.stop();
        }
    }

    /**
     * Stops the download and drops it with the part already downloaded. No listener call follows.
     */
    public void deleteTask(String taskID) {
        Task task = mTasks.remove(taskID);
        if (task == null) {
            return;
        }
        task.delete();
        mKeeper.delete(mUserID, taskID);
        new File(task.info.getFilePath() + TEMP_SUFFIX).delete();
    }

    public void stopAllTask() {
        for (Task task : mTasks.values()) {
            // Idle tasks are skipped, so they get none of the onStop calls that stop would post
            // for them.
            if (task.running) {
                task.stop();
            }
        }
    }

    private void post(Runnable call) {
        mHandler.post(() -> {
            // The listener is checked when the call runs on the main thread, not when it is
            // posted, so clearing it also drops calls already queued.
            if (mAllTaskListener != null) {
                call.run();
            }
        });
    }

    private class Task implements Runnable {
        final SQLDownLoadInfo info;
        volatile boolean running;
        volatile boolean stopped;
        volatile boolean deleted;

        Task(SQLDownLoadInfo info) {
            this.info = info;
        }

        synchronized void start() {
            // A second start while running is ignored, as is any start after delete.
            if (running || deleted) {
                return;
            }
            running = true;
            // Clears a stop left over from the previous run; otherwise the new worker would end
            // before reading anything.
            stopped = false;
            post(() -> mAllTaskListener.onStart(info));
            mPool.execute(this);
        }

        synchronized void stop() {
            if (running) {
                stopped = true;
            } else {
                post(() -> mAllTaskListener.onStop(info, true));
            }
        }

        void delete() {
            deleted = true;
            stopped = true;
        }

        @Override
        public void run() {
            File temp = new File(info.getFilePath() + TEMP_SUFFIX);
            HttpURLConnection conn = null;
            try {
                // Resume point: with breakpoints on and 3,000,000 bytes in the temp file, the
                // request asks for bytes=3000000- .
                long start = mSupportBreakpoint && temp.exists() ? temp.length() : 0;
                conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // A 200 means the server ignored the range and sends the whole file, so
                    // writing restarts at byte 0 and setLength below drops the old part.
                    start = 0;
                } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code);
                }
                String contentLength = conn.getHeaderField("Content-Length");
                long length = contentLength == null ? -1 : Long.parseLong(contentLength.trim());
                // The Content-Length of a 206 counts only the rest: 3,000,000 bytes already held
                // plus 7,000,000 sent gives a 10,000,000 byte file. Without the header the size is
                // 0, meaning unknown.
                info.setFileSize(length >= 0 ? start + length : 0);
                info.setDownloadSize(start);
                try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(temp, "rw")) {
                    // Truncating to start cuts any bytes past the resume point, so the file length
                    // matches downloadSize.
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[16 * 1024];
                    int lastPercent = -1;
                    int n;
                    // stopped is checked before each read, so a stop or delete takes effect after
                    // at most one more 16 KB buffer.
                    while (!stopped && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        info.setDownloadSize(info.getDownloadSize() + n);
                        // Tying saves and progress posts to whole percents limits them to at most
                        // 101 per run; with the size unknown, percent stays 0 and only the first
                        // buffer triggers one.
                        int percent = info.getFileSize() > 0 ? (int) (info.getDownloadSize() * 100 / info.getFileSize()) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            mKeeper.save(info);
                            post(() -> mAllTaskListener.onProgress(info, true));
                        }
                    }
                }
                if (stopped) {
                    finish(false);
                    return;
                }
                // With a known size, a stream that ends early counts as a failure rather than a
                // success, and the temp file stays to resume from.
                if (info.getFileSize() > 0 && info.getDownloadSize() != info.getFileSize()) {
                    throw new IOException("connection closed at " + info.getDownloadSize() + " of " + info.getFileSize());
                }
                if (!temp.renameTo(new File(info.getFilePath()))) {
                    throw new IOException("can't move " + temp + " to " + info.getFilePath());
                }
                // The finished task leaves both the map and the database, so adding the same id
                // again returns -1 from the file check.
                mTasks.remove(info.getTaskID());
                mKeeper.delete(info.getUserID(), info.getTaskID());
                running = false;
                post(() -> mAllTaskListener.onSuccess(info));
            } catch (Exception e) {
                Logs.d(TAG, "download " + info.getTaskID() + " failed: " + e);
                finish(true);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        /** Ends a stopped or failed run; the record stays so the download can be started again. */
        private synchronized void finish(boolean failed) {
            running = false;
            // Skipping the save keeps a deleted task from writing its record back after deleteTask
            // removed it.
            if (deleted) {
                return;
            }
            mKeeper.save(info);
            if (failed) {
                post(() -> mAllTaskListener.onError(info));
            } else {
                post(() -> mAllTaskListener.onStop(info, true));
            }
        }
    }
}
