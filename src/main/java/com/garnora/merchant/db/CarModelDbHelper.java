/*
 * The version is fixed at 1, so onCreate runs only when car_model.db does not exist yet, and it
 * seeds the table from MODELS. Later edits to MODELS therefore reach only new databases. open and
 * openDatabase both cache a readable database for getDatabase to return. That reference is null
 * before opening and becomes null again after close or closeDatabase.
 */
package com.garnora.merchant.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 车型库: car_model 表 (品牌, 车系, 排量), 首次打开时写入 MODELS
 */
public class CarModelDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "car_model.db";

    //品牌, 车系, 排量
    private static final String[][] MODELS = {
            {"大众", "朗逸", "1.5L"},
            {"大众", "朗逸", "1.4T"},
            {"大众", "速腾", "1.4T"},
            {"丰田", "卡罗拉", "1.2T"},
            {"丰田", "卡罗拉", "1.8L"},
            {"丰田", "凯美瑞", "2.5L"},
            {"本田", "思域", "1.5T"},
            {"奥迪", "A4L", "2.0T"},
            {"比亚迪", "秦", "1.5L"},
    };

    private SQLiteDatabase database;

    public CarModelDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE car_model (id INTEGER PRIMARY KEY AUTOINCREMENT, brand_name TEXT, "
                + "series_name TEXT, model_displacemint TEXT)");
        for (String[] model : MODELS) {
            // Each entry is bound to the three ? parameters in column order, so every MODELS entry
            // must hold exactly brand, series and displacement.
            db.execSQL("INSERT INTO car_model (brand_name, series_name, model_displacemint) VALUES (?, ?, ?)", model);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        // On first use, getReadableDatabase creates the file and runs onCreate.
        database = getReadableDatabase();
    }

    public void openDatabase() {
        open();
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public synchronized void close() {
        // The helper's database is closed first, and then the cached reference is cleared so
        // getDatabase no longer returns a closed database.
        super.close();
        database = null;
    }

    public void closeDatabase() {
        close();
    }
}
