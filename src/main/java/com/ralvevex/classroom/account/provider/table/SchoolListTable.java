/*
 * Stores the school dictionary locally. Each row holds a name and code, plus area, city and
 * provience values kept in INTEGER columns. SQL_CREATE_TABLE and SQL_DELETE_TABLE build and drop
 * the table, CONTENT_URI addresses it, and toContentValue copies one school bean from the
 * dictionary response into the column order defined here.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class SchoolListTable extends BaseTable {
    public static final String TABLE_NAME = "schoolList";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    /**
     * Area, city and provience are INTEGER columns here, while the other tables keep their codes
     * as TEXT, so a join against those code columns compares values of different types.
     */
    public static final String COLUMN_SCHOOL_AREA = "schoolArea";
    public static final String COLUMN_SCHOOL_CITY = "schoolCity";
    public static final String COLUMN_SCHOOL_CODE = "schoolCode";
    public static final String COLUMN_SCHOOL_NAME = "schoolName";
    public static final String COLUMN_SCHOOL_PROVIENCE = "schoolProvience";

    /**
     * With INTEGER affinity, SQLite turns numeric-looking text into an integer, and keeps text
     * that is not numeric as TEXT.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_SCHOOL_AREA + " INTEGER," +
            COLUMN_SCHOOL_CITY + " INTEGER," +
            COLUMN_SCHOOL_CODE + " TEXT," +
            COLUMN_SCHOOL_NAME + " TEXT," +
            COLUMN_SCHOOL_PROVIENCE + " INTEGER " +
            ")";

    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictSchoolListBean schoolListBean) {
        ContentValues values = new ContentValues();
        // The bean's id becomes the primary key, so re-inserting a school with the same id
        // conflicts with the stored row.
        values.put(_ID, schoolListBean.getId());
        values.put(COLUMN_SCHOOL_AREA, schoolListBean.getSchoolArea());
        values.put(COLUMN_SCHOOL_CITY, schoolListBean.getSchoolCity());
        values.put(COLUMN_SCHOOL_CODE, schoolListBean.getSchoolCode());
        values.put(COLUMN_SCHOOL_NAME, schoolListBean.getSchoolName());
        // Every field of the bean is put under its own column, so a null value from the bean is
        // stored as SQL NULL because no column is declared NOT NULL.
        values.put(COLUMN_SCHOOL_PROVIENCE, schoolListBean.getSchoolProvience());
        return values;
    }
}
