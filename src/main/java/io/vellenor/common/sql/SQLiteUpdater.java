package io.vellenor.common.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

@SuppressWarnings("unused")
public abstract class SQLiteUpdater {

	private Context mContext;
	private SQLiteUpdater mPrevUpdater = null;

	protected SQLiteUpdater(Context context){
		mContext = context;
	}

	/**
	 * prevUpdater must be non-null; its context is inherited.
	 */
	protected SQLiteUpdater(SQLiteUpdater prevUpdater) {
		mPrevUpdater = prevUpdater;
		mContext = prevUpdater.getContext();
	}

	public Context getContext() {
		return mContext;
	}

	public void setPrevUpdater(SQLiteUpdater updater) {
		mPrevUpdater = updater;
	}

	/**
	 * Upgrades the database.
	 * @param db
	 * @param oldVersion Lower database version before update database.
	 * @param newVersion Upper database version after updating database.
	 * @return After updating database, return current database version. This value can be different to the value
	 * 		   specified by <code>newVersion</code>.
	 */
	public int update(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Reversed versions are rejected; downgrade handles that direction.
		if (oldVersion > newVersion) {
			throw new IllegalArgumentException("'oldVersion' is greater than 'newVersion'.");
		}

		if (oldVersion == newVersion) {
			return newVersion; // No need to update.
		}

		// Older steps run first. Example with chain A(2) <- B(3) <- C(4) and C.update(1, 4):
		// A.onUpgrade(1, 4) returns 2, B.onUpgrade(2, 4) returns 3, then C.onUpgrade(3, 4) returns
		// 4.
		if (null != mPrevUpdater && mPrevUpdater.getVersion() > oldVersion) {
			oldVersion = mPrevUpdater.update(db, oldVersion, newVersion);
		}

		// newVersion is passed unchanged. Each onUpgrade must return the version it actually
		// reached, which feeds the next step.
		return onUpgrade(db, oldVersion, newVersion);
	}


	/**
	 * Downgrades the database
	 * @param database
	 * @param oldVersion Higher database version before update database.
	 * @param newVersion Lower database version after updating database.
	 * @return After updating database, return current database version. This value can be different to the value
	 * 		   specified by <code>newVersion</code>.
	 */
	public int downgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

		if (oldVersion < newVersion) {
			throw new IllegalArgumentException("'oldVersion' is less than 'newVersion'.");
		}

		if (oldVersion == newVersion) {
			return oldVersion; // No need to update.
		}

		// Reverse order to update: this updater steps down first. The predecessor runs only if the
		// target is below the version reached here.
		int currentVersion = onDowngrade(database, oldVersion, newVersion);

		if (null != mPrevUpdater && currentVersion > newVersion) {
			currentVersion = mPrevUpdater.downgrade(database, currentVersion, newVersion);
		}

		return currentVersion;
	}

    /**
     * 升级数据库
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     * @return
     */
	public abstract int onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	/**
	 * The highest schema version this updater reaches; it decides whether its predecessor runs.
	 */
	public abstract int getVersion();

    /** 向下兼容 */
    public int onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Unless overridden, an updater refuses any downgrade with SQLiteException.
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

}
