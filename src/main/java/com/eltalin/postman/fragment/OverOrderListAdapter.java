/*
 * Binds each completed-order record in a caller-owned list to one row view. It chooses between two
 * row layouts by the hasShopPaotui setting, which is read once at construction. For every row,
 * getView looks up the child views and fills the texts. It then sets badge visibility in a fixed
 * sequence where later steps override earlier ones: reservation badge by app version or timing,
 * then line-car style, then shop paotui mode, then refund state. The caller mutates the list and
 * calls notifyDataSetChanged. A click on the grab control is reported through GrabOnClick with
 * that row's order number.
 */
package com.eltalin.postman.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.postman.bean.ConvertOrderTypeCodeToName;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.IconUtil;
import com.eltalin.bdsh.utils.LanguageUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.List;

/**
 * Item ids are simply positions, so an id changes whenever the list is reordered, cleared or
 * refilled.
 */
public class OverOrderListAdapter extends BaseAdapter {
	private Context context;
	private List<DemandBean.DataBean> mList;
	private LayoutInflater inflater;
	private GrabOnClick grabOnClick;
	private SharePreferenceUtils sharePreferenceUtils;
	private String language;
	/**
	 * A value of 1 hides the reservation badge, the order type and both price rows for every row.
	 */
	private int useLineCarStyle;
	/**
	 * Only the string "1" switches to the shop paotui layout and rules; null or any other value
	 * uses the default layout and behaviour.
	 */
	private final String hasShopPaotui;

	public OverOrderListAdapter(Context context, List<DemandBean.DataBean> mList, GrabOnClick grabOnClick) {
		this.context = context;
		this.mList = mList;
		inflater = LayoutInflater.from(context);
		this.grabOnClick = grabOnClick;
		// A new instance always starts with this field null, so the preferences helper is always
		// created here.
		if (sharePreferenceUtils == null) {
			sharePreferenceUtils = new SharePreferenceUtils(context);
		}
		// These settings are read once, so a later change of language or display style only shows
		// in adapters created afterwards.
		language= SharePreferenceMethodUtils.getShareSameLanguage();
		useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
		hasShopPaotui = SharePreferenceMethodUtils.getHasShopPaotui();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public interface GrabOnClick {
		void onClick(String orderNo);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The layout is chosen only when inflating; a recycled convertView keeps the layout it was
		// inflated with, which matches because hasShopPaotui is fixed for this adapter.
		if (convertView == null) {
			//外卖接单角标展示开关   开启则展示为外卖配送模式模板
			if (ValidateUtil.isNotNull(hasShopPaotui) && hasShopPaotui.equals("1")){
				convertView = inflater.inflate(R.layout.item_shop_paotui_over_order,null );
			}else {
				convertView = inflater.inflate(R.layout.item_over_order, null);
			}
		}
		// Child views are looked up again on every call; the holder is a local object and is not
		// attached to the view.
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
		viewHolder.tv_verifyCode = (TextView) convertView.findViewById(R.id.tv_verifyCode);
		viewHolder.ll_grab = (LinearLayout) convertView.findViewById(R.id.ll_grab);
		viewHolder.tv_jiaji = (TextView) convertView.findViewById(R.id.tv_jiaji);
		viewHolder.tv_deliveryPrice = (TextView) convertView.findViewById(R.id.tv_deliveryPrice);
		viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
		viewHolder.tv_No = (TextView) convertView.findViewById(R.id.tv_No);
		viewHolder.tv_note = (TextView) convertView.findViewById(R.id.tv_note);

		viewHolder.tv_order_type = (TextView) convertView.findViewById(R.id.tv_order_type);
		viewHolder.iv_kdd_back_order = (ImageView) convertView.findViewById(R.id.iv_kdd_back_order);
		viewHolder.iv_kdd_yu_order = (ImageView) convertView.findViewById(R.id.iv_kdd_yu_order);

		viewHolder.ll_deliveryPrice = (LinearLayout) convertView.findViewById(R.id.ll_deliveryPrice);
		viewHolder.ll_totalPrice = (LinearLayout) convertView.findViewById(R.id.ll_totalPrice);

		/**
		 * 根据后台返回的不同类型标识，转化成名称显示
		 */
		String typeName = ConvertOrderTypeCodeToName.convertCodeToName(mList.get(position).orderType, context);

		// Cash-on-delivery orders (payType "arrive") replace the converted type name; getPayType
		// must not return null here, or equals throws.
		if (mList.get(position).getPayType().equals("arrive")) {
			typeName = context.getResources().getString(R.string.Cash_on_delivery);
		}
		if (TextUtils.isEmpty(typeName)) {
			viewHolder.tv_order_type.setVisibility(View.GONE);
			viewHolder.tv_order_type.setText("");
		} else {
			//外卖配送模式下不显示类型
			if (ValidateUtil.isNull(hasShopPaotui) || !hasShopPaotui.equals("1")){
				viewHolder.tv_order_type.setVisibility(View.VISIBLE);
			}
			viewHolder.tv_order_type.setText(typeName);
		}

		//增加订单备注说明
		if (!TextUtils.isEmpty(mList.get(position).getNote())) {
			viewHolder.tv_note.setVisibility(View.VISIBLE);
			viewHolder.tv_note.setText(context.getResources().getString(R.string.
					Remark_Information) + mList.get(position).getNote());
		} else {
			viewHolder.tv_note.setVisibility(View.GONE);
		}

		if (mList.get(position).getIsUrgent() == 0) {
			viewHolder.tv_jiaji.setVisibility(View.GONE);
		} else {
			viewHolder.tv_jiaji.setVisibility(View.VISIBLE);
		}
		// A ziQuTime of 0 means no requested time and shows the as-soon-as-possible text instead
		// of a formatted date.
		if (0L == mList.get(position).getZiQuTime()) {
			viewHolder.tv_ziQuTime.setText(context.getResources().getString(R.string.As_soon_as_possible_delivery));
		} else {
			viewHolder.tv_ziQuTime.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getZiQuTime()));
		}
		// A null or 0 preDayNo hides the number badge; testing null first avoids unboxing a null
		// Integer in the second comparison.
		if (mList.get(position).getPreDayNo() == null || mList.get(position).getPreDayNo() == 0) {
			viewHolder.tv_buildingno.setVisibility(View.GONE);
		} else {
			viewHolder.tv_buildingno.setVisibility(View.VISIBLE);
			viewHolder.tv_buildingno.setText(mList.get(position).getPreDayNo() + "");
		}
		mList.get(position).getOrderStatusNameLang();
		mList.get(position).getShopName();
		String orderStatusName;
		String shopName;
		// An empty language or "cn" uses the plain fields; any other language reads the values
		// from the ...Lang fields through LanguageUtils.
		if (TextUtils.isEmpty(language) || language.equals("cn")) {
			orderStatusName = mList.get(position).getOrderStatusName();
			shopName = mList.get(position).getShopName();
		} else {
			orderStatusName = LanguageUtils.getGsonString(mList.get(position).getOrderStatusNameLang(), context);
			shopName = LanguageUtils.getGsonString(mList.get(position).getShopNameLang(), context);
		}
		viewHolder.tv_shopNamer.setText(mList.get(position).getShopAddress() + " " + shopName);
		viewHolder.tv_orderStatusName.setText(orderStatusName);
		viewHolder.tv_totalPrice.setText(mList.get(position).getTotalPrice() + "");
		viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime()));
		viewHolder.tv_orderno.setText(mList.get(position).getOrderNo());
		viewHolder.tv_shopPhone.setText(mList.get(position).getShopPhone());
		// address2, when set, replaces address; city and province get a leading space only when
		// present, e.g. buyer "A", address "B", city "C", no province gives "A B C".
		String address = mList.get(position).getAddress();
		if (ValidateUtil.isNotNull(mList.get(position).getAddress2())) {
			address = mList.get(position).getAddress2();
		}
		String city = "";
		if (ValidateUtil.isNotNull(mList.get(position).getCity())) {
			city = " " + mList.get(position).getCity();
		}
		String province = "";
		if (ValidateUtil.isNotNull(mList.get(position).getProvince())) {
			province = " " + mList.get(position).getProvince();
		}
		viewHolder.tv_buyer.setText(mList.get(position).getBuyer() + " " + address + city + province);
		viewHolder.tv_telephone.setText(mList.get(position).getTelephone());
		viewHolder.tv_verifyCode.setText(mList.get(position).getVerifyCode());

		//判断超市订单距离展示方法
		if (ValidateUtil.isNotNull(hasShopPaotui) && hasShopPaotui.equals("1")
				&& mList.get(position).getDistance() != null && mList.get(position).getDistance() > 0){
			viewHolder.tv_distance.setText(mList.get(position).getDistance() + "" + " km");
		}else {
			viewHolder.tv_distance.setText(mList.get(position).getLength() + "" + " km");
		}

		viewHolder.tv_deliveryPrice.setText(mList.get(position).getDeliveryPrice() + "");
		if (!TextUtils.isEmpty(mList.get(position).getAddress2())) {
			viewHolder.tv_No.setText(mList.get(position).getAddress2());
		} else {
			viewHolder.tv_No.setText("");
		}
		// A new listener is set on each bind, so a recycled row reports the order at its current
		// position; the list is read at click time.
		viewHolder.tv_grab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				grabOnClick.onClick(mList.get(position).getOrderNo());
			}
		});
		// The reservation icon is picked by language first; shop paotui mode below may replace it
		// with another image.
		viewHolder.iv_kdd_yu_order.setImageResource(IconUtil.getReserveOrderIcon(language));
		//版本高于4.5.88时按预约标识显示预约角标
		if (SysSettingUtils.isOverVersion(context,"4.5.88")){
			Integer isAppointment = mList.get(position).getIsAppointment();
			if (isAppointment != null && isAppointment == 1) {
				viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
			}else {
				viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
			}
		}else {
			// Older versions infer a reservation from timing. With no positive overtime value the
			// badge is hidden.
			if (mList.get(position).getAgentPostmanOverTime() != null
					&& mList.get(position).getAgentPostmanOverTime() > 0) {
				// Overtime is taken in minutes, e.g. 30 gives 30 * 1000 * 60 = 1,800,000.
				int finishTime = mList.get(position).getAgentPostmanOverTime() * 1000 * 60;
				// A ziQuTime with fewer than 10 digits is multiplied by 1000 before subtracting
				// createTime; longer values are used as they are. The badge shows when the gap
				// exceeds overtime by more than 180,000, e.g. a gap of 2,400,000 minus 1,800,000
				// leaves 600,000, so it shows.
				if (String.valueOf(mList.get(position).getZiQuTime()).length() < 10) {
					if ((mList.get(position).getZiQuTime() * 1000 - mList.get(position).getCreateTime() - finishTime) > 180000) {
						viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
					} else {
						viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
					}
				} else {
					if ((mList.get(position).getZiQuTime() - mList.get(position).getCreateTime() - finishTime) > 180000) {
						viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
					} else {
						viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
					}
				}
			} else {
				viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
			}
		}

		//路线车渲染
		if (1 == useLineCarStyle) {
			viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
			viewHolder.tv_order_type.setVisibility(View.GONE);
			viewHolder.ll_deliveryPrice.setVisibility(View.GONE);
			viewHolder.ll_totalPrice.setVisibility(View.GONE);
		}

		//超市配置渲染
		if (ValidateUtil.isNotNull(hasShopPaotui) && hasShopPaotui.equals("1")){
			// In shop paotui mode the reservation badge is reused as a marker chosen by a
			// substring of the order number; "mt" is tested before "elm", and any other number
			// hides the badge.
			if (ValidateUtil.isNotNull(mList.get(position).getOrderNo()) && mList.get(position).getOrderNo().contains("mt")) {
				//美团
				viewHolder.iv_kdd_yu_order.setImageResource(R.drawable.setting_radio_item_selector_day);
				viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
			} else if (ValidateUtil.isNotNull(mList.get(position).getOrderNo()) && mList.get(position).getOrderNo().contains("elm")) {
				//饿了么
				viewHolder.iv_kdd_yu_order.setImageResource(R.drawable.routing_preference_bg_day_selected);
				viewHolder.iv_kdd_yu_order.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
			}
		}

		//退款中状态的订单处理
		Integer isRefund = mList.get(position).getIsRefundApply();
		// Refund is checked last so it overrides every earlier badge decision: values 1 or 2 show
		// the refund icon and hide the reservation badge.
		if (ValidateUtil.isAbsInteger(isRefund)
				&& (isRefund == 1 || isRefund == 2)){
			viewHolder.iv_kdd_back_order.setImageResource(IconUtil.getDrawbackOrderIcon(language));
			viewHolder.iv_kdd_back_order.setVisibility(View.VISIBLE);
			//退单的时候，预约单标消失掉
			viewHolder.iv_kdd_yu_order.setVisibility(View.GONE);
		}else {
			viewHolder.iv_kdd_back_order.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Plain bundle of child views, filled anew in each getView call.
	 */
	class ViewHolder {
		LinearLayout ll_grab,ll_deliveryPrice,ll_totalPrice;
		TextView tv_time, tv_orderno, tv_grab, tv_buildingno, tv_totalPrice, tv_shopNamer, tv_shopPhone, tv_buyer,
				tv_telephone, tv_ziQuTime, tv_orderStatusName, tv_verifyCode, tv_jiaji,
		 tv_deliveryPrice, tv_distance, tv_No,tv_note,
		 tv_order_type;
		ImageView iv_kdd_back_order,iv_kdd_yu_order;
	}

}
