package com.calriro.knowshow.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local database; each database holds the table of its own name: "Category" keeps the session,
 * "targetId" the chat ids of the day.
 */
public class MyDatabaseHelper extends SQLiteOpenHelper {

    public MyDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists Category (token text, phone text, usertoken text, userId text, username text, "
                + "userphont text, screenSex text, sex text, age text, name text, birthday text, startage text, endage text, distance text)");
        db.execSQL("create table if not exists targetId (targetId text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
