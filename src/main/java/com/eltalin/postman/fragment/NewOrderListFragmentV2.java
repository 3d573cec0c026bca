/*
 * Reuses the paged list machinery of IngOrderListFragment for new orders. Pages come from
 * getNewList, the detail type is ROB_ORDER, and a sound plays when new orders arrive. Each row
 * button reports the order, its state, its transfer target and whether it was an accept or a
 * decline. The click handler turns that into one server action or opens the rider list. All server
 * actions share actionCallBack, and its success event makes the lists reload.
 */
package com.eltalin.postman.fragment;

import android.widget.BaseAdapter;

import com.common.sys.sysCommonV2;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.adapter.ShopPaotuiNewOrderListAdapter;
import com.eltalin.postman.utils.MixInfoUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * 新订单：可抢的订单、指派给我待确认的订单（13）、转给我的订单
 */
public class NewOrderListFragmentV2 extends IngOrderListFragment {

    @Override
    protected BaseAdapter createAdapter() {
        return new ShopPaotuiNewOrderListAdapter(getActivity(), dataBeanList, new ShopPaotuiNewOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo, int orderType, int orderStates, String changePostman, boolean flag) {
                // 转给我的订单
                boolean toMe = ValidateUtil.isNotNull(changePostman)
                        && changePostman.equals(SharePreferenceMethodUtils.getShareUserName());
                if (flag) {
                    // 转给我的（也可能是状态13的指派单）是接受转单；否则13是确认指派
                    if (toMe) {
                        OrderActions.setChangeaccept(orderNo, actionCallBack(R.string.Order_successfully));
                    } else if (13 == orderStates) {
                        OrderActions.sureOrder(orderNo, actionCallBack(R.string.Grab_a_single_success));
                    } else {
                        OrderActions.grabOrder(orderNo, actionCallBack(R.string.Grab_a_single_success));
                    }
                } else if (toMe) {
                    OrderActions.setChangeRefuse(orderNo, actionCallBack(R.string.rejected));
                } else {
                    //转单
                    String grabCompanyId = "";
                    // The scan does not stop at a match, so with duplicate order numbers the last
                    // row's grabCompanyId wins. With no match, the rider list gets "".
                    for (DemandBean.DataBean bean : dataBeanList) {
                        if (orderNo.equals(bean.getOrderNo())) {
                            grabCompanyId = bean.getGrabCompanyId();
                        }
                    }
                    MixInfoUtils.gotoRiderList(getActivity(), orderNo, grabCompanyId);
                }
            }
        });
    }

    /**
     * 成功：提示并发送15，各列表（含本列表）重新加载；失败：提示服务器的错误
     */
    private RequestCallBack<String> actionCallBack(final int successText) {
        // successText is a string resource id that is resolved only on success. Each call builds a
        // fresh callback, so the accept, confirm, grab and refuse actions differ only in that
        // text.
        return new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply can arrive after the fragment has left its activity, and getResources
                // would then throw, so the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Status 1 is the only success value. For example, status 0 toasts getError() and
                // posts nothing, so the lists keep their rows.
                CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == back.getStatus()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(successText));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                } else {
                    ToastUtil.showToast(getActivity(), back.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                }
            }
        };
    }

    /**
     * Replaces the base class's detail type with ROB_ORDER from OrderDetailActivityV2.
     */
    @Override
    protected String getDetailType() {
        return OrderDetailActivityV2.EXTRA_CODE_VALUE.ROB_ORDER;
    }

    /**
     * Unlike the in-progress variants, the new-order request takes no stage argument.
     */
    @Override
    protected void getList(int isMore, String createTime, RequestCallBack<String> callBack) {
        OrderActions.getNewList(isMore, createTime, callBack);
    }

    /**
     * 有新订单时提示音
     */
    @Override
    protected void onNewOrders() {
        sysCommonV2.playSound();
    }
}
