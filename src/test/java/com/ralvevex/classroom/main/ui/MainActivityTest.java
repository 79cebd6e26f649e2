/*
 * Robolectric tests of MainActivity: the course list with its retry on error, switching between
 * the three tabs, the sync request and update check it starts, and its redirect to sign-in without
 * an account. The view-tree helpers shownTexts and shown are package-wide and used by the other
 * tests here; both walk only views that are shown, so a text counts as present only where a user
 * would see it.
 */
package com.ralvevex.classroom.main.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.account.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends StandInTest {

    @Test
    public void showsMyCoursesSwitchesPartsAndStartsSyncAndUpdateCheck() throws Exception {
        signIn(MOBILE, PASSWORD);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View courses = activity.findViewById(R.id.courseListLayout);
        // Waits for the finished-course header, which comes after both studying courses in the
        // list.
        waitUntil(() -> shownTexts(courses).contains("完结课程"));
        // studying first, newest first, one header per status
        assertEquals(Arrays.asList("在读课程", "小学英语自然拼读", "小学奥数思维训练", "完结课程", "小学语文阅读写作"),
                shownTexts(courses));

        // The TabLayout's first child is the strip of tab views; index 0 is my courses, 1
        // discovery and 2 mine, and clicking one selects it as a tap would.
        ViewGroup tabs = (ViewGroup) ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getChildAt(0);
        View discovery = activity.findViewById(R.id.discoveryLayout);
        View mine = activity.findViewById(R.id.mineLayout);
        tabs.getChildAt(1).performClick();
        assertTrue(discovery.isShown() && !courses.isShown() && !mine.isShown());
        tabs.getChildAt(2).performClick();
        assertTrue(mine.isShown() && !discovery.isShown());
        tabs.getChildAt(0).performClick();
        assertTrue(courses.isShown() && !mine.isShown());

        ShadowContentResolver.Status sync = ShadowContentResolver.getStatus(AccountUtils.getDefaultAccount(activity),
                "com.ralvevex.classroom.provider");
        // Exactly one sync is requested for the default account on this authority, flagged as
        // manual.
        assertEquals(1, sync.syncRequests);
        assertTrue(sync.syncExtras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL));
        // the quiet check offers the server's newer version
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 课程详情页支持分页浏览\n2. 修复作业上传的若干问题", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void courseListErrorRetriesOnTap() throws Exception {
        signIn(MOBILE, PASSWORD);
        // A port freed by a closed socket has no listener, so list requests through http.proxyPort
        // are expected to fail until the finally block restores the server's port.
        ServerSocket socket = new ServerSocket(0);
        int deadPort = socket.getLocalPort();
        socket.close();
        System.setProperty("http.proxyPort", String.valueOf(deadPort));
        final View courses;
        try {
            courses = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.courseListLayout);
            waitUntil(() -> shownTexts(courses).contains("加载失败，点击重试"));
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        ((View) shown(courses, "加载失败，点击重试").getParent()).performClick();
        waitUntil(() -> shownTexts(courses).contains("完结课程"));
    }

    @Test
    public void withoutDefaultAccountGoesToSignIn() {
        // No signIn here, so with no default account the activity finishes and starts the sign-in
        // screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("com.ralvevex.classroom.account.ui.AuthenticatorActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the texts of shown, non-empty TextViews in depth-first order, parents before
     * children; the first test compares lists in that order.
     */
    static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, null);
        return texts;
    }

    /**
     * Returns the first shown TextView whose whole text equals the given string, or null if none
     * does; tests use null to assert absence.
     */
    static TextView shown(View view, String text) {
        List<TextView> found = new ArrayList<>();
        collect(view, null, found);
        for (TextView textView : found) {
            if (textView.getText().toString().equals(text)) {
                return textView;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts, List<TextView> views) {
        // A hidden view is skipped with its whole subtree; isShown is also false when any ancestor
        // is hidden.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are left out; either list may be null, and only non-null ones are
        // filled.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            if (texts != null) texts.add(((TextView) view).getText().toString());
            if (views != null) views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, views);
            }
        }
    }
}
