/*
 * A data holder for the system-settings reply. It carries a status code and an error text, and
 * each setting is a public field of the nested InfoBean.
 */
package com.eltalin.bdsh.bean;

/**
 * 系统设置
 */
public class SettingsBean {
    /**
     * This reads 0 when never set. The screens shown treat only 1 as success.
     */
    private int status;
    private String error;
    /**
     * This stays null when the reply has no info object, so check it before you read any setting.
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
     * Most settings here are Strings, so flags and numbers arrive as text and callers have to
     * parse them. The last two fields are Integer rather than int, so they stay null when absent
     * instead of defaulting to 0.
     */
    public static class InfoBean {
        public String isShowZhekouTip;
        public String isNewVersionPage;
        public String useOriginalMaterial;
        public String isOpenIntegral;
        public String urgentDeliveryPrice;
        public String exchangeRate;
        public String awardAndSaleModel;
        public String hasOrder;
        public String deliveryRange;
        public String sellCountType;
        public String isAutoZhekouGood;
        public String isCashOnDelivery;
        public String shopDeliveryPriceType;
        public String currencyUnit;
        public String doorRefreshTime;
        public String postmanMustVerify;
        public String postmanMustVerifyFace;
        public String postmanMustDeposit;
        public String hasPsFinishConfirm;
        public String postmanNewOrderSort;
        public String customSystemType;
        public Integer userMultipleOfHundred;
        public Integer isRidingDistance;
    }
}
