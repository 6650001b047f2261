/*
 * Supplies the database name and version that SQLiteHelper passes to SQLiteOpenHelper, and the
 * schema-creation step that SQLiteHelper.onCreate reaches through the final create method.
 */
package io.vellenor.common.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

@SuppressWarnings("unused")
public abstract class SQLiteCreator {

	private Context mContext;

	protected SQLiteCreator() {

	}

	protected SQLiteCreator(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public final void create(SQLiteDatabase db) {
		onCreate(db);
	}

	public abstract String getName();

	public abstract int getVersion();

	public abstract void onCreate(SQLiteDatabase db);

}
