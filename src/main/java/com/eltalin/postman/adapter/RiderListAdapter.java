/*
 * Backs a list of riders to pick from. Each row shows the rider's photo and name, optionally the
 * phone, and a selected label on the row whose index equals the stored selection. The caller keeps
 * that selection through setThisPosition and a list refresh, since the adapter never changes it
 * itself. Row clicks go back through OnListItemClickListener with the row index, the name and the
 * username shown as the phone.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.bdsh.bean.RiderListBean;
import com.eltalin.bdsh.views.CircleImageView;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

public class RiderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<RiderListBean.DataBean> mList;
    /**
     * Index of the selected row. As an int field it starts at 0, so the first row shows as
     * selected until the caller sets another index, and a value outside 0..count-1 marks no row.
     */
    private int thisPosition;
    private RiderListAdapter.OnListItemClickListener onListItemClickListener;
    // "1" shows the rider's name and phone, anything else only the name
    private String transferOrderInfo;

    public RiderListAdapter(Context context, List<RiderListBean.DataBean> mList) {
        super();
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
        // Read once here, so a later change to the stored setting only shows in a newly built
        // adapter.
        transferOrderInfo = SharePreferenceMethodUtils.getSetTransferOrderInfo();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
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

    public void setOnListItemClickListener(RiderListAdapter.OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    /**
     * name receives getName() and phone receives getUsername() of the clicked row.
     */
    public interface OnListItemClickListener {
        void onClick(int position, String name, String phone);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only a null convertView is inflated. A recycled row keeps every text and visibility from
        // its last bind, which is why the branches below set each field they touch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rider_list, null);
        }
        // A new holder is filled on every call and not stored on the view, so each bind repeats
        // the lookups.
        RiderListAdapter.ViewHolder viewHolder = new RiderListAdapter.ViewHolder();
        viewHolder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
        viewHolder.tv_riderName = (TextView) convertView.findViewById(R.id.tv_riderName);
        viewHolder.tv_riderPhone = (TextView) convertView.findViewById(R.id.tv_riderPhone);
        viewHolder.tv_checked = (TextView) convertView.findViewById(R.id.tv_checked);
        viewHolder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
        viewHolder.rl_all = (RelativeLayout) convertView.findViewById(R.id.rl_all);
        viewHolder.rl_rider_info = (RelativeLayout) convertView.findViewById(R.id.rl_rider_info);
        if (viewHolder != null) {
            // Example: after setThisPosition(2), row 2 gets the selected string and every other
            // row gets an empty text.
            if (position == getThisPosition()) {
                viewHolder.tv_checked.setText(context.getResources().getString(R.string.selected));
            } else {
                viewHolder.tv_checked.setText("");

            }
                // Both branches set the visibility of rl_rider_info and tv_riderName, so a
                // recycled row never shows both layouts. In the "1" case tv_riderPhone gets
                // getUsername() and tv_Name gets getName().
                if("1".equals(transferOrderInfo)){
                    viewHolder. rl_rider_info.setVisibility(View.VISIBLE);
                    viewHolder. tv_riderName.setVisibility(View.GONE);
                    viewHolder.   tv_riderPhone.setText(mList.get(position).getUsername());
                    viewHolder.   tv_Name.setText(mList.get(position).getName());

                }else{
                    viewHolder. tv_riderName.setVisibility(View.VISIBLE);
                    viewHolder. rl_rider_info.setVisibility(View.GONE);
                    viewHolder.  tv_riderName.setText(mList.get(position).getName());
                }
              // A load is started only for a non-empty photo URL. The error drawable replaces the
              // image when loading fails; a rider without a photo gets the default image.
              if (mList.get(position).getSignPhoto()!=null&&!TextUtils.isEmpty(mList.get(position).getSignPhoto())) {
                Glide.with(context). load(mList.get(position).getSignPhoto()).error(context.getResources().getDrawable(R.mipmap.ic_launcher)). into(viewHolder.iv_head) ;
            } else {
                viewHolder.iv_head.setImageResource(R.mipmap.ic_launcher);
            }

        }
        // The handler is attached only if a listener is already set when the row is bound. A
        // listener set later reaches a row only once it is bound again.
        if (onListItemClickListener != null) {
            viewHolder.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read by the captured index when the click happens, so the list
                    // content at that moment is reported.
                    String name = mList.get(position).getName();
                    String phone = mList.get(position).getUsername();
                    onListItemClickListener.onClick(position, name,phone);
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_riderPhone, tv_Name, tv_riderName, tv_checked;
        CircleImageView iv_head;
        RelativeLayout rl_all,rl_rider_info;

    }
}
