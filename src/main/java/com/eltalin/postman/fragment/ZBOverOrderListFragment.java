/*
 * Shows completed orders in a pull-to-refresh list that a server request fills page by page.
 * onCreateView builds the views and adapter, loads the first page, then subscribes to EventBus. A
 * pull down or a FINISH_ORDER event resets the createTime cursor to 0 and, on a status-1 reply,
 * replaces the list; a pull up sends the last item's createTime and appends. After each accepted
 * reply, juli stores on each order the distance from the shop to the order's coordinates. The
 * success, failure and no-token paths each end in finishRefresh so the pull indicator stops, and
 * an argument decides whether the title bar is shown.
 */
package com.eltalin.postman.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.OrderDetailActivityV2;
import com.eltalin.postman.common.JumpActivityUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单列表Fragment
 */
public class ZBOverOrderListFragment extends BaseFragment implements View.OnClickListener {
    private SharePreferenceUtils sharePreferenceUtils;
    private View view;

    private PullToRefreshListView lv_order;
    private OverOrderListAdapter overOrderListAdapter;
    private LinearLayout ll_title;
    private TextView tv_title;

    /**
     * The adapter is built on this same list instance, so it must only be changed in place (clear,
     * addAll); assigning a new list would leave the adapter showing the old one.
     */
    private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Paging cursor sent with each request: 0 asks for the first page, and loadMore sets it to the
     * createTime of the last loaded order.
     */
    private Long createTime = 0L;
    private int showTop = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which equals TYPE_HIDE, so the title stays
            // hidden by default.
            showTop = getArguments().getInt(EXTRA_CODE.I_SHOW_TOP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_over_order_list, container, false);
        initView();
        initData();
        // The first load must come after initView and initData, because its callbacks use lv_order
        // and overOrderListAdapter.
        getNewsOrder(false);
        // The view can be recreated while the fragment lives on, and unregistering happens only in
        // onDestroy; registering the same subscriber twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * 控件初始化
     */
    private void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        ll_title = view.findViewById(R.id.ll_title);
        tv_title = view.findViewById(R.id.tv_main_title);
        // Shown by the list whenever the adapter has no rows, e.g. after a refresh returns no
        // orders.
        View textEntryView = LayoutInflater.from(getActivity()).inflate(R.layout.pulltorefreshview_common_empty, null);
        lv_order.setEmptyView(textEntryView);
        tv_title.setText(getResources().getString(R.string.complete));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (showTop == EXTRA_CODE_VALUE.TYPE_SHOW) {
            ll_title.setVisibility(View.VISIBLE);
        }

        overOrderListAdapter = new OverOrderListAdapter(getActivity(), dataBeanList, new OverOrderListAdapter.GrabOnClick() {
            @Override
            public void onClick(String orderNo) {
            }
        });
        lv_order.setAdapter(overOrderListAdapter);
        // BOTH enables pull down, which calls refresh, and pull up, which calls loadMore.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });

        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts the pull-to-refresh list's header row, so one is
                // subtracted to index dataBeanList; clicking position 3 opens the order at index
                // 2.
                String orderNo = dataBeanList.get(position - 1).getOrderNo();
                if (!TextUtils.isEmpty(orderNo)) {

                    // Orders without an order number are not opened.
                    JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.OVER);
                }

            }
        });

    }

    /**
     * 获取新订单
     */
    private synchronized void getNewsOrder(final boolean isLoadMore) {
        // Nothing is requested while no access token is stored; the refresh still ends.
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            // The flag is 1 for a follow-on page and 0 for a first page; together with the cursor
            // it tells the server which slice to return.
            int loadMore = 0;
            if (isLoadMore) {
                loadMore = 1;
            }
            OrderActions.getZBOverList(loadMore, createTime + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    System.out.println("已完成订单" + responseInfo.result.toString());
                    // A reply is applied only when its status is 1; any other status leaves the
                    // list unchanged but still stops the refresh indicator.
                    DemandBean demandBean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                    if (1 == demandBean.getStatus()) {
                        // A first-page load clears the list so the reply replaces it; a load-more
                        // reply is appended instead.
                        if (!isLoadMore) {
                            if (dataBeanList != null && dataBeanList.size() > 0) {
                                dataBeanList.clear();
                            }
                        }
                        if (demandBean.getData() != null && demandBean.getData().size() > 0) {

                            dataBeanList.addAll(demandBean.getData());
                        } else {
                            // An empty page shows a no-more toast only on load more; on refresh
                            // the cleared list simply shows the empty view.
                            if (isLoadMore) {

                                ToastUtil.showToast(getActivity(), R.string.no_more);
                            }
                        }

                        // Distances are recomputed for every order in the list, including pages
                        // loaded earlier.
                        juli();

                        overOrderListAdapter.notifyDataSetChanged();
                    }
                    finishRefresh();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    finishRefresh();
                }
            });
        } else {
            finishRefresh();
        }
    }

    /**
     * 上拉加载
     *
     * @param refreshView
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeanList.size() > 0) {
            // Cursor is the last order's createTime; with an empty list it falls back to 0, so a
            // pull up then fetches from the start and appends to the empty list.
            createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
        } else {
            createTime = 0l;
        }
        getNewsOrder(true);

    }

    /**
     * 距离
     */
    private void juli() {
        // For each order, computes the distance between the shop coordinates and the order's own
        // lat/lng with DistributionUtils, passes it through DoubleUtil.changeDouble1 and stores it
        // with setLength for the adapter to show.
        if (dataBeanList != null && dataBeanList.size() > 0) {
            for (int i = 0; i < dataBeanList.size(); i++) {
                double shopLat = dataBeanList.get(i).getShopLat();
                double shopLng = dataBeanList.get(i).getShopLng();
                if (dataBeanList.get(i).getOrderType() == 3 && shopLat <= 0) {
                    //订单类型为3且商户经纬度缺失时，用骑手的经纬度代替
                    shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
                    shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
                }
                double lat = dataBeanList.get(i).getLat();
                double lng = dataBeanList.get(i).getLng();
                NaviLatLng shopLatLng = new NaviLatLng(shopLat, shopLng);
                NaviLatLng userLatLng = new NaviLatLng(lat, lng);
                double distance = DistributionUtils.getDistance(shopLatLng, userLatLng);
                double distanceD = DoubleUtil.changeDouble1(distance);
                dataBeanList.get(i).setLength(distanceD);
            }
            overOrderListAdapter.notifyDataSetChanged();
        }

    }


    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {

        // Resetting the cursor to 0 makes the request return the first page, which replaces the
        // current list.
        createTime = 0l;
        getNewsOrder(false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 刷新停止
     */
    private void finishRefresh() {
        // Completion is posted to the list view with a 100 ms delay instead of being called
        // directly.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * 刷新
     */
    private void refreshList() {
        // Same reset-and-reload as refresh, for callers that have no refresh view, such as the
        // event handler below.
        createTime = 0l;
        getNewsOrder(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events to this method on the main thread; only FINISH_ORDER reloads the
     * first page and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.FINISH_ORDER:
                refreshList();
                break;

            default:
                break;
        }
    }

    /**
     * Argument key read in onCreate to decide whether the title bar is shown.
     */
    public static class EXTRA_CODE {
        //I_SHOW_TOP 子组件展示顶部标题
        public static String I_SHOW_TOP = "showTop";

    }

    /**
     * Values for the I_SHOW_TOP argument; initData compares only against TYPE_SHOW.
     */
    public static class EXTRA_CODE_VALUE {
        //I_SHOW_TOP 标题
        public static int TYPE_HIDE = 0;
        public static int TYPE_SHOW = 1;
    }
}
