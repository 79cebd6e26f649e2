/*
 * Drives the discovery tab of MainActivity against the server's article list. It covers the first
 * page of 10, the next page on scrolling to the end, pull to refresh, opening an article in
 * SimpleWebActivity, and the error and empty states. Loads finish asynchronously, so the tests
 * poll with waitUntil. Where the list or its frame posts delayed work, they move the main looper
 * clock by hand. Both tests share openDiscovery, pull and shownState.
 */
package com.ralvevex.classroom.discovery;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.StandInTest;
import com.ralvevex.classroom.main.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discovery tab of the main screen against the stand-in's 13 articles, newest first.
 */
public class DiscoveryTest extends StandInTest {

    @Test
    public void pagesPullToRefreshAndOpenArticle() throws Exception {
        signIn(MOBILE, PASSWORD);
        final ViewGroup discovery = openDiscovery();
        final RecyclerView list = (RecyclerView) discovery.findViewById(R.id.recyclerView);
        // Needs both a full first page and laid-out children before rows are read.
        waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
        assertEquals("寒假学习安排建议", text(list.getChildAt(0), R.id.title));
        assertEquals("2016/11/01", text(list.getChildAt(0), R.id.desc));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.icon).getVisibility());
        // the second article has no picture
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.icon).getVisibility());

        // the end of the list asks for the next page, which holds the rest
        list.scrollToPosition(9);
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        waitUntil(() -> list.findViewHolderForAdapterPosition(12) != null);
        assertEquals("如何培养孩子的数学兴趣", text(list.findViewHolderForAdapterPosition(12).itemView, R.id.title));

        list.scrollToPosition(0);
        // canScrollVertically(-1) false means the list is at its top, which a pull needs.
        waitUntil(() -> !list.canScrollVertically(-1));
        // Counts notifyDataSetChanged calls from here on; the refresh must cause exactly one.
        final int[] reloads = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        pull(discovery.findViewById(R.id.test_list_view_frame));
        // A refresh replaces the 13 rows with the first page of 10.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // the autoRefresh that reLoadData posts 150 ms ahead, while the header goes back, starts none
        for (int i = 0; i < 20; i++) {
            // Twenty 100 ms steps move the clock 2 s, well past the 150 ms mark; the short sleep
            // lets background loads deliver between steps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(1, reloads[0]);

        // Tapping a row starts SimpleWebActivity with the article's title and page URL.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        SimpleWebActivity web = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();
        assertEquals("寒假学习安排建议", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle());
        assertEquals("http://api.sample-school.example/files/page/a13.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void errorRetriesOnTapAndEmptyList() throws Exception {
        signIn(MOBILE, PASSWORD);
        // With the server down, the first load fails and the error state shows.
        server.stop();
        final ViewGroup discovery = openDiscovery();
        waitUntil(() -> shadowOf(shownState(discovery)).innerText().contains("加载失败"));

        restartServer();
        final RecyclerView list = (RecyclerView) discovery.findViewById(R.id.recyclerView);
        // A tap on the error view retries the load.
        shownState(discovery).performClick();
        waitUntil(() -> list.isShown() && list.getAdapter().getItemCount() == 10);

        // After clearArticles, later pages and refreshes return no articles.
        server.clearArticles();
        // the next page now comes with no list, which ends loading more
        final View frame = discovery.findViewById(R.id.test_list_view_frame);
        list.scrollToPosition(9);
        // loadMoreEnable is read from the frame by reflection.
        waitUntil(() -> !(Boolean) ReflectionHelpers.getField(frame, "loadMoreEnable"));
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        waitUntil(() -> !list.canScrollVertically(-1));
        // A refresh with nothing on the server shows the empty state.
        pull(frame);
        waitUntil(() -> shadowOf(shownState(discovery)).innerText().contains("暂无内容"));
        server.stop();
        restartServer();
    }

    /**
     * Builds MainActivity and selects tab 1, which holds the discovery layout.
     */
    private static ViewGroup openDiscovery() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.mainTabLayout)).getTabAt(1).select();
        return (ViewGroup) activity.findViewById(R.id.discoveryLayout);
    }

    /** A finger drawn down the list from its top, as a person pulls to refresh a while after the last load. */
    private static void pull(View frame) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // All three events share one timestamp; the move from y 20 to y 220 gives a 200-pixel
        // pull.
        long time = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 220, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 220, 0));
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** The state (list, error, empty or loading) the layout shows. */
    private static View shownState(ViewGroup layout) {
        // Returns the first visible child, or null if none shows.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getVisibility() == View.VISIBLE) {
                return layout.getChildAt(i);
            }
        }
        return null;
    }
}
