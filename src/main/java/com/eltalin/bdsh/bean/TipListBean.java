/*
 * A data holder for a reply that lists tip or exception-reason entries. It carries a status code,
 * an error text and a list of entries that each hold only a name.
 */
package com.eltalin.bdsh.bean;

import java.util.List;

/**
 * 提示/异常原因列表
 */
public class TipListBean {
    private int status;
    private String error;
    /**
     * This stays null until it is set, so check it before you iterate.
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
     * A single-field entry whose name is null until set.
     */
    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
