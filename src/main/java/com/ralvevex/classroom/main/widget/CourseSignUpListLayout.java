/*
 * Shows the default account's signed-up courses through BaseLoadLayout's Loading, Normal, Empty
 * and Error states. getNormalView builds the RecyclerView and its adapter, which reLoadData later
 * fills from the server reply. reLoadData runs each time the view is attached to a window, and the
 * stored call is cancelled on detach. The courseListCall field is the shared state between those
 * two steps and always holds the most recently started request.
 */
package com.ralvevex.classroom.main.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ralvevex.classroom.BaseLoadLayout;
import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.main.adapter.CourseSignUpListAdapter;
import com.ralvevex.classroom.main.reponse.CourseSignListResponseBody;
import com.ralvevex.classroom.network.AjaxFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 默认账户报名的全部课程, 在读与完结分组显示
 */
public class CourseSignUpListLayout extends BaseLoadLayout {
    private CourseSignUpListAdapter courseSignUpListAdapter;
    private Call<CourseSignListResponseBody> courseListCall;

    public CourseSignUpListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getNormalView() {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.simple_recyclerview, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // reLoadData's success branch writes into this field, so getNormalView must have run
        // before a non-empty reply is handled.
        courseSignUpListAdapter = new CourseSignUpListAdapter(getContext());
        recyclerView.setAdapter(courseSignUpListAdapter);
        return recyclerView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reLoadData();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling keeps a late reply from changing a view that has left the window. Retrofit
        // then reports the cancelled call through onFailure, where it is recognised by isCanceled.
        if (courseListCall != null) {
            courseListCall.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void reLoadData() {
        // Each load starts in the Loading state. It ends in exactly one of Normal, Empty or Error,
        // unless the call was cancelled, in which case the state is left unchanged.
        showContentType(ContentType.Loading);
        // judgeParam 0: 在读与完结的课程都要
        courseListCall = AjaxFactory.getInstance().getCourseList(
                AccountUtils.getDefaultAccountUserInfo(getContext()).getId(), 0, 1, 100);
        courseListCall.enqueue(new Callback<CourseSignListResponseBody>() {
            @Override
            public void onResponse(Call<CourseSignListResponseBody> call, Response<CourseSignListResponseBody> response) {
                // Success needs three things: an HTTP 2xx reply, a parsed body, and status 1
                // inside that body. Status 0 inside a 200 reply, a 500 reply, or a body that
                // failed to parse all show Error.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 1) {
                    // A missing list and an empty list are treated the same, as no courses.
                    if (response.body().getCourseSignUpList() == null || response.body().getCourseSignUpList().isEmpty()) {
                        showContentType(ContentType.Empty);
                    } else {
                        courseSignUpListAdapter.setCourseSignUpList(response.body().getCourseSignUpList());
                        showContentType(ContentType.Normal);
                    }
                } else {
                    showContentType(ContentType.Error);
                }
            }

            @Override
            public void onFailure(Call<CourseSignListResponseBody> call, Throwable t) {
                // The cancel from onDetachedFromWindow also lands here. Skipping it avoids showing
                // an error on a view that is already gone.
                if (!call.isCanceled()) {
                    showContentType(ContentType.Error);
                }
            }
        });
    }
}
