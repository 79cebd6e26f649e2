package com.ralvevex.classroom.account.provider.table;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 字典表的基类: 各表的 CONTENT_URI 建在 TeacherProvider 的 authority 下
 */
public class BaseTable implements BaseColumns {
    public static final String CONTENT_AUTHORITY = "com.ralvevex.classroom.provider";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
