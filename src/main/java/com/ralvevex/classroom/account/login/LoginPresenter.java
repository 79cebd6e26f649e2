/*
 * Checks login input, sends the request and passes the outcome to the login view. authUser
 * validates the name and then the password and stops at the first failure. On success it sends the
 * name and an MD5 hash of the password. The reply arrives asynchronously: status 1 stores the
 * account and reports success, and other outcomes become typed errors.
 */
package com.ralvevex.classroom.account.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Preconditions;
import com.ralvevex.classroom.account.util.AccountUtils;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.util.MD5Util;
import com.ralvevex.classroom.util.PatternUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter implements LoginContract.Presenter {
    private final LoginContract.View view;

    /**
     * The latest request, kept so that a new attempt or cancelAuthUser can cancel it.
     */
    private Call<LoginResponse> loginCall;

    private Context context;

    public LoginPresenter(Context context,@NonNull LoginContract.View view) {
        this.view = $Gson$Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        this.context = $Gson$Preconditions.checkNotNull(context);
    }

    @Override
    public void cancelAuthUser() {
        if (loginCall != null) {
            loginCall.cancel();

            view.showError(null, null);
            view.setLoadingIndicator(false);
        }
    }

    @Override
    public void authUser(final String userName, final String password) {
        // An earlier request is cancelled first, even when the new input then fails validation.
        if (loginCall != null) {
            loginCall.cancel();
        }

        // Only the first failing check is reported: an empty name gives EmptyName even if the
        // password is also empty.
        if (TextUtils.isEmpty(userName)) {
            view.showError(LoginContract.ErrorCode.EmptyName, "用户名不能为空");
        } else if (!PatternUtil.mathPhone(userName)) {
            view.showError(LoginContract.ErrorCode.BadName, "用户名不符合规则");
        } else if (TextUtils.isEmpty(password)) {
            view.showError(LoginContract.ErrorCode.EmptyPassWord, "密码不能为空");
        } else if (!PatternUtil.mathPassWord(password)) {
            view.showError(LoginContract.ErrorCode.BadPassWord, "密码为6-15字符");
        } else {
            view.showError(null, null);
            view.setLoadingIndicator(true);

            loginCall = AjaxFactory.getInstance().login(userName, MD5Util.getMD5String(password));
            loginCall.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // Results that arrive after the view is no longer active are dropped, and no
                    // view calls are made.
                    if (view.isActivate()) {
                        view.setLoadingIndicator(false);

                        // Any HTTP code other than 200 becomes UnKnow without reading the body.
                        if (response.code() == 200) {
                            LoginResponse responseBean = response.body();
                            // Status 1 means success; any other value shows the server's message
                            // as AuthFailed.
                            switch (responseBean.getStatus()) {
                                case 1:
                                    // 添加账号
                                    AccountUtils.addAccount(context, userName, password, responseBean.getUsers().toJson());
                                    view.loginSucceed();
                                    break;
                                default:
                                    view.showError(LoginContract.ErrorCode.AuthFailed, responseBean.getMessage());
                                    break;
                            }
                        } else {
                            view.showError(LoginContract.ErrorCode.UnKnow, "未知错误");
                        }
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    if (view.isActivate()) {
                        view.setLoadingIndicator(false);

                        // A cancelled call also ends here; this check hides the network error but
                        // still clears the loading indicator.
                        if (!call.isCanceled()) {
                            view.showError(LoginContract.ErrorCode.NetWork, "网络错误");
                        }
                    }
                }
            });
        }
    }
}
