/*
 * Creates and versions the local SQLite file holding the progress_info table. Each row keeps a
 * JSON payload together with a user id, an item id, a time and a user_item_id key. The DAO
 * implementation gets its database connections through this helper.
 */
package com.example.tjhd.project_details.construction_process.progress.SQLite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final int version = 1;
    private static final String DB_NAME = "progress.db";
    private static final String SQL_CREATE = "create table progress_info" +
            "(_id integer primary key autoincrement," +
            "userid text," +
            "itemid text," +
            "time long," +
            "json text," +
            "user_item_id text)";
    private static final String SQL_DROP = "drop table if exists progress_info";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any version change discards every stored row, because the table is dropped and rebuilt
        // empty rather than migrated.
        sqLiteDatabase.execSQL(SQL_DROP);
        sqLiteDatabase.execSQL(SQL_CREATE);
    }
}
