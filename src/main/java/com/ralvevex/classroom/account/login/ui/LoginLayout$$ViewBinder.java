/*
 * Binds the login form's child views to a LoginLayout target and wires its button clicks, then
 * clears those bindings on unbind. bind looks up each required view by id in source and casts it
 * to the field's type. For the three buttons it also installs a click listener that forwards to
 * the target's login or registerBtnClick method. unbind nulls all six view fields, which is what
 * LoginLayout.isActivate later reads as inactive.
 */
package com.ralvevex.classroom.account.login.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralvevex.classroom.R;

public class LoginLayout$$ViewBinder<T extends com.ralvevex.classroom.account.login.ui.LoginLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted description
        // names the field and method in that error message.
        view = finder.findRequiredView(source, R.id.userHeadPic, "field 'userHeadPic'");
        target.userHeadPic = finder.castView(view, R.id.userHeadPic, "field 'userHeadPic'");
        view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
        target.userName = finder.castView(view, R.id.userName, "field 'userName'");
        view = finder.findRequiredView(source, R.id.userPassWord, "field 'userPassWord'");
        target.userPassWord = finder.castView(view, R.id.userPassWord, "field 'userPassWord'");
        // The forgot-password button is routed to registerBtnClick, the same handler as the
        // register button, so both reach the one external listener.
        view = finder.findRequiredView(source, R.id.forgetPassWordBtn, "field 'forgetPassWordBtn' and method 'registerBtnClick'");
        target.forgetPassWordBtn = finder.castView(view, R.id.forgetPassWordBtn, "field 'forgetPassWordBtn'");
        // A debouncing listener collapses a burst of rapid taps into one call of the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerBtnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'login'");
        target.loginBtn = finder.castView(view, R.id.loginBtn, "field 'loginBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'registerBtnClick'");
        target.registerBtn = finder.castView(view, R.id.registerBtn, "field 'registerBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerBtnClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay on the views.
        target.userHeadPic = null;
        target.userName = null;
        target.userPassWord = null;
        target.forgetPassWordBtn = null;
        target.loginBtn = null;
        target.registerBtn = null;
    }
}
