/*
 * Holds a parsed interface-version response: an int status, an error message and the version text
 * in info, exposed only through plain getters and setters.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * 接口版本号
 */
public class SysApiVersionBean {
    private int status;
    private String error;
    private String info; // 如 "4.5.88"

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
