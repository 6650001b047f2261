/*
 * Moves the user list table to schema version 2 by rebuilding it with an added Read_State column.
 * The old table is renamed, a new table is created under the original name, the rows are copied
 * across and the old table is dropped, in that order. onUpgrade then returns 2.
 */
package io.vellenor.common.im.db.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import io.vellenor.common.sql.SQLiteUpdater;

public class DatabaseUpdater002 extends SQLiteUpdater {


    public DatabaseUpdater002(Context context) {
        super(context);
    }

    /**
     * 重建 T_User_List 表，新增 Read_State 列，旧数据的 Read_State 设为 2
     */
    @Override
    public int onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Renaming first frees the name for the new table, and the copy below reads from the
        // renamed one, so these steps must run in this order.
        db.execSQL("ALTER TABLE [T_User_List] RENAME TO [T_User_List_Old]");
        db.execSQL("CREATE TABLE [T_User_List] (" +
                "[ID] INTEGER PRIMARY KEY AUTOINCREMENT," +
                "[Account] VARCHAR(50)," +
                "[Nickname] VARCHAR(50)," +
                "[Sex] INTEGER," +
                "[Pic_Head_Low] VARCHAR(100)," +
                "[Message_Content] TEXT," +
                "[Age] INTEGER," +
                "[Auth_State] INTEGER," +
                "[Message_Time] INTEGER," +
                "[User_Type] INTEGER," +
                "[Read_State] INTEGER)");

        // Columns are matched by position, so the select list must follow the new table's column
        // order. Copying ID keeps existing row ids. Every copied row gets Read_State 2.
        db.execSQL("REPLACE INTO [T_User_List] SELECT " +
                "[ID]," +
                "[Account]," +
                "[Nickname]," +
                "[Sex]," +
                "[Pic_Head_Low]," +
                "[Message_Content]," +
                "[Age]," +
                "[Auth_State]," +
                "[Message_Time]," +
                "[User_Type]," +
                "2 FROM [T_User_List_Old]");

        db.execSQL("DROP TABLE [T_User_List_Old]");

        return getVersion();
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
