/*
 * Registers a rider with a phone number, an SMS verification code and a password. getCode asks the
 * server for a code and, once the server accepts, starts a 60-second countdown on the code button.
 * The countdown is driven by the countDown runnable on the activity's handler, and while seconds
 * is above zero, further code requests are ignored. register checks the three fields, shows a
 * progress dialog and submits them; on success it opens the login screen and finishes. onDestroy
 * removes any pending countdown tick.
 */
package com.eltalin.bdsh.postman.start;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.RichLocalUtils;
import com.eltalin.postman.utils.MeSettingUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**用途：骑手注册*/
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title, tv_main_right, txt_code, tv_agreement;
    private EditText edit_username, edit_code, edit_password;
    private Button btn_register;
    /**
     * Created with the activity on the UI thread, so countDown runs on that thread and may update
     * txt_code directly.
     */
    private Handler handler = new Handler();
    private int seconds = 0;//验证码倒计时剩余秒数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_password = (EditText) findViewById(R.id.edit_password);
        txt_code = (TextView) findViewById(R.id.txt_code);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        btn_register = (Button) findViewById(R.id.btn_register);
        tv_main_title.setText(R.string.scr_register);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(R.string.scr_language);
        txt_code.setText(R.string.Get_verification_code);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        txt_code.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_register.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Each tick decrements seconds. Above zero it shows the remaining time and reposts itself one
     * second later; at zero it restores the button label and stops. Starting from 60, the first
     * tick shows 59 and the sixtieth tick reaches 0 and resets the label.
     */
    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            seconds--;
            if (seconds <= 0) {
                txt_code.setText(R.string.Get_verification_code);
            } else {
                txt_code.setText(getResources().getString(R.string.remaining) + seconds + getResources().getString(R.string.seconds));
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void getCode() {
        String phone = edit_username.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.User_phone_number_cannot_be_empty));
            return;
        }
        // A running countdown blocks a new request; this check comes after the phone check, so an
        // empty number still gets its toast.
        if (seconds > 0) {
            return;
        }
        StartActions.getRegisterGetTelcode(phone, "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Only a status of 1 starts the countdown; a null bean, as Gson returns for an
                // empty body, shows nothing at all.
                if (bean != null && 1 == bean.getStatus()) {
                    // The label shows 60 at once and the first tick is posted a second later, so
                    // the user sees 60 down to 1 before the label resets.
                    seconds = 60;
                    txt_code.setText(getResources().getString(R.string.remaining) + seconds + getResources().getString(R.string.seconds));
                    handler.postDelayed(countDown, 1000);
                } else if (bean != null) {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
            }
        });
    }

    private void register() {
        String phone = edit_username.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        // Unlike phone and code, the password is not trimmed, so surrounding spaces are submitted
        // as typed.
        String password = edit_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.User_phone_number_cannot_be_empty));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.captcha_cannot_be_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.scr_password_cannot_be_empty));
            return;
        }
        // Both callbacks hide this dialog first, before parsing, so it closes whatever the
        // outcome.
        sysCommonV2.showProgressDialog(mContext);
        StartActions.registerByCode(phone, code, password, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommonV2.hideProgressDialog();
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.scr_register_success));
                    // Opens the login screen and then finishes this activity, so it is removed
                    // from the back stack.
                    MeSettingUtils.restartLoginActivityV2(mContext);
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
            case R.id.tv_main_right:
                MeSettingUtils.gotoLanguage(this);
                break;
            case R.id.txt_code:
                getCode();
                break;
            case R.id.tv_agreement:
                RichLocalUtils.showRich(this, 21);
                break;
            case R.id.btn_register:
                register();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so countDown never updates txt_code after the activity is
        // destroyed.
        handler.removeCallbacks(countDown);
    }
}
