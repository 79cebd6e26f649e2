/*
 * Drives the reset-password screen through a ResetPassWordContract.View. It requests a
 * confirmation code and then runs a one-second countdown on the get-code button. It also validates
 * the reset input and sends the new password as an MD5 hash. The constructor registers the
 * presenter with the view, and Retrofit callbacks report results back to that view. The countdown
 * shares surplusTime and the Handler, and registerCall holds the latest reset request so a new
 * reset or cancelResetPassword can cancel it.
 */
package com.ralvevex.classroom.account.password;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Preconditions;
import com.ralvevex.classroom.BaseResponseBean;
import com.ralvevex.classroom.account.confirm_code.ConfirmCodeResponse;
import com.ralvevex.classroom.network.AjaxFactory;
import com.ralvevex.classroom.util.MD5Util;
import com.ralvevex.classroom.util.PatternUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPassWordPresenter implements ResetPassWordContract.Presenter {

    private final ResetPassWordContract.View view;

    /**
     * The no-argument Handler binds to the constructing thread's looper, and the countdown
     * runnables run on that thread.
     */
    private Handler handler;
    /**
     * Seconds left before a new code can be requested; it is set back to 60 once the countdown
     * reaches zero.
     */
    private int surplusTime;
    private Call<BaseResponseBean> registerCall;

    public ResetPassWordPresenter(@NonNull ResetPassWordContract.View view) {
        surplusTime = 60;
        handler = new Handler();
        // A null view throws here, before setPresenter is called on it.
        this.view = $Gson$Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void getVCode(String userName) {
        // Only emptiness is checked before asking for a code; the phone-format check happens only
        // in resetPassword.
        if (TextUtils.isEmpty(userName)) {
            view.showError(ResetPassWordContract.ErrorCode.EmptyName, "手机号不能为空");
            return;
        }
        // The button is disabled while the code request is in flight.
        view.updateGetVCodeButton(false, "正在获取");
        AjaxFactory.getInstance().getIdentifyingCode(userName, "2")
                .enqueue(new Callback<ConfirmCodeResponse>() {
                    @Override
                    public void onResponse(Call<ConfirmCodeResponse> call, Response<ConfirmCodeResponse> response) {
                        // Responses that arrive after the view is no longer active are ignored.
                        if (view.isActive()) {
                            ConfirmCodeResponse confirmCodeResponse = response.body();
                            if (response.code() == 200) {
                                switch (confirmCodeResponse.getStatus()) {
                                    case 1:
                                        // Code sent: count down once per second before allowing a new request
                                        view.getConfirmCodeSucceed();
                                        // Countdown trace: the button shows 60 now; each later
                                        // second it decrements and shows 59, 58, and so on down to
                                        // 0. One second after showing 0 it is re-enabled, so about
                                        // 61 seconds pass in all.
                                        view.updateGetVCodeButton(false, (surplusTime) + " 秒");
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // When the view is no longer active, the runnable
                                                // neither updates nor reposts itself, which ends the
                                                // chain.
                                                if (view.isActive()) {
                                                    if (surplusTime == 0) {
                                                        view.updateGetVCodeButton(true, "获取验证码");
                                                        surplusTime = 60;
                                                    } else {
                                                        surplusTime--;
                                                        view.updateGetVCodeButton(false, (surplusTime) + " 秒");
                                                        handler.postDelayed(this, 1000);
                                                    }
                                                }
                                            }
                                        }, 1000);
                                        break;
                                    // Status 0 and any unexpected status are both treated as
                                    // failure: the button is re-enabled and the server message is
                                    // shown.
                                    case 0:
                                    default:
                                        view.updateGetVCodeButton(true, "获取验证码");
                                        view.showError(ResetPassWordContract.ErrorCode.GetConfirmCodeFailed, confirmCodeResponse.getMessage());
                                        break;
                                }
                            } else {
                                // Any non-200 HTTP code re-enables the button and reports an
                                // unknown error.
                                view.updateGetVCodeButton(true, "获取验证码");
                                view.showError(ResetPassWordContract.ErrorCode.UnKnow, "未知错误");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ConfirmCodeResponse> call, Throwable t) {
                        if (view.isActive()) {
                            view.updateGetVCodeButton(true, "获取验证码");
                            view.showError(ResetPassWordContract.ErrorCode.NetWork, "网络错误");
                        }
                    }
                });
    }

    @Override
    public void resetPassword(final String userName, final String userPassWord, String confirmCode) {
        // Any earlier reset is cancelled first, even when the checks below reject this attempt.
        if (registerCall != null) {
            registerCall.cancel();
        }

        if (TextUtils.isEmpty(userName)) {
            view.showError(ResetPassWordContract.ErrorCode.EmptyName, "手机号不能为空");
            return;
        }
        // The checks run in a fixed order, and only the first failing one is reported.
        if (!PatternUtil.mathPhone(userName)) {
            view.showError(ResetPassWordContract.ErrorCode.BadName, "手机号码不符合规则");
            return;
        }
        if (TextUtils.isEmpty(userPassWord)) {
            view.showError(ResetPassWordContract.ErrorCode.EmptyPassWord, "密码不能为空");
            return;
        }
        if (!PatternUtil.mathPassWord(userPassWord)) {
            view.showError(ResetPassWordContract.ErrorCode.BadPassWord, "密码为6-15字符");
            return;
        }
        if (TextUtils.isEmpty(confirmCode)) {
            view.showError(ResetPassWordContract.ErrorCode.BadConfirmCode, "验证码不能为空");
            return;
        }
        // Passing null clears the old inline errors before the new request starts.
        view.showError(null, null);
        view.setLoadingIndicator(true);
        // The password is sent as its MD5 hash, together with a token derived from the name and
        // the confirmation code.
        registerCall = AjaxFactory.getInstance().updateUserPassword(userName, MD5Util.getMD5String(userPassWord), confirmCode, AjaxFactory.getToken(userName, confirmCode),"2");
        registerCall.enqueue(new Callback<BaseResponseBean>() {
            @Override
            public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                // The indicator is hidden on every HTTP response, before its status is examined.
                view.setLoadingIndicator(false);
                if (response.code() == 200) {
                    BaseResponseBean baseResponseBean = response.body();
                    switch (baseResponseBean.getStatus()) {
                        case 1:
                            // Status 1 means success; the view is given the plain name and
                            // password captured from the call.
                            view.resetPasswordSucceed(userName, userPassWord);
                            break;
                        default:
                            view.showError(ResetPassWordContract.ErrorCode.ResetFailed, baseResponseBean.getMessage());
                            break;
                    }
                } else {
                    view.showError(ResetPassWordContract.ErrorCode.UnKnow, "未知错误");
                }
            }

            @Override
            public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                // a cancelled call was ended by cancelResetPassword or by a newer reset
                if (!call.isCanceled()) {
                    view.setLoadingIndicator(false);
                    view.showError(ResetPassWordContract.ErrorCode.NetWork, "网络错误");
                }
            }
        });

    }

    @Override
    public void cancelResetPassword() {
        // This does nothing until a reset has been started. The cancelled call's onFailure stays
        // silent, so the errors and the indicator are cleared here instead.
        if (registerCall != null) {
            registerCall.cancel();
            view.showError(null,null);
            view.setLoadingIndicator(false);
        }
    }
}
