/*
 * Holds the order-count reply: a boxed status, an error text and an info object carrying the
 * pick-up and delivery counts.
 */
package com.eltalin.bdsh.bean;

/**
 * 待取货/待送达数量
 */
public class OrderNumBean {
    /**
     * An Integer, unlike the int status in the other beans, so a missing status stays null and
     * unboxing it throws.
     */
    private Integer status;
    private String error;
    private InfoBean info;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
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
        /**
         * Boxed counts stay null when absent, and unboxing a null count throws
         * NullPointerException; show such a count as 0.
         */
        private Integer waitingForPick; // 待取货
        private Integer waitingForPost; // 待送达

        public Integer getWaitingForPick() {
            return waitingForPick;
        }

        public void setWaitingForPick(Integer waitingForPick) {
            this.waitingForPick = waitingForPick;
        }

        public Integer getWaitingForPost() {
            return waitingForPost;
        }

        public void setWaitingForPost(Integer waitingForPost) {
            this.waitingForPost = waitingForPost;
        }
    }
}
