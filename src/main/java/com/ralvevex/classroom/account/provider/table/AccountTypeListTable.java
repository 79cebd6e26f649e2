/*
 * Mirrors the account type dictionary as a local SQLite table. The SQL strings create and drop it,
 * CONTENT_URI addresses it, and toContentValue turns one entry from the dictionary-version
 * response into a row ready for insertion.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class AccountTypeListTable extends BaseTable {
    public static final String TABLE_NAME = "accountTypeList";
    /**
     * Adds TABLE_NAME as a single path segment to the shared base URI, so the URI ends in
     * "accountTypeList".
     */
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_ACCOUNT_TYPE_NAME = "accountTypeName";
    public static final String COLUMN_ACCOUNT_TYPE_CODE = "accountTypeCode";

    /**
     * IF NOT EXISTS makes a repeated run do nothing, so a changed column list only takes effect
     * after SQL_DELETE_TABLE has run.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_ACCOUNT_TYPE_NAME + " TEXT," +
            COLUMN_ACCOUNT_TYPE_CODE + " TEXT " +
            ")";

    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictAccountTypeListBean accountTypeListBean) {
        ContentValues values = new ContentValues();
        // The server id becomes the primary key, so inserting the same entry twice conflicts with
        // the existing row instead of adding a copy.
        values.put(_ID, accountTypeListBean.getId());
        values.put(COLUMN_ACCOUNT_TYPE_NAME, accountTypeListBean.getAccountTypeName());
        values.put(COLUMN_ACCOUNT_TYPE_CODE, accountTypeListBean.getAccountTypeCode());
        return values;
    }
}
