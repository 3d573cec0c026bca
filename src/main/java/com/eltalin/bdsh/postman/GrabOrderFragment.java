/*
 * Shows the order list through GrabOrderAdapter and turns a row's button tap into a server action
 * chosen by the order's status. That action marks arrival at the shop, marks picking, or, after a
 * confirmation dialog, finishes the order. dataBeanList, lv_order, grabOrderAdapter, getNewsOrder
 * and finishOrder come from GrabOrderBaseFragment. Both request callbacks parse the JSON reply
 * into CommonRequestResultBean and call getNewsOrder(false, 0l) only when its status is 1.
 * Otherwise they show the server's error text, or a fixed network message on failure.
 */
package com.eltalin.bdsh.postman;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.common.sys.sysCommon;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.adapter.GrabOrderAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.fragment.homefragment.GrabOrderBaseFragment;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.adapter.BaseGrabOrderAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class GrabOrderFragment extends GrabOrderBaseFragment {

    @Override
    protected void setAdapter() {
        // The adapter shares dataBeanList, so posion indexes the same list the row was drawn from.
        // The order status there must be non-null because intValue() is called on it. For example,
        // status 8 goes to arrivalShop, 21 to setStatus, and any other value such as 16 to
        // tryFinishOrder.
        grabOrderAdapter = new GrabOrderAdapter(getActivity(), dataBeanList, new BaseGrabOrderAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderId, int posion) {
                // 状态8:到店；状态21:拣货；其余:确认送达
                if (dataBeanList.get(posion).getOrderStatus().intValue() == 8) {
                    arrivalShop(orderId);
                } else if (dataBeanList.get(posion).getOrderStatus().intValue() == 21) {
                    setStatus(orderId);
                } else {
                    tryFinishOrder(orderId);
                }
            }
        });
        lv_order.setAdapter(grabOrderAdapter);
    }

    /**
     * The success and failure handling below is the same as in setStatus; only the OrderActions
     * call differs.
     */
    protected void arrivalShop(final String orderId) {
        OrderActions.arrivalShop(orderId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                sysCommon.print(response.result.toString());
                CommonRequestResultBean statuResult = new Gson().fromJson(
                        response.result, CommonRequestResultBean.class);
                if (1 == statuResult.getStatus()) {
                    getNewsOrder(false, 0l);
                } else {
                    ToastUtil.showToast(getActivity(),
                            statuResult.getError());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The HttpException and message are not shown; the user always sees the same retry
                // text.
                ToastUtil
                        .showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }

    //拣货
    @Override
    protected void setStatus(final String orderNo) {
        OrderActions.setOrderPull(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                sysCommon.print(response.result.toString());
                CommonRequestResultBean statuResult = new Gson().fromJson(
                        response.result, CommonRequestResultBean.class);
                if (1 == statuResult.getStatus()) {
                    getNewsOrder(false, 0l);
                } else {
                    ToastUtil.showToast(getActivity(), statuResult.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });

    }


    /**
     * A null or empty orderId does nothing. Nothing is sent until the user taps 确认, which calls
     * finishOrder; 取消 only closes the dialog.
     */
    private void tryFinishOrder(final String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("您确认送达后，用户会收到收货提醒，请确认是否已送达后点击确认。")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finishOrder(orderId);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        }
    }

}
