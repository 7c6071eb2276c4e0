/*
 * Creates the two cache tables DatabaseConnector writes: menuTable holds the consumer JSON,
 * submenuTable one bill's JSON per row with its PAID value in the menu column.
 */
package com.evlato.desco;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE menuTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, menu TEXT)");
        db.execSQL("CREATE TABLE submenuTable (_id INTEGER PRIMARY KEY AUTOINCREMENT, submenu TEXT, menu TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
