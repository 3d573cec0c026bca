/*
 * Transfers one order to another rider. The order number and company id come from the intent, the
 * company's riders are fetched and shown through RiderListAdapter, and a tap immediately sends a
 * change-order request for that rider. On success it posts GRAB_SUCCESS, which makes
 * IngOrderListFragment reload, and then closes.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.bean.RiderListBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.adapter.RiderListAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**用途：转单（extras orderNo、grabCompanyId）：列出同公司骑手，点选即把订单转给他*/
public class RiderListActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private ListView lv_rider;
    /**
     * Shared by reference with the adapter and filled once when the rider list arrives.
     */
    private List<RiderListBean.DataBean> riderList = new ArrayList<>();
    private RiderListAdapter adapter;
    /**
     * Read in initData; rows can only be tapped after the rider list has loaded, which is after
     * this field is set.
     */
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rider_list);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_rider = (ListView) findViewById(R.id.lv_rider);
        lv_rider.setEmptyView(findViewById(R.id.tv_empty));
        tv_main_title.setText(R.string.Transfer_order);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        adapter = new RiderListAdapter(this, riderList);
        // -1 marks that no row is selected yet.
        adapter.setThisPosition(-1);
        adapter.setOnListItemClickListener(new RiderListAdapter.OnListItemClickListener() {
            @Override
            public void onClick(int position, String name, String phone) {
                // The row is highlighted before the request, and it stays highlighted if the
                // transfer fails.
                adapter.setThisPosition(position);
                adapter.notifyDataSetChanged();
                // The rider's phone is what changeOrder sends as the username. There is no
                // confirmation step, so each tap sends a request.
                changeOrder(phone);
            }
        });
        lv_rider.setAdapter(adapter);
    }

    @Override
    public void initData() {
        orderNo = getIntent().getStringExtra("orderNo");
        // This load shows no progress dialog; on failure the list stays empty behind a toast.
        OrderActions.getRiderList(getIntent().getStringExtra("grabCompanyId"), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RiderListBean bean = new Gson().fromJson(responseInfo.result, RiderListBean.class);
                // Non-success statuses are ignored here without a message, unlike in changeOrder.
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null) {
                    // Appends rather than replaces; initData runs once per onCreate, so the list
                    // starts empty.
                    riderList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * 把订单转给该骑手（username）
     */
    private void changeOrder(String username) {
        sysCommonV2.showProgressDialog(mContext);
        OrderActions.changeOrder(orderNo, username, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommonV2.hideProgressDialog();
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.scr_submit_success));
                    // Posted before finish so order lists subscribed to GRAB_SUCCESS reload with
                    // the transferred order gone.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.GRAB_SUCCESS));
                    finish();
                } else if (bean != null) {
                    // A null result from Gson only hides the dialog.
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommonV2.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        }
    }
}
