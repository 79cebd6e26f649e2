/*
 * Keeps message validate type entries, a name and a code per row, in a local table.
 * SQL_CREATE_TABLE and SQL_DELETE_TABLE manage the table. toContentValue maps one such bean from
 * the dictionary-version response into values for insertion through CONTENT_URI.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class MessageValidateTypeListTable extends BaseTable {
    public static final String TABLE_NAME = "messageValidateTypeList";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_VALIDATE_NAME = "validateName";
    public static final String COLUMN_VALIDATE_CODE = "validateCode";

    /**
     * Running this again leaves an existing table and its rows unchanged because of IF NOT EXISTS.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_VALIDATE_NAME + " TEXT," +
            COLUMN_VALIDATE_CODE + " TEXT " +
            ")";

    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /**
     * Reads only the id, name and code from the bean, and puts each value under the column
     * constant declared above.
     */
    public static ContentValues toContentValue(DictVersionResponseBody.DictMessageValidateTypeListBean
                                                       messageValidateTypeListBean) {
        ContentValues values = new ContentValues();
        // The server id fills _ID, so the same entry cannot be inserted twice as two separate
        // rows.
        values.put(_ID, messageValidateTypeListBean.getId());
        values.put(COLUMN_VALIDATE_NAME, messageValidateTypeListBean.getValidateName());
        values.put(COLUMN_VALIDATE_CODE, messageValidateTypeListBean.getValidateCode());
        return values;
    }
}
