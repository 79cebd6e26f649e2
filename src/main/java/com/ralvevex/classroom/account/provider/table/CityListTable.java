/*
 * Keeps the city dictionary in a local table whose rows carry a city code and a provience code.
 * SQL_CREATE_TABLE and SQL_DELETE_TABLE build and remove the table. toContentValue converts one
 * city bean from the dictionary response into insertable values.
 */
package com.ralvevex.classroom.account.provider.table;

import android.content.ContentValues;
import android.net.Uri;

import com.ralvevex.classroom.network.response.DictVersionResponseBody;

public class CityListTable extends BaseTable {
    public static final String TABLE_NAME = "cityList";
    public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();

    public static final String COLUMN_CITY_NAME = "cityName";
    public static final String COLUMN_CITY_CODE = "cityCode";
    /**
     * Stored as TEXT, the same type as the code column of ProvienceListTable.
     */
    public static final String COLUMN_PROVIENCE_CODE = "provienceCode";

    /**
     * In SQLite, _ID declared INTEGER PRIMARY KEY aliases the rowid, so lookups by _ID use the
     * table's own key and need no separate index.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            _ID + " INTEGER PRIMARY KEY," +
            COLUMN_CITY_NAME + " TEXT," +
            COLUMN_CITY_CODE + " TEXT," +
            COLUMN_PROVIENCE_CODE + " TEXT " +
            ")";

    public static final String SQL_DELETE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static ContentValues toContentValue(DictVersionResponseBody.DictCityListBean cityListBean) {
        ContentValues values = new ContentValues();
        // Uses the bean's id as the key, so a second insert of the same city clashes with the
        // stored row.
        values.put(_ID, cityListBean.getId());
        values.put(COLUMN_CITY_NAME, cityListBean.getCityName());
        values.put(COLUMN_CITY_CODE, cityListBean.getCityCode());
        values.put(COLUMN_PROVIENCE_CODE, cityListBean.getProvienceCode());
        return values;
    }
}
