/*
 * Connects BindClassActivity's toolbar, list and empty-state text fields to the views in its
 * inflated layout, and clears them again. bind looks up each id as a required view and casts it to
 * the field's type. A layout that lacks any of the three ids therefore fails during binding rather
 * than later with a null field.
 */
package com.ralvevex.classroom.mine.ui;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevex.classroom.R;

public class BindClassActivity$$ViewBinder<T extends com.ralvevex.classroom.mine.ui.BindClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  /**
   * Nulls the same three fields so the activity keeps no references to its views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.emptyView = null;
  }
}
