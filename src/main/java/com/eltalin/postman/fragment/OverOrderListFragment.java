/*
 * Shows completed orders in a pull-to-refresh list fed by OrderActions.getOverList, where pull
 * down reloads from the start and pull up appends older records. Paging state lives in createTime:
 * 0 asks for the first page, and load-more sends the createTime of the last loaded item. Each
 * successful response updates dataBeanList, the same list the adapter reads. juli then recomputes
 * every order's distance before the adapter is notified. A FINISH_ORDER event from EventBus
 * triggers a full reload.
 */
package com.eltalin.postman.fragment;

import android.annotation.SuppressLint;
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
import com.blankj.utilcode.util.LogUtils;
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
 * 已完成订单
 */
@SuppressLint("ValidFragment")
public class OverOrderListFragment extends BaseFragment implements
		View.OnClickListener {

	private View view;
	private PullToRefreshListView lv_order;
	private List<DemandBean.DataBean> dataBeanList = new ArrayList<>();
	private OverOrderListAdapter overOrderListAdapter;
	private SharePreferenceUtils sharePreferenceUtils;
	private LinearLayout ll_title;
	private TextView tv_title;
	/**
	 * Sent as text with every request; reset to 0 for refreshes and set from the last loaded item
	 * before load-more.
	 */
	private Long createTime = 0L;//表示获取更多以这个时间作为参数
	/**
	 * A value of 1 makes the title bar visible in initData.
	 */
	private int showTop = 0;//是否显示顶部布局
	@SuppressLint("ValidFragment")
	public OverOrderListFragment() {
		super();
	}
	@SuppressLint("ValidFragment")
	public OverOrderListFragment(int showTop) {
		this.showTop = showTop;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_over_order_list, container,
				false);
		// Views must exist before initData attaches the adapter, and the adapter must exist before
		// the first request's callback notifies it.
		initView();
		initData();
		getNewsOrder(false);	
		// Guarded because onCreateView can run again for the same instance, which stays registered
		// until onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return view;
	}

	private void initView() {
		sharePreferenceUtils = new SharePreferenceUtils(getActivity());
		lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
		ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
		tv_title = (TextView) view.findViewById(R.id.tv_main_title);
		View textEntryView = LayoutInflater.from(getActivity()).inflate(
				R.layout.pulltorefreshview_common_empty, null);
		lv_order.setEmptyView(textEntryView);
		tv_title.setText(getResources().getString(R.string.complete));
	}

	private void initData() {
		if (showTop == 1){
			ll_title.setVisibility(View.VISIBLE);
		}
		overOrderListAdapter = new OverOrderListAdapter(getActivity(),
				dataBeanList,new OverOrderListAdapter.GrabOnClick() {
			@Override
			public void onClick(String orderNo) {
			}
		});
		lv_order.setAdapter(overOrderListAdapter);
		// BOTH enables pull down, which calls refresh, and pull up, which calls loadMore.
		lv_order.setMode(PullToRefreshBase.Mode.BOTH);
		lv_order.onRefreshComplete();
		lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {// 刷新
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {

						refresh(refreshView);
					}
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadMore(refreshView);
					}
				});
		lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The pull-to-refresh list counts its header row as a position, so list
					// positions are one higher than dataBeanList indexes.
					String orderNo = dataBeanList.get(position - 1).getOrderNo();
					if (!TextUtils.isEmpty(orderNo)) {
						JumpActivityUtils.gotoOrderDetail(getActivity(),orderNo, OrderDetailActivityV2.EXTRA_CODE_VALUE.OVER);
					}
			}
		});
	}

	/**
	 * 获取已完成订单
	 * @param isLoadMore 是否是加载更多
	 */
	private synchronized void getNewsOrder(final boolean isLoadMore) {
		// Sent as the first request argument: 1 for load-more, 0 for a fresh load.
		int isMore = 0;
		// Without an access token no request is sent; the refresh still ends.
		if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
			finishRefresh();
			return;
		}
		if (isLoadMore) {
			isMore = 1;
		}
		OrderActions.getOverList(isMore,createTime + "",
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.eTag("已完成订单",responseInfo.result);
						DemandBean demandBean = new Gson().fromJson(
								responseInfo.result, DemandBean.class);
						// Only status 1 changes the list; any other status, like a failure, leaves
						// it unchanged and only ends the refresh animation.
						if (1 == demandBean.getStatus()) {
							// A fresh load empties the list and load-more appends to it; the same
							// list object is kept because the adapter holds that reference.
							if (!isLoadMore) {
								if (dataBeanList != null && dataBeanList.size() > 0) {
									dataBeanList.clear();
								}
							}

							if (demandBean.getData() != null && demandBean.getData().size() > 0) {
									dataBeanList.addAll(demandBean.getData());
							} else {
								// An empty page on a fresh load just leaves the list empty; only
								// load-more shows the no-more toast.
								if (isLoadMore) {
									ToastUtil.showToast(
										getActivity(),
										R.string.
//查无更多数据
no_more);
								}
							}
							// Distances are recomputed for every loaded order, earlier pages
							// included.
							juli();
							overOrderListAdapter.notifyDataSetChanged();
						}
						finishRefresh();
					}

					@Override
					public void onFailure(HttpException e, String s) {
						finishRefresh();
					}
				});
	}

	private void loadMore(PullToRefreshBase<ListView> refreshView) {
		// The last item's createTime marks where the next page starts; with nothing loaded, 0
		// sends the same time as a refresh but with isMore 1.
		if (dataBeanList.size() > 0) {
			//加载更多获取记录以最后一条数据的createTime为参考
			createTime = dataBeanList.get(dataBeanList.size() - 1).getCreateTime();
		}else {
			createTime = 0L;
		}
		getNewsOrder(true);
	}


	private void juli() {
		if (dataBeanList != null && dataBeanList.size() > 0) {

			for (int i = 0; i < dataBeanList.size(); i++) {

				double shopLat = dataBeanList.get(i).getShopLat();
				double shopLng = dataBeanList.get(i).getShopLng();

				// For order type 3 with no positive shop latitude, the user's stored coordinates
				// are the start point; parseDouble throws if a stored value is null or not a
				// number.
				if (dataBeanList.get(i).getOrderType() == 3 && shopLat<= 0) {
					shopLat = Double.parseDouble(SharePreferenceMethodUtils
							.getUserLat());
					shopLng = Double.parseDouble(SharePreferenceMethodUtils
							.getUserLng());
				}

				double lat = dataBeanList.get(i).getLat();
				double lng = dataBeanList.get(i).getLng();
				NaviLatLng startLatLng = new NaviLatLng(shopLat, shopLng);
				NaviLatLng endLatLng = new NaviLatLng(lat, lng);

				// Stored in length, which the adapter shows whenever it does not use the server
				// distance.
				double length = DistributionUtils.getDistance(startLatLng, endLatLng);

				length = DoubleUtil.changeDouble1(length);

				dataBeanList.get(i).setLength(length);

			}
			overOrderListAdapter.notifyDataSetChanged();
		}
	}

	private void refresh(PullToRefreshBase<ListView> refreshView) {
			createTime = 0L;
		getNewsOrder(false);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void finishRefresh() {
		// Completion of the pull-to-refresh state is posted to run 100 ms later rather than
		// immediately.
		lv_order.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_order.onRefreshComplete();
			}
		}, 100);

	}

	/**
	 * Same request as a pull-down refresh; used by the event handler.
	 */
	private void refreshList() {
		createTime = 0L;	
		getNewsOrder(false);	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		//销毁时解除订阅关系
		EventBus.getDefault().unregister(this);
	}	
	/**
	 * EventBus delivers posted CommonEvent objects here on the main thread; only FINISH_ORDER
	 * reloads the list, all other keys are ignored.
	 */
	public void onEventMainThread(CommonEvent event) {
		switch (event.getKey()) {					
		case CommonEventKey.FINISH_ORDER:
			refreshList();
			break;		

		default:
			break;
		}
	}
}
