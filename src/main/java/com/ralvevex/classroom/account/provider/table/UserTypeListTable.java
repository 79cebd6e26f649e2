/*
 * Stores user type dictionary entries locally. The create and drop statements manage the table,
 * CONTENT_URI addresses it, and toContentValue converts one user type bean from the
 * dictionary-version response into values keyed by the bean's id.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class UserTypeListTable extends BaseTable {
    public static final String TABLE_NAME = "userTypeList";
    /**
     * CONTENT_URI is the shared base URI followed by the single path segment "userTypeList".
     */
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_USER_TYPE_NAME = "userTypeName";
    public static final String COLUMN_USER_TYPE_CODE = "userTypeCode";

    /**
     * _ID is INTEGER PRIMARY KEY, so it serves as the SQLite rowid and lookups by id need no extra
     * index.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_USER_TYPE_NAME + " TEXT," +
            COLUMN_USER_TYPE_CODE + " TEXT " +
            ")";

    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictUserTypeListBean userTypeListBean) {
        ContentValues values = new ContentValues();
        // Because the id comes from the bean and not from SQLite, inserting the same user type
        // again conflicts with the existing row.
        values.put(_ID, userTypeListBean.getId());
        values.put(COLUMN_USER_TYPE_NAME, userTypeListBean.getUserTypeName());
        values.put(COLUMN_USER_TYPE_CODE, userTypeListBean.getUserTypeCode());
        return values;
    }
}
