/*
 * Wraps a SQLite database that caches JSON strings in two tables, one row per stored object. Every
 * write opens the database, runs one statement and closes it again. The query methods open it and
 * return a live cursor, leaving the database open while the caller reads, and the caller must
 * close that cursor.
 */
package com.evlato.desco;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

class DatabaseConnector {
    private String DB_NAME = "descotable";
    private String FIRST_TABLE_NAME = "menuTable";
    private String SECOND_TABLE_NAME = "submenuTable";
    private SQLiteDatabase database;
    private DatabaseOpenHelper dbOpenHelper;

    public DatabaseConnector(Context context) {

        // Only creates the helper; the database itself is opened later by open().
        dbOpenHelper = new DatabaseOpenHelper(context, DB_NAME, null, 1);
    }

    public void open() throws SQLException {

        database = dbOpenHelper.getWritableDatabase();
    }

    public void close() {
        if (database != null) database.close();
    }

    /**
     * The menu column of the submenu table holds a second value that getunpaidSubmenus filters on;
     * Bill_Fragment stores each bill's PAID value there.
     */
    public void insertSubMenu(String jsonData, String menu) {
        ContentValues newCon = new ContentValues();
        newCon.put("submenu", jsonData);
        newCon.put("menu", menu);
        open();
        database.insert(SECOND_TABLE_NAME, null, newCon);
        close();
    }

    public void insertMenu(String jsonData) {
        ContentValues newCon = new ContentValues();
        newCon.put("menu", jsonData);
        open();
        database.insert(FIRST_TABLE_NAME, null, newCon);
        close();
    }

    public void updateSubMenu(long id, String jsonData) {
        ContentValues editCon = new ContentValues();
        editCon.put("submenu", jsonData);
        open();
        // An id with no matching _id row changes nothing.
        database.update(SECOND_TABLE_NAME, editCon, "_id=" + id, null);
        close();
    }

    public void updateMenu(long id, String jsonData) {
        ContentValues editCon = new ContentValues();
        editCon.put("menu", jsonData);
        open();
        database.update(FIRST_TABLE_NAME, editCon, "_id=" + id, null);
        close();
    }

    public Cursor getMenus() {
        open();
        // Rows come back sorted by the menu text itself.
        return database.query(FIRST_TABLE_NAME, new String[]{"_id", "menu"}, null, null, null, null, "menu");
    }

    public Cursor getSubMenus() {
        open();
        return database.query(SECOND_TABLE_NAME, new String[]{"_id", "submenu"},
                null, null, null, null, null);
    }

    /**
     * Matches the menu column exactly, with the value bound as a query parameter.
     */
    public Cursor getunpaidSubmenus(String menu) {
        open();
        return database.query(SECOND_TABLE_NAME, new String[]{"_id", "submenu"},
                "menu = ?", new String[]{menu}, null, null, null);
    }

    /**
     * Deletes every row, since no where clause is given.
     */
    public void deleteMenus() {
        open();
        database.delete(FIRST_TABLE_NAME, null, null);
        close();
    }

    public void deleteSubMenus() {
        open();
        database.delete(SECOND_TABLE_NAME, null, null);
        close();
    }

}
