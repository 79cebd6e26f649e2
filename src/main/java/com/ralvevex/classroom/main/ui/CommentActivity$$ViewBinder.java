/*
 * Attaches the toolbar, comment text field and rating bar of a CommentActivity layout to the
 * activity's matching fields, and unbind sets all three back to null.
 */
package com.ralvevex.classroom.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevex.classroom.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and castView
    // converts the view to the field's declared type; the quoted text names the field in any error
    // message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.commentContent, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the activity no longer holds these views after unbind.
    target.toolbar = null;
    target.commentContent = null;
    target.ratingBar = null;
  }
}
