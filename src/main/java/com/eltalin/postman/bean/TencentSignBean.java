/*
 * Response holder for an IM signature request, with status and error fields like the other
 * response beans here and the signature string in info.
 */
package com.eltalin.postman.bean;

/**
 * 腾讯IM签名
 */
public class TencentSignBean {
    private int status;
    private String error;
    private String info; // IM 签名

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
