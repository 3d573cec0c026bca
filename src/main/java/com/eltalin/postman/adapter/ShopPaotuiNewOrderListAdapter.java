/*
 * Renders rows of orders waiting for a courier, with times, addresses, phones, prices, distance,
 * status, an urgent mark, a reservation or platform icon, and confirm and refuse buttons. The
 * language and the hasShopPaotui setting are read once in the constructor. hasShopPaotui then
 * decides both which distance field is shown and whether the order number overrides the
 * reservation icon. Both buttons call the single GrabOnClick passed in and differ only in its
 * boolean flag.
 */
package com.eltalin.postman.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.IconUtil;
import com.eltalin.bdsh.widget.VerificationSeekBar;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

public class ShopPaotuiNewOrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<DemandBean.DataBean> mList;
    private GrabOnClick grabOnClick;
    /**
     * Read from preferences once and used only to pick the reservation icon image.
     */
    private String language;
    /**
     * "1" switches on the distance field and the order-number icons below. It is read once, so a
     * later setting change needs a new adapter.
     */
    private final String hasShopPaotui;

    public ShopPaotuiNewOrderListAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
        super();
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
        this.grabOnClick = grabOnClick;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
        hasShopPaotui = SharePreferenceMethodUtils.getHasShopPaotui();

    }

    public interface GrabOnClick {
        /**
         * flag is true from the confirm button and false from the refuse button. The other values
         * come from the row's order as it was when bound.
         */
        void onClick(String orderNo, int orderType, int orderStates, String changePostman, boolean flag);
    }

    @Override
    public int getCount() {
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


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their previous texts and visibilities, so a field not set in some
        // branch below still shows what an earlier order left there.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shoppaotui_new_order_list, null);
        }
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
        viewHolder.tv_grab = (TextView) convertView.findViewById(R.id.tv_grab);
        viewHolder.tv_buildingno = (TextView) convertView.findViewById(R.id.tv_buildingno);
        viewHolder.tv_totalPrice = (TextView) convertView.findViewById(R.id.tv_totalPrice);
        viewHolder.tv_shopNamer = (TextView) convertView.findViewById(R.id.tv_shopNamer);
        viewHolder.tv_shopPhone = (TextView) convertView.findViewById(R.id.tv_shopPhone);
        viewHolder.tv_buyer = (TextView) convertView.findViewById(R.id.tv_buyer);
        viewHolder.tv_telephone = (TextView) convertView.findViewById(R.id.tv_telephone);
        viewHolder.tv_ziQuTime = (TextView) convertView.findViewById(R.id.tv_ziQuTime);
        viewHolder.tv_orderStatusName = (TextView) convertView.findViewById(R.id.tv_orderStatusName);
        viewHolder.tv_deliveryPrice = (TextView) convertView.findViewById(R.id.tv_deliveryPrice);
        viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        viewHolder.tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);
        viewHolder.tv_No = (TextView) convertView.findViewById(R.id.tv_No);
        viewHolder.tv_refuse = (TextView) convertView.findViewById(R.id.tv_refuse);
        viewHolder.iv_kdd_yu_order = (ImageView) convertView.findViewById(R.id.iv_kdd_yu_order);
        viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
        viewHolder.tvNote = (TextView) convertView.findViewById(R.id.tv_note);
        // The bean is taken once and captured by the click handlers, so a click reports this order
        // even if the list changes before the click.
        final DemandBean.DataBean bean = mList.get(position);
        if (bean !=null) {
            String note = bean.getNote();
            // A non-empty note is shown after the remark label; otherwise the note view is hidden.
            if (ValidateUtil.isNotNull(note)){
                viewHolder.tvNote.setText(context.getResources().getString(R.string.Remark_Information)+note);
                viewHolder.tvNote.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvNote.setVisibility(View.GONE);

            }
            ConvertOrderTypeCodeToName.convertCodeToName(mList.get(position).orderType, context);
            if (mList.get(position).getPayType().equals("arrive")) {
                context.getResources().getString(R.string.Cash_on_delivery);

            }
            if (bean.getIsUrgent() != null) {
                // isUrgent 0 hides the urgent mark and any other value shows it; a null value
                // leaves the view as it was.
                if (0 == bean.getIsUrgent()) {
                    viewHolder.tv_jiaji.setVisibility(View.GONE);

                } else {
                    viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
                }
            }

            // A pickup time of exactly 0 gives the "as soon as possible" text; any other value is
            // formatted as a date.
            if (bean.getZiQuTime()!=null&&0L== bean.getZiQuTime()) {
                viewHolder.tv_ziQuTime.setText(context.getResources().getString(R.string.As_soon_as_possible_delivery));
            }else{
                viewHolder.tv_ziQuTime.setText(DateTimeUtils.timeStamp2Date(bean.getZiQuTime()));

            }
            // The number is shown only when it is non-null and non-zero; "" + turns the Long into
            // text.
            if (bean.getPreDayNo()!=null&&0L!=bean.getPreDayNo()){
                viewHolder.tv_buildingno.setText(""+bean.getPreDayNo());
                viewHolder.tv_buildingno.setVisibility(View.VISIBLE);

            }else{
                viewHolder.tv_buildingno.setVisibility(View.GONE);

            }
            viewHolder.tv_totalPrice.setText("" + bean.getTotalPrice());
            if (bean.getCreateTime()!=null) {
                viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(bean.getCreateTime()));
            } else {
                viewHolder.tv_time.setText("");
            }
            viewHolder.tv_orderno.setText(bean.getOrderNo());
            viewHolder.tv_shopNamer.setText(bean.getShopAddress() + " " + bean.getShopName());
            viewHolder.tv_shopPhone.setText(bean.getShopPhone());

            viewHolder.tv_buyer.setText(bean.getAddress() + " " + bean.getBuyer());
            viewHolder.tv_telephone.setText(bean.getTelephone());

            // An empty address2 clears the field.
            if (!TextUtils.isEmpty(bean.getAddress2())){
                viewHolder.tv_No.setText(bean.getAddress2());

            } else {
                viewHolder.tv_No.setText("");
            }
            //app端订单是否预约单UI
            viewHolder.iv_kdd_yu_order.setImageResource(IconUtil.getReserveOrderIcon(language));
            // Here the reservation icon follows isAppointment. Otherwise it is derived from
            // pickup, creation and timeout values, and hidden when the timeout is null or 0 or the
            // pickup time is null.
            if (SysSettingUtils.isOverVersion(context, "4.5.88")) {
                Integer isAppointment = mList.get(position).getIsAppointment();
                // 1 - isAppointment is 0 only when isAppointment is 1, so only that value shows
                // the icon, and null or any other value hides it.
                if (isAppointment != null && 1 - isAppointment == 0) {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);

                }
            } else {
                if (mList.get(position).getAgentPostmanOverTime() != null && mList.get(position).getAgentPostmanOverTime() > 0 && mList.get(position).getZiQuTime() != null) {
                    //将超时时间转化成毫秒
                    int finishTime = mList.get(position).getAgentPostmanOverTime() * 1000 * 60;
                    // Pickup values with fewer than 10 decimal digits are taken as seconds and
                    // scaled by 1000 to milliseconds before being compared with the creation time.
                    // Longer values are used as they are.
                    if (String.valueOf(mList.get(position).getZiQuTime()).length() < 10) {
                        if ((mList.get(position).getZiQuTime() * 1000L) - mList.get(position).getCreateTime() - finishTime > 180000L) {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);

                        }

                    } else {
                        // Example: pickup 1,700,003,000,000, creation 1,700,000,000,000 and a 30
                        // minute timeout give 3,000,000 - 1,800,000 = 1,200,000. That is above the
                        // 180,000 ms (3 minute) margin, so the icon shows.
                        if ((mList.get(position).getZiQuTime() - mList.get(position).getCreateTime() - finishTime) > 180000L) {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);

                        }
                    }

                } else {
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
                }
            }
            // With the setting at "1" a positive distance is shown. Otherwise, or for a null or
            // non-positive distance, getLength() is shown instead, and both get a " km" suffix.
            if (ValidateUtil.isNotNull(hasShopPaotui) && hasShopPaotui.equals("1") && bean.getDistance() != null && bean.getDistance()>0) {
                viewHolder.tv_distance.setText(bean.getDistance() + " km");
            } else {
                viewHolder.tv_distance.setText(bean.getLength() + " km");

            }
            viewHolder.tv_deliveryPrice.setText("" + bean.getDeliveryPrice());

            // A status name containing the delivery-or-arrival string is replaced by the
            // waiting-for-courier text. Other names are shown as given.
            if (bean.getOrderStatusName() != null && bean.getOrderStatusName().contains(context.getResources().getString(R.string.Delivery_or_arrival))) {
                viewHolder.tv_orderStatusName.setText(context.getResources().getString(R.string.Waiting_for_deliveryman_orders));

            } else {

                viewHolder.tv_orderStatusName.setText(bean.getOrderStatusName());

            }

            // There are three button modes. Status 13 with no changePostman shows a pink refuse
            // button labelled as a transfer, a non-empty changePostman shows a yellow refuse
            // button labelled refuse, and otherwise the refuse button is hidden. The confirm label
            // is the same in all three.
            if (13 == mList.get(position).getOrderStatus() && ValidateUtil.isNull(mList.get(position).getChangePostman())) {
                viewHolder.tv_refuse.setVisibility(View.VISIBLE);
                viewHolder.tv_refuse.setBackgroundResource(R.drawable.shape_btn_pink);
                viewHolder.tv_refuse.setText(context.getResources().getString(R.string.Transfer_order));
                viewHolder.tv_grab.setText(context.getResources().getString(R.string.confirm));
            } else if (ValidateUtil.isNotNull(mList.get(position).getChangePostman())) {
                viewHolder.tv_refuse.setVisibility(View.VISIBLE);
                viewHolder.tv_refuse.setText(context.getResources().getString(R.string.refuse));
                viewHolder.tv_grab.setText(context.getResources().getString(R.string.confirm));
                viewHolder.tv_refuse.setBackgroundResource(R.drawable.shape_btn_yellow);
            } else {
                viewHolder.tv_grab.setText(context.getResources().getString(R.string.confirm));
                viewHolder.tv_refuse.setVisibility(View.GONE);

            }


            // Handlers are set on every bind and replace those from the order this recycled row
            // showed before.
            viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOnClick.onClick(bean.getOrderNo(), bean.orderType, bean.getOrderStatus(), bean.getChangePostman(), true);
                }
            });
            viewHolder.tv_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    grabOnClick.onClick(bean.getOrderNo(), bean.orderType, bean.getOrderStatus(), bean.getChangePostman(), false);
                }
            });

            // This block runs after the reservation logic, so with the setting at "1" it has the
            // last word on the icon. An order number containing "mt" or "elm" gets its own
            // drawable and shows it, and any other number hides the icon even for a reservation.
            // "mt" is tested first, so a number containing both gets the first drawable.
            if (ValidateUtil.isNotNull(hasShopPaotui)&&hasShopPaotui.equals("1")){
                if (ValidateUtil.isNotNull(mList.get(position).getOrderNo()) &&mList.get(position).getOrderNo().contains("mt")) {
                    viewHolder.iv_kdd_yu_order.setImageResource(com.amap.api.navi.R.drawable.setting_radio_item_selector_day);
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                }else if (ValidateUtil.isNotNull(mList.get(position).getOrderNo()) &&mList.get(position).getOrderNo().contains("elm")) {
                    viewHolder.iv_kdd_yu_order.setImageResource(com.amap.api.navi.R.drawable.routing_preference_bg_day_selected);
                    viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);

                }
            }
        }
        return convertView;
    }


    /**
     * Built afresh in each getView and not kept beyond that call.
     */
    class ViewHolder {
        TextView tv_time, tv_jiaji, tv_No, tv_buildingno, tv_telephone, tv_ziQuTime, tv_orderStatusName,
                tv_deliveryPrice, tv_distance,tv_order_type,tvNote,tv_orderno,tv_refuse,tv_grab,
                tv_shopNamer,tv_shopPhone,tv_buyer,tv_totalPrice;

        VerificationSeekBar slide_to_unlock;
        ImageView iv_kdd_yu_order;
    }

}
