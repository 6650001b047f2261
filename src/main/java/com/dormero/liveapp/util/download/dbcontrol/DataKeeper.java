/*
 * Stores resumable download records in one SQLite table keyed by user and task. save works as an
 * upsert, delete removes one record by that key, and getUserDownloads rebuilds SQLDownLoadInfo
 * objects for one user. The three public methods are synchronized on the helper, so calls from
 * different threads on the same instance run one at a time.
 */
package com.dormero.liveapp.util.download.dbcontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dormero.liveapp.util.download.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps unfinished downloads, per user, so they can be resumed after the app restarts.
 */
public class DataKeeper extends SQLiteOpenHelper {
    private static final String TABLE = "downloadinfo";

    public DataKeeper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key is what lets save replace an existing row instead of adding a
        // second one for the same user and task.
        db.execSQL("CREATE TABLE " + TABLE + " (userID TEXT NOT NULL, taskID TEXT NOT NULL, url TEXT, "
                + "filePath TEXT, fileName TEXT, fileSize INTEGER, downloadSize INTEGER, PRIMARY KEY (userID, taskID))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Inserts the download or replaces the row of the same user and task. */
    public synchronized void save(SQLDownLoadInfo info) {
        ContentValues values = new ContentValues();
        values.put("userID", info.getUserID());
        values.put("taskID", info.getTaskID());
        values.put("url", info.getUrl());
        values.put("filePath", info.getFilePath());
        values.put("fileName", info.getFileName());
        values.put("fileSize", info.getFileSize());
        values.put("downloadSize", info.getDownloadSize());
        // With CONFLICT_REPLACE the old row is removed and a new one inserted, so every column
        // takes its value from info, including nulls.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void delete(String userID, String taskID) {
        // When no row matches, nothing is deleted and no error is raised.
        getWritableDatabase().delete(TABLE, "userID = ? AND taskID = ?", new String[]{userID, taskID});
    }

    public synchronized List<SQLDownLoadInfo> getUserDownloads(String userID) {
        List<SQLDownLoadInfo> list = new ArrayList<>();
        // A null column list selects all columns; try-with-resources closes the cursor even when a
        // read throws.
        try (Cursor c = getReadableDatabase().query(TABLE, null, "userID = ?", new String[]{userID}, null, null, null)) {
            while (c.moveToNext()) {
                SQLDownLoadInfo info = new SQLDownLoadInfo();
                // getColumnIndexOrThrow throws IllegalArgumentException if the column is missing
                // from the result.
                info.setUserID(c.getString(c.getColumnIndexOrThrow("userID")));
                info.setTaskID(c.getString(c.getColumnIndexOrThrow("taskID")));
                info.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                info.setFilePath(c.getString(c.getColumnIndexOrThrow("filePath")));
                info.setFileName(c.getString(c.getColumnIndexOrThrow("fileName")));
                info.setFileSize(c.getLong(c.getColumnIndexOrThrow("fileSize")));
                info.setDownloadSize(c.getLong(c.getColumnIndexOrThrow("downloadSize")));
                list.add(info);
            }
        }
        // Returns an empty list, never null, when the user has no rows.
        return list;
    }
}
