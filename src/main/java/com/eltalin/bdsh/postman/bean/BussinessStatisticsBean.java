/*
 * Carries the business-statistics response: a status and error text at the top level, with the
 * figures in the nested InfoBean. It has no logic beyond getters and setters. The field names
 * match the JSON keys that a reflection-based parser such as Gson fills by name.
 */
package com.eltalin.bdsh.postman.bean;

/**
 * 营业统计
 */
public class BussinessStatisticsBean {
    /**
     * A primitive int, so a response without a status parses to 0 rather than null.
     */
    private int status;
    private String error;
    /**
     * Null when the response has no info object; read the status before reaching for the figures.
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

    /**
     * Every figure is a wrapper type, so an absent value stays null and differs from a real zero,
     * such as no orders today.
     */
    public static class InfoBean {
        private Integer monthPopTimes; // 本月已提现次数
        /**
         * Money values are Double, so amounts like today's takings are binary fractions and need
         * formatting for display.
         */
        private Double todayMoney;
        private Integer todayOrderCount;
        private Double account; // 余额
        private Integer isRemind;
        private Integer remindTime;
        /**
         * Three states rather than a boolean, so compare against the specific code instead of
         * treating any nonzero value as working; unboxing a null here throws NullPointerException.
         */
        private Integer isWork; // 0 下班 1 上班 2 忙碌
        /**
         * Held as text, not a number, so ids are compared as strings.
         */
        private String companyId;

        public Integer getMonthPopTimes() {
            return monthPopTimes;
        }

        public void setMonthPopTimes(Integer monthPopTimes) {
            this.monthPopTimes = monthPopTimes;
        }

        public Double getTodayMoney() {
            return todayMoney;
        }

        public void setTodayMoney(Double todayMoney) {
            this.todayMoney = todayMoney;
        }

        public Integer getTodayOrderCount() {
            return todayOrderCount;
        }

        public void setTodayOrderCount(Integer todayOrderCount) {
            this.todayOrderCount = todayOrderCount;
        }

        public Double getAccount() {
            return account;
        }

        public void setAccount(Double account) {
            this.account = account;
        }

        public Integer getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(Integer isRemind) {
            this.isRemind = isRemind;
        }

        public Integer getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(Integer remindTime) {
            this.remindTime = remindTime;
        }

        public Integer getIsWork() {
            return isWork;
        }

        public void setIsWork(Integer isWork) {
            this.isWork = isWork;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }
    }
}
