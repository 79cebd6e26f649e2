/*
 * Wires RegisterLayout's annotated fields and click handlers to views found in the given source.
 * bind looks up each view by id, casts it into its field, and attaches debouncing listeners to the
 * commit button and the protocol view. unbind clears the fields that bind set.
 */
package com.ralvevex.classroom.account.register.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.ui.PasswordEditText;

public class RegisterLayout$$ViewBinder<T extends RegisterLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.register_userName, "field 'registerUserName'");
    target.registerUserName = finder.castView(view, R.id.register_userName, "field 'registerUserName'");
    view = finder.findRequiredView(source, R.id.register_userNicName, "field 'registerUserNicName'");
    target.registerUserNicName = finder.castView(view, R.id.register_userNicName, "field 'registerUserNicName'");
    view = finder.findRequiredView(source, R.id.register_userPassWord, "field 'registerUserPassWord'");
    target.registerUserPassWord = finder.castView(view, R.id.register_userPassWord, "field 'registerUserPassWord'");
    view = finder.findRequiredView(source, R.id.register_CommitBtn, "field 'registerCommitBtn' and method 'commit'");
    target.registerCommitBtn = finder.castView(view, R.id.register_CommitBtn, "field 'registerCommitBtn'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a rapid double tap does not call commit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_protocol, "method 'viewProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProtocol(p0);
      }
    });
  }

  /**
   * The protocol view is never stored in a field, so nothing of it is cleared here, and both click
   * listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.registerUserName = null;
    target.registerUserNicName = null;
    target.registerUserPassWord = null;
    target.registerCommitBtn = null;
  }
}
