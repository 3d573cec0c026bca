/*
 * Shows the rider's balance, taken from the business statistics reply. It keeps the amount and
 * company id from the latest successful reply and passes them, with the monthPopTimes extra, to
 * the withdrawal screen. It stays registered on EventBus for its whole lifetime and reloads when a
 * tixian event arrives.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.bean.BussinessStatisticsBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**用途：我的余额（extra monthPopTimes），提现入口；提现成功（事件 19）后重新加载*/
public class MineBalanceActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_balance;
    private Button btn_withdraw;
    /**
     * This stays 0 until the first successful reply, so a withdraw tap before that sends 0.
     */
    private double balance = 0;
    /**
     * This starts as an empty string and is replaced by whatever the reply carries, which may be
     * null.
     */
    private String companyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_balance);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registration must be paired with the unregister in onDestroy. It happens before
        // initData, so a tixian event posted while this screen is open triggers a reload.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        btn_withdraw = (Button) findViewById(R.id.btn_withdraw);
        tv_main_title.setText(R.string.scr_my_balance);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_withdraw.setOnClickListener(this);
    }

    @Override
    public void initData() {
        MineActions.BusinessStatistics(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BussinessStatisticsBean bean = new Gson().fromJson(responseInfo.result, BussinessStatisticsBean.class);
                // Only status 1 with an info object updates the screen. Any other parsed reply,
                // including status 1 without info, shows the server's error text.
                if (bean != null && 1 == bean.getStatus() && bean.getInfo() != null) {
                    Double account = bean.getInfo().getAccount();
                    // The account is a Double, so a null account shows as 0.
                    balance = account == null ? 0 : account;
                    // String concatenation uses Double.toString, so 12 shows as "12.0" and 12.5 as
                    // "12.5".
                    tv_balance.setText("" + balance);
                    companyId = bean.getInfo().getCompanyId();
                } else if (bean != null) {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the balance shown before unchanged.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void onEventMainThread(CommonEvent event) {
        // Only the tixian key reloads the balance. Other events are ignored.
        if (event.getKey() == CommonEventKey.tixian) {
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_withdraw:
                Intent intent = new Intent(this, WalletPopActivity.class);
                // The monthPopTimes value is forwarded from this screen's own extra, defaulting to
                // 0.
                intent.putExtra("monthPopTimes", getIntent().getIntExtra("monthPopTimes", 0));
                intent.putExtra("money", balance);
                intent.putExtra("companyId", companyId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
