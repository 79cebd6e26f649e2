// Stand-in for the pull-to-refresh library com.chanven.lib.cptr, which no registry serves: only the
// members this app calls.
package com.chanven.lib.cptr;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Wraps one content view (its first child). A downward drag on the content while it cannot scroll
 * up starts a refresh when released; while load-more is enabled, a content RecyclerView reaching
 * its end asks the OnLoadMoreListener once, until loadMoreComplete. No header or footer is drawn,
 * but after refreshComplete the header is taken back over DURATION_TO_CLOSE_HEADER ms, in which no
 * refresh starts, as none starts while refreshing.
 */
public class PtrFrameLayout extends FrameLayout {

    private static final long DURATION_TO_CLOSE_HEADER = 500;

    private final int touchSlop;
    private View content;
    private PtrDefaultHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private long headerClosedAt;
    private boolean loadMoreEnable;
    private boolean loadingMore;
    private float downY;
    private boolean pulling;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (loadMoreEnable && !loadingMore && onLoadMoreListener != null
                            && !recyclerView.canScrollVertically(1)) {
                        loadingMore = true;
                        onLoadMoreListener.loadMore();
                    }
                }
            });
        }
    }

    public void setPtrHandler(PtrDefaultHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        if (!hasMore) {
            loadMoreEnable = false;
        }
    }

    public void autoRefresh(boolean atOnce) {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    public void refreshComplete() {
        refreshing = false;
        headerClosedAt = SystemClock.uptimeMillis() + DURATION_TO_CLOSE_HEADER;
    }

    private void startRefresh() {
        if (refreshing || SystemClock.uptimeMillis() < headerClosedAt) {
            return;
        }
        refreshing = true;
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackPull(ev);
        return true;
    }

    private void trackPull(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && !refreshing && ev.getY() - downY > touchSlop
                        && content != null && !content.canScrollVertically(-1)) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    startRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
    }
}
