/*
 * Upgrade step to version 1 that leaves the database unchanged and returns 1, the same version
 * DatabaseCreator reports.
 */
package io.vellenor.common.im.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.vellenor.common.sql.SQLiteUpdater;

public class DatabaseUpdater001 extends SQLiteUpdater {
    public DatabaseUpdater001(Context context) {
        super(context);
    }

    @Override
    public int onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return getVersion();
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
