/*
 * Validates the register form, then sends a register request with a hashed password and reports
 * the outcome to the view. register checks the fields in a fixed order and stops at the first
 * failure. Once all checks pass, it clears errors, shows the loading indicator and enqueues one
 * call, kept in registerCall so that cancelRegister or the next register can cancel it. The
 * callbacks touch the view only while view.isActive() is true.
 */
package com.ralvevex.classroom.account.register;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Preconditions;
import com.ralvevex.classroom.BaseResponseBean;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.util.MD5Util;
import com.ralvevex.classroom.util.PatternUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter implements RegisterContract.Presenter {

    private final RegisterContract.View view;
    private Call<BaseResponseBean> registerCall;

    private int surplusTime = 60;
    private Handler handler = new Handler();

    /**
     * Hands itself to the view at once, so the view's presenter field is set before any click can
     * reach it.
     */
    public RegisterPresenter(@NonNull RegisterContract.View view) {
        this.view = $Gson$Preconditions.checkNotNull(view);
        view.setPresenter(this);
    }

    @Override
    public void getVCode(String phoneNumber) {
    }

    @Override
    public void register(boolean agree, String userName, String userPassWord, String nicName, String confirmCode) {
        // An earlier request that is still running is cancelled, so at most one register call is
        // in flight; the cancelled call's onFailure then sees isCanceled and stays silent.
        if (registerCall != null)
            registerCall.cancel();
        // Checks run in this order and only the first failing one is reported; for example, an
        // empty name with an empty password shows only EmptyName.
        if (!agree)
            view.showError(RegisterContract.ErrorCode.Agree, "请仔细阅读软件协议并同意");
        else if (TextUtils.isEmpty(userName))
            view.showError(RegisterContract.ErrorCode.EmptyName, "手机号不能为空");
        else if (!PatternUtil.mathPhone(userName))
            view.showError(RegisterContract.ErrorCode.BadName, "手机号码不符合规则");
        else if (TextUtils.isEmpty(nicName))
            view.showError(RegisterContract.ErrorCode.EmptyNicName, "用户昵称不能为空");
        else if (TextUtils.isEmpty(userPassWord))
            view.showError(RegisterContract.ErrorCode.EmptyPassWord, "密码不能为空");
        else if (!PatternUtil.mathPassWord(userPassWord))
            view.showError(RegisterContract.ErrorCode.BadPassWord, "密码为6-15字符");
        else {
            // Null clears the field errors left from an earlier failed attempt.
            view.showError(null, null);
            view.setLoadingIndicator(true);
            // Only the MD5 hash of the password is sent, while registerSucceed later gives the
            // view the plain password.
            registerCall = AjaxFactory.getInstance().register(userName,
                    MD5Util.getMD5String(userPassWord), nicName);
            registerCall.enqueue(new Callback<BaseResponseBean>() {
                @Override
                public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                    if (view.isActive()) {
                        view.setLoadingIndicator(false);
                        // HTTP 200 with status 1 means success. Any other status shows the
                        // server's message as RegisterFailed, and a non-200 code shows UnKnow.
                        if (response.code() == 200) {
                            BaseResponseBean responseBean = response.body();
                            switch (responseBean.getStatus()){
                                case 1:
                                    view.registerSucceed(userName,userPassWord);
                                    break;
                                default:
                                    view.showError(RegisterContract.ErrorCode.RegisterFailed,responseBean.getMessage());
                                    break;
                            }

                        } else {
                            view.showError(RegisterContract.ErrorCode.UnKnow, "未知错误");
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                    // a cancelled call was ended by cancelRegister or by a newer register
                    if (view.isActive() && !call.isCanceled()) {
                        view.setLoadingIndicator(false);
                        view.showError(RegisterContract.ErrorCode.NetWork, "网络错误");
                    }
                }
            });

        }

    }

    @Override
    public void cancelRegister() {
        if (registerCall != null) {
            registerCall.cancel();
            view.showError(null, null);
            view.setLoadingIndicator(false);
        }
    }


}
