/*
 * Pull-to-refresh list of ongoing orders. Pulling down, or a GRAB_SUCCESS event, reloads the first
 * page with a zero cursor; pulling up requests the next page keyed by the last row's createTime.
 * Results replace or extend dataBeanList, which the adapter shares, and each successful load
 * recomputes every order's distance. Subclasses override createAdapter, getList, getDetailType and
 * onNewOrders to reuse this flow. Registration with EventBus happens in onCreateView and is undone
 * in onDestroy.
 */
package com.eltalin.postman.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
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
 * 进行中订单（全部）。其余订单列表（按阶段、退款、新订单）继承本类，只换取数接口、适配器和详情类型。
 */
public class IngOrderListFragment extends BaseFragment {

	private View view;
	private PullToRefreshListView lv_order;
	/**
	 * Shared by reference with the adapter; subclasses read it too.
	 */
	protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
	private BaseAdapter orderListAdapter;
	protected LinearLayout ll_title;
	protected TextView tv_title;
	/**
	 * Paging cursor: 0 for the first page, otherwise the createTime of the last loaded row.
	 */
	private Long createTime = 0L;//加载更多以这个时间作为参数

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_over_order_list, container,
				false);
		initView();
		initData();
		// First load right after setup; it returns without a request when no access token is
		// stored.
		getNewsOrder(false);
		// onCreateView can run again for the same instance when the view is recreated, while
		// registration lasts until onDestroy, so registering twice is avoided.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	private void initView() {
		lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
		ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
		tv_title = (TextView) view.findViewById(R.id.tv_main_title);
		View textEntryView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pulltorefreshview_common_empty, null);
		lv_order.setEmptyView(textEntryView);
	}

	private void initData() {
		orderListAdapter = createAdapter();
		lv_order.setAdapter(orderListAdapter);
		// BOTH enables pulling down (refresh) and pulling up (load more).
		lv_order.setMode(PullToRefreshBase.Mode.BOTH);
		lv_order.onRefreshComplete();
		lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {// 刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshList();
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMore();
					}
				});
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表有一行头部，位置减一
				if (position >= 1 && position <= dataBeanList.size()) {
					// The header takes position 0, so the first order is at position 1 and maps to
					// index 0; the bounds check drops header and trailing positions.
					gotoDetail(dataBeanList.get(position - 1).getOrderNo());
				}
			}
		});
	}

	/**
	 * 行适配器，按钮打开详情
	 */
	protected BaseAdapter createAdapter() {
		// The default row button passes only the order number and opens the detail screen.
		return new OverOrderListAdapter(getActivity(), dataBeanList, new OverOrderListAdapter.GrabOnClick() {
			@Override
			public void onClick(String orderNo) {
				gotoDetail(orderNo);
			}
		});
	}

	protected void gotoDetail(String orderNo) {
		// Null or empty order numbers are ignored.
		if (!TextUtils.isEmpty(orderNo)) {
			JumpActivityUtils.gotoOrderDetail(getActivity(), orderNo, getDetailType());
		}
	}

	protected String getDetailType() {
		return OrderDetailActivityV2.EXTRA_CODE_VALUE.ING;
	}

	/**
	 * 取一页订单
	 */
	protected void getList(int isMore, String createTime, RequestCallBack<String> callBack) {
		// isMore is 1 for load-more and 0 for refresh; createTime is sent as a decimal string.
		// Subclasses call other endpoints with the same callback.
		OrderActions.getGrabList(isMore, createTime, callBack);
	}

	/**
	 * 刷新后出现了列表中原来没有的订单
	 */
	protected void onNewOrders() {
	}

	/**
	 * 获取订单
	 * @param isLoadMore 是否是加载更多
	 */
	private synchronized void getNewsOrder(final boolean isLoadMore) {
		if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
			return;
		}
		// synchronized covers only sending the request; the response is handled later in the
		// callback.
		getList(isLoadMore ? 1 : 0, createTime + "", new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The response is dropped once the fragment is detached from its activity.
						if (getActivity() == null) {
							return;
						}
						DemandBean dd = new Gson().fromJson(
								responseInfo.result, DemandBean.class);
						// A status other than 1 leaves the list unchanged and only ends the
						// refresh.
						if (1 == dd.getStatus()) {
							// Old order numbers are collected before clearing so that new arrivals
							// can be detected. Example: old [A, B], response [B, C]; C is not in
							// the old list, so onNewOrders runs.
							List<String> oldOrderNos = new ArrayList<>();
							if (!isLoadMore) {
								for (DemandBean.DataBean bean : dataBeanList) {
									oldOrderNos.add(bean.getOrderNo());
								}
								// A refresh replaces the whole list, so an empty response leaves
								// an empty list.
								dataBeanList.clear();
							}
							if (dd.getData() != null && dd.getData().size() > 0) {
								dataBeanList.addAll(dd.getData());
								if (!isLoadMore) {
									for (DemandBean.DataBean bean : dd.getData()) {
										if (!oldOrderNos.contains(bean.getOrderNo())) {
											onNewOrders();
											// The break limits onNewOrders to one call per
											// refresh, however many orders are new; load-more
											// never calls it.
											break;
										}
									}
								}
							} else if (isLoadMore) {
								//查无更多数据
								ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
							}
							// Recomputes distances for all rows, old and new.
							juli();
							orderListAdapter.notifyDataSetChanged();
						}
						finishRefresh();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						finishRefresh();
					}
				});
	}

	private void loadMore() {
		//加载更多获取记录以最后一条数据的createTime为参考
		if (dataBeanList.size() > 0) {
			// A load-more after [..., X] asks for orders relative to X's createTime.
			createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
		} else {
			// With no rows the cursor is 0, but isLoadMore stays true, so results are appended.
			createTime = 0L;
		}
		getNewsOrder(true);
	}

	/**
	 * 商铺到收货地址的距离（订单类型3且无商铺坐标时用骑手位置）
	 */
	private void juli() {
		// Overwrites each bean's length on every successful load.
		for (DemandBean.DataBean bean : dataBeanList) {
			double shopLat = bean.getShopLat();
			double shopLng = bean.getShopLng();
			// For order type 3 with no shop latitude, the rider's stored position is the start
			// point.
			if (bean.getOrderType() == 3 && shopLat <= 0) {
				shopLat = Double.parseDouble(SharePreferenceMethodUtils.getUserLat());
				shopLng = Double.parseDouble(SharePreferenceMethodUtils.getUserLng());
			}
			double length = DistributionUtils.getDistance(new NaviLatLng(shopLat, shopLng),
					new NaviLatLng(bean.getLat(), bean.getLng()));
			bean.setLength(DoubleUtil.changeDouble1(length));
		}
	}

	private void finishRefresh() {
		lv_order.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_order.onRefreshComplete();
			}
		}, 100);
	}

	private void refreshList() {
		// Resetting the cursor makes the request fetch the first page.
		createTime = 0L;
		getNewsOrder(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undone in onDestroy, not onDestroyView, which is why onCreateView checks isRegistered
		// first.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 15（抢单/订单状态变化）重新加载
	 */
	public void onEventMainThread(CommonEvent event) {
		// Other event keys are ignored; RiderListActivity posts this key after a transfer.
		if (event.getKey() == CommonEventKey.GRAB_SUCCESS) {
			refreshList();
		}
	}
}
