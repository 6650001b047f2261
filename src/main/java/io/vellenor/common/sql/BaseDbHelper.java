/*
 * Guards database access against a change of the application's database name. The constructor
 * records the name and the shared SQLiteOpenHelper from the BaseApplication. Every accessor for
 * the helper or a database first calls check, which throws DatabaseChangedException once the
 * application's current name no longer matches the recorded one, compared without regard to case.
 */
package io.vellenor.common.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.log.Logger;
import io.vellenor.common.util.Util;

/**
 * <p>
 * The abstract class to support database connection validation.
 * </p>
 * 
 */
@SuppressWarnings("unused")
public abstract class BaseDbHelper {

	private final BaseApplication mApp;
	private final String mDbName;
	private final SQLiteOpenHelper mDbHelper;

	public BaseDbHelper(Context context) {
		// Fails with ClassCastException unless the application object is a BaseApplication.
		mApp = (BaseApplication) context.getApplicationContext();

		String dbName = mApp.getDbName();
		if (Util.isNullOrEmpty(dbName)) {
			throwException("The database name is null or empty.");
		}
		mDbName = dbName;
		mDbHelper = mApp.getSQLiteHelper();
	}

	public Context getContext() {
		return mApp;
	}

	public SQLiteOpenHelper getDbHelper() {
		check();
		return mDbHelper;
	}

	public SQLiteDatabase getWritableDatabase() {
		check();
		return mDbHelper.getWritableDatabase();
	}

	public SQLiteDatabase getReadableDatabase() {
		check();
		return mDbHelper.getReadableDatabase();
	}

	/**
	 * Errors from closing are logged rather than thrown, so callers can close without a try block.
	 */
	public void close() {
		try {
			mDbHelper.close();
		} catch (Exception e) {
			Logger.e(getClass().getName(), "Failed to close.", e);
		}
	}

	private void check() {
		String dbName = mApp.getDbName();
		if (!Util.equalsIgnoreCase(mDbName, dbName)) {
			throwException("The database changed, old db name: " + mDbName + ", new db name: " + dbName);
		}
	}

	private void throwException(String message) {
		throw new DatabaseChangedException(message);
	}

}
