/*
 * Expandable list of a combined order's goods: each group is a sub-order showing shop name and
 * order number, and its children are that sub-order's goods. Child views are built by
 * OrderDetailAdapter.getGoodsView, and the price field is shown or hidden by showPrice. Children
 * cannot be selected.
 */
package com.eltalin.postman.adapter.orderDetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.eltalin.bdsh.postman.adapter.OrderDetailAdapter;
import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.kujiangps.R;

import java.util.List;

/**
 * 同城聚合订单的商品：分组为子订单（商家、订单号），子项为其商品
 */
public class OrderGoodsExpandListViewAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> mList;
    /**
     * 是否显示商品价格
     */
    private boolean showPrice;

    public OrderGoodsExpandListViewAdapter(Context mContext, List<OrderDetailBean.InfoBean.OrderInfoListBean> mList, boolean showPrice) {
        this.inflater = LayoutInflater.from(mContext);
        this.mList = mList;
        this.showPrice = showPrice;
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null goods count as 0 children, so getChild and getChildView are not called for that
        // group.
        List<OrderDetailBean.InfoBean.GoodsBean> goods = mList.get(groupPosition).getGoods();
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here; it relies on getChildrenCount having reported at least
        // childPosition + 1 items.
        return mList.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions and are not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A reused view is only re-bound, so both text fields are set on every call.
            convertView = inflater.inflate(R.layout.item_order_goods_expand_list_view, null);
        }
        OrderDetailBean.InfoBean.OrderInfoListBean bean = mList.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_shopNamer)).setText(bean.getShopName());
        ((TextView) convertView.findViewById(R.id.tv_orderno)).setText(bean.getOrderNo());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // convertView is passed on so the shared goods view can be reused.
        View view = OrderDetailAdapter.getGoodsView(inflater, mList.get(groupPosition).getGoods().get(childPosition), convertView);
        // Set after every call because a recycled view may carry the previous visibility.
        view.findViewById(R.id.tv_goods_price).setVisibility(showPrice ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // False, so taps on goods rows are not delivered.
        return false;
    }
}
