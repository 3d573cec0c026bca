/*
 * RecyclerView adapter for the sub-orders of a combined order. Each row shows shop, status name,
 * order number and address, plus an action button. The button's text is chosen from the order
 * status and the arrival time set through setData. Row taps and button taps go to the listener
 * together with the row's bean; with no listener set, taps are ignored.
 */
package com.eltalin.postman.adapter.orderDetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.kujiangps.R;

import java.util.List;

/**
 * 同城聚合订单的子订单：点行打开地图选择，按钮按状态到店或取货
 */
public class OrderDetailListAdapter extends RecyclerView.Adapter<OrderDetailListAdapter.ViewHolder> {
    private Context context;
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> mList;
    private onItemDetailClickListener listener;
    /**
     * 0 means the rider has not arrived; it only affects status-23 rows.
     */
    private long postmanArrShopTime = 0;

    public OrderDetailListAdapter(Context context, List<OrderDetailBean.InfoBean.OrderInfoListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public interface onItemDetailClickListener {
        void detailOnClick(OrderDetailBean.InfoBean.OrderInfoListBean dataBean);

        void buttonOnClick(OrderDetailBean.InfoBean.OrderInfoListBean dataBean);
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * 骑手到店时间（0 = 未到店），决定按钮文字
     */
    public void setData(Long postmanArrShopTime) {
        // Null becomes 0. The adapter does not redraw itself, so the caller must notify it after
        // this call.
        this.postmanArrShopTime = postmanArrShopTime == null ? 0 : postmanArrShopTime;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderDetailBean.InfoBean.OrderInfoListBean bean = mList.get(position);
        holder.tv_shopNamer.setText(bean.getShopName());
        holder.tv_orderStatusName.setText(bean.getOrderStatusName());
        holder.tv_orderno.setText(bean.getOrderNo());
        holder.tv_shopAddress.setText(bean.getShopAddress());
        // A null status becomes 0, which falls through to a hidden button.
        int status = bean.getOrderStatus() == null ? 0 : bean.getOrderStatus();
        // 与详情页 buttonOnClick 一致：21/51/58 或已到店的23 取货；8/56 或未到店的23 到店
        if (status == 21 || status == 51 || status == 58 || (status == 23 && postmanArrShopTime > 0)) {
            holder.tv_grab.setVisibility(View.VISIBLE);
            holder.tv_grab.setText(R.string.Confirm_pickup);
        } else if (status == 8 || status == 56 || status == 23) {
            holder.tv_grab.setVisibility(View.VISIBLE);
            holder.tv_grab.setText(R.string.Arrived_at_store);
        } else {
            // Every other status, including 0, hides the button rather than leaving a recycled
            // view's old state.
            holder.tv_grab.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so that each recycled holder captures the bean of
        // its current row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.detailOnClick(bean);
                }
            }
        });
        holder.tv_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.buttonOnClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shopNamer, tv_orderStatusName, tv_orderno, tv_shopAddress, tv_grab;

        ViewHolder(View itemView) {
            super(itemView);
            tv_shopNamer = (TextView) itemView.findViewById(R.id.tv_shopNamer);
            tv_orderStatusName = (TextView) itemView.findViewById(R.id.tv_orderStatusName);
            tv_orderno = (TextView) itemView.findViewById(R.id.tv_orderno);
            tv_shopAddress = (TextView) itemView.findViewById(R.id.tv_shopAddress);
            tv_grab = (TextView) itemView.findViewById(R.id.tv_grab);
        }
    }
}
