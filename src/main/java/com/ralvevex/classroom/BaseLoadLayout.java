/*
 * Frame layout that switches between four stacked child views: the subclass's normal content plus
 * shared loading, empty and error views inflated from layouts. The children are created, hidden
 * and added when the view is attached, and showContentType then makes exactly one of them visible.
 * Tapping the error view calls the subclass's reLoadData, so a failed load can be retried from
 * there.
 */
package com.ralvevex.classroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

/**
 * 独立布局对应的四种状态view
 */
public abstract class BaseLoadLayout extends FrameLayout {
    public BaseLoadLayout(Context context) {
        this(context, null);
    }

    public BaseLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These stay null until onAttachedToWindow runs, so showContentType must only be called once
     * the layout is attached.
     */
    private View normalView, errorView, loadView, emptyView;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        errorView = LayoutInflater.from(getContext()).inflate(R.layout.simple_error, null);
        errorView.setVisibility(GONE);
        loadView = LayoutInflater.from(getContext()).inflate(R.layout.simple_load, null);
        loadView.setVisibility(GONE);
        normalView = getNormalView();
        normalView.setVisibility(GONE);
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.simple_empty, null);
        emptyView.setVisibility(GONE);
        addView(normalView);
        addView(errorView);
        addView(emptyView);
        addView(loadView);

        // The casts work because the views were inflated without a parent and addView then gave
        // each child FrameLayout params. Centring places the status views in the middle of the
        // frame rather than at its top-left.
        ButterKnife.bind(this);
        ((LayoutParams) loadView.getLayoutParams()).gravity = Gravity.CENTER;
        ((LayoutParams) emptyView.getLayoutParams()).gravity = Gravity.CENTER;
        ((LayoutParams) errorView.getLayoutParams()).gravity = Gravity.CENTER;

        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reLoadData();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ButterKnife.unbind(this);
    }

    protected abstract void reLoadData();

    public void showContentType(ContentType type) {
        // Each view is compared with the requested type, so only the matching one shows; for
        // example, Loading shows the loading view and hides the other three.
        normalView.setVisibility(type == ContentType.Normal ? VISIBLE : GONE);
        loadView.setVisibility(type == ContentType.Loading ? VISIBLE : GONE);
        errorView.setVisibility(type == ContentType.Error ? VISIBLE : GONE);
        emptyView.setVisibility(type == ContentType.Empty ? VISIBLE : GONE);
    }

    public abstract View getNormalView();

    public enum ContentType {
        Normal,
        Loading,
        Empty,
        Error
    }
}
