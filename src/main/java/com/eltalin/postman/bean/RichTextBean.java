/*
 * Response holder for agreement text: the server's status and error, plus a list of entries that
 * each carry one content string.
 */
package com.eltalin.postman.bean;

import java.util.List;

/**
 * 协议富文本
 */
public class RichTextBean {
    private int status;
    private String error;
    /**
     * Stays null when the response has no data field.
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

    /**
     * Each entry holds only the content string in detailContent.
     */
    public static class DataBean {
        private String detailContent;

        public String getDetailContent() {
            return detailContent;
        }

        public void setDetailContent(String detailContent) {
            this.detailContent = detailContent;
        }
    }
}
