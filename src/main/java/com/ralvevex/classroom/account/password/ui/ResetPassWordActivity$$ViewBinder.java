/*
 * Wires the reset-password layout into a ResetPassWordActivity. bind looks up each view by id in
 * source through the finder, casts it to its field's type and stores it on target; unbind sets the
 * same seven fields back to null. The two buttons also get click listeners that forward to the
 * activity's getVCode and commit methods, so bind has to run after the layout is set and before
 * any click. ResetPassWordActivity.isActive depends on unbind clearing userName.
 */
package com.ralvevex.classroom.account.password.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.ui.PasswordEditText;

public class ResetPassWordActivity$$ViewBinder<T extends ResetPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not found in
    // source, so every id bound here must exist in the layout.
    view = finder.findRequiredView(source, R.id.reset_userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.reset_userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.reset_userPassWord, "field 'userPassWord'");
    target.userPassWord = finder.castView(view, R.id.reset_userPassWord, "field 'userPassWord'");
    view = finder.findRequiredView(source, R.id.reset_VCode, "field 'VCode'");
    target.VCode = finder.castView(view, R.id.reset_VCode, "field 'VCode'");
    view = finder.findRequiredView(source, R.id.reset_getVCodeBtn, "field 'getVCodeBtn' and method 'getVCode'");
    target.getVCodeBtn = finder.castView(view, R.id.reset_getVCodeBtn, "field 'getVCodeBtn'");
    // The debouncing listener drops a click that arrives while another is still pending, so a fast
    // double tap calls getVCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVCode(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ret_CommitBtn, "field 'commitBtn' and method 'commit'");
    target.commitBtn = finder.castView(view, R.id.ret_CommitBtn, "field 'commitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.userNameLayout, "field 'userNameLayout'");
    // The field is a plain View, so it is stored without a cast.
    target.userNameLayout = view;
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay on the views.
    target.userName = null;
    target.userPassWord = null;
    target.VCode = null;
    target.getVCodeBtn = null;
    target.commitBtn = null;
    target.toolbar = null;
    target.userNameLayout = null;
  }
}
