/*
 * Fills each row of an in-progress order list from the DemandBean.DataBean entries held by the
 * base adapter, reusing recycled rows when the list offers them. The action button's label depends
 * on the order status. A tap on the button passes the order number and row position back through
 * the GrabOnClick callback given to the constructor, and the caller carries out the action.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.adapter.BaseGrabOrderAdapter;

import java.util.List;

/**
 * 我的进行中订单（版本1）：按钮文字按状态：8 到店，21 取货，其余确认送达
 */
public class GrabOrderAdapter extends BaseGrabOrderAdapter {

    public GrabOrderAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        super(context, mList, grabOnClick);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, and only when no recycled view is offered. Every text and
            // the listener are set again below, so a reused row keeps nothing from its previous
            // order.
            convertView = inflater.inflate(R.layout.item_grab_order, null);
        }
        final DemandBean.DataBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_orderno)).setText(bean.getOrderNo());
        ((TextView) convertView.findViewById(R.id.tv_orderStatusName)).setText(bean.getOrderStatusName());
        ((TextView) convertView.findViewById(R.id.tv_shopNamer)).setText(bean.getShopName() + " " + bean.getShopAddress());
        ((TextView) convertView.findViewById(R.id.tv_buyer)).setText(bean.getBuyer() + " " + bean.getAddress());
        TextView tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);
        // A null status becomes 0 and falls to the last branch. For example, null or 5 gives
        // Confirm_delivery, 8 gives Arrived_at_store, and 21 gives Confirm_pickup.
        int status = bean.getOrderStatus() == null ? 0 : bean.getOrderStatus();
        tv_grab.setText(status == 8 ? R.string.Arrived_at_store : status == 21 ? R.string.Confirm_pickup : R.string.Confirm_delivery);
        // A new listener is attached on every bind, so a recycled row reports the order and
        // position it shows now rather than the ones it showed before.
        tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grabOnClick.onClick(bean.getOrderNo(), position);
            }
        });
        return convertView;
    }
}
