/*
 * Builds one SQLite selection from several where calls and runs it on a table. Each non-empty
 * clause is wrapped in parentheses and joined with AND, and its arguments are appended in call
 * order, so the ? placeholders line up with the argument array. table must be set before query is
 * called.
 */
package com.ralvevex.classroom.account.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合查询条件: 每个 where 以 AND 连接, 参数按顺序绑定
 */
public class SelectionBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    /**
     * Stays in the same order as the ? marks across all clauses, since db.query binds them by
     * position.
     */
    private final List<String> selectionArgs = new ArrayList<>();

    public SelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * 空条件被忽略
     */
    public SelectionBuilder where(String selection, String... selectionArgs) {
        // A null or empty clause is dropped along with any arguments passed with it.
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        // The parentheses keep an OR inside one clause from mixing with the AND joins: where("a=?
        // OR b=?", x, y).where("c=?", z) gives "(a=? OR b=?) AND (c=?)" with args [x, y, z].
        this.selection.append("(").append(selection).append(")");
        if (selectionArgs != null) {
            for (String arg : selectionArgs) {
                this.selectionArgs.add(arg);
            }
        }
        return this;
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        // No GROUP BY or HAVING is used; columns and orderBy are passed straight through.
        return db.query(table, columns, selection.toString(),
                selectionArgs.toArray(new String[selectionArgs.size()]), null, null, orderBy);
    }
}
