/*
 * Carries the login response: status and error at the top level, and in InfoBean the session
 * token, user name, profile fields and the hx account pair, with the postman's province, city and
 * county in PostmanBean. It has no logic; it only holds the parsed values, and nothing in it
 * stores them anywhere.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * 登录返回
 */
public class LoginBean {
    /**
     * A primitive, so a response without a status reads as 0.
     */
    private int status;
    private String error;
    /**
     * Null when the response has no info object; read the status before it.
     */
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String name;
        private String userType;
        /**
         * The token exactly as returned; this bean does not persist it.
         */
        private String token;
        private String username;
        private String sex;
        private String signPhoto;
        private String signature;
        private String telPhone;
        private String hxAccount;
        private String hxPassword;
        /**
         * Public with no accessors, like isCert; null when the JSON has no postman object.
         */
        public PostmanBean postman;
        /**
         * An Integer, so a missing value is null, which is neither 1 nor 0; unboxing it directly
         * throws NullPointerException.
         */
        public Integer isCert; // 1 已认证 0 未认证

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSignPhoto() {
            return signPhoto;
        }

        public void setSignPhoto(String signPhoto) {
            this.signPhoto = signPhoto;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public void setTelPhone(String telPhone) {
            this.telPhone = telPhone;
        }

        public String getHxAccount() {
            return hxAccount;
        }

        public void setHxAccount(String hxAccount) {
            this.hxAccount = hxAccount;
        }

        public String getHxPassword() {
            return hxPassword;
        }

        public void setHxPassword(String hxPassword) {
            this.hxPassword = hxPassword;
        }

        /**
         * Plain public fields with no accessors; a reflection-based parser fills them by field
         * name, so the JSON keys must be province, city and county.
         */
        public static class PostmanBean {
            public String province;
            public String city;
            public String county;
        }
    }
}
