/*
 * Shows one courier order on a single screen. The order number comes from the intent, the server
 * returns the details, and the matching layout is filled for normal delivery (type 1), errand
 * (type 15) or any other type. One action button, tv_grab, gets its label from the order status
 * and the launch type. onClick then picks the server call by comparing that label text, so labels
 * and branches must change together. Coordinates, phones, chat ids, orderStatus and grabCompanyId
 * stay at their defaults until the first response, and click handlers read whatever the last
 * response stored. Each successful state change refreshes the details and posts a GRAB_SUCCESS
 * event on EventBus.
 */
package com.eltalin.postman.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.sys.sysCommonV2;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.OnlineTimeBean;
import com.eltalin.bdsh.postman.adapter.OrderDetailAdapter;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.OrderDetailBean;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DateTimeUtils;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.LanguageUtils;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.MapChoiceWindow;
import com.eltalin.bdsh.views.MyExpandableListView;
import com.eltalin.bdsh.views.MyListView;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.chat.TXChatActicity;
import com.eltalin.postman.adapter.orderDetail.OrderDetailListAdapter;
import com.eltalin.postman.adapter.orderDetail.OrderGoodsExpandListViewAdapter;
import com.eltalin.postman.utils.MixInfoUtils;
import com.eltalin.postman.utils.NavUtils;
import com.eltalin.postman.utils.NumberFormatUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：订单详情
 */
public class OrderDetailActivityV2 extends BaseActivity implements View.OnClickListener {
    /**
     * Sender address row of the errand layout. For errands it is filled from the shop address, so
     * onViewClicked opens the map for the "shop" endpoint.
     */
    @BindView(R.id.tv_address_user)
    TextView tvAddressUser;
    /**
     * Holds the shop name for errand orders, or sender name and phone from otherOrderInfo. A tap
     * dials shopPhone when it is not empty.
     */
    @BindView(R.id.tv_address_user_phone)
    TextView tvAddressUserPhone;
    /**
     * Receiver address row. It is filled from the buyer address or otherOrderInfo.toAddress, and a
     * tap opens the map for the "user" endpoint.
     */
    @BindView(R.id.tv_address_send)
    TextView tvAddressSend;
    /**
     * Receiver name and phone, joined by five spaces. It is hidden for history launches, and a tap
     * dials userPhone when it is not empty.
     */
    @BindView(R.id.tv_address_send_phone)
    TextView tvAddressSendPhone;
    /**
     * Intent extra keys read by this screen. S_ORDER_NO is required: when it is missing or empty,
     * getOrderDetail sends no request and every view keeps its layout default.
     */
    public static class EXTRA_CODE {
        /**
         * Key of the order number that getOrderDetail requests and that every action call uses as
         * its default.
         */
        public static String S_ORDER_NO = "orderNo";
        /**
         * Key of the launch mode. Its value is compared with EXTRA_CODE_VALUE, and even its mere
         * presence changes which delivery time is shown for non-delivery types.
         */
        public static String S_TYPE = "type";
    }

    /**
     * Values expected under S_TYPE. ROB_ORDER switches the action button to grab, confirm or
     * accept. OVER marks a history view, which hides the customer phone and, after a configured
     * number of hours, the user info block.
     */
    public static class EXTRA_CODE_VALUE {
        /**
         * When S_TYPE equals this value, tv_main_right stays hidden in setView(1) and tv_grab
         * shows grab, confirm or accept labels instead of delivery steps.
         */
        public static String ROB_ORDER = "robOrder";
        /**
         * Compared against the field type, which holds the raw intent value, so a null extra never
         * matches.
         */
        public static String OVER = "over";
        /**
         * Initial value of the field type. initData overwrites it with the intent extra, so a
         * launch without S_TYPE leaves type null.
         */
        public static String ING = "ing";

    }

    /**
     * Header and note views looked up by findViewById in initView instead of ButterKnife. They
     * must be assigned before the first response arrives, because the callback writes to them.
     */
    private TextView tv_back, tv_packetPrice, tv_main_title, tv_main_right, tv_otherNote;

    /**
     * Views shared by the normal-delivery and other-type layouts. getOrderDetail fills them.
     * tv_grab and tv_refuse are the two action buttons whose visibility setView and the status
     * branches keep toggling.
     */
    private TextView tv_Total, tv_name, tv_phone, tv_beizhu, tv_status, tv_shop_name, tv_shop_phone, tv_abnormal, tv_abnormal_errands,
            tv_number, tv_delivery_price, tv_shopname, tv_hx_chart_shop,
            tv_hx_chart_user, tv_tuikuan, tv_paytypename;
    /**
     * Requested delivery time for errand orders. It shows the as-soon-as-possible text when
     * ziQuTime is empty or "0".
     */
    @BindView(R.id.tv_travel_time)
    TextView tvTravelTime;
    /**
     * Distance line of the errand layout. It shows getTotalCount() as plain text with no unit
     * added.
     */
    @BindView(R.id.tv_travel_count)
    TextView tvTravelCount;
    /**
     * Errand contact name, taken from the buyer field.
     */
    @BindView(R.id.tv_contact)
    TextView tvContact;
    /**
     * First set to the raw delivery price, then replaced by the currency-prefixed postman money.
     * Other types replace it again with otherOrderInfo.deliveryPrice.
     */
    @BindView(R.id.tv_price_basics)
    TextView tvPriceBasics;
    /**
     * Postman money for errand orders: either the amount saved with the order or the total price
     * multiplied by the rate preference.
     */
    @BindView(R.id.tv_basic_money)
    TextView tvBasicMoney;
    /**
     * Order price field, bound but not written anywhere in this screen.
     */
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    /**
     * Goods name for non-delivery types, filled from otherNote. The whole rl_goods_name row is
     * hidden when otherNote is empty.
     */
    @BindView(R.id.tv_order_name)
    TextView tv_order_name;
    /**
     * Customer block. It is hidden for type 1 and shown for type 15; other types keep the layout
     * default.
     */
    @BindView(R.id.ll_customer_info)
    LinearLayout llCustomerInfo;
    /**
     * Timeline rows. Each row is hidden when its timestamp is null or not above 1, so at most the
     * steps already reached are shown.
     */
    private LinearLayout ll_beizhu, ll_quhuo_time, ll_daodian_time, ll_songda_time, ll_jiedan_time;
    /**
     * Shows the requested time, the deadline (creation time plus the agent overtime minutes) or
     * the finish time, depending on order type and launch extras.
     */
    private TextView tv_delivery_time;
    /**
     * Shows the per-day sequence number (getPreDayNo) for normal delivery orders.
     */
    private TextView tv_order_number;
    /**
     * Delivery address. Type 1 prefers address over address2; other types prefer address2 over
     * address.
     */
    private TextView tv_address;
    /**
     * Container of tv_order_name, removed when otherNote is empty.
     */
    @BindView(R.id.rl_goods_name)
    RelativeLayout rl_goods_name;



    /**
     * Creation time of ungrouped normal delivery orders.
     */
    private TextView tv_order_time;
    /**
     * Shop address text of the order.
     */
    private TextView tv_shop_address;

    /**
     * Label over tv_delivery_time, set to the required-delivery-time text.
     */
    private TextView tv_timename;
    /**
     * Refuse button. It is made visible only by setView(2), and its click calls setChangeRefuse.
     */
    private TextView tv_refuse;
    /**
     * Main action button. onClick branches on its current text, so every label written in
     * getOrderDetail needs a matching branch there.
     */
    private TextView tv_grab;

    /**
     * Goods list of ungrouped normal delivery orders. It is hidden for grouped orders, where
     * expandableListView takes its place.
     */
    private MyListView mylistview;
    /**
     * 小费
     */
    @BindView(R.id.tv_gratuity)
    TextView tvGratuity;
    /**
     * A new adapter is built on each response, so a refresh replaces the whole goods list.
     */
    private OrderDetailAdapter orderDetailAdapter;
    /**
     * Built once in initData around orderInfoListBeanList. Grouped responses clear and refill that
     * same list object, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private OrderDetailListAdapter orderDetailListAdapter;
    /**
     * llUserInfo is hidden for history views once the configured hours since finishing have
     * passed. llFinshandpsTime shows finish time and delivery duration for completed non-delivery
     * orders when hasShopPaotui is "1".
     */
    private LinearLayout llUserInfo,llFinshandpsTime;
    /**
     * tvPsTime shows whole minutes between postmanSureTime and postmanFinishTime.
     */
    private TextView  tvFinshTime,tvPsTime;

    /**
     * ll_pull triggers setStatus directly. ll_rob_order wraps the action button and is hidden or
     * shown together with tv_grab in most status branches.
     */
    private LinearLayout ll_pull, ll_rob_order;

    /**
     * Tapping either address row opens the map chooser for that endpoint. ll_change_man shows the
     * changed postman name when the response has one.
     */
    private LinearLayout ll_shop_address, ll_user_address, ll_buyer_phone, ll_change_man;

    /**
     * Errand info block. It is hidden for type 15 and shown again only when other types carry
     * otherOrderInfo.
     */
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    /**
     * Total money row. initView hides it when hasShopPaotui is "1", and errand orders hide it as
     * well.
     */
    @BindView(R.id.ll_all_money)
    LinearLayout llAllMoney;

    /**
     * 跑腿订单 显示距离线的布局
     */
    @BindView(R.id.ll_line_money)
    LinearLayout llLineMoney;

    /**
     * The two detail containers are swapped for errand and other types, with this one shown and
     * linOrderDetailAll hidden. Normal delivery keeps the layout default.
     */
    @BindView(R.id.lin_order_detail_errands_all)
    LinearLayout linOrderDetailErrandsAll;

    /**
     * Detail container of the normal-delivery layout, hidden for every non-type-1 order.
     */
    @BindView(R.id.lin_order_detail_all)
    LinearLayout linOrderDetailAll;

    /**
     * 跑腿单号
     */
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    /**
     * 跑腿订单类型
     */
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    /**
     * Goods type and weight joined with " | ", filled only when otherOrderInfo is present.
     */
    @BindView(R.id.tv_order_type_2)
    TextView tvOrderType2;

    /**
     * 跑腿时间
     */
    @BindView(R.id.tv_order_time_errands)
    TextView tvOrderTimeErrands;

    /**
     * 推送时间
     */
    @BindView(R.id.tv_push_time2)
    TextView tvPushTime2;
    /**
     * Receives characters 11 to 16 of the formatted timestamp while tvPushTime2 receives 5 to 10.
     * For a value formatted like yyyy-MM-dd HH:mm:ss that gives HH:mm and MM-dd, and a shorter
     * string would throw.
     */
    @BindView(R.id.tv_push_time)
    TextView tvPushTime;

    /**
     * 特殊要求
     */
    @BindView(R.id.tv_special)
    TextView tvSpecial;

    /**
     * 特殊要求金额
     */
    @BindView(R.id.tv_special_price)
    TextView tvSpecialPrice;

    /**
     * 代垫本金
     */

    @BindView(R.id.tv_price_prepaid)
    TextView tv_price_prepaid;
    /**
     * 备 注
     */
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;

    /**
     * 总金额
     */
    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;


    /**
     * 线上 线下
     */
    private TextView tv_online;
    /**
     * Phones and the order number start as empty strings. The dial actions on tv_grab and the
     * errand rows check isNotNull first, so nothing is dialed before a response fills them.
     */
    private String userPhone = "", shopPhone = "",
            orderNo = "";
    /**
     * Verification code of the order. Its row ll_yanzheng is shown only when the response carries
     * a non-empty code.
     */
    @BindView(R.id.tv_verifyCode)
    TextView tv_verifyCode;
    @BindView(R.id.ll_yanzheng)
    LinearLayout ll_yanzheng;

    /**
     * Shop name row, hidden for grouped orders because each sub-order lists its own shop.
     */
    @BindView(R.id.ll_shop_name)
    LinearLayout ll_shop_name;
    /**
     * 点击选中的经纬度 和地址
     */
    private Double latEndD_shop = 0.0, lngEndD_shop = 0.0, latEndD_user = 0.0, lngEndD_user = 0.0, latStartD = 0.0, lngStartD = 0.0;
    /**
     * Set from the intent in initData, so it can become null. It is always compared as
     * EXTRA_CODE_VALUE.OVER.equals(type), which tolerates null.
     */
    private String type = EXTRA_CODE_VALUE.ING;
    /**
     * Place names handed to MapChoiceWindow. Errand orders never set them, so they stay empty
     * unless a grouped sub-order click sets the shop one.
     */
    private String poiName_shop = "", poiName_user = "";
    /**
     * 配送费比例
     */
    private String postManRate = "100";
    // 当前订单状态： 21：骑手已接单待送达，8：骑手已到店，23：骑手取货中
    private Integer orderStatus;
    /**
     * 同城配送---聚合订单
     */
    @BindView(R.id.ll_shop)
    LinearLayout ll_shop;
    /**
     * Sub-order list for grouped orders, driven by orderDetailListAdapter and its click listener
     * from initData.
     */
    @BindView(R.id.rv_shop)
    RecyclerView recyclerView;
    /**
     * Income section. initView hides it when hasShopPaotui is "1".
     */
    @BindView(R.id.ll_orderincome)
    LinearLayout llOrderincome;
    /**
     * Set only when a response carries a positive arrival time, and never lowered afterwards.
     * buttonOnClick uses it to treat status 23 as "already at the shop" (pick up) or "not yet"
     * (arrive first).
     */
    private Long postmanArrShopTime = 0l;
    private TextView tv_jiedan_time;
    private TextView tv_quhuo_time;
    private TextView tv_daodian_time;
    private TextView tv_songda_time;
    private ImageView img_tel;
    private TextView tv_change_man;

    /**
     * Backing list shared with orderDetailListAdapter. It must keep the same object identity, so
     * it is cleared and refilled in place rather than reassigned.
     */
    private List<OrderDetailBean.InfoBean.OrderInfoListBean> orderInfoListBeanList = new ArrayList<>();

    /**
     * Adapter for grouped orders, rebuilt on each grouped response.
     */
    private OrderGoodsExpandListViewAdapter expandListViewAdapter;
    /**
     * Empty until a response arrives. It is passed to the abnormal-report list and the transfer
     * rider list.
     */
    private String grabCompanyId = "";//集团id
    /**
     * Created in initData and not read elsewhere in this screen.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Preference flag. When it is "1", totals are hidden, the grab label reads "confirm" and
     * completed non-delivery orders show finish and delivery times.
     */
    private String hasShopPaotui;
    /**
     * 环信聊天
     */
    private String hx_chart_shop, hx_chart_shopName, hx_chart_user, hx_chart_userName;

    /**
     * When true, the postman money saved with an order is ignored and the rate-based or
     * otherOrderInfo amounts are shown instead.
     */
    private boolean isCustomSystemType;
    /**
     * Grouped-order goods list, with every group expanded after the adapter is set.
     */
    @BindView(R.id.exListView)
    MyExpandableListView expandableListView;
    /**
     * Shown only when the detail request took more than 1000 ms, with the elapsed milliseconds.
     */
    @BindView(R.id.tv_api_time)
    TextView tv_api_time;
    /**
     * Order matters here. The content view must exist before ButterKnife.bind and the findViewById
     * calls in initView, and initView must run before initData, whose request callback writes to
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_v2);
        // Registration is paired with the unregister in onDestroy, so the bus holds no reference
        // to this activity after it is destroyed.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    /**
     * Undoes the EventBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Looks up the views not bound by ButterKnife, wires them to onClick, and sets the starting
     * visibility that later responses may change.
     */
    @Override
    public void initView() {

        tv_back = (TextView) this.findViewById(R.id.tv_back);
        tv_packetPrice = (TextView) this.findViewById(R.id.tv_packetPrice);
        tv_main_title = (TextView) this.findViewById(R.id.tv_main_title);
        tv_main_right =  this.findViewById(R.id.tv_main_right);
        tv_otherNote = (TextView) this.findViewById(R.id.tv_otherNote);

        tv_Total = (TextView) this.findViewById(R.id.tv_Total);
        tv_delivery_price = (TextView) this.findViewById(R.id.tv_delivery_price);
        tv_number = (TextView) this.findViewById(R.id.tv_number);
        tv_delivery_time = (TextView) this.findViewById(R.id.tv_delivery_time);
        tv_shopname = (TextView) this.findViewById(R.id.tv_shopname);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_phone = (TextView) this.findViewById(R.id.tv_phone);
        tv_order_number = (TextView) this.findViewById(R.id.tv_order_number);
        tv_address = (TextView) this.findViewById(R.id.tv_address);
        tv_beizhu = (TextView) this.findViewById(R.id.tv_beizhu);
        tv_grab = (TextView) this.findViewById(R.id.tv_grab);
        tv_refuse = (TextView) this.findViewById(R.id.tv_refuse);
        tv_paytypename = (TextView) this.findViewById(R.id.tv_paytypename);
        tv_order_time = (TextView) this.findViewById(R.id.tv_order_time);
        tv_timename = (TextView) this.findViewById(R.id.tv_timename);
        tv_shop_address = (TextView) this.findViewById(R.id.tv_shop_address);
        tv_status = (TextView) this.findViewById(R.id.tv_status);
        tv_shop_name = (TextView) this.findViewById(R.id.tv_shop_name);
        tv_shop_phone = (TextView) this.findViewById(R.id.tv_shop_phone);
        tv_abnormal = (TextView) this.findViewById(R.id.tv_abnormal);
        tv_abnormal_errands = (TextView) this.findViewById(R.id.tv_abnormal_errands);
        tv_change_man = (TextView) this.findViewById(R.id.tv_change_man);
        tv_online = (TextView) this.findViewById(R.id.tv_online);
        img_tel = (ImageView) this.findViewById(R.id.img_tel);
        tv_jiedan_time = (TextView) this.findViewById(R.id.tv_jiedan_time);
        tv_daodian_time = (TextView) this.findViewById(R.id.tv_daodian_time);
        tv_quhuo_time = (TextView) this.findViewById(R.id.tv_quhuo_time);
        tv_songda_time = (TextView) this.findViewById(R.id.tv_songda_time);
        tv_tuikuan = (TextView) this.findViewById(R.id.tv_tuikuan);
        tv_hx_chart_user = (TextView) this.findViewById(R.id.tv_hx_chart_user);
        tv_hx_chart_shop = (TextView) this.findViewById(R.id.tv_hx_chart_shop);
        mylistview = (MyListView) this.findViewById(R.id.mylistview);
        ll_rob_order = (LinearLayout) this.findViewById(R.id.ll_rob_order);
        ll_jiedan_time = (LinearLayout) this.findViewById(R.id.ll_jiedan_time);
        ll_quhuo_time = (LinearLayout) this.findViewById(R.id.ll_quhuo_time);
        ll_daodian_time = (LinearLayout) this.findViewById(R.id.ll_daodian_time);
        ll_songda_time = (LinearLayout) this.findViewById(R.id.ll_songda_time);
        ll_beizhu = (LinearLayout) this.findViewById(R.id.ll_beizhu);
        ll_pull = (LinearLayout) this.findViewById(R.id.ll_pull);
        ll_shop_address = (LinearLayout) this.findViewById(R.id.ll_shop_address);
        ll_user_address = (LinearLayout) this.findViewById(R.id.ll_user_address);
        ll_buyer_phone = (LinearLayout) this.findViewById(R.id.ll_buyer_phone);
        ll_change_man = (LinearLayout) this.findViewById(R.id.ll_change_man);
        llUserInfo = this.findViewById(R.id.ll_userInfo);
        llFinshandpsTime=  this.findViewById(R.id.ll_finshandps_time);
        tvFinshTime= this.findViewById(R.id.tv_finsh_time);
        tvPsTime=this.findViewById(R.id.Ps_Time);
        // The header title is fixed. The back arrow is made visible because the shared header
        // layout may hide it by default.
        tv_main_title.setText(getResources().getString(R.string.order_details));
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        ll_rob_order.setOnClickListener(this);
        tv_grab.setOnClickListener(this);
        tv_refuse.setOnClickListener(this);
        ll_pull.setOnClickListener(this);
        img_tel.setOnClickListener(this);
        ll_shop_address.setOnClickListener(this);
        ll_user_address.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        tv_hx_chart_user.setOnClickListener(this);
        tv_hx_chart_shop.setOnClickListener(this);
        // Both abnormal buttons start visible. The response hides them for status 9 or 5.
        tv_abnormal.setVisibility(View.VISIBLE);
        tv_abnormal_errands.setVisibility(View.VISIBLE);
        tv_abnormal.setOnClickListener(this);
        tv_abnormal_errands.setOnClickListener(this);
        // This local shadows the field of the same name, which initData assigns later. It only
        // drives the two hide calls below.
        String hasShopPaotui = SharePreferenceMethodUtils.getHasShopPaotui();
        if (ValidateUtil.isNotNull(hasShopPaotui) && hasShopPaotui.equals("1")) {
            //如果有这个值说明是新需求才隐藏
            llAllMoney.setVisibility(View.GONE);//总金额
            llOrderincome.setVisibility(View.GONE);//配送费等
        }
    }

    /**
     * Prepares the grouped sub-order list and its click behavior, reads the launch extras and
     * preference flags, then fires the first detail request.
     */
    @Override
    public void initData() {
        hasShopPaotui = SharePreferenceMethodUtils.getHasShopPaotui();
        sharePreferenceUtils = new SharePreferenceUtils(this);
        //百分比
        postManRate = SharePreferenceMethodUtils.getPostManRate();
        // Vertical layout for the grouped sub-orders shown in recyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The adapter keeps this list reference. getOrderDetail later refills the same list and
        // notifies the adapter.
        orderDetailListAdapter = new OrderDetailListAdapter(this, orderInfoListBeanList);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(orderDetailListAdapter);
        // Disabling nested scrolling lets the enclosing scroll container move the sub-order list
        // together with the rest of the page.
        recyclerView.setNestedScrollingEnabled(false);
        // Two callbacks per sub-order: a tap on the shop opens the map for that shop, and a tap on
        // the button advances that sub-order's status.
        orderDetailListAdapter.setOnItemDetailClickListener(new OrderDetailListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(OrderDetailBean.InfoBean.OrderInfoListBean dataBean) {
                // Overwrites the shared shop fields with this sub-order's shop. A later
                // shop-address tap on the page then also uses the last sub-order chosen here.
                poiName_shop = dataBean.getShopName();
                latEndD_shop = dataBean.getShopLat();
                lngEndD_shop = dataBean.getShopLng();
                choice_Map(tv_grab, "shop");

            }

            // Status 21, 58, 51, or 23 after arrival leads to pick-up (setStatus). Status 8, 56,
            // or 23 before arrival leads to arrivalShop. For example, status 23 with
            // postmanArrShopTime 0 first calls arrivalShop; its refresh stores a positive arrival
            // time, so the next tap on the same sub-order calls setStatus.
            @Override
            public void buttonOnClick(OrderDetailBean.InfoBean.OrderInfoListBean dataBean) {
                //21：骑手已接单待送达，23：骑手取货中

                if (21 == dataBean.getOrderStatus() || (23 == dataBean.getOrderStatus() && postmanArrShopTime > 0)
                        || 58 == dataBean.getOrderStatus() || 51 == dataBean.getOrderStatus()) {
                    setStatus(dataBean.getOrderNo());
                } else if (8 == dataBean.getOrderStatus() || (23 == dataBean.getOrderStatus() && postmanArrShopTime == 0) || 56 == dataBean.getOrderStatus()) {
                    arrivalShop(dataBean.getOrderNo());
                }
            }
        });
        // May be null when the extra is missing. getOrderDetail then skips the request, and every
        // action keeps using the null number.
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        // "1" marks a custom system, which switches postman money away from the saved per-order
        // amount.
        String customSystemType = SharePreferenceMethodUtils.getCustomSystemType();
        if (ValidateUtil.isNotNull(customSystemType) && customSystemType.equals("1")) {
            //是否是个性系统
            isCustomSystemType=true;
        }
        // The only request made at startup. Later refreshes come from the success callbacks of
        // finishOrder, setStatus and arrivalShop.
        getOrderDetail(orderNo);
        // The two chat buttons become visible only when the chat preference is "1". Otherwise they
        // keep their layout visibility.
        if ("1".equals(SharePreferenceMethodUtils.getHasHxChat()))
        {
            tv_hx_chart_user.setVisibility(View.VISIBLE);
            tv_hx_chart_shop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes every click registered in initView. tv_grab is dispatched by its current label, so
     * its branches mirror the labels set in getOrderDetail.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both abnormal buttons open the same abnormal-report list. grabCompanyId is still
            // empty if the response has not arrived yet.
            case R.id.tv_abnormal:
            case R.id.tv_abnormal_errands:
                MixInfoUtils.gotoAbnormalList(this, orderNo, grabCompanyId);
                break;
            case R.id.ll_user_address:
                choice_Map(v, "user");
                break;
            case R.id.ll_shop_address:
                choice_Map(v, "shop");
                break;
            // Labels are checked top to bottom. The last branch catches the grab and confirm
            // labels of rob mode, which have no own text check, and decides by the stored
            // orderStatus.
            case R.id.tv_grab:
                if (tv_grab.getText().equals(getResources().getString(R.string.Confirm_delivery))) {
                    // When the arrival-check preference is "1", the rider must be close to the
                    // receiver before completing. The threshold is the distance preference divided
                    // by 1000, so "300" gives 0.3. An empty or unparsable value keeps 0.5. If the
                    // rounded distance exceeds the threshold, a toast is shown and finishOrder is
                    // not called.
                    if ("1".equals(SharePreferenceMethodUtils.getPostmanArrivals())) {//是否必须核对达到用户位置
                        Double postLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                        Double postLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                        // The start point is the rider position stored in preferences. The end
                        // point is the receiver coordinates from the last response, which are
                        // still 0.0 before any response.
                        NaviLatLng startLatLng = new NaviLatLng(postLat, postLng);
                        NaviLatLng endLatLng = new NaviLatLng(latEndD_user, lngEndD_user);//收货人
                        double length = DoubleUtil.changeDouble1(DistributionUtils.getDistance(startLatLng, endLatLng));
                        String postmanArrivalsDistance = SharePreferenceMethodUtils.getPostmanArrivalsDistance();
                        double distance = 0.5;
                        if (ValidateUtil.isNotNull(postmanArrivalsDistance)) {
                            // A non-numeric preference leaves the default threshold of 0.5
                            // unchanged.
                            try {
                                distance = Double.valueOf(postmanArrivalsDistance) / 1000;
                            } catch (Exception e) {
                            }
                        }
                        if (length > distance) {
                            ToastUtil.showToast(this, getResources().getString(R.string.User_location_not_reached));
                            return;
                        }
                    }
                    // Reached when the check is off or the rider is within the threshold.
                    finishOrder(orderNo);

                } else if (tv_grab.getText().equals(getResources().getString(R.string.Confirm_pickup))) {
                    //确认取货
                    setStatus(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Confirm_get_client))) {
                    setStatus(orderNo);//确认取件
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Arrived_at_store))) {
                    //到达店铺
                    arrivalShop(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.Arrived_at_pos))) {
                    //到达店铺
                    arrivalShop(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.order))) {
                    // 接单
                    setChangeaccept(orderNo);
                } else if (tv_grab.getText().equals(getResources().getString(R.string.user_phone))) {
                    //联系用户
                    if (ValidateUtil.isNotNull(userPhone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + userPhone));
                        startActivity(intent);
                    }
                } else if (orderStatus != null) {
                    //我已确认订单
                    if (orderStatus == 13) {
                        sureOrder(orderNo);
                    } else if (orderStatus == 5 || orderStatus == 2) {
                        //抢单
                        grabOrder(orderNo);
                    }
                }

                break;
            // Refusing does not check the label. tv_refuse is only made visible by setView(2).
            case R.id.tv_refuse:
                //拒绝
                setChangeRefuse(orderNo);
                break;
            // Same pick-up call as the Confirm_pickup label, without a progress check on the order
            // number.
            case R.id.ll_pull://确认取货/确认取件
                setStatus(orderNo);
                break;
            // Dials whatever shopPhone holds. This icon is shown when the shop online check
            // reports the shop as offline.
            case R.id.img_tel:
                Intent intTel = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + shopPhone);
                intTel.setData(data);
                startActivity(intTel);
                break;
            // The chat id comes from the response, or from the first sub-order for grouped orders.
            // With no id, an offline toast is shown instead of opening the chat.
            case R.id.tv_hx_chart_user://用户
                if (TextUtils.isEmpty(hx_chart_user)) {
                    ToastUtil.showToast(this, getResources().getString(R.string.User_is_offline));
                    return;
                }
                // A one-to-one conversation descriptor is handed to the chat screen under the
                // "CHAT_INFO" key, which the chat screen reads.
                ChatInfo userBean = new ChatInfo();
                userBean.setType(TIMConversationType.C2C);
                userBean.setId(hx_chart_user);//聊天id
                userBean.setChatName(hx_chart_userName);//昵称
                Intent userIntent = new Intent(mContext, TXChatActicity.class);
                userIntent.putExtra("CHAT_INFO", userBean);
                startActivity(userIntent);
                break;
            // Same flow as the user chat, using the shop account from the response's chat info.
            case R.id.tv_hx_chart_shop://商户
                if (TextUtils.isEmpty(hx_chart_shop)) {
                    ToastUtil.showToast(this, getResources().getString(R.string.Business_is_offline));
                    return;
                }
                ChatInfo shopBean = new ChatInfo();
                shopBean.setType(TIMConversationType.C2C);
                shopBean.setId(hx_chart_shop);//聊天id
                shopBean.setChatName(hx_chart_shopName);//昵称
                Intent shopIntent = new Intent(mContext, TXChatActicity.class);
                shopIntent.putExtra("CHAT_INFO", shopBean);
                startActivity(shopIntent);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            // Visible only after setView(1) outside rob mode, where it is labeled as a transfer.
            // It opens the rider list for this order.
            case R.id.tv_main_right:
                MixInfoUtils.gotoRiderList(this, orderNo, grabCompanyId);
                break;

            default:
                break;
        }
    }

    /**
     * Click targets of the errand layout. The "user" address row holds the shop or sender side, so
     * it maps to the "shop" map endpoint and to shopPhone. The "send" row maps to "user" and
     * userPhone.
     */
    @OnClick({R.id.tv_address_user, R.id.tv_address_user_phone, R.id.tv_address_send, R.id.tv_address_send_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address_user:
                choice_Map(view, "shop");
                break;
            case R.id.tv_address_user_phone:
                if (ValidateUtil.isNotNull(shopPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + shopPhone));
                    startActivity(intent);
                }
                break;
            case R.id.tv_address_send:
                choice_Map(view, "user");
                break;
            case R.id.tv_address_send_phone:
                if (ValidateUtil.isNotNull(userPhone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + userPhone));
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Fetches the order and fills the screen. On success with status 1, fields common to all types
     * are stored first, then one of three branches fills the layout for type 1, type 15 or any
     * other type. Afterwards the shared fields used by clicks are set and a shop online check is
     * queued. A null bean or null info is ignored silently, and a non-1 status shows the server
     * error.
     */
    private void getOrderDetail(String orderNo) {
        if (!TextUtils.isEmpty(orderNo)) {
            // The start time is captured here so the callback can compute how long the request
            // took.
            Long time = System.currentTimeMillis();
            OrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("订单详情",responseInfo.result.toString());

                    Long now = System.currentTimeMillis();
                    // For example, a response after 1500 ms makes the timing label visible with
                    // 1500. Anything up to 1000 ms leaves it at its layout visibility.
                    if (now - time > 1000) {
                        tv_api_time.setVisibility(View.VISIBLE);
                        tv_api_time.setText("请求接口时间:" + (now - time));
                    }
                    OrderDetailBean bean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                    if (bean != null && bean.getInfo() != null) {
                        if (1 == bean.getStatus()) {
                            // Chat ids and names for the shop and the user. Grouped orders later
                            // replace the user ones with those of the first sub-order.
                            if (bean.getInfo().getHxAccountInfoVO() != null) {
                                hx_chart_shop = bean.getInfo().getHxAccountInfoVO().getShopUsername();
                                hx_chart_shopName = bean.getInfo().getHxAccountInfoVO().getShopName();
                                hx_chart_user = bean.getInfo().getHxAccountInfoVO().getUsername();
                                hx_chart_userName = bean.getInfo().getHxAccountInfoVO().getName();
                            }
                            // The abnormal buttons are reset to visible on each refresh, so a hide
                            // from an earlier response does not stick.
                            tv_abnormal.setVisibility(View.VISIBLE);
                            tv_abnormal_errands.setVisibility(View.VISIBLE);
                            if (bean.getInfo().orderType == 1) {//如果是普通配送
                                tv_name.setText("" + bean.getInfo().getBuyer());
                                tv_phone.setText("" + bean.getInfo().getTelephone());
                                llCustomerInfo.setVisibility(View.GONE);
                                // An empty address falls back to address2. City and province are
                                // appended with leading commas when present, so "A" with city "B"
                                // and no province gives "A,B".
                                String address= bean.getInfo().getAddress();
                                if (ValidateUtil.isNull(address)){
                                    address=bean.getInfo().getAddress2();
                                }
                                String addressCity="";
                                if (ValidateUtil.isNotNull(bean.getInfo().getCity())){
                                 addressCity="," + bean.getInfo().getCity();
                                }
                                String addressProvince="";
                                if (ValidateUtil.isNotNull(bean.getInfo().getProvince())) {
                                   addressProvince="," + bean.getInfo().getProvince();
                                }
                                tv_address.setText(address + addressCity+ addressProvince);
                                // Currency unit from preferences is prefixed to the raw numbers as
                                // the server sends them, with no formatting.
                                tv_delivery_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().getDeliveryPrice());
                                tv_Total.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().getTotalPrice());
                                tv_number.setText("" + bean.getInfo().getOrderNo());
                                tv_shop_address.setText(bean.getInfo().getShopAddress());
                                shopPhone = bean.getInfo().getShopPhone();
                                tv_shop_phone.setText(bean.getInfo().getShopPhone());
                                String orderStatusName;
                                String shopName;
                                //根据返回的是数据是否有多国语言
                                String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();//获取缓存文件语言
                                // With no stored language or "cn", plain names are used. Any other
                                // language reads the multi-language JSON fields through
                                // LanguageUtils.
                                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {//中文
                                    shopName = bean.getInfo().getShopName();
                                    orderStatusName = bean.getInfo().getOrderStatusName();
                                } else {
                                    shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), OrderDetailActivityV2.this);
                                    orderStatusName = LanguageUtils.getGsonString(bean.getInfo().getOrderStatusNameLang(), OrderDetailActivityV2.this);
                                }
                                tv_shop_name.setText(shopName);
                                tv_shopname.setText(shopName);
                                // These coordinates feed the map chooser and the arrival-distance
                                // check in onClick.
                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();
                                poiName_shop = bean.getInfo().getShopAddress();
                                poiName_user = bean.getInfo().getAddress();
                                tv_order_number.setText("" + bean.getInfo().getPreDayNo());
                                // The raw status name is checked even when a translated name was
                                // chosen above. When it contains the Delivery_or_arrival text, the
                                // waiting-for-rider text is shown instead.
                                if (bean.getInfo().getOrderStatusName().contains(getResources().getString(R.string.Delivery_or_arrival))) {//避免错误显示“骑手已接单待送达”
                                    tv_status.setText(getResources().getString(R.string.Waiting_for_deliveryman_orders));
                                } else {
                                    tv_status.setText(orderStatusName);
                                }

                                // A null or non-positive packet price is shown as the currency
                                // unit followed by "0.0".
                                if (bean.getInfo().getPacketPrice() != null && bean.getInfo().getPacketPrice() > 0) {
                                    tv_packetPrice.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().getPacketPrice());
                                } else {
                                    tv_packetPrice.setText(SharePreferenceMethodUtils.getCurrencyUnit() + "0.0");
                                }
                                // Pay codes map to label resources. "yiyi" is first replaced by
                                // payType2, or by "4" when that is empty. For example "yiyi" with
                                // payType2 "wallet" shows the wallet label. Unknown codes show
                                // Unpaid, and an empty payType leaves the label untouched.
                                if (!StringUtils.isEmpty(bean.getInfo().getPayType())) {
                                    String payType = bean.getInfo().getPayType();
                                    //用类型yiyi=优先获取payType2=系统没有设定的类型
                                    if (!StringUtils.isEmpty(payType) && payType.equals("yiyi")) {
                                        String payType2 = bean.getInfo().getPayType2();
                                        if (TextUtils.isEmpty(payType2)) {
                                            payType = "4";
                                        } else {
                                            payType = payType2;
                                        }
                                    }
                                    switch (payType) {
                                        case "3":
                                            tv_paytypename.setText(getResources().getString(R.string.Alipay));
                                            break;
                                        case "4":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat));
                                            break;
                                        case "wx":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat));
                                            break;
                                        case "wx_xcx":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat_applet));
                                            break;

                                        case "wx_gzh":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat_public_number));
                                            break;

                                        case "alipay":
                                        case "ali":
                                            tv_paytypename.setText(getResources().getString(R.string.Alipay));
                                            break;
                                        case "wallet":
                                            tv_paytypename.setText(getResources().getString(R.string.The_wallet_balance));
                                            break;
                                        case "bankCard":
                                            tv_paytypename.setText(getResources().getString(R.string.Bank_card));
                                            break;
                                        case "arrive":
                                            tv_paytypename.setText(getResources().getString(R.string.Cash_on_delivery));
                                            break;
                                        case "alipay_qr":
                                            tv_paytypename.setText(getResources().getString(R.string.Alipay_collection_qr_code));
                                            break;
                                        case "wx_pub_qr":
                                            tv_paytypename.setText(getResources().getString(R.string.WeChat_pays_the_collection_qr_code));
                                            break;
                                        case "transit":
                                            //信用卡支付
                                            tv_paytypename.setText(R.string.credit_card);
                                            break;
                                        case "stripe":
                                            //信用卡支付
                                            tv_paytypename.setText(R.string.stripe);
                                            break;
                                        default:
                                            tv_paytypename.setText(getResources().getString(R.string.Unpaid));
                                            break;

                                    }
                                }
                                // An empty note hides the whole note row rather than showing blank
                                // text.
                                if (!TextUtils.isEmpty(bean.getInfo().getNote())) {
                                    tv_beizhu.setText(bean.getInfo().getNote());
                                } else {
                                    ll_beizhu.setVisibility(View.GONE);
                                }
                                // Only positive arrival times are stored, so the sub-order button
                                // logic keeps treating the rider as not yet arrived until the
                                // server records it.
                                if (bean.getInfo().getPostmanArrShopTime() != null && bean.getInfo().getPostmanArrShopTime() > 0) {
                                    postmanArrShopTime = bean.getInfo().getPostmanArrShopTime();
                                }
                                // 21:骑手接单，7、已配送,61、已追加配送,51。骑手运送到商铺，8：骑手已到店，23：骑手取货中
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))
                                        && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                                    //订单抢单接口
                                    tv_grab.setVisibility(View.VISIBLE);
                                    // In rob mode, status 13 gets the accept label, which onClick
                                    // routes to setChangeaccept. Other statuses get confirm or
                                    // grab, depending on hasShopPaotui, and reach sureOrder or
                                    // grabOrder through the orderStatus fallback.
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    if (13 == bean.getInfo().getOrderStatus()) {
                                        //确认按钮
                                        ll_pull.setVisibility(View.GONE);
                                        tv_grab.setText(getResources().getString(R.string.order));
                                    } else {
                                        //抢单
                                        if (ValidateUtil.isNotNull(hasShopPaotui) && hasShopPaotui.equals("1")) {
                                            tv_grab.setText(getResources().getString(R.string.confirm));
                                        } else {
                                            tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                                        }
                                    }
                                } else if (7 == bean.getInfo().getOrderStatus() || 61 == bean.getInfo().getOrderStatus()
                                        || 51 == bean.getInfo().getOrderStatus()) {
                                    // Statuses 7, 61 and 51 offer Confirm_delivery, which onClick
                                    // sends through the arrival check to finishOrder.
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getString(R.string.Confirm_delivery));
                                } else if (8 == bean.getInfo().getOrderStatus() || (23 == bean.getInfo().getOrderStatus() && (bean.getInfo().getPostmanArrShopTime() == null || bean.getInfo().getPostmanArrShopTime() == 0))) {
                                    // Status 8, or 23 with no recorded arrival, offers
                                    // Arrived_at_store, which onClick routes to arrivalShop.
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getString(R.string.Arrived_at_store));
                                } else if (21 == bean.getInfo().getOrderStatus() || (23 == bean.getInfo().getOrderStatus() && bean.getInfo().getPostmanArrShopTime() > 0)) {
                                    // Status 21, or 23 once arrival is recorded, offers
                                    // Confirm_pickup, which onClick routes to setStatus. The
                                    // previous branch already took status 23 with a null or zero
                                    // arrival time.
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getString(R.string.Confirm_pickup));
                                } else {
                                    // Any other status hides the whole action area, for example
                                    // completed orders.
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setVisibility(View.GONE);

                                    ll_rob_order.setVisibility(View.GONE);
                                }
                                // Timestamps of 0 or 1 count as missing and hide their rows. Other
                                // values are formatted by DateTimeUtils.timeStamp2Date.
                                if (bean.getInfo().getPostmanSureTime() != null && bean.getInfo().getPostmanSureTime() > 1) {
                                    tv_jiedan_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanSureTime()));
                                } else
                                    ll_jiedan_time.setVisibility(View.GONE);
                                if (bean.getInfo().getPostmanArrShopTime() != null && bean.getInfo().getPostmanArrShopTime() > 1) {
                                    tv_daodian_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanArrShopTime()));
                                } else
                                    ll_daodian_time.setVisibility(View.GONE);
                                if (bean.getInfo().getPostmanPullTime() != null && bean.getInfo().getPostmanPullTime() > 1) {
                                    tv_quhuo_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanPullTime()));
                                } else
                                    ll_quhuo_time.setVisibility(View.GONE);
                                if (bean.getInfo().getPostmanFinishTime() != null && bean.getInfo().getPostmanFinishTime() > 1) {
                                    tv_songda_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()));
                                } else
                                    ll_songda_time.setVisibility(View.GONE);
                                // A positive refund flag shows the refund reason, plus the denial
                                // reason on a new line when the server gives one.
                                if (bean.getInfo().getIsRefundApply() != null && bean.getInfo().getIsRefundApply() > 0) {//申请退款
                                    String refundReason = getResources().getString(R.string.Reason_for_return) + bean.getInfo().getRefundReason();//退款原因
                                    if (ValidateUtil.isNotNull(bean.getInfo().getReBackReason())) {
                                        refundReason = refundReason + "\n" + getResources().getString(R.string.Denial_Reason) + bean.getInfo().getReBackReason();
                                    }
                                    tv_tuikuan.setVisibility(View.VISIBLE);
                                    tv_tuikuan.setText(refundReason);
                                }
                                // For active statuses, an order with no changed postman gets the
                                // transfer button through setView(1). An order changed to a
                                // different user name hides the action and shows refuse through
                                // setView(2). An order changed to the current user gets neither.
                                int statuse = bean.getInfo().getOrderStatus();
                                if (statuse == 21 || statuse == 7 || statuse == 8 || statuse == 51 || statuse == 61 || statuse == 23) {
                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {
                                        setView(1);
                                    } else {
                                        if (!bean.getInfo().getChangePostman().equals(SharePreferenceMethodUtils.getShareUserName())) {
                                            setView(2);
                                        }
                                    }
                                }
                                // The changed postman name is shown whenever present, whatever the
                                // status.
                                if (ValidateUtil.isNotNull(bean.getInfo().getChangePostman())) {
                                    ll_change_man.setVisibility(View.VISIBLE);
                                    tv_change_man.setText(bean.getInfo().getChangePostman());
                                } else {
                                    ll_change_man.setVisibility(View.GONE);
                                }

                                // Statuses 9 and 5 hide the abnormal buttons. The same rule is
                                // applied again for all types after the branches.
                                if (statuse == 9 || statuse == 5) {
                                    tv_abnormal.setVisibility(View.GONE);//已完成的单子不能报异常
                                    tv_abnormal_errands.setVisibility(View.GONE);//已完成的单子不能报异常
                                }
                                tv_timename.setText(getResources().getString(R.string.Required_time_of_delivery));//配送时间
                                // A null ziQuTime becomes the text "null", which is neither empty
                                // nor "0", so parseLong throws and the catch shows the
                                // as-soon-as-possible text. Only the exact "0" goes to the
                                // deadline branch.
                                if (!TextUtils.isEmpty("" + bean.getInfo().getZiQuTime()) && !"0".equals(bean.getInfo().getZiQuTime())) {
                                    try {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                    } catch (Exception e) {
                                        tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }
                                } else {//如果不是立即送出，显示截止时间
                                    // The deadline is the creation time plus the agent overtime in
                                    // minutes. For example, 30 minutes adds 30*1000*60 = 1,800,000
                                    // ms to createTime.
                                    int finishTime = bean.getInfo().getAgentPostmanOverTime() * 1000 * 60;
                                    Long createTime = bean.getInfo().getCreateTime();
                                    long aboutTime = createTime + finishTime;
                                    tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(aboutTime));
                                }
                                //同城配送进行分组显示
                                if (bean.getInfo().getGroupState() != null && bean.getInfo().getGroupState() == 1) {
                                    // Grouped orders swap the flat goods list and the shop rows
                                    // for the expandable list, one group per sub-order.
                                    expandableListView.setVisibility(View.VISIBLE);
                                    mylistview.setVisibility(View.GONE);
                                    ll_shop.setVisibility(View.GONE);
                                    ll_shop_name.setVisibility(View.GONE);
                                    expandListViewAdapter = new OrderGoodsExpandListViewAdapter(mContext, bean.getInfo().getOrderInfoList(), true);
                                    expandableListView.setAdapter(expandListViewAdapter);
                                    // Each group is expanded so all goods are visible without
                                    // taps.
                                    if (expandableListView != null &&
                                            bean.getInfo().getOrderInfoList() != null
                                            && bean.getInfo().getOrderInfoList().size() > 0) {
                                        for (int i = 0; i < bean.getInfo().getOrderInfoList().size(); i++) {
                                            expandableListView.expandGroup(i);
                                        }
                                    }
                                } else {//普通订单
                                    // Ungrouped orders show the creation time and a fresh goods
                                    // adapter over getGoods().
                                    tv_order_time.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()));
                                    orderDetailAdapter = new OrderDetailAdapter(OrderDetailActivityV2.this, bean.getInfo().getGoods());
                                    mylistview.setAdapter(orderDetailAdapter);
                                }
                                //历史订单
                                if (EXTRA_CODE_VALUE.OVER.equals(type)) {
                                    // For history views, user info is hidden once the hours from
                                    // getPostManCanSeeUserInfo have passed since finishing. For
                                    // example, 2 gives 7,200,000 ms, so an order finished three
                                    // hours ago hides llUserInfo.
                                    long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                                    int shopCanSee = SharePreferenceMethodUtils.getPostManCanSeeUserInfo();
                                    if (bean.getInfo().getPostmanFinishTime() != null) {
                                        long overTime = currentTime - bean.getInfo().getPostmanFinishTime();
                                        long hideTime = (long) shopCanSee * 3600 * 1000;
                                        if (overTime > hideTime) {
                                            llUserInfo.setVisibility(View.GONE);
                                        }
                                    }
                                }
                                // Grouped orders also refill the sub-order list. The adapter
                                // receives the parent's arrival time, and the page's own action
                                // row is hidden because each sub-order has its own button.
                                if (bean.getInfo().getGroupState() != null && bean.getInfo().getGroupState() == 1) {//同城配送时显示
                                    if (bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                                        ll_shop.setVisibility(View.GONE);
                                        // Clearing and refilling keeps the list object the adapter
                                        // holds, so notifyDataSetChanged shows the new sub-orders.
                                        orderInfoListBeanList.clear();
                                        orderInfoListBeanList.addAll(bean.getInfo().getOrderInfoList());
                                        orderDetailListAdapter.setData(bean.getInfo().getPostmanArrShopTime());
                                        orderDetailListAdapter.notifyDataSetChanged();
                                        ll_rob_order.setVisibility(View.GONE);//隐藏自己的到店
                                        // The user chat target switches to the first sub-order's
                                        // account when it has chat info.
                                        if (bean.getInfo().getOrderInfoList().get(0) != null &&
                                                bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO() != null) {
                                            hx_chart_user = bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO().getUsername();
                                            hx_chart_userName = bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO().getName();
                                        }
                                    }
                                }
                            } else if (bean.getInfo().orderType == 15) {//跑腿订单展示
                                // Errand orders hide the normal blocks and show the line-money,
                                // customer and errand containers.
                                llOrderInfo.setVisibility(View.GONE);
                                llAllMoney.setVisibility(View.GONE);//跑腿总金额
                                llLineMoney.setVisibility(View.VISIBLE);//跑腿距离和到线的金额
                                llCustomerInfo.setVisibility(View.VISIBLE);//跑腿订单顾客信息
                                linOrderDetailAll.setVisibility(View.GONE);
                                linOrderDetailErrandsAll.setVisibility(View.VISIBLE);
                                // 要求送达时间: none (null, empty or "0") reads as soon as possible, as the push time below
                                tvTravelTime.setText(TextUtils.isEmpty(bean.getInfo().getZiQuTime()) || "0".equals(bean.getInfo().getZiQuTime())
                                        ? getResources().getString(R.string.As_soon_as_possible_delivery) : "" + DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));

                                // 联系人
                                tvContact.setText(bean.getInfo().getBuyer());
                                // 距离
                                tvTravelCount.setText("" + bean.getInfo().getTotalCount());

                                // 基本费用
                                tvPriceBasics.setText("" + bean.getInfo().getDeliveryPrice());
                                // The postman money saved with the order is used unless the system
                                // is custom. Otherwise it is the total price times the rate
                                // preference over 100. For example, rate "80" and a total of 25
                                // give 0.8 * 25 = 20.0.
                                double postmanMoney;
                                //获取结算时是否是保存的数据
                                if (bean.getInfo().getOrderPay() != null&&bean.getInfo().getOrderPay().getPostmanMoney()!=null
                                        &&!isCustomSystemType) {//订单单独记录有金额
                                    postmanMoney = bean.getInfo().getOrderPay().getPostmanMoney();
                                } else {
                                    // DoubleUtil.div divides with a scale of 2, so "80" becomes
                                    // 0.80 before the multiplication.
                                    double rate = DoubleUtil.div(Double.parseDouble(postManRate), 100, 2);
                                    postmanMoney = DoubleUtil.mul(bean.getInfo().getTotalPrice(), rate);
                                }
                                //基本费用

                                tvBasicMoney.setText(SharePreferenceMethodUtils.getCurrencyUnit() + NumberFormatUtil.getDoublePointNum(postmanMoney, false));
                                // This replaces the raw delivery price written to the same view
                                // just above, so basics and basic money show the same amount.
                                tvPriceBasics.setText(SharePreferenceMethodUtils.getCurrencyUnit() + NumberFormatUtil.getDoublePointNum(postmanMoney, false));

                                // Only coordinates are updated for errands. The place names keep
                                // their previous values.
                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();
                                // A non-empty ziQuTime accepted by isAbsLong is split into date
                                // and time parts. Anything else clears the date and shows the
                                // as-soon-as-possible text.
                                if (!TextUtils.isEmpty(bean.getInfo().getZiQuTime()) && ValidateUtil.isAbsLong(Long.parseLong(bean.getInfo().getZiQuTime()))) {//推送时间+推送日期
                                    String time = DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime()));
                                    tvPushTime2.setText(time.substring(5, 10));
                                    tvPushTime.setText(time.substring(11, 16));
                                } else {
                                    tvPushTime2.setText("");
                                    tvPushTime.setText(getResources().getText(R.string.As_soon_as_possible_delivery));
                                }
                                // 历史订单的跳转，不显示顾客的手机号
                                if (EXTRA_CODE_VALUE.OVER.equals(type)) {
                                    // History views hide the customer phone. Active views show it
                                    // again, because the same activity may be reused across
                                    // states.
                                    tvAddressSendPhone.setVisibility(View.GONE);

                                } else {
                                    tvAddressSendPhone.setVisibility(View.VISIBLE);

                                }
                                // 寄件人信息
                                tvAddressUser.setText(bean.getInfo().getShopAddress());
                                // For errands, the buyer address sits in the receiver row and the
                                // shop address in the sender row.
                                tvAddressSend.setText(bean.getInfo().getAddress());
                                //获取寄件人名称和联系方式  shopName从接口里获取，其他为空
                                tvAddressUserPhone.setText(bean.getInfo().getShopName());
                                // Buyer and phone are joined with five spaces, matching the format
                                // of the other-type sender and receiver rows.
                                tvAddressSendPhone.setText(bean.getInfo().getBuyer() + "     " + bean.getInfo().getTelephone());
                                //订单号
                                tv_order_no.setText(bean.getInfo().getOrderNo());
                                //订单时间
                                tvOrderTimeErrands.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()));
                                //备注
                                tvOrderRemarks.setText(bean.getInfo().getNote());

                                // 代垫本金//代垫的物品价格
                                tv_price_prepaid.setVisibility(View.GONE);


                                // The errand status list includes 33, 77 and 79. Unlike the other
                                // types, any non-empty changed postman triggers setView(2),
                                // whoever that postman is.
                                int statuse = bean.getInfo().getOrderStatus();
                                // The action row is hidden first, so only the status branches
                                // below can show it again, even after setView(2) has hidden it.
                                ll_rob_order.setVisibility(View.GONE);
                                if ((statuse == 21 || statuse == 33 || statuse == 8 || statuse == 51 || statuse == 61 || statuse == 23 || statuse == 77 || statuse == 79)) {
                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {
                                        setView(1);
                                    } else {
                                        setView(2);
                                    }
                                }
                                // Status 8 shows Arrived_at_pos, leading to arrivalShop. Status 77
                                // shows Confirm_get_client, leading to setStatus. Status 79 shows
                                // Confirm_delivery, leading to finishOrder after the arrival
                                // check. These come after setView, so they win over its hiding.
                                if (8 == bean.getInfo().getOrderStatus()) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getText(R.string.Arrived_at_pos));
                                } else if (77 == bean.getInfo().getOrderStatus()) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getText(R.string.Confirm_get_client));
                                } else if (79 == bean.getInfo().getOrderStatus()) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getString(R.string.Confirm_delivery));
                                }
                            } else {//代购、帮办
                                // Other types prefer address2 over address, the reverse of the
                                // normal-delivery branch.
                                tv_name.setText("" + bean.getInfo().getBuyer());
                                tv_phone.setText("" + bean.getInfo().getTelephone());
                                if (ValidateUtil.isNotNull(bean.getInfo().getAddress2())) {
                                    tv_address.setText(bean.getInfo().getAddress2());
                                } else {
                                    tv_address.setText(bean.getInfo().getAddress());
                                }
                                tv_delivery_price.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().getDeliveryPrice());
                                tv_Total.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().getTotalPrice());
                                tv_number.setText("" + bean.getInfo().getOrderNo());
                                tv_shop_address.setText(bean.getInfo().getShopAddress());
                                tv_shop_phone.setText(bean.getInfo().getShopPhone());

                                String orderStatusName;
                                String shopName;
                                String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();//获取缓存文件语言
                                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {//中文
                                    shopName = bean.getInfo().getShopName();
                                    orderStatusName = bean.getInfo().getOrderStatusName();
                                } else {
                                    shopName = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), OrderDetailActivityV2.this);
                                    orderStatusName = LanguageUtils.getGsonString(bean.getInfo().getOrderStatusNameLang(), OrderDetailActivityV2.this);
                                }
                                tv_shop_name.setText(shopName);
                                tv_shopname.setText(shopName);
                                latEndD_shop = bean.getInfo().getShopLat();
                                lngEndD_shop = bean.getInfo().getShopLng();
                                latEndD_user = bean.getInfo().getLat();
                                lngEndD_user = bean.getInfo().getLng();
                                poiName_shop = bean.getInfo().getShopAddress();
                                poiName_user = bean.getInfo().getAddress();
                                // Other types reuse the errand container and fill it from
                                // otherOrderInfo when present.
                                linOrderDetailAll.setVisibility(View.GONE);
                                linOrderDetailErrandsAll.setVisibility(View.VISIBLE);
                                // Types 2, 3 and 8 get their own type label. Any other type leaves
                                // the layout's text.
                                if (bean.getInfo().orderType == 2) {
                                    tvOrderType.setText(R.string.OrderType_PaoTui);
                                } else if (bean.getInfo().orderType == 3) {
                                    tvOrderType.setText(R.string.OrderType_DaiGou);
                                } else if (bean.getInfo().orderType == 8) {
                                    tvOrderType.setText(R.string.OrderType_Bangban);
                                }
                                // Completed orders (status 9) show finish time and duration when
                                // hasShopPaotui is "1". The duration is whole minutes, for example
                                // 1,530,000 ms gives 25 after integer division.
                                if (bean.getInfo().getOrderStatus() != null && bean.getInfo().getOrderStatus() - 9 == 0 && ValidateUtil.isNotNull(hasShopPaotui) && hasShopPaotui.equals("1"))//订单完成时
                                {
                                    llFinshandpsTime.setVisibility(View.VISIBLE);
                                    if(bean.getInfo().getPostmanFinishTime()!=null){
                                        tvFinshTime.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()));
                                    }
                                    if(bean.getInfo().getPostmanFinishTime()!=null && bean.getInfo().getPostmanSureTime() !=null){//有完成时间
                                        long psTimeMinute = (bean.getInfo().getPostmanFinishTime()-bean.getInfo().getPostmanSureTime())/1000/60;
                                        tvPsTime.setText(psTimeMinute+getResources().getString(R.string.minutes));
                                    }
                                }else{//未完成的订单隐藏
                                    llFinshandpsTime.setVisibility(View.GONE);
                                }
                                tv_otherNote.setText(bean.getInfo().getOtherNote());
                                tv_status.setText(orderStatusName);

                                // otherOrderInfo overrides the sender, receiver, money and time
                                // fields with its own values. llOrderInfo is shown only on this
                                // path.
                                if (bean.getInfo().otherOrderInfo != null) {
                                    // 代垫本金
                                    tv_price_prepaid.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().otherOrderInfo.goodsPrice);
                                    // 类型, 重量
                                    tvOrderType2.setText(bean.getInfo().otherOrderInfo.goodsType + " | " + bean.getInfo().otherOrderInfo.weight);
                                    // 寄件人信息
                                    tvAddressUser.setText(bean.getInfo().otherOrderInfo.fromAddress);
                                    tvAddressUserPhone.setText(bean.getInfo().otherOrderInfo.fromUser + "     " + bean.getInfo().otherOrderInfo.fromPhone);

                                    // 收件人信息
                                    tvAddressSend.setText(bean.getInfo().otherOrderInfo.toAddress);
                                    tvAddressSendPhone.setText(bean.getInfo().otherOrderInfo.toUser + "     " + bean.getInfo().otherOrderInfo.toPhone);
                                    tv_order_no.setText(bean.getInfo().otherOrderInfo.orderNo);
                                    // 订单时间
                                    tvOrderTimeErrands.setText("" + DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.createTime));
                                    //总金额
                                    if (bean.getInfo().getOrderPay() != null
                                            && bean.getInfo().getOrderPay().getPostmanMoney() != null && !isCustomSystemType) {//订单单独记录有金额
                                        // The saved postman money replaces the total unless the
                                        // system is custom, the same rule as in the errand branch.
                                        tvAllMoney.setText(SharePreferenceMethodUtils.getCurrencyUnit() + NumberFormatUtil.
                                                getDoublePointNum(bean.getInfo().getOrderPay().getPostmanMoney(), false));
                                    } else {
                                        tvAllMoney.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().otherOrderInfo.totalMoney);
                                    }
                                    // 推送时间
                                    if (ValidateUtil.isAbsLong(bean.getInfo().otherOrderInfo.pickUpTime)) {
                                        // The same date and time split as the errand push time,
                                        // applied to pickUpTime.
                                        String time = DateTimeUtils.timeStamp2Date(bean.getInfo().otherOrderInfo.pickUpTime);
                                        tvPushTime2.setText(time.substring(5, 10));
                                        tvPushTime.setText(time.substring(11, 16));
                                    } else {
                                        tvPushTime2.setText("");
                                        tvPushTime.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }
                                    // 基本费用
                                    tvPriceBasics.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().otherOrderInfo.deliveryPrice);
                                    // 小费
                                    tvGratuity.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().otherOrderInfo.xiaofei);
                                    // 特殊要求
                                    tvSpecial.setText(bean.getInfo().otherOrderInfo.special);
                                    // 备注
                                    tvOrderRemarks.setText(bean.getInfo().otherOrderInfo.note);
                                    // 特殊费用
                                    tvSpecialPrice.setText(SharePreferenceMethodUtils.getCurrencyUnit() + bean.getInfo().otherOrderInfo.specialPrice);
                                    llOrderInfo.setVisibility(View.VISIBLE);
                                }

                                // tv_status was already set just above. This check can replace it
                                // with the waiting-for-rider text when the raw name contains the
                                // Delivery_or_arrival text.
                                if (bean.getInfo().getOrderStatusName().contains(getResources().getString(R.string.Delivery_or_arrival))) {//避免错误显示“骑手已接单待送达”
                                    tv_status.setText(getResources().getString(R.string.Waiting_for_deliveryman_orders));
                                } else {
                                    tv_status.setText(orderStatusName);
                                }

                                if (!TextUtils.isEmpty(bean.getInfo().getNote())) {
                                    tv_beizhu.setText(bean.getInfo().getNote());
                                } else {
                                    ll_beizhu.setVisibility(View.GONE);
                                }

                                // 21:骑手接单，7、已配送,61、已追加配送,51。骑手运送到商铺，8：骑手已到店，23：骑手取货中
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))
                                        && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                                    //订单抢单接口
                                    tv_grab.setVisibility(View.VISIBLE);
                                    // Rob mode for other types has no special case for status 13,
                                    // so the label is always confirm or grab, routed through the
                                    // orderStatus fallback in onClick.
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    if (ValidateUtil.isNotNull(hasShopPaotui) && hasShopPaotui.equals("1")) {
                                        tv_grab.setText(getResources().getString(R.string.confirm));
                                    } else {
                                        tv_grab.setText(getResources().getString(R.string.Grab_a_single));
                                    }
                                } else if (7 == bean.getInfo().getOrderStatus() || 61 == bean.getInfo().getOrderStatus() || 51 == bean.getInfo().getOrderStatus()) {
                                    // Statuses 7, 61 and 51 offer Confirm_delivery, the same as
                                    // for normal delivery.
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getString(R.string.Confirm_delivery));
                                } else if (8 == bean.getInfo().getOrderStatus()) {
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    // For other types, status 8 turns the button into a dial
                                    // action for the customer, not an arrival step.
                                    tv_grab.setText(getResources().getString(R.string.user_phone));
                                } else if (21 == bean.getInfo().getOrderStatus()) {
                                    // Status 21 offers pick-up. Status 23 has no branch here, so
                                    // it falls to the hidden case.
                                    tv_grab.setVisibility(View.VISIBLE);
                                    ll_rob_order.setVisibility(View.VISIBLE);
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setText(getResources().getString(R.string.Confirm_pickup));
                                } else {
                                    ll_pull.setVisibility(View.GONE);
                                    tv_grab.setVisibility(View.GONE);
                                    ll_rob_order.setVisibility(View.GONE);
                                }

                                // The goods name comes from otherNote, and its row disappears when
                                // that is empty.
                                if (!TextUtils.isEmpty(bean.getInfo().getOtherNote())) {
                                    tv_order_name.setText(bean.getInfo().getOtherNote());
                                } else {
                                    rl_goods_name.setVisibility(View.GONE);
                                }
                                int statuse = bean.getInfo().getOrderStatus();
                                // Same transfer and refuse rule as for normal delivery: setView(2)
                                // applies only when the changed postman differs from the current
                                // user name.
                                if (statuse == 21 || statuse == 7 || statuse == 8 || statuse == 51 || statuse == 61 || statuse == 23) {
                                    if (TextUtils.isEmpty(bean.getInfo().getChangePostman())) {
                                        setView(1);
                                    } else {
                                        if (!bean.getInfo().getChangePostman().equals(SharePreferenceMethodUtils.getShareUserName())) {
                                            setView(2);
                                        }
                                    }
                                }
                                if (statuse == 9 || statuse == 5) {
                                    tv_abnormal.setVisibility(View.GONE);
                                    tv_abnormal_errands.setVisibility(View.GONE);
                                }
                                // Whenever any type extra is present, the time row shows the
                                // rider's finish time, or the as-soon-as-possible text when it is
                                // missing or zero. Without an extra it shows the requested time instead.
                                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                                    if (bean.getInfo().getPostmanFinishTime() != null && 0 != bean.getInfo().getPostmanFinishTime()) {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()));
                                    } else {
                                        tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                    }
                                } else {//指定时间
                                    // Without a type extra, the required time is shown. A null
                                    // ziQuTime becomes "null", fails parsing and shows the
                                    // as-soon-as-possible text through the catch.
                                    tv_timename.setText(getResources().getString(R.string.Required_time_of_delivery));
                                    if (!TextUtils.isEmpty("" + bean.getInfo().getZiQuTime()) && !"0".equals(bean.getInfo().getZiQuTime())) {
                                        try {
                                            tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(Long.parseLong(bean.getInfo().getZiQuTime())));
                                        } catch (Exception e) {
                                            tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));
                                        }
                                    } else {
                                        //“立即配送”
                                        tv_delivery_time.setText(getResources().getString(R.string.As_soon_as_possible_delivery));


                                    }
                                }
                            }
                            // Stored for the onClick fallback, which picks sureOrder or grabOrder
                            // from it.
                            orderStatus = bean.getInfo().getOrderStatus();
                            grabCompanyId = bean.getInfo().getGrabCompanyId();
                            // Unboxes orderStatus. This final rule decides abnormal visibility for
                            // every type and overrides the earlier per-branch settings: 9 or 5
                            // hides, anything else shows.
                            if (orderStatus - 9 == 0 || orderStatus - 5 == 0) {
                                tv_abnormal.setVisibility(View.GONE);
                                tv_abnormal_errands.setVisibility(View.GONE);
                            } else {
                                tv_abnormal.setVisibility(View.VISIBLE);
                                tv_abnormal_errands.setVisibility(View.VISIBLE);
                            }
                            // Applies the history hide rule to every order type, including
                            // errands, which have no earlier check.
                            if (EXTRA_CODE_VALUE.OVER.equals(type)) {
                                long currentTime = Long.parseLong(DateTimeUtils.timeStamp());
                                int shopCanSee = SharePreferenceMethodUtils.getPostManCanSeeUserInfo();
                                if (bean.getInfo().getPostmanFinishTime() != null) {
                                    long overTime = currentTime - bean.getInfo().getPostmanFinishTime();
                                    long hideTime = (long) shopCanSee * 3600 * 1000;
                                    if (overTime > hideTime) {
                                        llUserInfo.setVisibility(View.GONE);
                                    }
                                }
                            }
                            // The phones used by the dial actions are refreshed from this
                            // response, for every order type.
                            shopPhone = bean.getInfo().getShopPhone();
                            userPhone = bean.getInfo().getTelephone();
                            orderStatus = bean.getInfo().getOrderStatus();
                            // The online check is queued 10 ms later through a Handler on the
                            // calling thread's looper. It needs a shop id in the response.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean != null && bean.getInfo() != null && bean.getInfo().getShopId() != null) {
                                        getShopOnlineTime(bean.getInfo().getShopId());
                                    }
                                }
                            }, 10);
                            // 显示验证码
                            if (ValidateUtil.isNotNull(bean.getInfo().getVerifyCode())) {
                                // The verification code row follows the response: shown with the
                                // code when present, otherwise hidden.
                                ll_yanzheng.setVisibility(View.VISIBLE);
                                tv_verifyCode.setText(bean.getInfo().getVerifyCode());
                            } else {
                                ll_yanzheng.setVisibility(View.GONE);
                            }
                        } else {
                            // The server error message is shown when the response status is not 1.
                            ToastUtil.showToast(mContext, bean.getError());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Network failures show a generic toast and leave every view as the previous
                    // response or the layout left it.
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 在线离线  是否可以打电话
     *
     * @param shopId
     */
    private void getShopOnlineTime(Long shopId) {
        // Runs only when isNotID rejects the id. The status text is shown before the reply
        // arrives, so it shows the layout text until the reply arrives, and on failure.
        if (!ValidateUtil.isNotID(shopId)) {
            tv_online.setVisibility(View.VISIBLE);
            OrderActions.getShopOnlineTime("" + shopId, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo.result != null) {
                        Gson gson = new Gson();
                        OnlineTimeBean onlineTimeBean = gson.fromJson(responseInfo.result, OnlineTimeBean.class);
                        if (onlineTimeBean != null) {
                            if (1 == onlineTimeBean.getStatus()) {
                                if (onlineTimeBean.getInfo() != null) {
                                    // Online means the last online stamp is less than 120,000 ms
                                    // old. For example, 90,000 ms ago shows online in green and
                                    // hides the phone icon, while 150,000 ms ago shows offline in
                                    // red and shows the icon.
                                    Long timeStamp = Long.valueOf(DateTimeUtils.timeStamp());
                                    Long onlineTime = Long.valueOf(onlineTimeBean.getInfo());
                                    if (timeStamp - onlineTime < 120 * 1000) {//小于两分钟，认为在线
                                        tv_online.setText(getResources().getString(R.string.Online));
                                        img_tel.setVisibility(View.GONE);
                                        tv_online.setTextColor(getResources().getColor(R.color.green_079500));

                                    } else {
                                        img_tel.setVisibility(View.VISIBLE);
                                        tv_online.setText(getResources().getString(R.string.not_online));
                                        tv_online.setTextColor(getResources().getColor(R.color.red));
                                    }
                                } else {//没有时间默认不在线
                                    // A successful reply with no timestamp counts as offline and
                                    // offers the phone icon.
                                    img_tel.setVisibility(View.VISIBLE);
                                    tv_online.setText(getResources().getString(R.string.not_online));
                                    tv_online.setTextColor(getResources().getColor(R.color.red));
                                }
                            }
                        }
                    }
                }

                // Failures are ignored, leaving tv_online visible with its existing text.
                @Override
                public void onFailure(HttpException e, String s) {
                }
            });
        }
    }

    /**
     * Mode 1 shows the transfer button outside rob mode and hides it in rob mode. Mode 2 hides the
     * action row and shows refuse. Other values do nothing.
     */
    private void setView(int status) {
        if (1 == status) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))
                    && EXTRA_CODE_VALUE.ROB_ORDER.equals(getIntent().getStringExtra(EXTRA_CODE.S_TYPE))) {
                tv_main_right.setVisibility(View.GONE);//订单抢单接口
            } else {

                tv_main_right.setVisibility(View.VISIBLE);
                tv_main_right.setText(getResources().getString(R.string.Transfer_order));
            }
        } else if (2 == status) {
            ll_rob_order.setVisibility(View.GONE);
            tv_grab.setVisibility(View.GONE);
            tv_refuse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 确认订单
     *
     * @param orderNo
     */
    private void sureOrder(String orderNo) {
        // Confirms the order on the server. On success it posts GRAB_SUCCESS, hides the action row
        // and sets the received-pending-delivery status locally without refreshing. An empty order
        // number sends nothing.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.sureOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(OrderDetailActivityV2.this, getResources().getString(R.string.Grab_a_single_success));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                        tv_grab.setVisibility(View.GONE);
                        ll_rob_order.setVisibility(View.GONE);
                        tv_status.setText(getResources().getString(R.string.Orders_received_pending_delivery));
                    } else {
                        ToastUtil.showToast(OrderDetailActivityV2.this, back.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }


    /**
     * 抢单接口
     *
     * @param orderNo
     */
    public void grabOrder(String orderNo) {
        // Same success handling as sureOrder but through the grab endpoint. It is public while the
        // other action calls are private.
        if (!TextUtils.isEmpty(orderNo)) {
            OrderActions.grabOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        ToastUtil.showToast(OrderDetailActivityV2.this, getResources().getString(R.string.Grab_a_single_success));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                        tv_grab.setVisibility(View.GONE);
                        ll_rob_order.setVisibility(View.GONE);
                        tv_status.setText(getResources().getString(R.string.Orders_received_pending_delivery));
                    } else {
                        ToastUtil.showToast(OrderDetailActivityV2.this, back.getError());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 完成订单
     */

    private void finishOrder(String orderNo) {
        // Shows a progress dialog, completes the order, and on success refreshes this screen and
        // posts both FINISH_ORDER and GRAB_SUCCESS. The dialog is hidden on success, server error
        // and network failure alike.
        if (!TextUtils.isEmpty(orderNo)) {
            sysCommonV2.showProgressDialog(mContext);
            OrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (1 == back.getStatus()) {
                        // The refresh is started before the toast, so the new status and buttons
                        // replace the Confirm_delivery state.
                        getOrderDetail(orderNo);
                        ToastUtil.showToast(mContext, getResources().getString(R.string.Identify_successful));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.FINISH_ORDER));
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                    } else {
                        ToastUtil.showToast(mContext, back.getError());
                    }
                    sysCommonV2.hideProgressDialog();
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                    sysCommonV2.hideProgressDialog();
                }
            });
        }
    }

    // 设置取货
    private void setStatus(String orderNo) {
        // Marks pick-up for the given number, which may be a sub-order. The refresh always reloads
        // the page's own order field, so grouped orders refresh the parent.
        sysCommonV2.showProgressDialog(mContext);
        OrderActions.setOrderPull(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(OrderDetailActivityV2.this, getResources().getString(R.string.Identify_successful));
                    // The pick-up row is hidden at once, before the refresh response rebuilds the
                    // view.
                    ll_pull.setVisibility(View.GONE);
                    // 刷新当前页面的订单
                    getOrderDetail(OrderDetailActivityV2.this.orderNo);

                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }

                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });

    }

    /**
     * 到达商铺
     */
    private void arrivalShop(String orderNo) {
        // Records arrival at the shop. The refresh that follows brings a positive
        // postmanArrShopTime, so the next status-23 tap leads to pick-up.
        sysCommonV2.showProgressDialog(mContext);
        OrderActions.arrivalShop(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(OrderDetailActivityV2.this, getResources().getString(R.string.Identify_successful));
                    // 刷新当前页面的订单
                    getOrderDetail(OrderDetailActivityV2.this.orderNo);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));

                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });

    }

    /**
     * 拒绝
     *
     * @param orderNo
     */
    private void setChangeRefuse(String orderNo) {
        // Refuses without a progress dialog. On success it posts GRAB_SUCCESS and leaves the
        // screen through onBackPressed.
        OrderActions.setChangeRefuse(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.rejected));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    /**
     * 接单
     *
     * @param orderNo
     */
    private void setChangeaccept(String orderNo) {
        // Accepts the order offered in rob mode for status 13. On success it posts GRAB_SUCCESS
        // and leaves the screen, so no refresh follows.
        OrderActions.setChangeaccept(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Order_successfully));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    /**
     * 定位
     *
     * @param latEndD
     * @param lngEndD
     */
    private void setLocation(final double latEndD, final double lngEndD) {
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        // A new option set and client are built for each navigation request. The listener stops
        // and destroys the client after its first callback.
        mLocationOption = new AMapLocationClientOption();

        AMapLocationClient mLocationClient = null;
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        // The anonymous listener needs a final reference so it can stop and destroy the client
        // from inside the callback.
        final AMapLocationClient finalMLocationClient = mLocationClient;
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // A successful fix becomes the route start. Navigation starts only when all four
                // coordinates are above zero, so the 0.0 defaults from before a response start
                // nothing.
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        latStartD = amapLocation.getLatitude();
                        lngStartD = amapLocation.getLongitude();
                        if (latEndD > 0 && lngEndD > 0 && latStartD > 0 && lngStartD > 0) {
                            NavUtils.gotoNav(mContext, latStartD, lngStartD, latEndD, lngEndD);
                        }
                    } else {
                        //定位失败
                        ToastUtil.showToast(mContext, "定位失败!");
                    }

                    // Hides sysCommon's progress dialog. The action calls use sysCommonV2's
                    // dialog.
                    sysCommon.hideProgressDialog();
                }
                // Runs even for a null location, so the client is released after any callback.
                finalMLocationClient.stopLocation();
                finalMLocationClient.onDestroy();
            }
        };
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // A single fix is requested, matching the stop-and-destroy in the listener.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * 选择地图弹窗
     *
     * @param v
     * @param where
     */
    private void choice_Map(View v, final String where) {
        // Opens the map chooser with both endpoints and place names. Item 1 gets a location fix
        // and navigates to the shop or the user side. Item 0 and other positions do nothing in
        // this callback. Exceptions while building the popup are printed and swallowed.
        try {
            MapChoiceWindow popupWindow = new MapChoiceWindow(OrderDetailActivityV2.this, v, where,
                    latEndD_user, lngEndD_user, latEndD_shop, lngEndD_shop, poiName_shop, poiName_user);
            popupWindow.setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {
                @Override
                public void itemsOnClick(int position) {
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            if (where.equals("shop")) {
                                setLocation(latEndD_shop, lngEndD_shop);
                            } else if (where.equals("user")) {
                                setLocation(latEndD_user, lngEndD_user);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads this app's label through the package manager. A NameNotFoundException leaves
     * applicationInfo null before getApplicationLabel is called.
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Returns true when packageName is among the installed packages. Names are copied into a list
     * and searched with contains, so a null package list gives false.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

}
