/*
 * Reply body for the update check. It holds one nested versionUpdate record with the newest
 * version code, the minimum version code, a download URL and description text.
 */
package com.ralvevex.classroom.util;

import com.ralvevex.classroom.BaseResponseBean;

/**
 * 版本更新查询结果
 */
public class AppVersionResponse extends BaseResponseBean {
    private versionUpdate versionUpdate;

    public versionUpdate getVersionUpdate() {
        return versionUpdate;
    }

    public static class versionUpdate {
        private int versionCode;
        /**
         * 低于此版本必须更新
         */
        private int baseVersionCode;
        private String versionUrl;
        private String versionDescribe;

        public int getVersionCode() {
            return versionCode;
        }

        /**
         * With a value of 11, an installed code of 10 is below it and so, by the field's rule,
         * must update, while 11 or higher need not.
         */
        public int getBaseVersionCode() {
            return baseVersionCode;
        }

        public String getVersionUrl() {
            return versionUrl;
        }

        public String getVersionDescribe() {
            return versionDescribe;
        }
    }
}
