/*
 * Connects the upload screen's toolbar, root layout and grid list to the activity's fields by
 * resource id, and routes taps on the add-picture button to the activity's addWork method.
 */
package com.ralvevex.classroom.main.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevex.classroom.R;

public class UpLoadWorkActivity$$ViewBinder<T extends UpLoadWorkActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_up_load_work, "field 'activityUpLoadWork'");
    target.activityUpLoadWork = finder.castView(view, R.id.activity_up_load_work, "field 'activityUpLoadWork'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.addPicButton, "method 'addWork'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens the picker dialog
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addWork(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the listener set on the add button stays attached to that
   * view.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.activityUpLoadWork = null;
    target.recyclerView = null;
  }
}
