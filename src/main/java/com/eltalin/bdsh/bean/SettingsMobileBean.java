/*
 * A data holder for the mobile settings reply. Each setting is a row keyed by its code string, not
 * a named field, so adding a setting on the server needs no new field here.
 */
package com.eltalin.bdsh.bean;

import java.util.List;

/**
 * 系统设置(手机)：code/val/note 列表
 */
public class SettingsMobileBean {
    private int status;
    private String error;
    /**
     * This stays null until it is set, so check it before you scan it for a code.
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
     * One setting row. Code, val and note are all strings, so the value arrives as text, and each
     * is null until set.
     */
    public static class DataBean {
        private String code;
        private String val;
        private String note;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
