/*
 * Lets the courier pick one abnormality reason from a list the server supplies, then reports it
 * for the order number passed in the intent. The reasons are fetched into tipList, which the
 * adapter shares, so adding to it and notifying the adapter refreshes the rows. The adapter's
 * selected position is the only selection state, and report() sends the chosen reason's name. A
 * successful report closes the screen.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.bean.TipListBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.adapter.TipTypeAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**用途：上报订单异常（extras orderNo、grabCompanyId）：选择异常原因并提交*/
public class AbnormalListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * This type is sent to getAbnormalList so the server returns abnormality reasons.
     */
    private static final String TIP_TYPE_ABNORMAL = "abnormal";//异常原因的提示类型
    private TextView tv_back, tv_main_title;
    private ListView lv_abnormal;
    private Button btn_confirm;
    /**
     * Shared with the adapter and only ever filled in place, never replaced, so the adapter always
     * sees the current contents.
     */
    private List<TipListBean.DataBean> tipList = new ArrayList<>();
    private TipTypeAdapter adapter;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_list);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_abnormal = (ListView) findViewById(R.id.lv_abnormal);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        lv_abnormal.setEmptyView(findViewById(R.id.tv_empty));
        tv_main_title.setText(R.string.scr_report_abnormal);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        adapter = new TipTypeAdapter(this, tipList);
        adapter.setThisPosition(-1);//开始时未选原因
        adapter.setOnTipItemClickListener(new TipTypeAdapter.OnTipItemClickListener() {
            @Override
            public void onClick(int position, String name) {
                // The click only records which row is chosen; notifyDataSetChanged then redraws
                // the rows with the new position.
                adapter.setThisPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
        lv_abnormal.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // This may be null when the extra is missing; it is passed unchanged to reportAbnormal.
        orderNo = getIntent().getStringExtra("orderNo");
        StartActions.getAbnormalList(TIP_TYPE_ABNORMAL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                TipListBean bean = new Gson().fromJson(responseInfo.result, TipListBean.class);
                // Rows are added only for status 1 with data. Any other reply leaves the list
                // empty, so the empty view shows with no message.
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null) {
                    tipList.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    private void report() {
        int position = adapter.getThisPosition();
        // -1 means nothing has been chosen yet. The upper bound stops a position beyond the loaded
        // list from reaching tipList.get.
        if (position < 0 || position >= tipList.size()) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.scr_please_select_reason));
            return;
        }
        sysCommonV2.showProgressDialog(mContext);
        OrderActions.reportAbnormal(orderNo, tipList.get(position).getName(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is hidden first in both callbacks, so it never stays up after a
                // reply.
                sysCommonV2.hideProgressDialog();
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 means success; any other status shows the server's error text. A null
                // parse result only hides the dialog.
                if (bean != null && 1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.scr_submit_success));
                    finish();
                } else if (bean != null) {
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
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_confirm:
                report();
                break;
        }
    }
}
