/*
 * Keeps subject dictionary entries, a name and a code per row, in a local table. The SQL strings
 * create and drop it, CONTENT_URI points at it, and toContentValue maps one subject bean from the
 * dictionary response into row values.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class SubjectListTable extends BaseTable {
    public static final String TABLE_NAME = "subjectList";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_SUBJECT_NAME = "subjectName";
    public static final String COLUMN_SUBJECT_CODE = "subjectCode";

    /**
     * IF NOT EXISTS lets this run safely on every open, but it never alters an existing table.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_SUBJECT_NAME + " TEXT," +
            COLUMN_SUBJECT_CODE + " TEXT " +
            ")";

    /**
     * No error if the table is absent, so this can run before a table has ever been created.
     */
    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictSubjectListBean subjectListBean) {
        ContentValues values = new ContentValues();
        // Keys the row by the server id, so the same subject inserted twice conflicts rather than
        // duplicating.
        values.put(_ID, subjectListBean.getId());
        values.put(COLUMN_SUBJECT_NAME, subjectListBean.getSubjectName());
        values.put(COLUMN_SUBJECT_CODE, subjectListBean.getSubjectCode());
        return values;
    }
}
