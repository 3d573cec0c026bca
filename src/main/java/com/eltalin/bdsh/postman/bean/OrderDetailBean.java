/*
 * Carries the order-detail response: status and error at the top level and one InfoBean holding
 * the order's header data, step timestamps, prices, addresses and nested objects. Goods lines are
 * GoodsBean entries, which OrderDetailAdapter turns into rows. A grouped order, marked by
 * groupState 1, also lists its sub-orders in orderInfoList, and each sub-order has its own goods
 * of the same GoodsBean type, so getGoodsView can render both levels. HxAccountInfoVOBean holds
 * account names at both the order and sub-order level, OrderPayBean holds the rider's money, and
 * OtherOrderInfoBean holds sender, receiver and fee fields as public members.
 */
package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailBean {
    /**
     * A primitive, so a missing status parses to 0.
     */
    private int status;
    private String error;
    /**
     * Null when the response has no info object; every detail field is reached through it, so
     * check it first.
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
        /**
         * Public like otherOrderInfo, so it can be read directly or through getOrderType; its
         * codes match those on the list entry.
         */
        public Integer orderType; // 1 配送 2 跑腿 3 代购 8 帮办 15 跑腿(独立)
        private String orderNo;
        /**
         * Nullable; unbox only after a null check.
         */
        private Integer orderStatus;
        private String orderStatusName;
        /**
         * As in the list bean, Lang variants sit beside the status name and shop name; choosing
         * which one to show is left to the caller.
         */
        private String orderStatusNameLang;
        private String shopName;
        private String shopNameLang;
        private String shopAddress;
        private String shopPhone;
        /**
         * Unlike the list bean's Long ziQuTime, this value is text, so compare it with "0" as a
         * string or parse it first. Long.parseLong on null, empty or non-numeric text throws
         * NumberFormatException.
         */
        private String ziQuTime; // 毫秒，"0" = 立即配送
        /**
         * Creation time and each rider step time are nullable Long, so a step the JSON omits stays
         * null; unboxing it throws NullPointerException.
         */
        private Long createTime;
        private Long postmanSureTime;
        private Long postmanArrShopTime;
        private Long postmanPullTime;
        private Long postmanFinishTime;
        /**
         * No unit is stated here, though the list bean documents its field of the same name in
         * minutes.
         */
        private Integer agentPostmanOverTime;
        private Integer groupState; // 1 = 同城分组订单
        private Integer isRefundApply;
        /**
         * packetPrice, totalPrice and deliveryPrice are separate nullable figures; this bean
         * computes no total from them.
         */
        private Double packetPrice;
        private Double totalPrice;
        private Double deliveryPrice;
        private Integer preDayNo;
        /**
         * A Double rather than an integer count.
         */
        private Double totalCount;
        private Double shopLat;
        private Double shopLng;
        /**
         * lat and lng form a second coordinate pair, separate from the shop's shopLat and shopLng.
         */
        private Double lat;
        private Double lng;
        /**
         * shopId is a Long while grabCompanyId is text, so the two ids are handled as different
         * types.
         */
        private Long shopId;
        private String grabCompanyId;
        private String address;
        private String address2;
        private String city;
        private String province;
        private String buyer;
        private String telephone;
        private String payType;
        /**
         * A second pay type as text, which has no counterpart on the list bean.
         */
        private String payType2;
        private String note;
        /**
         * Free-text note and reason fields; any of them is null when the JSON omits it.
         */
        private String otherNote;
        private String refundReason;
        private String reBackReason;
        private String changePostman;
        private String verifyCode;
        /**
         * Null when the JSON has no goods array; OrderDetailAdapter.getCount treats a null list as
         * empty.
         */
        private List<GoodsBean> goods;
        /**
         * Each entry repeats shop, buyer, status and goods fields for one sub-order of a grouped
         * order; null when the JSON has no such array.
         */
        private List<OrderInfoListBean> orderInfoList;
        private HxAccountInfoVOBean hxAccountInfoVO;
        private OrderPayBean orderPay;
        /**
         * Public with no accessors, unlike the private fields around it, so it is read directly
         * and may be null.
         */
        public OtherOrderInfoBean otherOrderInfo;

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

        /**
         * Returns the raw text without parsing it.
         */
        public String getZiQuTime() {
            return ziQuTime;
        }

        public void setZiQuTime(String ziQuTime) {
            this.ziQuTime = ziQuTime;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public Long getPostmanSureTime() {
            return postmanSureTime;
        }

        public void setPostmanSureTime(Long postmanSureTime) {
            this.postmanSureTime = postmanSureTime;
        }

        public Long getPostmanArrShopTime() {
            return postmanArrShopTime;
        }

        public void setPostmanArrShopTime(Long postmanArrShopTime) {
            this.postmanArrShopTime = postmanArrShopTime;
        }

        public Long getPostmanPullTime() {
            return postmanPullTime;
        }

        public void setPostmanPullTime(Long postmanPullTime) {
            this.postmanPullTime = postmanPullTime;
        }

        public Long getPostmanFinishTime() {
            return postmanFinishTime;
        }

        public void setPostmanFinishTime(Long postmanFinishTime) {
            this.postmanFinishTime = postmanFinishTime;
        }

        public Integer getAgentPostmanOverTime() {
            return agentPostmanOverTime;
        }

        public void setAgentPostmanOverTime(Integer agentPostmanOverTime) {
            this.agentPostmanOverTime = agentPostmanOverTime;
        }

        /**
         * Returns the boxed value. Comparing it with == 1 unboxes it and throws on null, so test
         * for null first or use equals.
         */
        public Integer getGroupState() {
            return groupState;
        }

        public void setGroupState(Integer groupState) {
            this.groupState = groupState;
        }

        public Integer getIsRefundApply() {
            return isRefundApply;
        }

        public void setIsRefundApply(Integer isRefundApply) {
            this.isRefundApply = isRefundApply;
        }

        public Double getPacketPrice() {
            return packetPrice;
        }

        public void setPacketPrice(Double packetPrice) {
            this.packetPrice = packetPrice;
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

        public Integer getPreDayNo() {
            return preDayNo;
        }

        public void setPreDayNo(Integer preDayNo) {
            this.preDayNo = preDayNo;
        }

        public Double getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Double totalCount) {
            this.totalCount = totalCount;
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

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public String getGrabCompanyId() {
            return grabCompanyId;
        }

        public void setGrabCompanyId(String grabCompanyId) {
            this.grabCompanyId = grabCompanyId;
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

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getPayType2() {
            return payType2;
        }

        public void setPayType2(String payType2) {
            this.payType2 = payType2;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOtherNote() {
            return otherNote;
        }

        public void setOtherNote(String otherNote) {
            this.otherNote = otherNote;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public String getReBackReason() {
            return reBackReason;
        }

        public void setReBackReason(String reBackReason) {
            this.reBackReason = reBackReason;
        }

        public String getChangePostman() {
            return changePostman;
        }

        public void setChangePostman(String changePostman) {
            this.changePostman = changePostman;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        /**
         * Returns the list held by this bean, so changes a caller makes to it show up here too.
         */
        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * Returns the held list, or null when the response had none.
         */
        public List<OrderInfoListBean> getOrderInfoList() {
            return orderInfoList;
        }

        public void setOrderInfoList(List<OrderInfoListBean> orderInfoList) {
            this.orderInfoList = orderInfoList;
        }

        public HxAccountInfoVOBean getHxAccountInfoVO() {
            return hxAccountInfoVO;
        }

        public void setHxAccountInfoVO(HxAccountInfoVOBean hxAccountInfoVO) {
            this.hxAccountInfoVO = hxAccountInfoVO;
        }

        /**
         * Null when the response has no orderPay object, so check it before calling
         * getPostmanMoney.
         */
        public OrderPayBean getOrderPay() {
            return orderPay;
        }

        public void setOrderPay(OrderPayBean orderPay) {
            this.orderPay = orderPay;
        }

        /**
         * One goods line. getGoodsView prints it as name, then x plus count, then price, so count
         * 2 and price 3.5 become x2 and 3.5.
         */
        public static class GoodsBean {
            private String name;
            /**
             * Both count and price are nullable; getGoodsView concatenates them into text rather
             * than formatting them.
             */
            private Integer count;
            private Double price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }
        }

        /**
         * Holds a shop user name and shop name beside a user name and name; the same type appears
         * on the order and on each sub-order.
         */
        public static class HxAccountInfoVOBean {
            private String shopUsername;
            private String shopName;
            private String username;
            private String name;

            public String getShopUsername() {
                return shopUsername;
            }

            public void setShopUsername(String shopUsername) {
                this.shopUsername = shopUsername;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class OrderPayBean {
            /**
             * The only field in OrderPayBean, a nullable Double.
             */
            private Double postmanMoney;

            public Double getPostmanMoney() {
                return postmanMoney;
            }

            public void setPostmanMoney(Double postmanMoney) {
                this.postmanMoney = postmanMoney;
            }
        }

        /**
         * Sender fields start with from and receiver fields with to; goods and fee data sit
         * alongside them. All are public with no accessors. weight is text rather than a number.
         */
        public static class OtherOrderInfoBean {
            public Double goodsPrice;
            public String goodsType;
            public String weight;
            public String fromUser;
            public String fromPhone;
            public String fromAddress;
            public String toUser;
            public String toPhone;
            public String toAddress;
            /**
             * totalMoney, deliveryPrice, xiaofei and specialPrice are separate nullable figures;
             * nothing here adds them up or checks them.
             */
            public Double totalMoney;
            public Double deliveryPrice;
            public Double xiaofei;
            public Double specialPrice;
            public String orderNo;
            public String special;
            public String note;
            /**
             * Both times are nullable Long and stay null when omitted.
             */
            public Long createTime;
            public Long pickUpTime;
        }

        /**
         * 分组订单里的子订单
         */
        public static class OrderInfoListBean {
            /**
             * A subset of the InfoBean fields, with its own status, shop, buyer and total, so each
             * sub-order of a grouped order can be shown on its own.
             */
            private String orderNo;
            private Integer orderStatus;
            private String orderStatusName;
            private String shopName;
            private String shopAddress;
            private String shopPhone;
            private Double shopLat;
            private Double shopLng;
            private String buyer;
            private String telephone;
            private String address;
            private Double totalPrice;
            /**
             * Null when the sub-order JSON has no goods array, which is distinct from an empty
             * list.
             */
            private List<GoodsBean> goods;
            /**
             * Separate from the order-level hxAccountInfoVO, since each sub-order carries its own
             * shop fields.
             */
            private HxAccountInfoVOBean hxAccountInfoVO;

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

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(Double totalPrice) {
                this.totalPrice = totalPrice;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            public HxAccountInfoVOBean getHxAccountInfoVO() {
                return hxAccountInfoVO;
            }

            public void setHxAccountInfoVO(HxAccountInfoVOBean hxAccountInfoVO) {
                this.hxAccountInfoVO = hxAccountInfoVO;
            }
        }
    }
}
