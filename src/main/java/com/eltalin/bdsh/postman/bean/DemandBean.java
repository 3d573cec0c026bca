/*
 * Carries an order-list response: status and error at the top level and a list of DataBean
 * entries, one per order. GrabOrderAdapter reads each entry's order number, status, status name,
 * shop name and address, and buyer and address to fill a row, treating a null status as 0. Every
 * DataBean field except length is a wrapper or String, so an absent JSON key stays null. length is
 * a primitive double and defaults to 0.0.
 */
package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * 订单列表
 */
public class DemandBean {
    /**
     * A primitive, so a missing status reads as 0, which differs from the 1 that callers of
     * CommonRequestResultBean treat as success.
     */
    private int status;
    private String error;
    /**
     * Null when the JSON has no data array, which is distinct from an empty list; check it before
     * calling size or get.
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

    public static class DataBean {
        /**
         * Public while the other fields are private, so code may read it directly as well as
         * through getOrderType.
         */
        public Integer orderType; // 1 配送 2 跑腿 3 代购 8 帮办 15 跑腿(独立)
        private String orderNo;
        /**
         * Nullable; GrabOrderAdapter maps null to 0 before choosing the button label.
         */
        private Integer orderStatus;
        private String orderStatusName;
        /**
         * Lang variants sit beside the status name and shop name. GrabOrderAdapter shows the plain
         * orderStatusName and shopName, not these.
         */
        private String orderStatusNameLang;
        private String shopName;
        private String shopNameLang;
        private String shopAddress;
        private String shopPhone;
        private String note;
        private String payType;
        private Integer isUrgent;
        /**
         * A Long, so null and 0 are different values here. Comparing it with 0 unboxes it and
         * throws NullPointerException when it is null.
         */
        private Long ziQuTime; // 0 = 立即配送
        private Long createTime;
        private Integer preDayNo;
        private Integer agentPostmanOverTime; // 分钟
        private Integer isAppointment;
        private Integer isRefundApply;
        /**
         * distance is a nullable Double, while length just below is a primitive that reads 0.0
         * when absent. A missing length therefore cannot be told apart from zero.
         */
        private Double distance;
        private double length;
        /**
         * Shop coordinates and lat/lng form two separate pairs. Each value is nullable, so check
         * both halves of a pair before building a position from it.
         */
        private Double shopLat;
        private Double shopLng;
        private Double lat;
        private Double lng;
        /**
         * Prices are kept as nullable Double; nothing in this bean sums them or checks them
         * against each other.
         */
        private Double totalPrice;
        private Double deliveryPrice;
        private String address;
        private String address2;
        private String buyer;
        private String telephone;
        private String city;
        private String province;
        private String verifyCode;
        private String changePostman; // 转单目标骑手
        /**
         * Text, like the company id in the statistics bean.
         */
        private String grabCompanyId;

        /**
         * Returns the same value as reading the public field directly.
         */
        public Integer getOrderType() {
            return orderType;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public Integer getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Integer orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public String getOrderStatusNameLang() {
            return orderStatusNameLang;
        }

        public void setOrderStatusNameLang(String orderStatusNameLang) {
            this.orderStatusNameLang = orderStatusNameLang;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopNameLang() {
            return shopNameLang;
        }

        public void setShopNameLang(String shopNameLang) {
            this.shopNameLang = shopNameLang;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public void setShopAddress(String shopAddress) {
            this.shopAddress = shopAddress;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public void setShopPhone(String shopPhone) {
            this.shopPhone = shopPhone;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public Integer getIsUrgent() {
            return isUrgent;
        }

        public void setIsUrgent(Integer isUrgent) {
            this.isUrgent = isUrgent;
        }

        public Long getZiQuTime() {
            return ziQuTime;
        }

        public void setZiQuTime(Long ziQuTime) {
            this.ziQuTime = ziQuTime;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Integer getPreDayNo() {
            return preDayNo;
        }

        public void setPreDayNo(Integer preDayNo) {
            this.preDayNo = preDayNo;
        }

        public Integer getAgentPostmanOverTime() {
            return agentPostmanOverTime;
        }

        public void setAgentPostmanOverTime(Integer agentPostmanOverTime) {
            this.agentPostmanOverTime = agentPostmanOverTime;
        }

        public Integer getIsAppointment() {
            return isAppointment;
        }

        public void setIsAppointment(Integer isAppointment) {
            this.isAppointment = isAppointment;
        }

        public Integer getIsRefundApply() {
            return isRefundApply;
        }

        public void setIsRefundApply(Integer isRefundApply) {
            this.isRefundApply = isRefundApply;
        }

        public Double getDistance() {
            return distance;
        }

        public void setDistance(Double distance) {
            this.distance = distance;
        }

        /**
         * Returns a primitive, so unlike getDistance it never yields null.
         */
        public double getLength() {
            return length;
        }

        public void setLength(double length) {
            this.length = length;
        }

        public Double getShopLat() {
            return shopLat;
        }

        public void setShopLat(Double shopLat) {
            this.shopLat = shopLat;
        }

        public Double getShopLng() {
            return shopLng;
        }

        public void setShopLng(Double shopLng) {
            this.shopLng = shopLng;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Double getDeliveryPrice() {
            return deliveryPrice;
        }

        public void setDeliveryPrice(Double deliveryPrice) {
            this.deliveryPrice = deliveryPrice;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress2() {
            return address2;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public String getBuyer() {
            return buyer;
        }

        public void setBuyer(String buyer) {
            this.buyer = buyer;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public String getChangePostman() {
            return changePostman;
        }

        public void setChangePostman(String changePostman) {
            this.changePostman = changePostman;
        }

        public String getGrabCompanyId() {
            return grabCompanyId;
        }

        public void setGrabCompanyId(String grabCompanyId) {
            this.grabCompanyId = grabCompanyId;
        }
    }
}
