/*
 * Shows the classes attached to a teacher record that arrives as JSON, lets the user add more
 * through AddClassActivity, and returns the updated record as JSON on leaving. onCreate parses the
 * "json" extra into body and calls updateContent. updateContent either shows the empty text or
 * hands a copy of the class list to ClassAdapter. A result from the add screen replaces body's
 * class list and refreshes the screen the same way. Each row turns its school, grade, class and
 * subject ids into names through content-provider queries while it is bound.
 */
package com.ralvevex.classroom.mine.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.provider.table.ClassListTable;
import com.ralvevex.classroom.account.provider.table.GradeListTable;
import com.ralvevex.classroom.account.provider.table.SchoolListTable;
import com.ralvevex.classroom.account.provider.table.SubjectListTable;
import com.ralvevex.classroom.discovery.DividerItemDecoration;
import com.ralvevex.classroom.network.response.TeacherInfoResponseBody;

import java.util.ArrayList;
import java.util.List;

public class BindClassActivity extends AppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.emptyView)
    AppCompatTextView emptyView;

    /**
     * Owns its own copy of the class list, while body stays the record that is sent back to the
     * caller.
     */
    private ClassAdapter classAdapter;
    /**
     * Teacher record parsed from the launching intent; updateContent and onBackPressed both read
     * it, so the intent must carry a "json" extra.
     */
    private TeacherInfoResponseBody body;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_class);
        // Must run after setContentView so the three @Bind fields can find their views; until then
        // they are null.
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Adds the single toolbar action and keeps it in the bar instead of an overflow menu; the
        // click listener below treats any menu item as that action.
        toolbar.getMenu().add("添加").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Request code 1 is the only one onActivityResult acts on.
                startActivityForResult(new Intent(BindClassActivity.this, AddClassActivity.class), 1);
                return true;
            }
        });

        classAdapter = new ClassAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(classAdapter);
        // Rows can be swiped toward START or END but never dragged, because the drag flags are 0
        // and onMove returns false.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(0, swipeFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Only holders made by ClassAdapter bring up the uploading dialog; any other
                // holder type is ignored.
                if (viewHolder instanceof ClassAdapter.ViewHolder) {
                    ClassAdapter.ViewHolder holder = (ClassAdapter.ViewHolder) viewHolder;


                    ProgressDialog progressDialog = new ProgressDialog(BindClassActivity.this);
                    progressDialog.setMessage(getString(R.string.is_uploading));
                    progressDialog.show();
                }

            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        Gson gson = new Gson();
        body = gson.fromJson(getIntent().getStringExtra("json"), TeacherInfoResponseBody.class);
        updateContent();
    }

    @Override
    public void onBackPressed() {
        // The toolbar's back arrow also calls this, so both ways out return RESULT_OK with the
        // current record under the "json" extra.
        setResult(RESULT_OK, new Intent().putExtra("json", body.toJson()));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the returned class list is taken; every other part of body is kept. A cancelled add
        // leaves the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Gson gson = new Gson();
            TeacherInfoResponseBody response = gson.fromJson(data.getStringExtra("json"), TeacherInfoResponseBody.class);
            body.setClassOfTeacherList(response.getClassOfTeacherList());
            updateContent();
        }
    }

    private void updateContent() {
        // A null list is treated like an empty one; in that branch the adapter keeps its old rows
        // but the list view is hidden.
        if (body.getClassOfTeacherList() == null || body.getClassOfTeacherList().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // The adapter copies the list, so later changes to body's list reach the rows only
            // when this runs again.
            classAdapter.setClassOfTeacherListBeanArrayList(body.getClassOfTeacherList());
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is being destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * One row per class entry, each laid out from item_class and filled with names looked up at
     * bind time.
     */
    class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {
        List<TeacherInfoResponseBody.ClassOfTeacherListBean> classOfTeacherListBeanArrayList = new ArrayList<>();

        /**
         * Positions at or past the current size are ignored; a valid removal is animated through
         * notifyItemRemoved instead of a full refresh.
         */
        public void removePosition(int position) {

            if (position < classOfTeacherListBeanArrayList.size()) {
                classOfTeacherListBeanArrayList.remove(position);
                notifyItemRemoved(position);
            }
        }

        public void setClassOfTeacherListBeanArrayList(List<TeacherInfoResponseBody.ClassOfTeacherListBean> classOfTeacherListBeanArrayList) {
            // updateContent only calls this with a non-null, non-empty list. The copy keeps
            // removePosition from changing the caller's list.
            this.classOfTeacherListBeanArrayList = new ArrayList<>(classOfTeacherListBeanArrayList);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bindEntry(position);
        }

        @Override
        public int getItemCount() {
            return classOfTeacherListBeanArrayList.size();
        }

        /**
         * Holders are reused, so the entry and position stored here are overwritten on every bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView classTextView;
            TextView subjectTextView;
            TeacherInfoResponseBody.ClassOfTeacherListBean classOfTeacherListBean;
            int position;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.icon);
                classTextView = (TextView) itemView.findViewById(R.id.classTextView);
                subjectTextView = (TextView) itemView.findViewById(R.id.subjectText);
            }

            public void bindEntry(int position) {
                this.position = position;
                classOfTeacherListBean = classOfTeacherListBeanArrayList.get(position);
                // A ClassIdentified value of 1 gets ic_right; any other value, including 0, gets
                // ic_fault.
                icon.setImageResource(classOfTeacherListBean.getClassIdentified() == 1 ? R.drawable.ic_right : R.drawable.ic_fault);
                StringBuilder stringBuilder = new StringBuilder();
                // Finds the school row whose _ID equals the entry's school value. With school,
                // grade and class rows all found, the text reads "School  Grade  Class" with two
                // spaces between parts. With no school row it starts with two spaces before the
                // grade.
                Cursor cursor = getContentResolver().query(SchoolListTable.CONTENT_URI, null, SchoolListTable._ID + "=" + classOfTeacherListBean.getSchool(), null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String schoolName = cursor.getString(cursor.getColumnIndex(SchoolListTable.COLUMN_SCHOOL_NAME));
                        stringBuilder.append(schoolName);
                    }
                    // Each cursor is closed before the variable is reused for the next lookup.
                    cursor.close();
                }
                cursor = getContentResolver().query(GradeListTable.CONTENT_URI, null, GradeListTable._ID + "=" + classOfTeacherListBean.getGrade(), null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String gradeName = cursor.getString(cursor.getColumnIndex(GradeListTable.COLUMN_GRADE_NAME));
                        stringBuilder.append("  " + gradeName);
                    }
                    cursor.close();
                }

                // A missing class row simply leaves the class part out of the text.
                cursor = getContentResolver().query(ClassListTable.CONTENT_URI, null, ClassListTable._ID + "=" + classOfTeacherListBean.getClasses(), null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String className = cursor.getString(cursor.getColumnIndex(ClassListTable.COLUMN_CLASS_NAME));
                        stringBuilder.append("  " + className);
                    }
                    cursor.close();
                }
                // Set on every bind, so a recycled holder never shows a previous row's text.
                classTextView.setText(stringBuilder.toString());

                // Cleared first, so a subject with no matching row shows nothing rather than the
                // recycled holder's earlier subject.
                subjectTextView.setText("");
                cursor = getContentResolver().query(SubjectListTable.CONTENT_URI, null, SubjectListTable._ID + "=" + classOfTeacherListBean.getSubjects(), null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String subjectName = cursor.getString(cursor.getColumnIndex(SubjectListTable.COLUMN_SUBJECT_NAME));
                        subjectTextView.setText(subjectName);
                    }
                    cursor.close();
                }

            }
        }
    }
}
