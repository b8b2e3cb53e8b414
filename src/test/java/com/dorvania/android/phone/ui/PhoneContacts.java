/*
 * Answers every query with the same single contact row, whatever the URI, projection, selection or
 * sort order, and ignores writes: insert returns null, while delete and update report zero rows.
 */
package com.dorvania.android.phone.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** The phone's contacts for the tests: one phone row, whatever the query. */
public class PhoneContacts extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The columns _id, display_name and data1 hold the row's id, name and number, and any
        // projection asked for is ignored.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
        cursor.addRow(new String[]{"1", "王芳", "138 0013 8000"});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
