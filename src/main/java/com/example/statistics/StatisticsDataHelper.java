/*
 * Owns the local SQLite database that buffers analytics rows between recording and upload, with
 * one table whose columns match the StatisticsData fields. Callers get a shared instance, insert
 * rows one at a time, read all rows through a cursor and delete them all after an upload.
 */
package com.example.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticsDataHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "mypoint";
    public static final String COLUMN_ID = "_id";

    private static StatisticsDataHelper instance;



    private static final String DATABASE_NAME = "statisticsdata.db";
    /**
     * Raising this number makes onUpgrade drop and recreate the table, which loses any rows not
     * yet uploaded.
     */
    private static final int DATABASE_VERSION = 4;

    private static final String TABLE_CREATE =
            "CREATE TABLE mypoint (_id INTEGER PRIMARY KEY AUTOINCREMENT,uid TEXT,current_module TEXT,source_page TEXT,current_page TEXT,click_event TEXT,duration_of_stay long,created_at TEXT,version TEXT,tj_version TEXT,model TEXT);";

    public static synchronized StatisticsDataHelper getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding on to whichever activity
            // first asked for it.
            instance = new StatisticsDataHelper(context.getApplicationContext());
        }
        return instance;
    }
    public StatisticsDataHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void insertData(String uid, String current_module, String source_page, String current_page, String click_event,
                           long durationOfStay, String createdAt, String version,String tj_version,String model) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("current_module", current_module);
        values.put("source_page", source_page);
        values.put("current_page", current_page);
        values.put("click_event", click_event);
        // Stored as a number, though postData reads it back as a string.
        values.put("duration_of_stay", durationOfStay);
        values.put("created_at", createdAt);
        values.put("version", version);
        values.put("tj_version", tj_version);
        values.put("model", model);


        db.insert(TABLE_NAME, null, values);
        // The shared database stays open: closing it here would break a cursor another caller is reading.
    }

    /**
     * The caller owns the returned cursor and must close it, as postData does.
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM " + TABLE_NAME, null);
    }
    public void clearTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all rows but keeps the table. With AUTOINCREMENT, new ids keep counting up
        // instead of restarting.
        db.execSQL("DELETE FROM " + TABLE_NAME);
    }
}
