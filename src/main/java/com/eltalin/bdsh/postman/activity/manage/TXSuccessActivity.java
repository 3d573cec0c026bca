/*
 * Displays the result of a withdrawal from the intent extras and sends the user back to the
 * balance screen.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.kujiangps.R;

/**用途：提现成功（extras money、channel 账户文字、yue 余额）*/
public class TXSuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_money, tv_channel, tv_yue;
    private Button btn_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_success);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_channel = (TextView) findViewById(R.id.tv_channel);
        tv_yue = (TextView) findViewById(R.id.tv_yue);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        tv_main_title.setText(R.string.scr_withdrawal_success);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The money extra must be put as a String. If it is missing, the view is left empty.
        tv_money.setText(getIntent().getStringExtra("money"));
        // The channel is the account text, read as a String extra.
        tv_channel.setText(getIntent().getStringExtra("channel"));
        // yue is read as a double. When it is missing it defaults to 0 and shows as "0.0".
        tv_yue.setText("" + getIntent().getDoubleExtra("yue", 0));
    }

    /**
     * The id is not checked, so the back view and the finish button do the same thing. SINGLE_TOP
     * hands the intent to the existing balance screen instead of recreating it, so that screen
     * keeps the data it reloaded.
     */
    @Override
    public void onClick(View v) {
        // 提现结束：回到余额页（已在事件 19 上重新加载），关闭提现表单
        startActivity(new Intent(this, MineBalanceActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
