/*
 * Account constants: the account and token types, the broadcast action for info changes, and keys
 * for the user id, name, default flag, user info and dictionary version. Each prefixed value is
 * built from the application id, so the sender and receiver of the change action always match.
 */
package com.ralvevex.classroom.account;

/**
 * 账户
 */
public class AccountContract {
    /**
     * ACCOUNT_TYPE and AUTH_TOKEN_TYPE are exactly this value.
     */
    private static final String APPLICATION_ID = "com.ralvevex.classroom";
    /**
     * 账户类型
     */
    public static final String ACCOUNT_TYPE = APPLICATION_ID;

    /**
     * 令牌类型
     */
    public static final String AUTH_TOKEN_TYPE = APPLICATION_ID;

    /**
     * 账号信息变更广播Action
     */
    public static final String Account_Info_Change_Action = APPLICATION_ID + ".Account_Info_Change_Action";

    /**
     * UserManager中 当前用户id
     */
    public static final String KEY_USER_ID = APPLICATION_ID + ".user_id";

    /**
     * UserManager中 当前用户名称
     */
    public static final String KEY_USER_NAME = APPLICATION_ID + ".user_name";
    /**
     * UserManager中 当前用户 是否设为默认账户
     */
    public static final String KEY_IS_DEFAULT = APPLICATION_ID + ".isDefault";

    /**
     * UserManager中 当前用户信息
     */
    public static final String KEY_USER_INFO = APPLICATION_ID + ".user_info";

    /**
     * UserManager中 当前用户信息中字典表版本号
     */
    public static final String KEY_DICT_VERSION = APPLICATION_ID + ".dictVersion";

    /**
     * 账户类型
     */
    public static final String Account_TYPE = "2";



}
