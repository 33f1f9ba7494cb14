/*
 * getInstance replaces the singleton when none exists, or when it holds a userToken while the
 * Category table has become empty, and each new instance loads the first Category row into its
 * fields. Every getInstance call made with a userToken opens the database to count rows. Fields
 * that restore does not read keep their defaults after a replacement; the static matchingList
 * lives outside the instance and survives it.
 */
package com.calriro.knowshow.utils;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.calriro.knowshow.appmanager.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The session of this run: filled by login and restored from table Category on first use;
 * dropped once sign-out has deleted that row.
 */
public class Conten {
    private static Conten instance;
    /**
     * Static, so it is kept when getInstance replaces the instance.
     */
    public static List<String> matchingList = new ArrayList<>();

    public String userId;
    public String userToken;
    /**
     * Default used when no row exists or its screenSex column is null.
     */
    public String screenSex = "0";
    public List<Object> productBeanList = new ArrayList<>();
    private String token;
    private String username;
    private String userphont;
    private String phone;
    private String sex;
    private String age;
    private String birthday;
    private String startage;
    private String endage;
    private String distance;
    /**
     * Not read by restore, so false on every newly built instance until set again.
     */
    private boolean ispay;
    private boolean isprivilege;

    public static Conten getInstance() {
        // && binds tighter than ||, so this reads instance == null || (userToken != null &&
        // !stored()); with no userToken the table is never checked.
        if (instance == null || instance.userToken != null && !stored()) {
            instance = new Conten();
            instance.restore();
        }
        return instance;
    }

    private static boolean stored() {
        // Opens a new helper on each call and closes the database before returning, so nothing
        // stays open between calls.
        SQLiteDatabase db = new MyDatabaseHelper(MyApplication.getContext(), "Category", null, 1).getReadableDatabase();
        boolean stored = DatabaseUtils.queryNumEntries(db, "Category") > 0;
        db.close();
        return stored;
    }

    private void restore() {
        SQLiteDatabase db = new MyDatabaseHelper(MyApplication.getContext(), "Category", null, 1).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Category", null);
        // Only the first row is read; an empty table leaves every field at its default.
        if (cursor.moveToFirst()) {
            token = cursor.getString(cursor.getColumnIndex("token"));
            phone = cursor.getString(cursor.getColumnIndex("phone"));
            userToken = cursor.getString(cursor.getColumnIndex("usertoken"));
            userId = cursor.getString(cursor.getColumnIndex("userId"));
            username = cursor.getString(cursor.getColumnIndex("username"));
            userphont = cursor.getString(cursor.getColumnIndex("userphont"));
            sex = cursor.getString(cursor.getColumnIndex("sex"));
            age = cursor.getString(cursor.getColumnIndex("age"));
            birthday = cursor.getString(cursor.getColumnIndex("birthday"));
            startage = cursor.getString(cursor.getColumnIndex("startage"));
            endage = cursor.getString(cursor.getColumnIndex("endage"));
            distance = cursor.getString(cursor.getColumnIndex("distance"));
            String stored = cursor.getString(cursor.getColumnIndex("screenSex"));
            // Keeps the "0" default when the column holds null.
            screenSex = stored == null ? screenSex : stored;
        }
        cursor.close();
        db.close();
    }

    /**
     * Whole days from start to end, both "yyyyMMddHHmmss".
     */
    public static long get_time_difference(String start, String end) {
        // Parses with the default locale; a ParseException from either string gives 0.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            // Integer division drops partial days: 36 hours apart gives 1, and an end before the
            // start gives a negative count.
            return (format.parse(end).getTime() - format.parse(start).getTime()) / (24 * 60 * 60 * 1000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserphont() {
        return userphont;
    }

    public void setUserphont(String userphont) {
        this.userphont = userphont;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getScreenSex() {
        return screenSex;
    }

    public void setScreenSex(String screenSex) {
        this.screenSex = screenSex;
    }

    public String getStartage() {
        return startage;
    }

    public void setStartage(String startage) {
        this.startage = startage;
    }

    public String getEndage() {
        return endage;
    }

    public void setEndage(String endage) {
        this.endage = endage;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isIspay() {
        return ispay;
    }

    public void setIspay(boolean ispay) {
        this.ispay = ispay;
    }

    public boolean isIsprivilege() {
        return isprivilege;
    }

    public void setIsprivilege(boolean isprivilege) {
        this.isprivilege = isprivilege;
    }
}
