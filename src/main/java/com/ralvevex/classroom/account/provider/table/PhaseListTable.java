/*
 * Stores phase dictionary entries locally. The SQL strings create and drop the table, CONTENT_URI
 * points at it, and toContentValue turns one phase bean from the dictionary response into a row
 * keyed by its id.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class PhaseListTable extends BaseTable {
    /**
     * The table name is "dictPhaseList", so CONTENT_URI ends in that segment rather than
     * "phaseList".
     */
    public static final String TABLE_NAME = "dictPhaseList";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_PHASE_NAME = "phaseName";
    public static final String COLUMN_PHASE_CODE = "phaseCode";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_PHASE_NAME + " TEXT," +
            COLUMN_PHASE_CODE + " TEXT " +
            ")";

    /**
     * Run this before SQL_CREATE_TABLE when the columns change, since the create statement skips
     * an existing table.
     */
    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictPhaseListBean phaseListBean) {
        ContentValues values = new ContentValues();
        // Takes the key from the bean, so duplicate ids from the response conflict on insert.
        values.put(_ID, phaseListBean.getId());
        values.put(COLUMN_PHASE_NAME, phaseListBean.getPhaseName());
        values.put(COLUMN_PHASE_CODE, phaseListBean.getPhaseCode());
        return values;
    }
}
