/*
 * Lists the goods of one order, one row per GoodsBean, each showing name, count and price. Row
 * building sits in the static getGoodsView so other goods lists can reuse it with their own
 * inflater. The adapter only holds the list and hands each getView call to that method.
 */
package com.eltalin.bdsh.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.kujiangps.R;

import java.util.List;

/**
 * 订单详情的商品列表：名称、数量、价格
 */
public class OrderDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<OrderDetailBean.InfoBean.GoodsBean> mList;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.InfoBean.GoodsBean> mList) {
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows. getItem and getView index
        // the list directly; they are only called for positions below this count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getGoodsView(inflater, mList.get(position), convertView);
    }

    /**
     * 一行商品（分组商品列表也用）
     */
    public static View getGoodsView(LayoutInflater inflater, OrderDetailBean.InfoBean.GoodsBean goods, View convertView) {
        // Reuses convertView when one is given, so callers must pass either a view this method
        // built or null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_detail, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.tv_goods_count)).setText("x" + goods.getCount());
        ((TextView) convertView.findViewById(R.id.tv_goods_price)).setText("" + goods.getPrice());
        return convertView;
    }
}
