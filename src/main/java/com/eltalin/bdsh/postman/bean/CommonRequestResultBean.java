/*
 * Shared response shape for simple calls: the settings screen parses its code request and account
 * cancellation into it, treats status 1 as success and toasts error otherwise.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * 通用返回：status 1 成功，否则 error 为提示
 */
public class CommonRequestResultBean {
    private int status;
    private String error;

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
}
