/*
 * Static wrappers for the rider's profile, wallet and settings calls. Each one takes a fresh
 * token-bearing parameter set from BaseRequestParams and adds its own fields as body parameters.
 * It then posts asynchronously to a URL read from ApiCommonConstants at call time, so a host
 * switch applies to the next call. Replies reach only the caller's callback; nothing is parsed or
 * stored here.
 */
package com.eltalin.bdsh.api;

import com.eltalin.bdsh.application.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 我的/设置相关接口。
 */
public class MineActions {

    /**
     * 证件信息
     */
    public static void getVerifyInfo(String username, RequestCallBack<String> callback) {
        // Each action gets its client from MyApplication rather than creating one, then returns as
        // soon as the request is handed off.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", username);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.POSTMAN_VERIFY_INFO, params, callback);
    }

    /**
     * 营业统计(今日收入、单量、余额、上班状态)
     */
    public static void BusinessStatistics(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.BUSINESS_STATISTICS, params, callback);
    }

    /**
     * 上下班 0 下班 1 上班(正常)，2 忙碌
     */
    public static void Commute(String state, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The state string is passed through unchecked, so a value outside 0, 1 and 2 reaches the
        // server as it is.
        params.addBodyParameter("state", state);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.POSTMAN_COMMUTE, params, callback);
    }

    /**
     * 提现 channel: alipay / bankCard / wx
     */
    public static void WalletPop(String money, String channel, String companyId, String payPassword, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // Amount, channel, company id and pay password all travel as strings in the body, so
        // formatting such as 12.50 is left to the caller.
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("money", money);
        params.addBodyParameter("channel", channel);
        params.addBodyParameter("companyId", companyId);
        params.addBodyParameter("payPassword", payPassword);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.WALLET_POP, params, callback);
    }

    /**
     * 配送类型与签约公司
     */
    public static void getPostmanTypeList(String username, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("username", username);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.POSTMAN_TYPE_LIST, params, callback);
    }

    /**
     * 系统设置
     */
    public static void getSettings(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Sends only the token; how the reply is read is decided by the caller's callback.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SYS_SETTINGS, params, callback);
    }

    /**
     * 系统设置(手机) code/val/note 列表
     */
    public static void getSettingsMobile(RequestCallBack<String> callback) {
        // The same token-only request as getSettings, but posted to the mobile settings path.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SYS_SETTINGS_MOBILE, params, callback);
    }

    /**
     * 接口版本号
     */
    public static void getSysApiVersion(RequestCallBack<String> callback) {
        // Sends only the token; the version in the reply is passed to the callback untouched.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SYS_API_VERSION, params, callback);
    }

    /**
     * 接单提醒设置
     */
    public static void setWorkSettings(int isRemind, int remindTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The ints become strings by concatenation: isRemind 1 and remindTime 5 are sent as "1"
        // and "5".
        params.addBodyParameter("isRemind", isRemind + "");
        params.addBodyParameter("remindTime", remindTime + "");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.WORK_SETTINGS, params, callback);
    }

    /**
     * 消息列表
     */
    public static void getMessageList(RequestCallBack<String> callback) {
        // A token-only request with no paging fields, unlike the order lists.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.MESSAGE_LIST, params, callback);
    }

}
