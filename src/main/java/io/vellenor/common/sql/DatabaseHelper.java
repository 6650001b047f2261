/*
 * Keeps one process-wide SQLiteHelper built from the application's SQLiteCreator and
 * SQLiteUpdater, with no cursor factory. getInstance is synchronized, so concurrent first calls
 * create a single instance. dispose closes it and clears the reference, so the next getInstance
 * builds a fresh one.
 */
package io.vellenor.common.sql;

import android.content.Context;
import android.os.Build;

import io.vellenor.common.app.BaseApplication;

/**
 * <p>
 * The helper class for retrieving SQLite database.
 * </p>
 * 
 */
@SuppressWarnings("unused")
public class DatabaseHelper extends SQLiteHelper {

	private static volatile DatabaseHelper mSingleton;

	private DatabaseHelper(Context context) {
		super(context, null, ((BaseApplication) context.getApplicationContext()).getSQLiteCreator(), ((BaseApplication) context.getApplicationContext()).getSQLiteUpdater());
	}

	private DatabaseHelper(Context context, boolean enableWriteAheadLogging) {
		super(context, null, ((BaseApplication) context.getApplicationContext()).getSQLiteCreator(), ((BaseApplication) context.getApplicationContext()).getSQLiteUpdater(), enableWriteAheadLogging);
	}

	@Override
	public synchronized void dispose() {
		super.dispose();
		mSingleton = null;
	}

	public static synchronized DatabaseHelper getInstance(Context context) {
		if (null == mSingleton) {
            // The threshold is Integer.MAX_VALUE, so this test is false on every SDK and the else
            // branch creates and caches the instance.
            if (Build.VERSION.SDK_INT >= MIN_ANDROID_VERSION_SUPPORT_WRITE_AHEAD_LOGGING) {
                return new DatabaseHelper(context, true);
            } else {
                mSingleton = new DatabaseHelper(context);
            }
        }
		return mSingleton;
	}

}
