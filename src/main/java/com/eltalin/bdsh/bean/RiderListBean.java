/*
 * A plain data holder for a reply that lists riders in the same company for order transfer. It
 * carries a status code, an error text and a list of rider entries.
 */
package com.eltalin.bdsh.bean;

import java.util.List;

/**
 * 同公司骑手列表(转单)
 */
public class RiderListBean {
    /**
     * This is an int, so it reads 0 when the reply never sets it. Other screens compare a status
     * to 1 before they use the data.
     */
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
     * One rider entry. Its name, username and signPhoto are plain strings, and each is null until
     * set.
     */
    public static class DataBean {
        private String name;
        private String username;
        private String signPhoto;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSignPhoto() {
            return signPhoto;
        }

        public void setSignPhoto(String signPhoto) {
            this.signPhoto = signPhoto;
        }
    }
}
