/*
 * Looks up the six views that CourseDetailActivity declares with @Bind and assigns them to its
 * toolbar, cover image, expandable text, detail layout, score text and rating bar fields. unbind
 * then sets each of those fields back to null.
 */
package com.ralvevex.classroom.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ralvevex.classroom.R;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.CoverImage, "field 'CoverImage'");
    target.CoverImage = finder.castView(view, R.id.CoverImage, "field 'CoverImage'");
    // The field name here differs from the view id: R.id.expand_text_view is stored in
    // expandableText, and the quoted name is the one that appears in an error.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandableText'");
    target.expandableText = finder.castView(view, R.id.expand_text_view, "field 'expandableText'");
    view = finder.findRequiredView(source, R.id.courseDetailLayout, "field 'courseDetailLayout'");
    target.courseDetailLayout = finder.castView(view, R.id.courseDetailLayout, "field 'courseDetailLayout'");
    view = finder.findRequiredView(source, R.id.courseRate, "field 'courseRate'");
    target.courseRate = finder.castView(view, R.id.courseRate, "field 'courseRate'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field after unbind stops the activity from keeping views of a layout it no
    // longer shows.
    target.toolbar = null;
    target.CoverImage = null;
    target.expandableText = null;
    target.courseDetailLayout = null;
    target.courseRate = null;
    target.ratingBar = null;
  }
}
