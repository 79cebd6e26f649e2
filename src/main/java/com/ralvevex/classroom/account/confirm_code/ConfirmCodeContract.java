/*
 * Pairs a verification-code view with its presenter: the presenter requests a code for a mobile
 * number, and the view shows success, errors typed by T, and the button's state.
 */
package com.ralvevex.classroom.account.confirm_code;

import com.ralvevex.classroom.BasePresenter;
import com.ralvevex.classroom.BaseView;

/**
 * 获取验证码协议类
 */
public interface ConfirmCodeContract {
    interface View<T, P extends Presenter> extends BaseView<P> {
        void getConfirmCodeSucceed();
        boolean isActive();
        void updateGetVCodeButton(boolean enable, String text);
        void showError(T code, String message);
    }

    interface Presenter extends BasePresenter {
        void getVCode(String mobile);
    }
}
