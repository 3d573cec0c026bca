/*
 * A form for entering an Alipay account and real name, prefilled from the number and name extras.
 * Once both fields are non-empty, it posts a bindzhifubao event carrying the number and then the
 * name, and closes. No request is sent from this screen.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;

import de.greenrobot.event.EventBus;

/**用途：绑定支付宝账号（extras name、number 预填），确定后发送事件 20（账号，姓名）*/
public class ZhifubaoActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private EditText et_number, et_name;
    private Button btn_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifubao);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        et_number = (EditText) findViewById(R.id.et_number);
        et_name = (EditText) findViewById(R.id.et_name);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_main_title.setText(R.string.scr_bind_alipay);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Missing extras give null, which leaves the fields empty.
        et_number.setText(getIntent().getStringExtra("number"));
        et_name.setText(getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                // Both values are trimmed, so input made only of spaces counts as empty.
                String number = et_number.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                // The account is checked first. When both fields are empty, only the account
                // prompt appears.
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.scr_please_enter_alipay_account));
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.scr_please_enter_real_name));
                } else {
                    // The event carries the number first and the name second, and subscribers must
                    // read them in that order.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.bindzhifubao, number, name));
                    finish();
                }
                break;
        }
    }
}
