/*
 * Robolectric tests of the course detail screen, each reached the way a user gets there. tapCourse
 * signs in, opens MainActivity and taps a course title in the list, and each test builds
 * CourseDetailActivity from the intent that tap started. The tests check the header: title,
 * average score, rating bar and expanding description. They also check the lesson tabs that split
 * lessons into pages of fifteen, the comment list with its failed and empty states, and the round
 * trip to CommentActivity and back. Text lookups use MainActivityTest's shown and shownTexts, so a
 * text counts only where a user would see it.
 */
package com.ralvevex.classroom.main.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.main.reponse.CourseSignUpDetailResponse;
import com.ralvevex.classroom.main.widget.ExpandingTextView;
import com.ralvevex.classroom.network.AjaxFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static com.ralvevex.classroom.main.ui.MainActivityTest.shown;
import static com.ralvevex.classroom.main.ui.MainActivityTest.shownTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseDetailActivityTest extends StandInTest {

    /**
     * Taps the course in my courses, as a user opens its detail; returns the intent it started.
     */
    private static Intent tapCourse(String title) throws Exception {
        signIn(MOBILE, PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View courses = main.findViewById(R.id.courseListLayout);
        // The list loads asynchronously, so the title is awaited before it is used; the click goes
        // to the title's parent row, not to the TextView itself.
        waitUntil(() -> shown(courses, title) != null);
        ((View) shown(courses, title).getParent()).performClick();
        // Returns the intent MainActivity would have launched, so the detail screen gets the same
        // extras the app passes.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsCourseLessonsInTabsOf15AndComments() throws Exception {
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                tapCourse("小学奥数思维训练")).setup().get();
        assertEquals("小学奥数思维训练", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // the two comments score 10 and 8
        assertEquals("9.0分", ((TextView) activity.findViewById(R.id.courseRate)).getText().toString());
        // The rating bar shows the average on a five-star scale: 9.0 of 10 halves to 4.5 stars.
        assertEquals(4.5f, ((RatingBar) activity.findViewById(R.id.ratingBar)).getRating(), 0.01f);
        ExpandingTextView description = (ExpandingTextView) activity.findViewById(R.id.expand_text_view);
        assertTrue(description.getText().toString().startsWith("从数的认识到应用题"));
        // The first tap lifts the line limit to Integer.MAX_VALUE and the second collapses it back
        // to three lines.
        description.performClick();
        assertEquals(Integer.MAX_VALUE, description.getMaxLines());
        description.performClick();
        assertEquals(3, description.getMaxLines());

        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.courseTabLayout);
        // Tabs exist only once the lesson list has arrived, so their count is awaited before it is
        // checked.
        waitUntil(() -> tabs.getTabCount() > 0);
        assertEquals(2, tabs.getTabCount());
        // Seventeen lessons in pages of fifteen: the first tab covers 1-15 and the second the
        // remaining two, 16-17.
        assertEquals("1-15", tabs.getTabAt(0).getText());
        assertEquals("16-17", tabs.getTabAt(1).getText());
        View detail = activity.findViewById(R.id.courseDetailLayout);
        assertTrue(shownTexts(detail).contains("习题有点难，不过讲解视频很有帮助。"));
        assertTrue(shownTexts(detail).contains("老师讲得很清楚，孩子很喜欢。"));
        // shown returns null for text not on screen, so the empty-comments text must be absent
        // once comments exist.
        assertNull(shown(detail, "暂无评价"));

        RecyclerView lessons = (RecyclerView) activity.findViewById(R.id.courseRecyclerView);
        waitUntil(() -> shown(lessons, "第15课") != null);
        // Only the current page is in the adapter: fifteen lessons on the first tab.
        assertEquals(15, lessons.getAdapter().getItemCount());
        // lessons 1, 2, 3 and 5 have a video
        assertTrue(shown(lessons, "第5课").isEnabled());
        assertFalse(shown(lessons, "第4课").isEnabled());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The tap on the second tab view, index 1 in the TabLayout's strip, reloads the list with
        // page two: 17 - 15 = 2 lessons.
        waitUntil(() -> shown(lessons, "第17课") != null);
        assertEquals(2, lessons.getAdapter().getItemCount());
        assertFalse(shown(lessons, "第17课").isEnabled());
        // A tap on lesson 16 starts CourseSignUpItemActivity; the lesson goes along as JSON in the
        // json extra and is recognised by its courseSequence.
        shown(lessons, "第16课").performClick();
        Intent lesson = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseSignUpItemActivity.class.getName(), lesson.getComponent().getClassName());
        assertTrue(lesson.getStringExtra("json").contains("\"courseSequence\":\"16\""));
    }

    @Test
    public void detailErrorRetriesThenShowsNoComment() throws Exception {
        Intent intent = tapCourse("小学英语自然拼读");
        // Binding port 0 lets the system pick a free port; closing the socket at once leaves a
        // port nothing listens on.
        ServerSocket socket = new ServerSocket(0);
        int deadPort = socket.getLocalPort();
        socket.close();
        // Requests made while http.proxyPort points at that port are expected to fail, driving the
        // detail into its error state; the finally block puts the server's port back so the later
        // retry can succeed.
        System.setProperty("http.proxyPort", String.valueOf(deadPort));
        final View detail;
        try {
            CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
            // not rated yet: the full score is shown
            assertEquals("10.0分", ((TextView) activity.findViewById(R.id.courseRate)).getText().toString());
            detail = activity.findViewById(R.id.courseDetailLayout);
            waitUntil(() -> shown(detail, "加载失败，点击重试") != null);
            // in the part of the collapsed sheet that is on the screen, where it can be tapped
            View retry = shown(detail, "加载失败，点击重试");
            int[] at = new int[2];
            retry.getLocationOnScreen(at);
            // The retry text's bottom edge, from getLocationOnScreen, must lie within the display
            // height.
            assertTrue(at[1] + retry.getHeight() <= activity.getResources().getDisplayMetrics().heightPixels);
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        ((View) shown(detail, "加载失败，点击重试").getParent()).performClick();
        // With the port restored, the tap on the retry row reloads the detail; this course has no
        // comments, so the empty text shows and the comment list stays hidden.
        waitUntil(() -> shown(detail, "暂无评价") != null);
        assertFalse(detail.findViewById(R.id.courseCommendRecyclerView).isShown());
        // Six lessons fit in one page, so the first tab reads 1-6.
        assertEquals("1-6", ((TabLayout) detail.findViewById(R.id.courseTabLayout)).getTabAt(0).getText());
    }

    @Test
    public void commentIsRefusedWhenEmptyAndReloadsTheDetailWhenStored() throws Exception {
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class,
                tapCourse("小学语文阅读写作")).setup().get();
        final View detail = activity.findViewById(R.id.courseDetailLayout);
        // An existing comment appearing shows the detail has loaded before the comment button is
        // tapped.
        waitUntil(() -> shown(detail, "作文进步很大。") != null);
        detail.findViewById(R.id.commentButton).performClick();
        Intent commentIntent = shadowOf(activity).getNextStartedActivity();
        final CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, commentIntent).setup().get();
        View toolbar = comment.findViewById(R.id.toolbar);

        // Submitting empty content is refused with a toast, and the screen stays open.
        shown(toolbar, "提交").performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());

        ((EditText) comment.findViewById(R.id.commentContent)).setText("阅读方法很实用");
        ((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4f);
        shown(toolbar, "提交").performClick();
        // Submitting is asynchronous; the activity finishes only after the server has taken the
        // comment.
        waitUntil(comment::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

        // Delivers RESULT_OK to the detail screen as onActivityResult, after which the new comment
        // must appear there.
        shadowOf(activity).receiveResult(commentIntent, Activity.RESULT_OK, null);
        waitUntil(() -> shown(detail, "阅读方法很实用") != null);
        // Three lessons, one page, one tab.
        assertEquals(1, ((TabLayout) detail.findViewById(R.id.courseTabLayout)).getTabCount());
        // four stars are stored as 8 of 10
        CourseSignUpDetailResponse.CourseCommentListBean stored = AjaxFactory.getInstance().getCourseDetail(1003)
                .execute().body().getCourseCommentList().get(0);
        // Reads order 1003's comments back from the server; the test expects the new comment at
        // index 0.
        assertEquals("阅读方法很实用", stored.getCommentContent());
        assertEquals("8", stored.getScore());
    }
}
