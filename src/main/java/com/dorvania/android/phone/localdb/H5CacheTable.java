/*
 * Names the h5_data table and its columns, and holds the CREATE TABLE statement that
 * DatabaseHelper runs. _id is an autoincrement primary key, url is text, and both time columns are
 * integers.
 */
package com.dorvania.android.phone.localdb;

/**
 * 数据库表结构
 * 
 */
public class H5CacheTable {

    public static final String TABLE_NAME = "h5_data";// h5 缓存表

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_SAVE_TIME = "saveTime";
    public static final String COLUMN_UPDATE_TIME = "updateTime";

    // 创建表的 SQL 语句
    public static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY autoincrement," + COLUMN_URL
            + " TEXT," + COLUMN_SAVE_TIME + " INTEGER ," + COLUMN_UPDATE_TIME
            + " INTEGER " + ");";
}
