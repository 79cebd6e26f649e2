/*
 * Stores area dictionary entries in a local table. The create and drop statements manage the
 * schema, CONTENT_URI points at the table, and toContentValue maps one area bean from the
 * dictionary response to a row keyed by its id.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class AreaListTable extends BaseTable {
    public static final String TABLE_NAME = "areaList";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_AREA_NAME = "areaName";
    public static final String COLUMN_AREA_CODE = "areaCode";
    /**
     * TEXT, the same type as the cityCode column of CityListTable, so comparing the two compares
     * strings.
     */
    public static final String COLUMN_CITY_CODE = "cityCode";

    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_AREA_NAME + " TEXT," +
            COLUMN_AREA_CODE + " TEXT," +
            COLUMN_CITY_CODE + " TEXT " +
            ")";

    /**
     * The create statement skips an existing table, so dropping first is what lets a schema change
     * apply.
     */
    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictAreaListBean areaListBean) {
        ContentValues values = new ContentValues();
        // Keys the row by the bean's id instead of letting SQLite assign one, so ids stay the same
        // as the server's.
        values.put(_ID, areaListBean.getId());
        values.put(COLUMN_AREA_NAME, areaListBean.getAreaName());
        values.put(COLUMN_AREA_CODE, areaListBean.getAreaCode());
        values.put(COLUMN_CITY_CODE, areaListBean.getCityCode());
        return values;
    }
}
