/*
 * Binds PCAFragment's recyclerView field to the recyclerView view in the fragment's inflated
 * layout, failing if the id is absent. unbind nulls the field again after the fragment's view is
 * destroyed.
 */
package com.ralvevex.classroom.mine.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevex.classroom.R;

public class PCAFragment$$ViewBinder<T extends com.ralvevex.classroom.mine.ui.PCAFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
