/*
 * Holds each endpoint URL as a mutable static string built by joining one server address with a
 * fixed path. The static initializer builds them once from ApiConstants.base_host when the class
 * is first used. changeBaseHost rebuilds all of them in place, so request code that reads a field
 * at call time picks up a new server on its next call. A URL already copied into a local or handed
 * to a started request keeps the old address.
 */
package com.eltalin.bdsh.api;

/**
 * 接口地址 = 服务器地址 + 路径。地址由 changeBaseHost 统一(重新)生成，
 * 类加载时按 ApiConstants.base_host 生成一次。
 */
public class ApiCommonConstants {

    // 登录/注册/验证码 (StartActions)
    public static String SHOPER_LOGIN_BYPASSWORD; // 账号密码登录
    public static String SECONDARY_LOGIN_BYPASSWORD; // 账号密码登录(系统版本3)
    public static String SHOPER_LOGIN_BYTELCODE; // 验证码登录
    public static String USER_PASSWORD_GETTELCODE; // 找回密码验证码
    public static String USER_SMSLOGIN_GETTELCODE; // 登录验证码
    public static String POSTMAN_REGISTER_BYTELCODE; // 注册验证码
    public static String USER_PASSWORD_MODIFY; // 验证码修改登录密码
    public static String USER_PAY_MODIFY_GETTELCODE; // 验证码修改支付密码
    public static String USER_PAY_PASSWORD_GETTELCODE; // 支付密码验证码
    public static String HOME_USER_CANCEL_GETTELCODE; // 注销账号验证码
    public static String HOME_USER_ACCOUNT_CANCEL; // 注销账号
    public static String ACTION_POSTMAN_REGISTER_BYTELCODE; // 验证码注册
    public static String TIP_INFO_LIST; // 提示信息列表
    public static String ACTION_TIP_INFO_LIST; // 异常原因列表
    public static String RICH_TEXT_LIST; // 协议富文本
    public static String SIGN_GET_V2; // 腾讯IM签名
    public static String GET_ICON; // 图标

    // 订单 (OrderActions)
    public static String ORDER_ARRIVAL_SHOP; // 到达商铺
    public static String ORDER_PULL; // 取货
    public static String ORDER_PULL_BY_VERIFYCODE; // 提货码取货
    public static String POSTMAN_UPLOAD_LOCATION; // 上传位置
    public static String ORDER_OVER_LIST; // 已完成订单
    public static String ORDER_ZB_OVER_LIST; // 已完成订单(ZB)
    public static String ORDER_GRAB_LIST; // 进行中的全部订单
    public static String ORDER_NEW_LIST; // 新订单
    public static String ORDER_ING_LIST; // 进行中订单(按阶段)
    public static String ORDER_REFUND_LIST; // 退款订单
    public static String ORDER_NUM; // 待取货/待送达数量
    public static String ORDER_INFO; // 订单详情
    public static String SHOP_ONLINE_TIME; // 店铺最后在线时间
    public static String ORDER_SURE; // 确认指派的订单
    public static String ORDER_GRAB; // 抢单
    public static String ORDER_FINISH; // 确认送达
    public static String ORDER_CHANGE_REFUSE; // 拒绝转单
    public static String ORDER_CHANGE_ACCEPT; // 接受转单/接单
    public static String ORDER_CHANGE; // 转单
    public static String RIDER_LIST; // 同公司骑手
    public static String ORDER_ABNORMAL; // 报异常

    // 我的 (MineActions)
    public static String POSTMAN_VERIFY_INFO; // 证件信息
    public static String BUSINESS_STATISTICS; // 营业统计
    public static String POSTMAN_COMMUTE; // 上下班/忙碌
    public static String WALLET_POP; // 提现
    public static String POSTMAN_TYPE_LIST; // 配送类型与签约公司
    public static String SYS_SETTINGS; // 系统设置
    public static String SYS_SETTINGS_MOBILE; // 系统设置(手机)
    public static String SYS_API_VERSION; // 接口版本
    public static String WORK_SETTINGS; // 接单提醒设置
    public static String MESSAGE_LIST; // 消息列表

    static {
        // Runs before any field is read, so the URLs are never null when used.
        // ApiConstants.base_host is read only here, so changing that field later has no effect
        // until changeBaseHost is called with it.
        changeBaseHost(ApiConstants.base_host);
    }

    /**
     * Rebuilds every URL below from the given host; call it after changing the server so that
     * every action posts to the new address.
     */
    public static void changeBaseHost(String baseHost) {
        // A null host becomes the empty string, which yields bare paths such as /order/info
        // instead of throwing.
        String host = baseHost == null ? "" : baseHost;
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        // 登录/注册/验证码 (StartActions)
        SHOPER_LOGIN_BYPASSWORD = host + "/postman/login/password";
        SECONDARY_LOGIN_BYPASSWORD = host + "/postman/login/secondary";
        SHOPER_LOGIN_BYTELCODE = host + "/postman/login/telcode";
        USER_PASSWORD_GETTELCODE = host + "/postman/telcode/password";
        USER_SMSLOGIN_GETTELCODE = host + "/postman/telcode/login";
        POSTMAN_REGISTER_BYTELCODE = host + "/postman/telcode/register";
        USER_PASSWORD_MODIFY = host + "/postman/password/modify";
        USER_PAY_MODIFY_GETTELCODE = host + "/postman/paypassword/modify";
        USER_PAY_PASSWORD_GETTELCODE = host + "/postman/telcode/paypassword";
        HOME_USER_CANCEL_GETTELCODE = host + "/postman/telcode/cancel";
        HOME_USER_ACCOUNT_CANCEL = host + "/postman/account/cancel";
        ACTION_POSTMAN_REGISTER_BYTELCODE = host + "/postman/register";
        TIP_INFO_LIST = host + "/tip/list";
        ACTION_TIP_INFO_LIST = host + "/tip/abnormal/list";
        RICH_TEXT_LIST = host + "/richtext/list";
        // The IM signature endpoint sits on the same host as the order API, so a host switch moves
        // it too.
        SIGN_GET_V2 = host + "/im/sign";
        GET_ICON = host + "/icon/list";
        // 订单 (OrderActions)
        ORDER_ARRIVAL_SHOP = host + "/order/arrivalShop";
        ORDER_PULL = host + "/order/pull";
        ORDER_PULL_BY_VERIFYCODE = host + "/order/pullByVerifyCode";
        POSTMAN_UPLOAD_LOCATION = host + "/postman/location/upload";
        ORDER_OVER_LIST = host + "/order/list/over";
        ORDER_ZB_OVER_LIST = host + "/order/list/zbOver";
        ORDER_GRAB_LIST = host + "/order/list/grab";
        ORDER_NEW_LIST = host + "/order/list/new";
        ORDER_ING_LIST = host + "/order/list/ing";
        ORDER_REFUND_LIST = host + "/order/list/refund";
        ORDER_NUM = host + "/order/num";
        ORDER_INFO = host + "/order/info";
        SHOP_ONLINE_TIME = host + "/shop/onlineTime";
        ORDER_SURE = host + "/order/sure";
        ORDER_GRAB = host + "/order/grab";
        ORDER_FINISH = host + "/order/finish";
        ORDER_CHANGE_REFUSE = host + "/order/change/refuse";
        ORDER_CHANGE_ACCEPT = host + "/order/change/accept";
        ORDER_CHANGE = host + "/order/change";
        RIDER_LIST = host + "/postman/riderList";
        ORDER_ABNORMAL = host + "/order/abnormal";
        // 我的 (MineActions)
        POSTMAN_VERIFY_INFO = host + "/postman/verifyInfo";
        BUSINESS_STATISTICS = host + "/postman/statistics";
        POSTMAN_COMMUTE = host + "/postman/commute";
        WALLET_POP = host + "/postman/wallet/pop";
        POSTMAN_TYPE_LIST = host + "/postman/typeList";
        SYS_SETTINGS = host + "/sys/settings";
        SYS_SETTINGS_MOBILE = host + "/sys/settings/mobile";
        SYS_API_VERSION = host + "/sys/apiVersion";
        WORK_SETTINGS = host + "/postman/workSettings";
        MESSAGE_LIST = host + "/postman/message/list";
    }
}
