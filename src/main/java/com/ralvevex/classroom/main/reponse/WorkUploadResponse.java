/*
 * Reply to a homework upload: besides the base status and message it carries the URL of the
 * uploaded picture.
 */
package com.ralvevex.classroom.main.reponse;

import com.ralvevex.classroom.BaseResponseBean;

/**
 * 上传作业结果
 */
public class WorkUploadResponse extends BaseResponseBean {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
