/*
 * Binds AuthenticatorActivity's four view fields from the given source and clears them in unbind.
 * Each lookup fails if its id is missing. registerLayout is stored as a plain View with no cast,
 * while the other three are cast to their field types.
 */
package com.ralvevex.classroom.account.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.account.login.ui.LoginLayout;
import com.ralvevex.classroom.account.register.ui.RegisterLayout;

public class AuthenticatorActivity$$ViewBinder<T extends AuthenticatorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginLayout, "field 'loginLayout'");
    target.loginLayout = finder.castView(view, R.id.loginLayout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.registerLayout, "field 'registerLayout'");
    target.registerLayout = view;
    view = finder.findRequiredView(source, R.id.registerToolbar, "field 'registerToolbar'");
    target.registerToolbar = finder.castView(view, R.id.registerToolbar, "field 'registerToolbar'");
    // This id differs from registerLayout above; it is the one cast to RegisterLayout and stored
    // as registerView.
    view = finder.findRequiredView(source, R.id.register_layout, "field 'registerView'");
    target.registerView = finder.castView(view, R.id.register_layout, "field 'registerView'");
  }

  @Override public void unbind(T target) {
    target.loginLayout = null;
    target.registerLayout = null;
    target.registerToolbar = null;
    target.registerView = null;
  }
}
