/*
 * Fills DiscoveryLayout's recyclerView and ptrClassicFrameLayout fields by id from the given
 * source; findRequiredView fails with the quoted field name when a view is absent. unbind nulls
 * both fields so the layout stops referencing them. DiscoveryLayout uses both fields in
 * onAttachedToWindow, so binding has to happen before that.
 */
package com.ralvevex.classroom.discovery;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ralvevex.classroom.R;

public class DiscoveryLayout$$ViewBinder<T extends DiscoveryLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.test_list_view_frame, "field 'ptrClassicFrameLayout'");
    target.ptrClassicFrameLayout = finder.castView(view, R.id.test_list_view_frame, "field 'ptrClassicFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.ptrClassicFrameLayout = null;
  }
}
