/*
 * Holds the icon-list reply: a status, an error text and a list of entries that pair an icon
 * number with an image URL.
 */
package com.eltalin.bdsh.bean;

import java.util.List;

/**
 * 图标列表
 */
public class IconBean {
    private int status;
    private String error;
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
        /**
         * Boxed, so an entry without a number stays null; check for null or compare with equals
         * before relying on the value 0, which marks the off-duty icon.
         */
        private Integer iconNo; // 0 = 下班图标
        private String imageUrl;

        public Integer getIconNo() {
            return iconNo;
        }

        public void setIconNo(Integer iconNo) {
            this.iconNo = iconNo;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
