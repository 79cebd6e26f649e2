/*
 * Login response bean that adds the user info object to the shared response fields; LoginPresenter
 * reads its status, message and users.
 */
package com.ralvevex.classroom.account.login;

import com.ralvevex.classroom.BaseResponseBean;
import com.ralvevex.classroom.account.UserInfo;

/**
 * 登录结果
 */
public class LoginResponse extends BaseResponseBean {
    private UserInfo users;

    public UserInfo getUsers() {
        return users;
    }

    public void setUsers(UserInfo users) {
        this.users = users;
    }
}
