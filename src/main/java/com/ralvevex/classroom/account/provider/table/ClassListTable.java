/*
 * Holds class dictionary entries, each with a name, code and remark, in a local table. The SQL
 * strings create and drop it, CONTENT_URI addresses it, and toContentValue copies one class bean
 * from the dictionary response into a row.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class ClassListTable extends BaseTable {
    public static final String TABLE_NAME = "classList";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_CLASS_NAME = "className";
    public static final String COLUMN_CLASS_CODE = "classCode";
    /**
     * No column has a NOT NULL constraint, so a null remark from the bean is stored as SQL NULL
     * rather than rejected.
     */
    public static final String COLUMN_CLASS_REMARK = "classRemark";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_CLASS_NAME + " TEXT," +
            COLUMN_CLASS_CODE + " TEXT," +
            COLUMN_CLASS_REMARK + " TEXT " +
            ")";

    /**
     * Uses IF EXISTS, so dropping a table that was never created raises no error.
     */
    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictClassListBean classListBean) {
        ContentValues values = new ContentValues();
        // The primary key comes from the bean, so two beans with the same id cannot both be
        // inserted.
        values.put(_ID, classListBean.getId());
        values.put(COLUMN_CLASS_NAME, classListBean.getClassName());
        values.put(COLUMN_CLASS_CODE, classListBean.getClassCode());
        values.put(COLUMN_CLASS_REMARK, classListBean.getClassRemark());
        return values;
    }
}
