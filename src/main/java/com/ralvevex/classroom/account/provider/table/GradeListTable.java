/*
 * Stores grade dictionary entries locally, each linked to a phase by an integer phaseId. The
 * create and drop statements manage the table, CONTENT_URI targets it, and toContentValue converts
 * one grade bean from the dictionary response into row values.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class GradeListTable extends BaseTable {
    /**
     * SQLite matches table names regardless of case, but URI path segments are case-sensitive, so
     * CONTENT_URI ends exactly in "gradelist".
     */
    public static final String TABLE_NAME = "gradelist";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    /**
     * Declared INTEGER, unlike the TEXT code columns, so SQLite's type affinity stores numeric
     * phase ids as integers.
     */
    public static final String COLUMN_PHASE_ID = "phaseId";
    public static final String COLUMN_GRADE_NAME = "gradeName";
    public static final String COLUMN_GRADE_CODE = "gradeCode";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_PHASE_ID + " INTEGER," +
            COLUMN_GRADE_NAME + " TEXT," +
            COLUMN_GRADE_CODE + " TEXT " +
            ")";

    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictGradeListBean gradeListBean) {
        ContentValues values = new ContentValues();
        // The bean's id is the primary key, so re-inserting the same grade conflicts with the
        // existing row.
        values.put(_ID, gradeListBean.getId());
        values.put(COLUMN_PHASE_ID, gradeListBean.getPhaseId());
        values.put(COLUMN_GRADE_NAME, gradeListBean.getGradeName());
        values.put(COLUMN_GRADE_CODE, gradeListBean.getGradeCode());
        return values;
    }
}
