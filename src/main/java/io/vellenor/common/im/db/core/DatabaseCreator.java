/*
 * Supplies the app database's name, version and first schema. getName takes the file name from the
 * application object. onCreate builds the tables by reading a SQL script from a raw resource and
 * running it one statement at a time. getVersion reports this schema as version 1.
 */
package io.vellenor.common.im.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.vellenor.common.R;
import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.log.Logger;
import io.vellenor.common.sql.SQLiteCreator;
import io.vellenor.common.util.FileUtil;
import io.vellenor.common.util.Util;

import java.io.IOException;
import java.io.InputStream;

public class DatabaseCreator extends SQLiteCreator {
    private static final String TAG = "DatabaseCreator";
    public DatabaseCreator(Context ctx) {
        super(ctx);
    }

    @Override
    public String getName() {
        // The application context must be a BaseApplication, or this cast throws
        // ClassCastException.
        return ((BaseApplication) getContext().getApplicationContext()).getDbName();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.e(TAG, "创建表 ");
        InputStream is = null;
        try {
            is = getContext().getResources().openRawResource(R.raw.wk_xx_biz_db_create_script);
            String statement = FileUtil.readAllText(is);

            if (!Util.isNullOrEmpty(statement)) {
                // Line breaks are removed, not turned into spaces, so tokens in the script must
                // not be split only by a newline; "CREATE TABLE t\n(id)" still works, but "a\nb"
                // becomes "ab".
                statement = statement.replace("\r\n", "").replace("\r", "").replace("\n", "");
                // Each piece between semicolons runs as one statement, so no statement may hold a
                // semicolon inside a string literal or trigger body.
                String[] strs = statement.split(";");
                for (String str : strs) {
                    // Skips empty pieces, such as the one between two adjacent semicolons.
                    // String.split already drops trailing empty pieces.
                    if (!"".equalsIgnoreCase(str)) {
                        db.execSQL(str);
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(TAG,"", e);
            Logger.e(TAG, "创建表 ", e);
            // Rethrowing makes a script failure fail database creation, so the caller sees it.
            throw new RuntimeException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
