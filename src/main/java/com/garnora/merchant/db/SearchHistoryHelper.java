/*
 * The database name, factory and version come from the caller, and raising the version drops the
 * table and recreates it empty. Each saved keyword becomes a new row. queryHistory returns the
 * keywords as HotSearchBean objects ordered by id.
 */
package com.garnora.merchant.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garnora.merchant.newmodel.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史 (最近的在前)
 */
public class SearchHistoryHelper extends SQLiteOpenHelper {

    private static final String TABLE = "search_history";

    public SearchHistoryHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All existing history is lost on an upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public List<HotSearchBean> queryHistory() {
        List<HotSearchBean> list = new ArrayList<>();
        // AUTOINCREMENT ids only grow, so descending id order puts the newest keyword first.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT keyword FROM " + TABLE + " ORDER BY id DESC", null);
        while (cursor.moveToNext()) {
            HotSearchBean bean = new HotSearchBean();
            bean.name = cursor.getString(0);
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    //同一关键字只保留最近的一条
    public void saveKeyword(String keyword) {
        SQLiteDatabase db = getWritableDatabase();
        // The old row is deleted before the insert, so a repeated keyword gets a new, higher id
        // and moves to the top. For example, saving "tire", then "oil", then "tire" again lists
        // tire before oil.
        db.execSQL("DELETE FROM " + TABLE + " WHERE keyword = ?", new Object[]{keyword});
        db.execSQL("INSERT INTO " + TABLE + " (keyword) VALUES (?)", new Object[]{keyword});
    }

    public void clearHistory() {
        getWritableDatabase().execSQL("DELETE FROM " + TABLE);
    }

    public void release() {
        // Closes any database this helper has open.
        close();
    }
}
