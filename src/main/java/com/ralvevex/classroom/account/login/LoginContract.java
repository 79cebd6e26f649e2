/*
 * Login contract: the presenter validates and submits credentials or cancels the request, and the
 * view shows progress, success or an ErrorCode error.
 */
package com.ralvevex.classroom.account.login;

import com.ralvevex.classroom.BasePresenter;
import com.ralvevex.classroom.BaseView;

/**
 * 登录接口
 */
public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void loginSucceed();
        void setLoadingIndicator(boolean active);
        boolean isActivate();
        void showError(ErrorCode code, String message);
    }

    interface Presenter extends BasePresenter {
        void authUser(String userName, String passWord);

        void cancelAuthUser();
    }

    /**
     * Covers input checks (empty or badly formed name or password), network failure, rejection by
     * the server and unexpected HTTP replies.
     */
    enum ErrorCode {
        NetWork,
        EmptyName,
        BadName,
        EmptyPassWord,
        BadPassWord,
        AuthFailed,
        UnKnow
    }
}
