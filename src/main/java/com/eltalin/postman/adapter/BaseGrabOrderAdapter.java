/*
 * Abstract base for order-list adapters: it holds the shared order list and the row-button
 * callback, and subclasses supply getView. The count is 0 for a null list, and item ids are plain
 * positions.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.eltalin.bdsh.postman.bean.DemandBean;

import java.util.List;

/**
 * 抢单/进行中订单列表适配器的基类，行按钮通过 GrabOnClick 回调
 */
public abstract class BaseGrabOrderAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    /**
     * Held by reference; the owner mutates it and then calls notifyDataSetChanged.
     */
    protected List<DemandBean.DataBean> mList;
    protected GrabOnClick grabOnClick;

    public BaseGrabOrderAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
        this.grabOnClick = grabOnClick;
    }

    public interface GrabOnClick {
        /**
         * Called with the row's order id and its position in the list.
         */
        void onClick(String orderId, int posion);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not survive insertions or removals.
        return position;
    }
}
