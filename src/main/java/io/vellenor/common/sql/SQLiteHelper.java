/*
 * Adapts SQLiteOpenHelper to a pluggable SQLiteCreator and SQLiteUpdater. The creator fixes the
 * file name and version at construction and builds the schema in onCreate, and upgrades and
 * downgrades go to the updater when one is given. close depends on the SDK level, while dispose
 * always closes the underlying helper.
 */
package io.vellenor.common.sql;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import io.vellenor.common.log.Logger;

/**
 * <p>
 * The helper class for creating and upgrading database.
 * </p>
 * 
 */
@SuppressWarnings("unused")
public class SQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Integer.MAX_VALUE is above every SDK_INT, so each branch gated on it is skipped: write-ahead
	 * logging is never set here and close never closes.
	 */
	public static final int MIN_ANDROID_VERSION_SUPPORT_WRITE_AHEAD_LOGGING = Integer.MAX_VALUE;

	private final SQLiteCreator mCreator;
	private final SQLiteUpdater mUpdater;

	public SQLiteHelper(Context context, SQLiteDatabase.CursorFactory factory, SQLiteCreator creator, SQLiteUpdater updater) {
		super(context.getApplicationContext(), creator.getName(), factory, creator.getVersion());

		mCreator = creator;
		mUpdater = updater;
	}

	public SQLiteHelper(Context context, SQLiteDatabase.CursorFactory factory, SQLiteCreator creator, SQLiteUpdater updater, boolean enableWriteAheadLogging) {
		super(context.getApplicationContext(), creator.getName(), factory, creator.getVersion());

        if (Build.VERSION.SDK_INT >= MIN_ANDROID_VERSION_SUPPORT_WRITE_AHEAD_LOGGING) {
			setWriteAheadLoggingEnabled(enableWriteAheadLogging);
		}

		mCreator = creator;
		mUpdater = updater;
	}

	public SQLiteHelper(Context context, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, SQLiteCreator creator, SQLiteUpdater updater) {
		super(context.getApplicationContext(), creator.getName(), factory, creator.getVersion(), errorHandler);

		mCreator = creator;
		mUpdater = updater;
	}

	public SQLiteHelper(Context context, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler, SQLiteCreator creator, SQLiteUpdater updater, boolean enableWriteAheadLogging) {
		super(context.getApplicationContext(), creator.getName(), factory, creator.getVersion(), errorHandler);

        if (Build.VERSION.SDK_INT >= MIN_ANDROID_VERSION_SUPPORT_WRITE_AHEAD_LOGGING) {
			setWriteAheadLoggingEnabled(enableWriteAheadLogging);
		}

		mCreator = creator;
		mUpdater = updater;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		mCreator.create(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.d("SQL UPDATE", oldVersion + " - " + newVersion);
		Logger.d("SQL UPDATE", mUpdater + " 123");
		// With no updater, SQLiteOpenHelper still records the new version and the schema is left
		// as it was.
		if (null != mUpdater) {
			mUpdater.update(db, oldVersion, newVersion);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This override replaces SQLiteOpenHelper's default, which throws on a downgrade; with no
		// updater the lower version is recorded and nothing else happens.
		if (null != mUpdater) {
			mUpdater.downgrade(db, oldVersion, newVersion);
		}
	}

	@Override
	public synchronized void close() {
        if (Build.VERSION.SDK_INT >= MIN_ANDROID_VERSION_SUPPORT_WRITE_AHEAD_LOGGING) {
			super.close();
		}
	}

	/**
	 * Calls the base close directly and bypasses the SDK gate in close, so this is the call that
	 * releases the database.
	 */
	public synchronized void dispose() {
		super.close();
	}

}
