/*
 * Robolectric tests of BasicInfoActivity for a signed-in user: nickname, real name, gender, age,
 * area and head picture, and logging out. open signs in as USER and builds the activity before
 * each test. The helpers open an item's dialog (edit), confirm it (ok, commit) and wait for the
 * item's text, idling the main looper after each click. Saved values are checked on this screen
 * and in the account's UserInfo or the Mine tab, and through serverUser, which signs in again to
 * read the server's copy.
 */
package com.ralvevex.classroom.mine.ui;

import android.app.*;
import android.content.*;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.UserInfo;
import com.ralvevex.classroom.account.provider.TeacherProvider;
import com.ralvevex.classroom.account.provider.table.BaseTable;
import com.ralvevex.classroom.account.sync.SyncAdapter;
import com.ralvevex.classroom.account.ui.AuthenticatorActivity;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.ui.MainActivity;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.util.MD5Util;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** As the seed user with no real name, head picture or area. */
public class BasicInfoActivityTest extends StandInTest {
    private static final String USER = "13700000000";
    /**
     * Built fresh for each test by open.
     */
    private BasicInfoActivity activity;

    @Before
    public void open() throws Exception {
        signIn(USER, "abcdef");
        activity = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
    }

    @Test
    public void namesSavedAndShownHereAndInMine() throws Exception {
        // MainActivity is built first so its Mine name view can be watched while names change on
        // this screen.
        View mine = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.mineLayout);
        TextView mineName = (TextView) mine.findViewById(R.id.userName);
        assertEquals("小刚", mineName.getText().toString());

        EditText nick = edit(R.id.editNicName);
        // Twenty-one characters typed, twenty kept: the field caps input at 20.
        nick.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, nick.length());
        nick.setText("刚刚");
        commit(R.id.item_nic_name, "刚刚");
        assertEquals("刚刚", mineName.getText().toString());
        // The server's record has the new nickname too.
        assertEquals("刚刚", serverUser().getNickName());

        edit(R.id.editUserName).setText("赵刚");
        commit(R.id.item_user_name, "赵刚");
        assertEquals("赵刚", mineName.getText().toString());
        // a real name once set is not edited again
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        click(R.id.editUserName);
        // Tapping the real name again opens no dialog: the latest dialog is still the same
        // instance.
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void genderAgeAndAreaSaved() throws Exception {
        click(R.id.editGender);
        // Item 0 is 女, stored as sex "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor(R.id.item_gender, "女");
        assertEquals("2", AccountUtils.getDefaultAccountUserInfo(app()).getSex());

        edit(R.id.editBirthDay);
        // Confirming an empty age is refused with a toast, and the item keeps its unset text.
        ok();
        assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
        assertEquals("未设置", text(R.id.item_birth_day));
        edit(R.id.editBirthDay).setText("13");
        commit(R.id.item_birth_day, "13");

        // the dictionary sync, as the sync manager runs it for the account
        TeacherProvider.RalveVexDatabase.ralveVexDatabase = null; // a new process's, on this test's files
        // The client for the provider's authority is passed to onPerformSync, as the sync manager
        // would pass it.
        ContentProviderClient client = app().getContentResolver().acquireContentProviderClient(BaseTable.CONTENT_AUTHORITY);
        new SyncAdapter(app(), true).onPerformSync(AccountUtils.getDefaultAccount(app()), new Bundle(),
                BaseTable.CONTENT_AUTHORITY, client, new SyncResult());
        // The area item starts ChoosePCAActivity for a result; the picker has its own controller
        // so the test can recreate it.
        click(R.id.editPCA);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<ChoosePCAActivity> picker = Robolectric.buildActivity(ChoosePCAActivity.class, pick).setup();
        Activity pca = picker.get();
        // Picking a province lists its cities; 深圳市 is only waited for to show that level.
        row(pca, "广东省").performClick();
        row(pca, "深圳市");
        // Back at the city level returns to the provinces, where 北京市 is listed again.
        pca.onBackPressed();
        row(pca, "北京市");
        row(pca, "广东省").performClick();
        row(pca, "广州市").performClick();
        // turning the device keeps the level shown and the choices made
        pca = picker.recreate().get();
        // After recreation the districts of 广州市 are still listed, so 天河区 can be picked.
        row(pca, "天河区").performClick();
        // The picker's result goes back to this screen as onActivityResult.
        shadowOf(activity).receiveResult(pick, shadowOf(pca).getResultCode(), shadowOf(pca).getResultIntent());
        waitFor(R.id.item_pca, "天河区");
    }

    @Test
    public void headPictureIsPickedCroppedAndSentAsBase64() throws Exception {
        grant(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.editHeadPic);
        // Item 1 of the picture dialog is the gallery choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File gallery = new File(activity.getCacheDir(), "gallery.png");
        Files.copy(new File("stubs/server/files/head/u2.png").toPath(), gallery.toPath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(gallery)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // aspectX 1 asks the crop for a square; the cropped file is written as a copy of the
        // gallery image.
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        File cropped = new File(((android.net.Uri) crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(gallery.toPath(), cropped.toPath());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's URL for the head picture ends in .png and the account's UserInfo has the
        // same URL.
        String url = serverUser().getImagesUrl();
        assertTrue(url, url.endsWith(".png"));
        assertEquals(url, AccountUtils.getDefaultAccountUserInfo(app()).getImagesUrl());
    }

    @Test
    public void logOutLandsOnSignIn() throws Exception {
        // The cancel button asks for confirmation; OK removes the default account and starts
        // MainActivity, which without an account goes on to AuthenticatorActivity.
        click(R.id.cancelBtn);
        ok();
        assertNull(AccountUtils.getDefaultAccount(app()));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(AuthenticatorActivity.class.getName(),
                shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Idles after the click: ButterKnife takes further clicks only once its posted re-enable ran. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private void ok() {
        // Confirms the latest dialog, then idles as click does.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    /** Opens the item's dialog and returns its text field. */
    private EditText edit(int id) {
        click(id);
        return (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.editText);
    }

    private void commit(int shown, String text) throws Exception {
        // Confirms the dialog, waits for the item to show the text, then expects the success
        // toast.
        ok();
        waitFor(shown, text);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitFor(int id, String text) throws Exception {
        // Reads the item's text anew on each check.
        waitUntil(() -> text.equals(text(id)));
    }

    /** The row showing the text at the picker's current level. */
    private static View row(Activity pca, String text) throws Exception {
        // A one-element array lets the lambda hand out the match; only laid-out rows are searched,
        // each must be a TextView, and the last match wins.
        View[] found = new View[1];
        waitUntil(() -> {
            RecyclerView list = (RecyclerView) pca.findViewById(R.id.recyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static UserInfo serverUser() throws Exception {
        // Signs in again with the MD5 of the password to read the server's current record for
        // USER.
        return AjaxFactory.getInstance().login(USER, MD5Util.getMD5String("abcdef")).execute().body().getUsers();
    }
}
