/*
 * Reuses the in-progress list screen, but every page, first or more, is loaded from getRefundList.
 */
package com.eltalin.postman.fragment;

import com.eltalin.bdsh.api.OrderActions;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 申请退款的订单
 */
public class RefundOrderListFragment extends IngOrderListFragment {

    @Override
    protected void getList(int isMore, String createTime, RequestCallBack<String> callBack) {
        OrderActions.getRefundList(isMore, createTime, callBack);
    }
}
