/*
 * Binds CourseDetailLayout's tab layout, two recycler views and empty-comment text to the views
 * with matching ids under source, and routes clicks on the comment button to commentCourse; unbind
 * clears those fields again.
 */
package com.ralvevex.classroom.main.widget;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevex.classroom.R;

public class CourseDetailLayout$$ViewBinder<T extends com.ralvevex.classroom.main.widget.CourseDetailLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is missing, so every
    // view looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.courseTabLayout, "field 'courseTabLayout'");
    target.courseTabLayout = finder.castView(view, R.id.courseTabLayout, "field 'courseTabLayout'");
    view = finder.findRequiredView(source, R.id.courseRecyclerView, "field 'courseRecyclerView'");
    target.courseRecyclerView = finder.castView(view, R.id.courseRecyclerView, "field 'courseRecyclerView'");
    view = finder.findRequiredView(source, R.id.courseCommendRecyclerView, "field 'courseCommendRecyclerView'");
    target.courseCommendRecyclerView = finder.castView(view, R.id.courseCommendRecyclerView, "field 'courseCommendRecyclerView'");
    view = finder.findRequiredView(source, R.id.noComment, "field 'noComment'");
    target.noComment = finder.castView(view, R.id.noComment, "field 'noComment'");
    view = finder.findRequiredView(source, R.id.commentButton, "method 'commentCourse'");
    // The debouncing listener drops repeated clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.commentCourse(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // The button's listener is left in place; CourseDetailLayout treats a null
    // courseCommendRecyclerView as the sign that its views are gone.
    target.courseTabLayout = null;
    target.courseRecyclerView = null;
    target.courseCommendRecyclerView = null;
    target.noComment = null;
  }
}
