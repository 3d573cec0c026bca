/*
 * Holds the shop-online-time reply as a status, an error text and one info string.
 */
package com.eltalin.bdsh.bean;

/**
 * 店铺在线时间
 */
public class OnlineTimeBean {
    private int status;
    private String error;
    /**
     * Kept as a string, so convert it with Long.parseLong before use; that call throws on null or
     * non-numeric text.
     */
    private String info; // 店铺最后在线时间(毫秒)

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
