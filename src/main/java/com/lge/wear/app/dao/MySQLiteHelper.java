/*
 * Creates and opens the local skins database, building its single table on first open.
 */
package com.lge.wear.app.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database that holds table_skin.
 */
public final class MySQLiteHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "skins.db";
    private static final int DATABASE_VERSION = 1;

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each row has an integer key plus a skin's name, description and integer status.
        db.execSQL("CREATE TABLE table_skin(_id INTEGER PRIMARY KEY, name TEXT, description TEXT, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }
}
