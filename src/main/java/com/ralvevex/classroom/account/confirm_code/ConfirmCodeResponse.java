/*
 * Response bean for a verification-code request; it adds the returned code and a numeric status
 * parameter to the shared response fields.
 */
package com.ralvevex.classroom.account.confirm_code;

import com.ralvevex.classroom.BaseResponseBean;

/**
 * 获取验证码结果
 */
public class ConfirmCodeResponse extends BaseResponseBean {
    private String identifyingCode;
    private int statusParam;

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public int getStatusParam() {
        return statusParam;
    }

    public void setStatusParam(int statusParam) {
        this.statusParam = statusParam;
    }
}
