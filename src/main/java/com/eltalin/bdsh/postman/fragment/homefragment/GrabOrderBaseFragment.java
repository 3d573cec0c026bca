/*
 * Shows the rider's in-progress orders in a pull-to-refresh list. Pulling down reloads from the
 * start, and pulling up pages in older entries, keyed by the last row's createTime. onCreateView
 * builds the list, has the subclass install grabOrderAdapter through setAdapter, then loads the
 * first page. Every load goes through getNewsOrder, which rewrites or extends the shared
 * dataBeanList and then notifies the adapter. finishOrder confirms a delivery and, on success,
 * reloads from scratch.
 */
package com.eltalin.bdsh.postman.fragment.homefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.adapter.BaseGrabOrderAdapter;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的进行中订单（版本1）：下拉刷新、上拉加载更多；子类提供适配器和按钮动作
 */
public abstract class GrabOrderBaseFragment extends Fragment {
    protected PullToRefreshListView lv_order;
    protected BaseGrabOrderAdapter grabOrderAdapter;
    /**
     * Shared row buffer: cleared on a fresh load and appended to on load-more. Only
     * grabOrderAdapter.notifyDataSetChanged is called afterwards, so the adapter built in
     * setAdapter has to read from this same list.
     */
    protected List<DemandBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grab_order_base, container, false);
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        lv_order.setEmptyView(inflater.inflate(R.layout.pulltorefreshview_common_empty, null));
        // Must run before the first getNewsOrder, because the success path calls
        // grabOrderAdapter.notifyDataSetChanged, and that needs the adapter to exist.
        setAdapter();
        // BOTH enables pull-down and pull-up, matching the two callbacks of the OnRefreshListener2
        // below.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getNewsOrder(false, 0L);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //以最后一条数据的createTime为参考
                getNewsOrder(true, dataBeanList.isEmpty() ? 0L : dataBeanList.get(dataBeanList.size() - 1).getCreateTime());
            }
        });
        // Initial load behaves like a pull-down: isMore is false, so any old rows are replaced.
        getNewsOrder(false, 0L);
        return view;
    }

    /**
     * 创建 grabOrderAdapter 并设置给 lv_order
     */
    protected abstract void setAdapter();

    /**
     * 拣货
     */
    protected abstract void setStatus(String orderNo);

    /**
     * 获取进行中订单
     * @param isMore 是否加载更多
     * @param createTime 加载更多时最后一条的创建时间
     */
    protected void getNewsOrder(final boolean isMore, long createTime) {
        // Without a stored access token no request is sent and the list is left untouched.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            return;
        }
        // isMore is sent as 1 for load-more and 0 for a fresh load; createTime goes as decimal
        // text, so a fresh load sends "0".
        OrderActions.getGrabList(isMore ? 1 : 0, createTime + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply can arrive after the fragment has left its activity; then there is no
                // context for toasts or resources, so the response is dropped.
                if (getActivity() == null) {
                    return;
                }
                DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                if (1 == bean.getStatus()) {
                    // Only a fresh load discards old rows; a load-more keeps them and appends the
                    // new page after the last one.
                    if (!isMore) {
                        dataBeanList.clear();
                    }
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        dataBeanList.addAll(bean.getData());
                    } else if (isMore) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.no_more));
                    }
                    grabOrderAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
                // Stops the pull indicator on both the success and the status-error paths.
                lv_order.onRefreshComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure the rows stay as they were; only the indicator is stopped.
                lv_order.onRefreshComplete();
            }
        });
    }

    /**
     * 确认送达，成功后重新加载
     */
    protected void finishOrder(String orderId) {
        OrderActions.finishOrder(orderId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean back = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == back.getStatus()) {
                    // A fresh load (isMore false, createTime 0) replaces every row, so the list
                    // matches what the server now returns.
                    getNewsOrder(false, 0L);
                } else {
                    ToastUtil.showToast(getActivity(), back.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "网络连接错误,请重试");
            }
        });
    }
}
