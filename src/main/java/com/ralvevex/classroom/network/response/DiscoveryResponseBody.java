/*
 * Reply body for one page of discovery articles. It is a single list whose entries each carry a
 * title, an article link, a picture link and a creation time.
 */
package com.ralvevex.classroom.network.response;

import com.ralvevex.classroom.BaseResponseBean;
import com.ralvevex.classroom.account.BaseJsonObject;

import java.util.List;

/**
 * 发现: 一页文章
 */
public class DiscoveryResponseBody extends BaseResponseBean {
    private List<ArticleShareListBean> articleShareList;

    public List<ArticleShareListBean> getArticleShareList() {
        return articleShareList;
    }

    /**
     * Each entry extends BaseJsonObject. id has no getter of its own here, and createTime stays
     * the reply's raw string rather than a parsed date.
     */
    public static class ArticleShareListBean extends BaseJsonObject {
        private int id;
        private String articleTitle;
        private String articleUrl;
        private String picUrl;
        private String createTime;

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
