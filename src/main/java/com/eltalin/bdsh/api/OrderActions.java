/*
 * Static wrappers for the rider's order workflow: listing and paging, and the state changes from
 * grab or assignment through pickup to delivery, transfer and abnormal reports. Each method builds
 * a new token-bearing parameter set from BaseRequestParams and adds its fields. It then posts
 * asynchronously to the URL currently held in ApiCommonConstants and returns at once, so the reply
 * goes only to the given callback. The list methods share the isMore/createTime paging pair, and
 * the action methods identify the order by orderNo alone.
 */
package com.eltalin.bdsh.api;

import com.eltalin.bdsh.application.MyApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 订单相关接口。列表分页：isMore 0 = 第一页，1 = 比 createTime 更早的下一页(每页10条)。
 */
public class OrderActions {

    /**
     * 到达商铺
     */
    public static void arrivalShop(String orderNo, RequestCallBack<String> callback) {
        // As in every method here, the client comes from MyApplication on each call, and the
        // method returns before any reply arrives.
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // orderNo is the only order key sent, and no order status is checked locally before
        // sending.
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_ARRIVAL_SHOP, params, callback);
    }

    /**
     * 确认取货
     */
    public static void setOrderPull(String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_PULL, params, callback);
    }

    /**
     * 凭提货码取货
     */
    public static void setZBOrderPullByVerifyCode(String verifyCode, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Only the verify code is sent; no orderNo goes with it.
        params.addBodyParameter("verifyCode", verifyCode);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_PULL_BY_VERIFYCODE, params, callback);
    }

    /**
     * 上传骑手位置
     */
    public static void uploadLocation(String province, String city, String district, String latitude, String longitude, String address, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        // All six location fields go as strings with no validation here; ValidateUtil.isNotLatLng
        // is the check for a missing or 0,0 fix.
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("province", province);
        params.addBodyParameter("city", city);
        params.addBodyParameter("district", district);
        params.addBodyParameter("latitude", latitude);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("address", address);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.POSTMAN_UPLOAD_LOCATION, params, callback);
    }

    /**
     * 已完成订单
     */
    public static void getOverList(int isMore, String createTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // isMore goes as text. Page one sends "0". For the next page, pass 1 with the createTime
        // of the last item shown, so that page of 10 continues just before it.
        params.addBodyParameter("isMore", isMore + "");
        // createTime is still sent on the first page, though the class comment defines its meaning
        // only for isMore 1.
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_OVER_LIST, params, callback);
    }

    /**
     * 已完成订单(ZB)
     */
    public static void getZBOverList(int isMore, String createTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The same paging pair as getOverList, aimed at the ZB completed-order path.
        params.addBodyParameter("isMore", isMore + "");
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_ZB_OVER_LIST, params, callback);
    }

    /**
     * 进行中的全部订单
     */
    public static void getGrabList(int isMore, String createTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The same paging as getOverList. It covers all in-progress orders, while getIngList
        // narrows them by stage.
        params.addBodyParameter("isMore", isMore + "");
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_GRAB_LIST, params, callback);
    }

    /**
     * 新订单：可抢的、指派待确认的(13)、转给我的
     */
    public static void getNewList(int isMore, String createTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The same paging pair. Its grabbable, assigned and transferred-in orders are the ones
        // that grabOrder, sureOrder and setChangeaccept act on.
        params.addBodyParameter("isMore", isMore + "");
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_NEW_LIST, params, callback);
    }

    /**
     * 进行中订单：posting "1" 取货前，"2" 配送中，"" 全部
     */
    public static void getIngList(String posting, int isMore, String createTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // posting is sent unchecked, so a value other than "1", "2" or "" reaches the server as it
        // is.
        params.addBodyParameter("posting", posting);
        params.addBodyParameter("isMore", isMore + "");
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_ING_LIST, params, callback);
    }

    /**
     * 申请退款的订单
     */
    public static void getRefundList(int isMore, String createTime, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // The same paging pair as the other lists, for orders with a refund request.
        params.addBodyParameter("isMore", isMore + "");
        params.addBodyParameter("createTime", createTime);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_REFUND_LIST, params, callback);
    }

    /**
     * 待取货/待送达数量
     */
    public static void getOrderNum(RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Sends only the token; OrderNumBean has the matching waitingForPick and waitingForPost
        // fields.
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_NUM, params, callback);
    }

    /**
     * 订单详情
     */
    public static void getOrderInfo(String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_INFO, params, callback);
    }

    /**
     * 店铺最后在线时间
     */
    public static void getShopOnlineTime(String shopId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Sends the shop id; OnlineTimeBean has a matching info field that holds the last-online
        // time in milliseconds as a string.
        params.addBodyParameter("shopId", shopId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.SHOP_ONLINE_TIME, params, callback);
    }

    /**
     * 确认指派给我的订单(状态13)
     */
    public static void sureOrder(String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Confirms an assignment by orderNo only; this is a separate path from grabOrder, which
        // takes orders open to any rider.
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_SURE, params, callback);
    }

    /**
     * 抢单(状态5/2)
     */
    public static void grabOrder(String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Grabbing posts only the orderNo; whether the grab succeeded arrives only through the
        // callback.
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_GRAB, params, callback);
    }

    /**
     * 确认送达
     */
    public static void finishOrder(String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Delivery is confirmed by orderNo only, the same key used for arrival and pickup.
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_FINISH, params, callback);
    }

    /**
     * 拒绝转单(订单回到原骑手)
     */
    public static void setChangeRefuse(String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Refusing and accepting a transfer both key on orderNo alone, so the receiving rider acts
        // without naming the sender.
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_CHANGE_REFUSE, params, callback);
    }

    /**
     * 接受转单/接单
     */
    public static void setChangeaccept(String orderNo, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_CHANGE_ACCEPT, params, callback);
    }

    /**
     * 同公司的其他骑手
     */
    public static void getRiderList(String grabCompanyId, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Feeds changeOrder: the username of a rider picked from this list is what changeOrder
        // sends as the new rider.
        params.addBodyParameter("grabCompanyId", grabCompanyId);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.RIDER_LIST, params, callback);
    }

    /**
     * 把订单转给骑手 username
     */
    public static void changeOrder(String orderNo, String username, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        // Sends orderNo with the target username, for example a rider picked from getRiderList;
        // that rider then accepts or refuses through setChangeaccept or setChangeRefuse.
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("username", username);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_CHANGE, params, callback);
    }

    /**
     * 报异常
     */
    public static void reportAbnormal(String orderNo, String reason, RequestCallBack<String> callback) {
        HttpUtils httpUtils = MyApplication.getHttpUtilsInstance();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("orderNo", orderNo);
        // The reason string is sent as given, with no length or emptiness check here.
        params.addBodyParameter("reason", reason);
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiCommonConstants.ORDER_ABNORMAL, params, callback);
    }

}
