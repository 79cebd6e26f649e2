/*
 * Defines the register screen's contract: a view that shows progress, errors and success, and a
 * presenter that the view calls to register or cancel. Both build on the confirm-code contract.
 */
package com.ralvevex.classroom.account.register;

import com.ralvevex.classroom.account.confirm_code.ConfirmCodeContract;

public interface RegisterContract {

    /**
     * Each code is passed with a message to the view's showError, which uses the code to decide
     * how to show it.
     */
    enum ErrorCode {
        Agree, NetWork,
        EmptyName, BadName,
        EmptyPassWord, BadPassWord,
        EmptyNicName, GetConfirmCodeFailed,
        BadConfirmCode, RegisterFailed, UnKnow
    }


    interface View extends ConfirmCodeContract.View<ErrorCode, Presenter> {

        void setLoadingIndicator(boolean active);

        void registerSucceed(String userName, String password);
    }

    interface Presenter extends ConfirmCodeContract.Presenter {

        void register(boolean agree, String userName, String userPassWord,
                      String nicName, String confirmCode
        );

        void cancelRegister();
    }


}
