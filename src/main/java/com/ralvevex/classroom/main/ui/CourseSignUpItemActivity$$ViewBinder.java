/*
 * Connects the views of a course sign-up item activity to its fields and sends four clickable
 * views to one click handler. bind looks up each view by id in the source and fails if a required
 * view is absent. It casts typed fields to their declared classes and assigns plain View fields
 * directly. The course, upload, report and download-work views all call courseAction with the
 * clicked view, and courseAction tells them apart by id. unbind clears only the field references
 * that bind set; the click listeners stay on the views.
 */
package com.ralvevex.classroom.main.ui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.main.widget.CountView;

/**
 * Typed on the activity subclass so bind and unbind can reach its package-private fields directly.
 */
public class CourseSignUpItemActivity$$ViewBinder<T extends CourseSignUpItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the layout, and the text passed here
        // names the field in that error; castView then casts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        // errorLayout, loadLayout, normalLayout and noReportView are declared as plain View, so
        // they are assigned without a cast.
        view = finder.findRequiredView(source, R.id.errorLayout, "field 'errorLayout'");
        target.errorLayout = view;
        view = finder.findRequiredView(source, R.id.loadLayout, "field 'loadLayout'");
        target.loadLayout = view;
        view = finder.findRequiredView(source, R.id.normalLayout, "field 'normalLayout'");
        target.normalLayout = view;
        view = finder.findRequiredView(source, R.id.videoContainer, "field 'videoContainer'");
        target.videoContainer = finder.castView(view, R.id.videoContainer, "field 'videoContainer'");
        view = finder.findRequiredView(source, R.id.CoverImage, "field 'CoverImage'");
        target.CoverImage = finder.castView(view, R.id.CoverImage, "field 'CoverImage'");
        // courseButton is both a field and a click target, so its view is cast and stored first
        // and then given a listener.
        view = finder.findRequiredView(source, R.id.courseButton, "field 'courseButton' and method 'courseAction'");
        target.courseButton = finder.castView(view, R.id.courseButton, "field 'courseButton'");
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread runs its re-enable post, so a quick double tap reaches courseAction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.courseAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.questionTabLayout, "field 'questionTabLayout'");
        target.questionTabLayout = finder.castView(view, R.id.questionTabLayout, "field 'questionTabLayout'");
        view = finder.findRequiredView(source, R.id.questionRecyclerView, "field 'questionRecyclerView'");
        target.questionRecyclerView = finder.castView(view, R.id.questionRecyclerView, "field 'questionRecyclerView'");
        view = finder.findRequiredView(source, R.id.workCountView, "field 'workCountView'");
        target.workCountView = finder.castView(view, R.id.workCountView, "field 'workCountView'");
        view = finder.findRequiredView(source, R.id.noReportView, "field 'noReportView'");
        target.noReportView = view;
        view = finder.findRequiredView(source, R.id.questionLayout, "field 'questionLayout'");
        target.questionLayout = finder.castView(view, R.id.questionLayout, "field 'questionLayout'");
        // upLoadWorkAction, reportButton and downloadWorkButton have no fields and only get the
        // same courseAction listener; their method-only description is what a missing-view error
        // reports.
        view = finder.findRequiredView(source, R.id.upLoadWorkAction, "method 'courseAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.courseAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.reportButton, "method 'courseAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.courseAction(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.downloadWorkButton, "method 'courseAction'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.courseAction(p0);
            }
        });
    }

    /**
     * Nulls every field bind assigned so the activity stops holding its views; listeners attached
     * in bind are left on the views.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.errorLayout = null;
        target.loadLayout = null;
        target.normalLayout = null;
        target.videoContainer = null;
        target.CoverImage = null;
        target.courseButton = null;
        target.questionTabLayout = null;
        target.questionRecyclerView = null;
        target.workCountView = null;
        target.noReportView = null;
        target.questionLayout = null;
    }
}
