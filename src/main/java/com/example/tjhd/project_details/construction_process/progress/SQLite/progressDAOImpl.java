/*
 * Implements progress plan storage on top of DBHelper, using raw SQL with bound parameters. Each
 * method opens a connection, runs one statement or query, then closes the cursor and the
 * connection before it returns, so no connection is held between calls. Rows are matched by
 * user_item_id for updates, single lookups and the existence check, and by userid for listing and
 * for finding the earliest row.
 */
package com.example.tjhd.project_details.construction_process.progress.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class progressDAOImpl implements progressDAO {

    /**
     * Created once per DAO; every method asks it for a fresh database and closes that database
     * afterwards.
     */
    private DBHelper mHelpter = null;

    public progressDAOImpl(Context context) {
        mHelpter = new DBHelper(context);
    }

    @Override
    public void insertProgress(progressInfo info) {
        SQLiteDatabase db = mHelpter.getWritableDatabase();
        // The time value is bound as a long into the time column, and _id is filled by the
        // autoincrement key.
        db.execSQL("insert into progress_info(userid,itemid,time,json,user_item_id) values(?,?,?,?,?)",
                new Object[]{info.getUserid(), info.getItemid(), info.getTime(), info.getJson(), info.getUser_item_id()});
        db.close();
    }

    @Override
    public void deleteProgress(String itemId) {
        SQLiteDatabase db = mHelpter.getWritableDatabase();
        // Removes every row with this itemid, whatever its userid or user_item_id.
        db.execSQL("delete from progress_info where itemid = ? ", new Object[]{itemId});
        db.close();
    }

    /**
     * 根据user_item_id删除数据
     */
    public void deleteProgress_min(String user_item_id) {
        SQLiteDatabase db = mHelpter.getWritableDatabase();
        db.execSQL("delete from progress_info where user_item_id = ? ", new Object[]{user_item_id});
        db.close();
    }

    /**
     * 根据userid获取time最小那条数据的user_item_id
     */
    public String getProgress_min(String userid) {
        String time = "";
        SQLiteDatabase db = mHelpter.getWritableDatabase();
        // SQLite takes the bare user_item_id column from the row that holds the minimum time, so
        // the loop reads that row's key. The aggregate always yields exactly one row, and its
        // columns are null when userid has no rows, so null is returned in that case.
        Cursor cursor = db.rawQuery("select min(time),user_item_id from progress_info where userid = ? ", new String[]{userid});
        while (cursor.moveToNext()) {
            time = cursor.getString(cursor.getColumnIndex("user_item_id"));
        }
        cursor.close();
        db.close();
        return time;
    }

    @Override
    public void updateProgress(String itemid, String userid, long time, String json, String user_item_id) {
        SQLiteDatabase db = mHelpter.getWritableDatabase();
        // Rewrites all four data columns of every row whose user_item_id matches; when none
        // matches, nothing changes and no row is inserted.
        db.execSQL("update progress_info set itemid = ?,userid = ?,time = ?,json = ? where user_item_id = ?",
                new Object[]{itemid, userid, time, json, user_item_id});
        db.close();
    }

    @Override
    public List<progressInfo> getProgresss(String userid) {
        // Each returned entry carries the itemid, json and userid columns of its row; the time and
        // user_item_id columns are not copied.
        SQLiteDatabase db = mHelpter.getWritableDatabase();
        List<progressInfo> _list = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from progress_info where userid = ?",
                new String[]{userid});
        while (cursor.moveToNext()) {
            progressInfo info = new progressInfo();
            info.setItemid(cursor.getString(cursor.getColumnIndex("itemid")));
            info.setJson(cursor.getString(cursor.getColumnIndex("json")));
            info.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
            _list.add(info);
        }
        cursor.close();
        db.close();
        return _list;
    }

    @Override
    public progressInfo getProgress(String user_item_id) {
        SQLiteDatabase db = mHelpter.getWritableDatabase();
        progressInfo _info = null;
        // A non-null object is returned even when no row matches, with its fields left unset; if
        // several rows share the key, the last one read wins.
        _info = new progressInfo();
        Cursor cursor = db.rawQuery("select * from progress_info where user_item_id = ?", new String[]{user_item_id});
        while (cursor.moveToNext()) {
            _info.setItemid(cursor.getString(cursor.getColumnIndex("itemid")));
            _info.setJson(cursor.getString(cursor.getColumnIndex("json")));
            _info.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
        }
        cursor.close();
        db.close();
        return _info;
    }

    @Override
    public boolean isExists(String user_item_id) {
        SQLiteDatabase db = mHelpter.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from progress_info where user_item_id = ? ", new String[]{user_item_id});
        // True as soon as the cursor holds at least one row for the key.
        boolean b = cursor.moveToNext();
        cursor.close();
        db.close();
        return b;
    }
}
