/*
 * Edits whether the rider is reminded and the reminder time in minutes, prefilled from the
 * isRemind and remindTime extras. save parses the time and sends both values to the server behind
 * a progress dialog. On success it posts WORKSETTINGS on EventBus and closes, and on failure it
 * toasts and stays open.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**用途：接单设置（extras isRemind、remindTime）：是否提醒及提醒时间（分钟），保存后发送事件 17*/
public class WorkSettingsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private CheckBox cb_remind;
    private EditText et_remind_time;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_settings);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        cb_remind = (CheckBox) findViewById(R.id.cb_remind);
        et_remind_time = (EditText) findViewById(R.id.et_remind_time);
        btn_save = (Button) findViewById(R.id.btn_save);
        tv_main_title.setText(R.string.scr_work_settings);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only 1 checks the box. Any other value, or a missing extra, leaves it unchecked.
        cb_remind.setChecked(1 == getIntent().getIntExtra("isRemind", 0));
        // A missing extra shows "0".
        et_remind_time.setText("" + getIntent().getIntExtra("remindTime", 0));
    }

    private void save() {
        String time = et_remind_time.getText().toString().trim();
        int remindTime;
        try {
            // Empty input becomes 0. Text such as "abc" or "99999999999", which overflows int,
            // throws and is reported by a toast. A negative value such as "-5" parses and is sent
            // as is.
            remindTime = TextUtils.isEmpty(time) ? 0 : Integer.parseInt(time);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.scr_please_enter_remind_time));
            return;
        }
        // The dialog is shown only after parsing succeeds, so the early return above never leaves
        // it open.
        sysCommonV2.showProgressDialog(mContext);
        // The checkbox is sent as 1 when checked and 0 when not.
        MineActions.setWorkSettings(cb_remind.isChecked() ? 1 : 0, remindTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is hidden first in both callbacks, so it never outlives the request.
                sysCommonV2.hideProgressDialog();
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    // The event is posted before finish, so subscribers learn of the change while
                    // this screen closes.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.WORKSETTINGS));
                    finish();
                } else if (bean != null) {
                    // A status other than 1 keeps the form open, so the user can retry.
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
            case R.id.btn_save:
                save();
                break;
        }
    }
}
