/*
 * Connects ChoosePCAActivity's toolbar field to the toolbar view in its layout on bind, failing if
 * that id is missing, and sets the field back to null on unbind.
 */
package com.ralvevex.classroom.mine.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevex.classroom.R;

public class ChoosePCAActivity$$ViewBinder<T extends com.ralvevex.classroom.mine.ui.ChoosePCAActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
