/*
 * Lists every row of the school dictionary table from the content provider. On a tap, it returns
 * that row's _id and name to the calling activity as schoolId and schoolName with RESULT_OK, then
 * finishes. The query runs on the main thread in onCreate. Leaving by the toolbar button sets no
 * result, so the caller gets RESULT_CANCELED with no extras.
 */
package com.ralvevex.classroom.mine.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.classroom.CursorRecyclerViewAdapter;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.provider.table.SchoolListTable;
import com.ralvevex.classroom.discovery.DividerItemDecoration;

/**
 * 字典表中的学校列表, 点选后把 schoolId (行的 _id) 和 schoolName 交回给 AddClassActivity
 */
public class BindSchoolActivity extends AppCompatActivity {
    /**
     * Owned by this activity: opened in onCreate and closed in onDestroy. The adapter reads from
     * the same cursor, so it must stay open for as long as the list can bind rows.
     */
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_school);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // No projection, selection or sort order is given, so this returns all columns of all rows
        // in the provider's default order.
        cursor = getContentResolver().query(SchoolListTable.CONTENT_URI, null, null, null, null);
        recyclerView.setAdapter(new CursorRecyclerViewAdapter<RecyclerView.ViewHolder>(this, cursor) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_view, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
                // Column indexes are looked up by name on each bind. The values are copied into
                // finals so the click handler keeps this row's data after the shared cursor moves
                // on to bind other rows.
                final int id = cursor.getInt(cursor.getColumnIndex(SchoolListTable._ID));
                final String name = cursor.getString(cursor.getColumnIndex(SchoolListTable.COLUMN_SCHOOL_NAME));
                ((TextView) viewHolder.itemView).setText(name);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The _id goes out as an int extra, so the receiver must read it with
                        // getIntExtra; a long or string read would miss it.
                        setResult(RESULT_OK, new Intent().putExtra("schoolId", id).putExtra("schoolName", name));
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ContentResolver.query can return null, for example when no provider answers, hence the
        // check before closing.
        if (cursor != null) {
            cursor.close();
        }
    }
}
