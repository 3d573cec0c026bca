/*
 * Binds the views of an order-detail layout to fields of OrderDetailActivityV2 and wires four of
 * them to the activity's click handler. The two-argument constructor looks up each view by id
 * under a root view, checks its type and stores it on the activity. The four address and phone
 * text views also get listeners that forward to onViewClicked, and this binder keeps its own
 * reference to each of them. unbind reverses the work: it drops the activity reference, nulls
 * every bound field and detaches the four listeners. It may run only once per binding.
 */
package com.eltalin.postman.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalin.bdsh.views.MyExpandableListView;
import com.eltalin.kujiangps.R;

public class OrderDetailActivityV2_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null value is how unbind tells that the
   * bindings were already cleared.
   */
  private OrderDetailActivityV2 target;

  /**
   * These four views are held here because their click listeners must be removed in unbind, after
   * the activity's own fields have been nulled.
   */
  private View tvAddressUserView;
  private View tvAddressUserPhoneView;
  private View tvAddressSendView;
  private View tvAddressSendPhoneView;

  @UiThread
  public OrderDetailActivityV2_ViewBinding(OrderDetailActivityV2 target) {
    // The decor view makes every lookup search the whole window, so this constructor only works
    // once the activity's content view is in place; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivityV2_ViewBinding(final OrderDetailActivityV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with this description when the id is
    // missing. The description names both a field and a method because the same view fills a field
    // and receives clicks.
    view = Utils.findRequiredView(source, R.id.tv_address_user, "field 'tvAddressUser' and method 'onViewClicked'");
    // castView throws if the found view is not a TextView, so a layout change to another widget
    // type fails here rather than later.
    target.tvAddressUser = Utils.castView(view, R.id.tv_address_user, "field 'tvAddressUser'", TextView.class);
    tvAddressUserView = view;
    // Each of the four listeners calls the same onViewClicked with the clicked view, so the
    // activity must tell the views apart itself. The debouncing base class drops a second click
    // that comes in right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_user_phone, "field 'tvAddressUserPhone' and method 'onViewClicked'");
    target.tvAddressUserPhone = Utils.castView(view, R.id.tv_address_user_phone, "field 'tvAddressUserPhone'", TextView.class);
    tvAddressUserPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_send, "field 'tvAddressSend' and method 'onViewClicked'");
    target.tvAddressSend = Utils.castView(view, R.id.tv_address_send, "field 'tvAddressSend'", TextView.class);
    tvAddressSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address_send_phone, "field 'tvAddressSendPhone' and method 'onViewClicked'");
    target.tvAddressSendPhone = Utils.castView(view, R.id.tv_address_send_phone, "field 'tvAddressSendPhone'", TextView.class);
    tvAddressSendPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are bound as fields only, with no listeners. Each lookup is required, so
    // the layout must contain every one of these ids with the matching type, or the constructor
    // throws on the first one that fails.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderType2 = Utils.findRequiredViewAsType(source, R.id.tv_order_type_2, "field 'tvOrderType2'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tvOrderTimeErrands = Utils.findRequiredViewAsType(source, R.id.tv_order_time_errands, "field 'tvOrderTimeErrands'", TextView.class);
    target.tvOrderRemarks = Utils.findRequiredViewAsType(source, R.id.tv_order_remarks, "field 'tvOrderRemarks'", TextView.class);
    target.tvPriceBasics = Utils.findRequiredViewAsType(source, R.id.tv_price_basics, "field 'tvPriceBasics'", TextView.class);
    target.tvGratuity = Utils.findRequiredViewAsType(source, R.id.tv_gratuity, "field 'tvGratuity'", TextView.class);
    target.tvSpecialPrice = Utils.findRequiredViewAsType(source, R.id.tv_special_price, "field 'tvSpecialPrice'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.linOrderDetailErrandsAll = Utils.findRequiredViewAsType(source, R.id.lin_order_detail_errands_all, "field 'linOrderDetailErrandsAll'", LinearLayout.class);
    target.linOrderDetailAll = Utils.findRequiredViewAsType(source, R.id.lin_order_detail_all, "field 'linOrderDetailAll'", LinearLayout.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvPushTime = Utils.findRequiredViewAsType(source, R.id.tv_push_time, "field 'tvPushTime'", TextView.class);
    target.tvPushTime2 = Utils.findRequiredViewAsType(source, R.id.tv_push_time2, "field 'tvPushTime2'", TextView.class);
    target.tvSpecial = Utils.findRequiredViewAsType(source, R.id.tv_special, "field 'tvSpecial'", TextView.class);
    target.tv_price_prepaid = Utils.findRequiredViewAsType(source, R.id.tv_price_prepaid, "field 'tv_price_prepaid'", TextView.class);
    // The field name differs from its id: recyclerView is the view with id rv_shop.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'recyclerView'", RecyclerView.class);
    target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    target.ll_shop_name = Utils.findRequiredViewAsType(source, R.id.ll_shop_name, "field 'll_shop_name'", LinearLayout.class);
    // This is the only binding to a custom view class; the id exListView must resolve to a
    // MyExpandableListView or castView fails.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'expandableListView'", MyExpandableListView.class);
    target.tv_api_time = Utils.findRequiredViewAsType(source, R.id.tv_api_time, "field 'tv_api_time'", TextView.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvTravelTime = Utils.findRequiredViewAsType(source, R.id.tv_travel_time, "field 'tvTravelTime'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tv_order_name = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'tv_order_name'", TextView.class);
    target.tvTravelCount = Utils.findRequiredViewAsType(source, R.id.tv_travel_count, "field 'tvTravelCount'", TextView.class);
    target.llCustomerInfo = Utils.findRequiredViewAsType(source, R.id.ll_customer_info, "field 'llCustomerInfo'", LinearLayout.class);
    target.tvBasicMoney = Utils.findRequiredViewAsType(source, R.id.tv_basic_money, "field 'tvBasicMoney'", TextView.class);
    target.llLineMoney = Utils.findRequiredViewAsType(source, R.id.ll_line_money, "field 'llLineMoney'", LinearLayout.class);
    target.llAllMoney = Utils.findRequiredViewAsType(source, R.id.ll_all_money, "field 'llAllMoney'", LinearLayout.class);
    target.rl_goods_name = Utils.findRequiredViewAsType(source, R.id.rl_goods_name, "field 'rl_goods_name'", RelativeLayout.class);
    target.llOrderincome = Utils.findRequiredViewAsType(source, R.id.ll_orderincome, "field 'llOrderincome'", LinearLayout.class);
    target.ll_yanzheng = Utils.findRequiredViewAsType(source, R.id.ll_yanzheng, "field 'll_yanzheng'", LinearLayout.class);
    target.tv_verifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verifyCode, "field 'tv_verifyCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared before the activity's fields are nulled.
    OrderDetailActivityV2 target = this.target;
    // A second call to unbind lands here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point each of these activity fields is null, so any activity code that reads one
    // after unbind must handle null.
    target.tvAddressUser = null;
    target.tvAddressUserPhone = null;
    target.tvAddressSend = null;
    target.tvAddressSendPhone = null;
    target.tvOrderType = null;
    target.tvOrderType2 = null;
    target.tv_order_no = null;
    target.tvOrderTimeErrands = null;
    target.tvOrderRemarks = null;
    target.tvPriceBasics = null;
    target.tvGratuity = null;
    target.tvSpecialPrice = null;
    target.tvOrderPrice = null;
    target.linOrderDetailErrandsAll = null;
    target.linOrderDetailAll = null;
    target.tvAllMoney = null;
    target.tvPushTime = null;
    target.tvPushTime2 = null;
    target.tvSpecial = null;
    target.tv_price_prepaid = null;
    target.recyclerView = null;
    target.ll_shop = null;
    target.ll_shop_name = null;
    target.expandableListView = null;
    target.tv_api_time = null;
    target.llOrderInfo = null;
    target.tvTravelTime = null;
    target.tvContact = null;
    target.tv_order_name = null;
    target.tvTravelCount = null;
    target.llCustomerInfo = null;
    target.tvBasicMoney = null;
    target.llLineMoney = null;
    target.llAllMoney = null;
    target.rl_goods_name = null;
    target.llOrderincome = null;
    target.ll_yanzheng = null;
    target.tv_verifyCode = null;

    // The listeners are removed through this binder's own view references because the activity's
    // matching fields are already null. Clearing them also drops the anonymous listeners that
    // captured the activity.
    tvAddressUserView.setOnClickListener(null);
    tvAddressUserView = null;
    tvAddressUserPhoneView.setOnClickListener(null);
    tvAddressUserPhoneView = null;
    tvAddressSendView.setOnClickListener(null);
    tvAddressSendView = null;
    tvAddressSendPhoneView.setOnClickListener(null);
    tvAddressSendPhoneView = null;
  }
}
