/*
 * Declares the reset-password contract. The view extends the confirm-code view with a loading
 * indicator and a success notice; the presenter extends the confirm-code presenter with starting
 * and cancelling a reset; the error codes are the ones the presenter passes to the view.
 */
package com.ralvevex.classroom.account.password;

import com.ralvevex.classroom.account.confirm_code.ConfirmCodeContract;

public interface ResetPassWordContract {
    interface View extends ConfirmCodeContract.View<ErrorCode,Presenter> {
        void setLoadingIndicator(boolean active);
        /**
         * Receives the name and the new password exactly as entered, not hashed.
         */
        void resetPasswordSucceed(String userName,String userPassWord);
    }

    interface Presenter extends ConfirmCodeContract.Presenter{
        void resetPassword(String userName,String userPassWord,String confirmCode);
        void cancelResetPassword();
    }
    /**
     * ResetFailed means the server answered with a non-success status. UnKnow means a non-200 HTTP
     * code.
     */
    enum ErrorCode{
        NetWork,
        EmptyName,
        BadName,
        EmptyPassWord,
        BadPassWord,
        GetConfirmCodeFailed,
        BadConfirmCode,
        ResetFailed,
        UnKnow
    }
}
