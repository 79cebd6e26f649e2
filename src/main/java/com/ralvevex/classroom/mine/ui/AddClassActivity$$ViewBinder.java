/*
 * Connects an AddClassActivity to its layout: bind looks up each required view, fills the five
 * view fields and attaches click listeners that forward to the activity's handlers, and unbind
 * clears those fields again. bind must run before the activity touches any of these fields.
 */
package com.ralvevex.classroom.mine.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevex.classroom.R;

public class AddClassActivity$$ViewBinder<T extends com.ralvevex.classroom.mine.ui.AddClassActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws, with the quoted field or method name in its message, when
   * the id is absent from source, so a layout lacking any of these nine ids cannot be bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.schoolText, "field 'schoolText'");
    target.schoolText = finder.castView(view, R.id.schoolText, "field 'schoolText'");
    view = finder.findRequiredView(source, R.id.gradeText, "field 'gradeText'");
    target.gradeText = finder.castView(view, R.id.gradeText, "field 'gradeText'");
    view = finder.findRequiredView(source, R.id.classText, "field 'classText'");
    target.classText = finder.castView(view, R.id.classText, "field 'classText'");
    view = finder.findRequiredView(source, R.id.subjectText, "field 'subjectText'");
    target.subjectText = finder.castView(view, R.id.subjectText, "field 'subjectText'");
    view = finder.findRequiredView(source, R.id.schoolLayout, "method 'chooseSchool'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens the school screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseSchool(p0);
      }
    });
    // The grade, class and subject rows all call the same OnClick, which tells them apart by the
    // id of the tapped view.
    view = finder.findRequiredView(source, R.id.gradeLayout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.classLayout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.subjectLayout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared; the click listeners set in bind stay on their views.
    target.toolbar = null;
    target.schoolText = null;
    target.gradeText = null;
    target.classText = null;
    target.subjectText = null;
  }
}
