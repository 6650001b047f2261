/*
 * Stores download records in a SQLite table with one row per id. save inserts or replaces a row,
 * update and deleteDowninfo address a row by id, and queryDownBy rebuilds a DownInfo from one.
 * values maps a record to columns and stores its state as the DownState's int code, which
 * queryDownBy maps back. The database is created through Helper on first access, and getInstance
 * hands out one shared instance.
 */
package vellenor.lib.rxretrofit.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import vellenor.lib.rxretrofit.RxRetrofitApp;
import vellenor.lib.rxretrofit.downlaod.DownInfo;
import vellenor.lib.rxretrofit.downlaod.DownState;

/**
 * Keeps the records of downloads (DownInfo without its listener) in a database of their own,
 * keyed by the download id.
 */
public class DbDownUtil {
    private static final String TABLE = "down_info";
    private static DbDownUtil sInstance;

    private final SQLiteOpenHelper helper;

    public DbDownUtil() {
        // RxRetrofitApp must be set up before the first instance is made, since the database opens
        // on its application.
        helper = new Helper(RxRetrofitApp.getInstance().getApplication());
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized DbDownUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DbDownUtil();
        }
        return sInstance;
    }

    public void save(DownInfo info) {
        // CONFLICT_REPLACE makes save an upsert: saving an id that is already stored replaces that
        // whole row instead of failing.
        helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values(info),
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(DownInfo info) {
        // Changes nothing when no row has this id; only save creates rows.
        helper.getWritableDatabase().update(TABLE, values(info), "id = ?",
                new String[]{String.valueOf(info.getId())});
    }

    public void deleteDowninfo(DownInfo info) {
        helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(info.getId())});
    }

    public DownInfo queryDownBy(long id) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // No row for the id gives null.
            if (!cursor.moveToFirst()) return null;
            DownInfo info = new DownInfo(cursor.getString(cursor.getColumnIndexOrThrow("url")));
            info.setId(id);
            info.setSavePath(cursor.getString(cursor.getColumnIndexOrThrow("save_path")));
            info.setReadLength(cursor.getLong(cursor.getColumnIndexOrThrow("read_length")));
            info.setCountLength(cursor.getLong(cursor.getColumnIndexOrThrow("count_length")));
            int state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
            // If no DownState has the stored code, the state stays as the constructor left it; if
            // several match, the last one wins.
            for (DownState downState : DownState.values()) {
                if (downState.getState() == state) info.setState(downState);
            }
            return info;
        } finally {
            cursor.close();
        }
    }

    private static ContentValues values(DownInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("url", info.getUrl());
        values.put("save_path", info.getSavePath());
        values.put("read_length", info.getReadLength());
        values.put("count_length", info.getCountLength());
        // The record must have a state, or getState().getState() throws NullPointerException.
        values.put("state", info.getState().getState());
        return values;
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "down_info.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, save_path TEXT,"
                    + " read_length INTEGER, count_length INTEGER, state INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
