/*
 * Stores per-URL timestamps for cached H5 pages in the h5_data table through DatabaseHelper. Each
 * public method opens the writable database, works inside a try block that prints or ignores
 * exceptions, and closes the database in finally. Callers therefore learn of errors only through a
 * false or null return. save trims the table before inserting by dropping the least recently
 * updated URL, and update and findByUrl match rows by URL.
 */
package com.dorvania.android.phone.localdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvania.android.phone.model.H5Cache;

public class H5CacheDao {

    /**
     * Once the row count reaches this value, each save first deletes the rows of the oldest URL.
     */
    private static final int MAX_ROWS = 200;// 最大保存数量

    private DatabaseHelper helper;

    public H5CacheDao(Context context) {
        this.helper = new DatabaseHelper(context);
    }

    /**
     * Inserts a new row without checking whether the URL is already stored, so update is the way
     * to change an existing URL's times. Returns false only when an exception was thrown.
     */
    public boolean save(H5Cache data) {
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = helper.getWritableDatabase();
            // Trimming runs on the same open database before the insert, so the new row is never
            // the one chosen for deletion.
            this.trimCache(db);
            ContentValues values = new ContentValues();
            values.put(H5CacheTable.COLUMN_URL, data.url);
            values.put(H5CacheTable.COLUMN_SAVE_TIME, data.saveTime);
            values.put(H5CacheTable.COLUMN_UPDATE_TIME, data.updateTime);
            db.insert(H5CacheTable.TABLE_NAME, null, values);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    public boolean update(H5Cache data) {
        SQLiteDatabase db = null;
        boolean result = false;
        try {
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(H5CacheTable.COLUMN_URL, data.url);
            values.put(H5CacheTable.COLUMN_SAVE_TIME, data.saveTime);
            values.put(H5CacheTable.COLUMN_UPDATE_TIME, data.updateTime);
            // Every row with this URL is overwritten. The result is true even when no row matched,
            // because the affected count is not checked.
            db.update(H5CacheTable.TABLE_NAME, values, H5CacheTable.COLUMN_URL + " = ?",
                    new String[] {
                        data.url
                    });
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

    /**
     * Returns null when no row matches or on error. If several rows share the URL, only the first
     * row the query returns is read.
     */
    public H5Cache findByUrl(String url) {
        SQLiteDatabase db = null;
        H5Cache cacheData = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            cursor = db.query(H5CacheTable.TABLE_NAME, null, H5CacheTable.COLUMN_URL + " = ?",
                    new String[] {
                        url
                    }, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                cacheData = new H5Cache();
                cacheData.url = cursor
                        .getString(cursor.getColumnIndex(H5CacheTable.COLUMN_URL));
                cacheData.saveTime = cursor.getLong(cursor
                        .getColumnIndex(H5CacheTable.COLUMN_SAVE_TIME));
                cacheData.updateTime = cursor.getLong(cursor
                        .getColumnIndex(H5CacheTable.COLUMN_UPDATE_TIME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return cacheData;
    }

    /**
     * Counts the rows. At 200 or more, it finds the row with the smallest updateTime and deletes
     * by its URL, which also removes any other rows with that URL. Example: with 200 rows and the
     * oldest URL stored once, 199 remain and the following insert brings the count back to 200.
     * Errors are only printed, so save still inserts.
     */
    private void trimCache(SQLiteDatabase db) {
        Cursor cursor = null;
        long count = 0;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) AS NUM FROM " + H5CacheTable.TABLE_NAME, null);
            if (cursor != null) {
                cursor.moveToFirst();
                count = cursor.getLong(0);
                cursor.close();
            }

            // 达到 200 条时，删最老的一条
            if (count >= MAX_ROWS) {
                cursor = db.rawQuery("SELECT * FROM " + H5CacheTable.TABLE_NAME + " ORDER BY "
                        + H5CacheTable.COLUMN_UPDATE_TIME + " ASC", null);
                if (cursor != null && cursor.moveToFirst()) {
                    String url = cursor.getString(cursor
                            .getColumnIndex(H5CacheTable.COLUMN_URL));
                    db.delete(H5CacheTable.TABLE_NAME, H5CacheTable.COLUMN_URL + " = ?",
                            new String[] {
                                url
                            });
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Removes every row but keeps the table. Exceptions are ignored without output.
     */
    public void clearAll() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            String sql = "delete from " + H5CacheTable.TABLE_NAME;
            db.execSQL(sql);
        } catch (Exception e) {
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

}
