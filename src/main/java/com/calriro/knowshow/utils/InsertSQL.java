/*
 * Writes session fields into the Category table of the database file also named Category, through
 * MyDatabaseHelper. Each call opens its own connection and closes it before returning. Map keys
 * are put in as column names, so they must match the columns that MyDatabaseHelper creates.
 */
package com.calriro.knowshow.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Stores the session in the one row of table Category.
 */
public class InsertSQL {
    private static InsertSQL instance;

    public static InsertSQL getInstance() {
        if (instance == null) {
            instance = new InsertSQL();
        }
        return instance;
    }

    /**
     * Replaces the stored session with the given fields.
     */
    public void insertDB(Context context, Map<String, String> map) {
        SQLiteDatabase db = new MyDatabaseHelper(context, "Category", null, 1).getWritableDatabase();
        // Clearing the table first leaves only the new row, so any field missing from the map ends
        // up null.
        db.delete("Category", null, null);
        db.insert("Category", null, values(map));
        db.close();
    }

    /**
     * Changes the given fields of the stored session.
     */
    public void insertDBUpdate(Context context, Map<String, String> map) {
        SQLiteDatabase db = new MyDatabaseHelper(context, "Category", null, 1).getWritableDatabase();
        // With no where clause the update changes every row. If it changes zero rows, the table is
        // empty, so the row is inserted instead.
        if (db.update("Category", values(map), null, null) == 0) {
            db.insert("Category", null, values(map));
        }
        db.close();
    }

    private ContentValues values(Map<String, String> map) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        return values;
    }
}
