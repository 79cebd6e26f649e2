/*
 * Base for the response beans: status and message only have getters here, and subclasses such as
 * the course detail and work upload responses add their own payload fields beside them.
 */
package com.ralvevex.classroom;

import com.ralvevex.classroom.account.BaseJsonObject;

/**
 * 接口返回结果的基类: status 为 1 表示成功, message 为服务器的说明
 */
public class BaseResponseBean extends BaseJsonObject {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
