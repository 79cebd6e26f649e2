/*
 * Robolectric tests for binding a teacher's classes. Setup signs in and runs the dictionary sync
 * in-process, so that the codes for school, grade, class and subject can be shown as names. One
 * test feeds BindClassActivity a JSON class list and checks the row built from the dictionary. The
 * other walks AddClassActivity through its four choices, checking after each one that submit's
 * toast names the next missing choice.
 */
package com.ralvevex.classroom.mine.ui;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.*;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.provider.TeacherProvider;
import com.ralvevex.classroom.account.provider.table.BaseTable;
import com.ralvevex.classroom.account.sync.SyncAdapter;
import com.ralvevex.classroom.account.util.AccountUtils;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BindClassActivityTest extends StandInTest {
    private AddClassActivity add;

    @Before
    public void signInAndSync() throws Exception {
        signIn(MOBILE, PASSWORD);
        // the dictionary sync, as the sync manager runs it for the account
        TeacherProvider.RalveVexDatabase.ralveVexDatabase = null; // a new process's, on this test's files
        ContentProviderClient client = app().getContentResolver().acquireContentProviderClient(BaseTable.CONTENT_AUTHORITY);
        // The sync runs synchronously on the test thread, so the dictionary tables are filled
        // before either test reads them.
        new SyncAdapter(app(), true).onPerformSync(AccountUtils.getDefaultAccount(app()), new Bundle(),
                BaseTable.CONTENT_AUTHORITY, client, new SyncResult());
    }

    @Test
    public void boundClassesNamedFromDictionary() throws Exception {
        Intent intent = new Intent(app(), BindClassActivity.class).putExtra("json",
                "{\"classOfTeacherList\":[{\"school\":3,\"grade\":5,\"classes\":2,\"subjects\":2,\"classIdentified\":1}]}");
        RecyclerView list = (RecyclerView) Robolectric.buildActivity(BindClassActivity.class, intent).setup().get()
                .findViewById(R.id.recyclerView);
        // The list fills after the activity has started, so the test waits for its one row instead
        // of reading it at once.
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("天河区示范第三小学  五年级  二班",
                ((TextView) list.getChildAt(0).findViewById(R.id.classTextView)).getText().toString());
        assertEquals("数学", ((TextView) list.getChildAt(0).findViewById(R.id.subjectText)).getText().toString());
    }

    @Test
    public void addClassNamesEachMissingChoiceInOrder() throws Exception {
        // The activity is stored in the field that the helpers below act on, so those helpers work
        // only after this line.
        add = Robolectric.buildActivity(AddClassActivity.class).setup().get();
        submit("请选择学校");

        click(R.id.schoolLayout);
        // The school is picked on its own screen, started for a result. The test builds that
        // screen from the recorded intent and passes its result back by hand.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity schools = Robolectric.buildActivity(BindSchoolActivity.class, pick).setup().get();
        RecyclerView list = (RecyclerView) schools.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 4);
        list.getChildAt(2).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("天河区示范第三小学", text(R.id.schoolText));
        submit("请选择年级");

        // Position 4 is the fifth row, which the assertion expects to be the fifth grade.
        choose(R.id.gradeLayout, 4);
        assertEquals("五年级", text(R.id.gradeText));
        submit("请选择班级");

        // class 99 is typed by hand
        choose(R.id.classLayout, 4);
        AlertDialog typed = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.editText)).setText("实验班");
        typed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(add.getMainLooper()).idle();
        assertEquals("实验班", text(R.id.classText));
        submit("请选择科目");

        choose(R.id.subjectLayout, 1);
        assertEquals("数学", text(R.id.subjectText));
        // With all four chosen, no toast is expected and submitting shows a progress dialog.
        submit(null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    /** Taps the toolbar's submit: a toast names the first missing choice, or none is shown. */
    private void submit(String toast) {
        // The toast record is cleared first so that an earlier toast cannot pass the check. With
        // no toast shown, the latest toast text is null, which submit(null) relies on.
        ShadowToast.reset();
        Menu menu = ((Toolbar) add.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Idles after the click: ButterKnife takes further clicks only once its posted re-enable ran. */
    private void click(int id) {
        add.findViewById(id).performClick();
        shadowOf(add.getMainLooper()).idle();
    }

    /** Opens the item's dictionary list and picks a row. */
    private void choose(int id, int position) {
        click(id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
        shadowOf(add.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }
}
