/*
 * Backs a list of tip choices. Each row shows the tip's name and a fixed selected label on the row
 * whose index equals the stored selection. The caller sets that selection through setThisPosition
 * and a refresh, and clicks report the row index and name through OnTipItemClickListener.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.bdsh.bean.TipListBean;
import com.eltalin.kujiangps.R;

import java.util.List;

public class TipTypeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TipListBean.DataBean> mList;
    /**
     * Starts at 0 as an int field, so the first row shows as selected until another index is set.
     */
    private int thisPosition;
    private OnTipItemClickListener onTipItemClickListener;

    public TipTypeAdapter(Context context, List<TipListBean.DataBean> mList) {
        super();
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports no rows, so getView is not called for it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public void setOnTipItemClickListener(OnTipItemClickListener onTipItemClickListener) {
        this.onTipItemClickListener = onTipItemClickListener;
    }

    public interface OnTipItemClickListener {
        void onClick(int position, String name);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Recycled rows keep old content, so the label and name are set again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tip_type, null);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
        viewHolder.tv_checked = (TextView) convertView.findViewById(R.id.tv_checked);
        viewHolder.ll_all = (RelativeLayout) convertView.findViewById(R.id.ll_all);
        if (viewHolder != null) {
            if (position == getThisPosition()) {
                // The selected row gets a fixed label and every other row an empty text, which
                // clears a label left there by recycling.
                viewHolder.tv_checked.setText("已选中");
            } else {
                viewHolder.tv_checked.setText("");

            }
            viewHolder.tv_tip.setText(mList.get(position).getName());

        }
        // Attached only if a listener exists at bind time. The name is read from the list by the
        // captured index when the click happens.
        if (onTipItemClickListener != null) {
            viewHolder.ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = mList.get(position).getName();
                    onTipItemClickListener.onClick(position, name);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_tip;
        TextView tv_checked;
        RelativeLayout ll_all;

    }
}
