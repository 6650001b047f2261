package io.vellenor.common.log;

import android.content.Context;
import android.util.Log;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.util.FileUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Base for file-backed loggers. Every level method funnels into save(), and dump() appends text to
 * a dated, size-capped file named yyyyMMdd_NNN.log. The file goes in the SD card directory when
 * the card is available, otherwise in the app's private data directory.
 */
public abstract class AbstractLogger implements ILogger {

    private static final String TAG = AbstractLogger.class.getName();

    private Context mContext = null;
    private String mAppName = null;
    private String mDeviceName = null;
    private String mModuleName = null;

    private LogFileNameFilter mFileNameFilter = null;
    private LogTagFilter mTagFilter = null;

    private int mFileCount = -1;
    private Date mFileDate = null;
    private Comparator<File> mFileComparator = null;
    private List<File> mSortedLogFiles = null;
    private DecimalFormat mFileCountFormat = null;

    /**
     * Constructor.
     *
     * @param moduleName The name of the module to which the logger belongs.
     */
    protected AbstractLogger(String moduleName) {
        mModuleName = moduleName;

        mTagFilter = new LogTagFilter();
        mFileNameFilter = new LogFileNameFilter();

        // Builds the pattern "000", so the file counter is padded to at least three digits: 1
        // becomes "001", 12 becomes "012", and 1234 stays "1234".
        StringBuilder countFormat = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            countFormat.append('0');
        }
        mFileCountFormat = new DecimalFormat(countFormat.toString());

        // Orders files by name ignoring case, with nulls first. Because names start with yyyyMMdd,
        // days sort chronologically. Within a day, padding keeps counts 001 to 999 in numeric
        // order, but "1000" sorts before "999".
        mFileComparator = new Comparator<File>() {
            @Override
            public int compare(File arg0, File arg1) {
                if (arg0 == null && arg1 == null) {
                    return 0;
                }
                if (arg0 == null) {
                    return -1;
                }
                if (arg1 == null) {
                    return 1;
                }
                return arg0.getName().compareToIgnoreCase(arg1.getName());
            }
        };
    }

    /*
     * @see io.vellenor.common.log.ILogger#v(java.lang.String, java.lang.String)
     */
    @Override
    public void v(String tag, String msg) {
        save(LogLevel.V, tag, msg);
    }

    /*
     * @see io.vellenor.common.log.ILogger#v(java.lang.String, java.lang.Object)
     */
    @Override
    public void v(String tag, Object value) {
        save(LogLevel.V, tag, String.valueOf(value));
    }

    /*
     * @see io.vellenor.common.log.ILogger#v(java.lang.String, java.lang.String,
     * java.lang.Throwable)
     */
    @Override
    public void v(String tag, String msg, Throwable tr) {
        save(LogLevel.V, tag, concat(msg, tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#v(java.lang.String, java.lang.Object,
     * java.lang.Throwable)
     */
    @Override
    public void v(String tag, Object value, Throwable tr) {
        save(LogLevel.V, tag, concat(String.valueOf(value), tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#d(java.lang.String, java.lang.String)
     */
    @Override
    public void d(String tag, String msg) {
        save(LogLevel.D, tag, msg);
    }

    /*
     * @see io.vellenor.common.log.ILogger#d(java.lang.String, java.lang.Object)
     */
    @Override
    public void d(String tag, Object value) {
        save(LogLevel.D, tag, String.valueOf(value));
    }

    /*
     * @see io.vellenor.common.log.ILogger#d(java.lang.String, java.lang.String,
     * java.lang.Throwable)
     */
    @Override
    public void d(String tag, String msg, Throwable tr) {
        save(LogLevel.D, tag, concat(msg, tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#d(java.lang.String, java.lang.Object,
     * java.lang.Throwable)
     */
    @Override
    public void d(String tag, Object value, Throwable tr) {
        save(LogLevel.D, tag, concat(String.valueOf(value), tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#i(java.lang.String, java.lang.String)
     */
    @Override
    public void i(String tag, String msg) {
        save(LogLevel.I, tag, msg);
    }

    /*
     * @see io.vellenor.common.log.ILogger#i(java.lang.String, java.lang.Object)
     */
    @Override
    public void i(String tag, Object value) {
        save(LogLevel.I, tag, String.valueOf(value));
    }

    /*
     * @see io.vellenor.common.log.ILogger#i(java.lang.String, java.lang.String,
     * java.lang.Throwable)
     */
    @Override
    public void i(String tag, String msg, Throwable tr) {
        save(LogLevel.I, tag, concat(msg, tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#i(java.lang.String, java.lang.Object,
     * java.lang.Throwable)
     */
    @Override
    public void i(String tag, Object value, Throwable tr) {
        save(LogLevel.I, tag, concat(String.valueOf(value), tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#w(java.lang.String, java.lang.String)
     */
    @Override
    public void w(String tag, String msg) {
        save(LogLevel.W, tag, msg);
    }

    /*
     * @see io.vellenor.common.log.ILogger#w(java.lang.String, java.lang.Object)
     */
    @Override
    public void w(String tag, Object value) {
        save(LogLevel.W, tag, String.valueOf(value));
    }

    /*
     * @see io.vellenor.common.log.ILogger#w(java.lang.String, java.lang.String,
     * java.lang.Throwable)
     */
    @Override
    public void w(String tag, String msg, Throwable tr) {
        save(LogLevel.W, tag, concat(msg, tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#w(java.lang.String, java.lang.Object,
     * java.lang.Throwable)
     */
    @Override
    public void w(String tag, Object value, Throwable tr) {
        save(LogLevel.W, tag, concat(String.valueOf(value), tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#e(java.lang.String, java.lang.String)
     */
    @Override
    public void e(String tag, String msg) {
        save(LogLevel.E, tag, msg);
    }

    /*
     * @see io.vellenor.common.log.ILogger#e(java.lang.String, java.lang.Object)
     */
    @Override
    public void e(String tag, Object value) {
        save(LogLevel.E, tag, String.valueOf(value));
    }

    /*
     * @see io.vellenor.common.log.ILogger#e(java.lang.String, java.lang.String,
     * java.lang.Throwable)
     */
    @Override
    public void e(String tag, String msg, Throwable tr) {
        save(LogLevel.E, tag, concat(msg, tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#e(java.lang.String, java.lang.Object,
     * java.lang.Throwable)
     */
    @Override
    public void e(String tag, Object value, Throwable tr) {
        save(LogLevel.E, tag, concat(String.valueOf(value), tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#wtf(java.lang.String,
     * java.lang.String)
     */
    @Override
    public void wtf(String tag, String msg) {
        save(LogLevel.F, tag, msg);
    }

    /*
     * @see io.vellenor.common.log.ILogger#wtf(java.lang.String,
     * java.lang.Object)
     */
    @Override
    public void wtf(String tag, Object value) {
        save(LogLevel.F, tag, String.valueOf(value));
    }

    /*
     * @see io.vellenor.common.log.ILogger#wtf(java.lang.String,
     * java.lang.String, java.lang.Throwable)
     */
    @Override
    public void wtf(String tag, String msg, Throwable tr) {
        save(LogLevel.F, tag, concat(msg, tr));
    }

    /*
     * @see io.vellenor.common.log.ILogger#wtf(java.lang.String,
     * java.lang.Object, java.lang.Throwable)
     */
    @Override
    public void wtf(String tag, Object value, Throwable tr) {
        save(LogLevel.F, tag, concat(String.valueOf(value), tr));
    }

    /**
     * Gets the name of the module to which the logger belongs.
     *
     * @return The name of the module to which the logger belongs.
     */
    public String getModuleName() {
        return mModuleName;
    }

    /**
     * Starts the logger.
     *
     * @param context An instance of Context to control access.
     * @return True if starts successfully; otherwise, false.
     */
    protected boolean start(Context context) {
        // Prepares the SD card directory when the card is present and the private directory when
        // there is a context. Each is created if missing and pruned of unrecognised, expired and
        // excess files.
        mContext = context;

        if (mContext == null && !FileUtil.checkSDCard()) {
            return false;
        }

        // The application context must be a BaseApplication. Its name and device type name fill
        // the SD card path, so they must be set before getSDCardLogDirPath() is called.
        if (mContext != null) {
            BaseApplication application = (BaseApplication) mContext.getApplicationContext();

            mAppName = application.getName();
            mDeviceName = application.getDeviceType().getName();
        }

        if (FileUtil.checkSDCard()) {
            File logDir = new File(getSDCardLogDirPath());
            if (createLogDirectory(logDir)) {
                deleteUselessLogFiles(logDir);
            }
        }

        if (mContext != null) {
            File logDir = new File(getAppLogDirPath());
            if (createLogDirectory(logDir)) {
                deleteUselessLogFiles(logDir);
            }
        }

        return true;
    }

    /**
     * Stops the logger.
     */
    protected void stop() {

    }

    /**
     * Checks the log tag.
     *
     * @param tag The tag of the log message.
     * @return True if the tag is acceptable; otherwise, false.
     */
    protected boolean checkTag(String tag) {
        return mTagFilter.accept(tag);
    }

    /**
     * Dumps the log message.
     *
     * @param msg The log message.
     * @throws IOException if an I/O error occurs.
     */
    protected void dump(String msg) throws IOException {
        // With neither an SD card nor a context there is no directory to write to, so the text
        // goes to logcat instead.
        if ((!FileUtil.checkSDCard()) && (mContext == null)) {
            Log.i(TAG, msg);
            return;
        }

        // The SD card wins over the private directory. This is checked on every call, so output
        // moves if the card appears or disappears.
        String logDirPath = (FileUtil.checkSDCard()) ? getSDCardLogDirPath() : getAppLogDirPath();
        // This may advance to a new numbered or dated file before the write.
        File logFile = getLatestLogFile(logDirPath);

        FileOutputStream fileOutputStream = null;
        OutputStreamWriter outputStreamWriter = null;
        BufferedWriter bufferedWriter = null;

        try {
            // The true argument appends. Closing the BufferedWriter also closes the writer and
            // stream it wraps.
            fileOutputStream = new FileOutputStream(logFile, true);
            outputStreamWriter = new OutputStreamWriter(fileOutputStream, "UTF-8");
            bufferedWriter = new BufferedWriter(outputStreamWriter);
            bufferedWriter.write(msg);
        } catch (Exception e) {
            // Write failures are reported to logcat together with the message text rather than
            // thrown to the caller.
            Log.e(TAG, "Failed to write msg: " + msg, e);
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close the BufferedWriter.", e);
                }
            }
        }
    }

    /**
     * Prints log message.
     *
     * @param level The log level of the log message.
     * @param tag   The tag of the log message.
     * @param msg   The log log message.
     */
    protected void print(LogLevel level, String tag, String msg) {
        if (level == null) {
            return;
        }

        switch (level) {
            case V: {
                Log.v(tag, msg);
                break;
            }

            case D: {
                Log.d(tag, msg);
                break;
            }

            case I: {
                Log.i(tag, msg);
                break;
            }

            case W: {
                Log.w(tag, msg);
                break;
            }

            case E: {
                Log.e(tag, msg);
                break;
            }

            case F: {
                Log.wtf(tag, msg);
                break;
            }
        }
    }

    /**
     * Saves the log message.
     *
     * @param level The log level of the log message.
     * @param tag   The tag of the log message.
     * @param msg   The log log message.
     */
    protected abstract void save(LogLevel level, String tag, String msg);

    /**
     * Checks whether it is in debug mode.
     *
     * @return True if it is in debug mode; otherwise, false.
     */
    protected boolean isDebug() {
        // Always true here, so every save() in a subclass that checks this also echoes the message
        // to logcat via print().
        return true;
    }

    /**
     * Gets the latest log file.
     *
     * @param logDirPath The path of the log directory.
     * @return The latest log file.
     * @throws IOException if an I/O exception occurs.
     */
    private File getLatestLogFile(String logDirPath) throws IOException {
        File logDir = new File(logDirPath);
        if (!createLogDirectory(logDir)) {
            return null;
        }

        // The file may not exist yet after a day change or a size rollover, so it is created
        // before being opened.
        File logFile = getLatestLogFile(logDir, new Date());
        if (!logFile.exists()) {
            logFile.createNewFile();
        }

        return logFile;
    }

    /**
     * Gets the latest log file.
     *
     * @param logDir  An instance of File that represents the log directory.
     * @param logDate An instance of Date that contains the current date.
     * @return The latest log file.
     */
    private File getLatestLogFile(File logDir, Date logDate) {
        if (logDir == null || (!logDir.isDirectory())) {
            return null;
        }

        // The sorted list and the current date and count are read from disk only on first use.
        // Afterwards they live in memory and are updated here.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        if (mSortedLogFiles == null) {
            mSortedLogFiles = getSortedLogFiles(logDir);
            getCurLogFileInfo(logDate, formatter);
        }

        String logFilePrefix = logDir.getPath() + File.separator;
        String newDate = formatter.format(logDate);
        String oldDate = formatter.format(mFileDate);

        // A new day first deletes files older than seven days, then restarts the count at 1 for
        // the new date.
        if (newDate.compareToIgnoreCase(oldDate) != 0) {
            deleteExpiredLogFiles();
            oldDate = newDate;
            mFileCount = 1;
            mFileDate = logDate;
        }

        File logFile = new File(logFilePrefix + oldDate + "_"
                + mFileCountFormat.format(mFileCount) + ".log");
        if (!mSortedLogFiles.contains(logFile)) {
            mSortedLogFiles.add(logFile);
            if (mSortedLogFiles.size() > 50) {
                mSortedLogFiles.remove(0).delete();
            }
        }
        // Files of 1 MB or more are full; move on to the next numbered file.
        while (logFile.length() >= 1048576L) {
            // The count wraps from 999999999 back to 1, staying inside int range. For example,
            // <date>_001.log reaching 1048576 bytes moves writing to <date>_002.log.
            mFileCount = (mFileCount == 999999999) ? 1 : mFileCount + 1;
            logFile = new File(logFilePrefix + oldDate + "_" + mFileCountFormat.format(mFileCount)
                    + ".log");

            // Each new file joins the tail of the list. Once the list passes 50 entries the head,
            // the oldest file, is removed and deleted from disk.
            mSortedLogFiles.add(logFile);
            if (mSortedLogFiles.size() > 50) {
                File nearestLogFile = mSortedLogFiles.remove(0);
                nearestLogFile.delete();
            }
        }

        return logFile;
    }

    /**
     * Gets sorted log files.
     *
     * @param logDir An instance of File that represents the log directory.
     * @return List<File> A list of File.
     */
    private List<File> getSortedLogFiles(File logDir) {
        // Returns an empty list, never null, for a missing directory or when no file passes the
        // name filter.
        if (logDir == null || (!logDir.isDirectory())) {
            return new ArrayList<File>();
        }

        // mFileNameFilter为文件名过滤器，不能识别的文件不进入列表。
        File[] files = logDir.listFiles(mFileNameFilter);
        if (files == null || files.length == 0) {
            return new ArrayList<File>();
        }

        Arrays.sort(files, mFileComparator);

        List<File> list = new ArrayList<File>();
        for (File file : files) {
            list.add(file);
        }

        return list;
    }

    /**
     * Gets the information of the current log file.
     *
     * @param curDate   The current date.
     * @param formatter An instance of DateFormat to parse file name.
     */
    private void getCurLogFileInfo(Date curDate, SimpleDateFormat formatter) {
        // Runs once: a count of -1 means the state has not been loaded yet.
        if (mFileCount != -1) {
            return;
        }

        final int lastFileIndex = mSortedLogFiles.size() - 1;
        // With no existing log files, numbering starts today at 1.
        if (lastFileIndex < 0) {
            mFileCount = 1;
            mFileDate = curDate;

            return;
        }

        // Resumes from the newest file on disk. For example, "yyyyMMdd_007.log" yields that date
        // and count 7, so appending continues in that file until it reaches 1 MB.
        String lastFileName = mSortedLogFiles.get(lastFileIndex).getName();
        lastFileName = lastFileName.replace(".log", "");

        final int index = lastFileName.lastIndexOf("_");

        String dateStr = lastFileName.substring(0, index);
        try {
            // An unparseable date falls back to the current date, and an unparseable count falls
            // back to 1.
            mFileDate = formatter.parse(dateStr);
        } catch (ParseException e) {
            Log.e(TAG, "Failed to parse the file name.", e);
            mFileDate = curDate;
        }

        String countStr = lastFileName.substring(index + 1);
        try {
            mFileCount = Integer.parseInt(countStr);
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed to parse the file name.", e);
            mFileCount = 1;
        }
    }

    /**
     * Deletes the expired log files.
     */
    private void deleteExpiredLogFiles() {
        // Deletes listed files whose names sort before the seven-day cutoff name, removing them
        // from both disk and the in-memory list.
        if (mSortedLogFiles == null || mSortedLogFiles.isEmpty()) {
            return;
        }

        // Iterates over a copy so that removing entries from mSortedLogFiles inside the loop
        // cannot throw ConcurrentModificationException.
        List<File> tempFiles = new ArrayList<File>(mSortedLogFiles);

        LogFileExpiredFilter fileFilter = new LogFileExpiredFilter();
        for (File file : tempFiles) {
            if (fileFilter.accept(file.getParentFile(), file.getName())) {
                file.delete();
                mSortedLogFiles.remove(file);
            }
        }
    }

    /**
     * Deletes the useless log files.
     *
     * @param logDir An instance of File that represents the log directory.
     */
    private void deleteUselessLogFiles(File logDir) {
        // Deletes every file the name filter rejects plus every expired one, then trims what
        // remains to the newest 50.
        if (logDir == null || (!logDir.isDirectory())) {
            return;
        }

        File[] files = logDir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        LogFileExpiredFilter fileFilter = new LogFileExpiredFilter();
        for (File file : files) {
            String name = file.getName();

            if ((!mFileNameFilter.accept(logDir, name)) || fileFilter.accept(logDir, name)) {
                file.delete();
            }
        }

        deleteExcessLogFiles(logDir);
    }

    /**
     * Deletes the excess log files.
     *
     * @param logDir An instance of File that represents the log directory.
     */
    private void deleteExcessLogFiles(File logDir) {
        if (logDir == null || (!logDir.isDirectory())) {
            return;
        }

        File[] files = logDir.listFiles(mFileNameFilter);
        // Keeps at most 50 recognised files. After sorting oldest first, the first length - 50 are
        // deleted; for example, 53 files means 3 deletions.
        if (files == null || files.length <= 50) {
            return;
        }

        Arrays.sort(files, mFileComparator);

        final int fileCount = files.length - 50;
        for (int i = 0; i < fileCount; i++) {
            files[i].delete();
        }
    }

    /**
     * Creates the log directory
     *
     * @param logDir The log directory.
     * @return True if the log directory is created; otherwise, false.
     */
    private boolean createLogDirectory(File logDir) {
        if (logDir == null) {
            return false;
        }

        // A plain file sitting at the directory path is deleted so the directory can be created in
        // its place.
        if (logDir.isFile()) {
            logDir.delete();
        }

        return FileUtil.createDirectory(logDir);
    }

    /**
     * Concatenates the Throwable stack trace string.
     *
     * @param msg The additional message.
     * @param tr  An instance of Throwable that needs to be concatenated.
     * @return The concatenated string.
     */
    private String concat(String msg, Throwable tr) {
        // The stack trace follows the message on a new line. A null message appears as "null" in
        // the joined text.
        if (tr != null) {
            return msg + "\n" + getStackTraceString(tr);
        }

        return msg;
    }

    /**
     * Gets the Throwable stack trace string.
     *
     * @param tr An instance of Throwable that needs to be concatenated.
     * @return The Throwable stack trace string.
     */
    private String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "Throwable is null.";
        }

        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);

        tr.printStackTrace(pw);

        return sw.toString();
    }

    /**
     * Gets the SDCard log directory path.
     *
     * @return The SDCard log directory path.
     */
    private String getSDCardLogDirPath() {
        // Filled with the SD card root, the app name and the device name in that order. The last
        // two are only set by start().
        return String.format(LogConfig.DIR_PATH, FileUtil.getSDCardDir(), mAppName, mDeviceName);
    }

    /**
     * Gets the private log directory path.
     *
     * @return The private log directory path.
     */
    private String getAppLogDirPath() {
        // The private directory is <dataDir>/log and requires a non-null context.
        return mContext.getApplicationInfo().dataDir + File.separator + "log";
    }
}
