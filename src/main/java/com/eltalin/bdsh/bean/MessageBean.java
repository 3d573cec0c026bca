/*
 * Holds the message-list reply: a status, an error text and a list of messages with a title,
 * content and creation time.
 */
package com.eltalin.bdsh.bean;

import java.util.List;

/**
 * 消息列表
 */
public class MessageBean {
    private int status;
    private String error;
    /**
     * Stays null unless set; ValidateUtil.isAbsList covers both a null list and an empty one in a
     * single check.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String content;
        /**
         * A boxed Long that stays null when absent; ValidateUtil.isAbsLong accepts only values
         * above 0, so a null or 0 time counts as missing.
         */
        private Long createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }
    }
}
