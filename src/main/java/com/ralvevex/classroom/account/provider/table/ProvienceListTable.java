/*
 * Mirrors the provience dictionary as a local table of names and codes. The create and drop
 * statements handle the schema, CONTENT_URI addresses the table, and toContentValue converts one
 * provience bean from the dictionary-version response into insertable values.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class ProvienceListTable extends BaseTable {
    public static final String TABLE_NAME = "provienceList";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_PROVIENCE_NAME = "provienceName";
    /**
     * TEXT, the same type as CityListTable's provienceCode column, so the two compare as strings.
     */
    public static final String COLUMN_PROVIENCE_CODE = "provienceCode";

    /**
     * Because _ID is INTEGER PRIMARY KEY, it aliases SQLite's rowid.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_PROVIENCE_NAME + " TEXT," +
            COLUMN_PROVIENCE_CODE + " TEXT " +
            ")";

    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictProvienceListBean provienceListBean) {
        ContentValues values = new ContentValues();
        // Uses the server id as the key, so repeated inserts of one provience clash instead of
        // duplicating.
        values.put(_ID, provienceListBean.getId());
        values.put(COLUMN_PROVIENCE_NAME, provienceListBean.getProvienceName());
        values.put(COLUMN_PROVIENCE_CODE, provienceListBean.getProvienceCode());
        return values;
    }
}
