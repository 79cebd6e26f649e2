/*
 * Collects class details (school, grade, class and subject) into one bean and checks them before
 * submitting. The school comes back from BindSchoolActivity through onActivityResult. Grade, class
 * and subject are chosen in single-choice dialogs filled directly from content-provider cursors,
 * and a class can also be typed by hand. Each choice writes its id into the bean and its name into
 * the matching TextView. The toolbar menu item then checks the four ids in order and, when all are
 * set, shows a progress dialog and calls AccountUtils.
 */
package com.ralvevex.classroom.mine.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.provider.table.ClassListTable;
import com.ralvevex.classroom.account.provider.table.GradeListTable;
import com.ralvevex.classroom.account.provider.table.SubjectListTable;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.network.response.TeacherInfoResponseBody;

public class AddClassActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.schoolText)
    TextView schoolText;
    @Bind(R.id.gradeText)
    TextView gradeText;
    @Bind(R.id.classText)
    TextView classText;
    @Bind(R.id.subjectText)
    TextView subjectText;
    /**
     * Holds the choices made so far; every handler reads and writes this one instance, and
     * onMenuItemClick decides from it whether the form is complete.
     */
    TeacherInfoResponseBody.ClassOfTeacherListBean classOfTeacherListBean = new TeacherInfoResponseBody.ClassOfTeacherListBean();

    /**
     * ButterKnife.bind must follow setContentView, because it looks the views up in the layout
     * just set; the navigation button closes the screen without submitting anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toolbar menu gets this single item, always shown, and its taps reach onMenuItemClick
        // through the listener set next.
        toolbar.getMenu().add("提交").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(this);
    }

    /**
     * Request code 1 is the value onActivityResult checks before it accepts the returned school.
     */
    @OnClick(R.id.schoolLayout)
    public void chooseSchool(View view) {
        Intent intent = new Intent(this, BindSchoolActivity.class);
        startActivityForResult(intent, 1);
    }


    /**
     * Each branch queries its table, finds the row whose id is already stored in the bean, and
     * shows that table's rows in a dialog with that row checked. The dialog owns the cursor: it is
     * closed when the dialog is dismissed, not when this method returns.
     */
    @OnClick({R.id.gradeLayout, R.id.classLayout, R.id.subjectLayout})
    public void OnClick(View view) {
        ContentResolver resolver;
        Cursor cursor;
        // index stays -1 when no row matches the stored id, which opens the dialog with nothing
        // checked.
        int columnIndex, index = -1;
        int id;
        switch (view.getId()) {
            case R.id.gradeLayout:
                resolver = getContentResolver();
                cursor = resolver.query(GradeListTable.CONTENT_URI, null, null, null, null);
                // When the query returns null or no rows, no dialog is shown and the tap does
                // nothing. The cursor is closed then, or when its dialog goes.
                if (cursor != null && cursor.getCount() > 0) {
                    //查找当前选中的年级在Cursor中的位置
                    while (cursor.moveToNext()) {
                        columnIndex = cursor.getColumnIndex(GradeListTable._ID);
                        id = cursor.getInt(columnIndex);
                        // For rows with ids 1, 2 and 3 and a stored grade of 2, the loop ends with
                        // index 1, the position of that row.
                        if (classOfTeacherListBean.getGrade() == id) {
                            index = cursor.getPosition();
                        }
                    }
                    // The cursor is copied into a final local so that the anonymous listeners
                    // below can use it.
                    final Cursor finalCursor = cursor;
                    new AlertDialog.Builder(this).setTitle("选择年级").setSingleChoiceItems(finalCursor, index, GradeListTable.COLUMN_GRADE_NAME, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog's list also moves this cursor, so it is put back on the
                            // tapped row before the id and name are read; which is a row position,
                            // the same kind of value as index above.
                            finalCursor.moveToPosition(which);
                            int columnIndex = finalCursor.getColumnIndex(GradeListTable._ID);
                            //保存选中的年级数据
                            int id = finalCursor.getInt(columnIndex);
                            String string = finalCursor.getString(finalCursor.getColumnIndex(GradeListTable.COLUMN_GRADE_NAME));
                            classOfTeacherListBean.setGrade(id);
                            gradeText.setText(string);
                            dialog.dismiss();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Runs however the dialog closes, after a choice or on cancel, so each
                            // cursor queried here is closed together with its dialog.
                            finalCursor.close();
                        }
                    }).show();
                } else if (cursor != null) {
                    cursor.close();
                }
                break;
            case R.id.classLayout:
                resolver = getContentResolver();
                cursor = resolver.query(ClassListTable.CONTENT_URI, null, null, null, null);
                // Same flow as the grade branch, over the class table and the bean's classes
                // value.
                if (cursor != null && cursor.getCount() > 0) {
                    //查找当前选中的班级在Cursor中的位置
                    while (cursor.moveToNext()) {
                        columnIndex = cursor.getColumnIndex(ClassListTable._ID);
                        id = cursor.getInt(columnIndex);
                        if (classOfTeacherListBean.getClasses() == id) {
                            index = cursor.getPosition();
                        }
                    }
                    final Cursor finalClassCursor = cursor;
                    new AlertDialog.Builder(this).setTitle("选择班级").setSingleChoiceItems(finalClassCursor, index, ClassListTable.COLUMN_CLASS_NAME, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finalClassCursor.moveToPosition(which);
                            int columnIndex = finalClassCursor.getColumnIndex(ClassListTable._ID);
                            int id = finalClassCursor.getInt(columnIndex);
                            //ID为99时由用户手动填写班级
                            if (id == 99) {
                                // The manual entry dialog opens while this one is dismissed; the
                                // bean and classText keep their earlier values until that dialog
                                // is confirmed.
                                bindClass();
                            } else {
                                String string = finalClassCursor.getString(finalClassCursor.getColumnIndex(ClassListTable.COLUMN_CLASS_NAME));
                                classOfTeacherListBean.setClasses(id);
                                classText.setText(string);
                            }
                            dialog.dismiss();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finalClassCursor.close();
                        }
                    }).show();
                } else if (cursor != null) {
                    cursor.close();
                }
                break;
            case R.id.subjectLayout:
                resolver = getContentResolver();
                cursor = resolver.query(SubjectListTable.CONTENT_URI, null, null, null, null);
                // Same flow again, over the subject table and the bean's subjects value.
                if (cursor != null && cursor.getCount() > 0) {
                    //查找当前选中的科目在Cursor中的位置
                    while (cursor.moveToNext()) {
                        columnIndex = cursor.getColumnIndex(SubjectListTable._ID);
                        id = cursor.getInt(columnIndex);
                        if (classOfTeacherListBean.getSubjects() == id) {
                            index = cursor.getPosition();
                        }
                    }
                    final Cursor finalSubjectCursor = cursor;
                    new AlertDialog.Builder(this).setTitle("选择科目").setSingleChoiceItems(finalSubjectCursor, index, SubjectListTable.COLUMN_SUBJECT_NAME, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finalSubjectCursor.moveToPosition(which);
                            int columnIndex = finalSubjectCursor.getColumnIndex(SubjectListTable._ID);
                            //保存选中的科目数据
                            int id = finalSubjectCursor.getInt(columnIndex);
                            String string = finalSubjectCursor.getString(finalSubjectCursor.getColumnIndex(SubjectListTable.COLUMN_SUBJECT_NAME));
                            classOfTeacherListBean.setSubjects(id);
                            subjectText.setText(string);
                            dialog.dismiss();
                        }
                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finalSubjectCursor.close();
                        }
                    }).show();
                } else if (cursor != null) {
                    cursor.close();
                }
                break;
        }

    }

    /**
     * Shows a dialog with one text field for a class name that is not in the list.
     */
    private void bindClass() {
        View add = LayoutInflater.from(this).inflate(R.layout.simple_edittext, null);
        final EditText editText = (EditText) add.findViewById(R.id.editText);
        new AlertDialog.Builder(this)
                .setTitle("填写班级")
                .setView(add)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming stores id 99 together with the typed text as the class remark
                        // and shows that text; cancelling leaves the earlier class choice
                        // untouched. Empty text is accepted, and 99 still passes the class check
                        // in onMenuItemClick.
                        classOfTeacherListBean.setClasses(99);
                        classOfTeacherListBean.setClassRemark(editText.getText().toString());
                        classText.setText(editText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result for request 1, such as backing out of the school screen, keeps the
        // previous school.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A result without a schoolId extra yields 0, which onMenuItemClick treats as no
            // school chosen.
            int schoolId = data.getIntExtra("schoolId", 0);
            String schoolName = data.getStringExtra("schoolName");
            classOfTeacherListBean.setSchool(schoolId);
            schoolText.setText(schoolName);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The checks run in form order and stop at the first id that is zero or less, showing one
        // message for that field; with school and grade set but no class, only the class message
        // appears.
        if (classOfTeacherListBean.getSchool() <= 0) {
            Toast.makeText(this, "请选择学校", Toast.LENGTH_LONG).show();
        } else if (classOfTeacherListBean.getGrade() <= 0) {
            Toast.makeText(this, "请选择年级", Toast.LENGTH_LONG).show();
        } else if (classOfTeacherListBean.getClasses() <= 0) {
            Toast.makeText(this, "请选择班级", Toast.LENGTH_LONG).show();
        } else if (classOfTeacherListBean.getSubjects() <= 0) {
            Toast.makeText(this, "请选择科目", Toast.LENGTH_LONG).show();
        } else {
            // Only when all four ids are positive does the upload start: a progress dialog is
            // shown and AccountUtils is called with this activity.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.is_uploading));
            progressDialog.show();
            AccountUtils.getDefaultAccountUserInfo(this);

            // Returning true tells the toolbar the item click was handled.
            return true;
        }
        // Reached only after a failed check, once its message has been shown.
        return false;
    }
}
