/*
 * Start screen for logging in with username and password. If an access token is already stored, it
 * skips straight to the main page. Otherwise it shows the form, loads the mobile system settings
 * and listens for SYS_SETTINGS_MOBILE_LOAD to update whether the SMS-login and register links are
 * visible. A successful login stores the user's profile and token in preferences, and
 * PostmanVerifyUtils.checkVerify decides whether to go on to the main page. The title bar's right
 * button opens the language screen.
 */
package com.eltalin.postman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.postman.start.RegisterActivity;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.common.PostmanVerifyUtils;
import com.eltalin.postman.common.SysSettingUtils;
import com.eltalin.postman.utils.MeSettingUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**用途：账号密码登录（启动页）*/
public class LoginActivityV2 extends BaseActivity implements View.OnClickListener {
    private TextView tv_main_title, tv_main_right, tv_sms_login, tv_register, tv_agreement, tv_privacy;
    private EditText edit_username, edit_password;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已登录直接进入主页
        if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getShareAccessToken())) {
            // The return skips setContentView and EventBus registration, so no view below exists
            // on this path.
            LoginUtils.gotoMain(this);
            finish();
            return;
        }
        setContentView(R.layout.activity_login_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered before initData requests the settings, so the completion event is not missed.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_sms_login = (TextView) findViewById(R.id.tv_sms_login);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        tv_main_title.setText(R.string.Log_in);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(R.string.scr_language);
        tv_main_right.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_sms_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        // Uses whatever flags are stored right now; the event handler applies them again once
        // fresh settings arrive.
        showEntries();
    }

    @Override
    public void initData() {
        SysSettingUtils.getSettingMobile(this);
    }

    /**
     * 短信登录、注册入口由系统设置决定
     */
    private void showEntries() {
        // Only the exact string "1" shows a link; null, empty or any other value hides it.
        tv_sms_login.setVisibility("1".equals(SharePreferenceMethodUtils.getPostmanHasTelCodeLogin()) ? View.VISIBLE : View.GONE);
        tv_register.setVisibility("1".equals(SharePreferenceMethodUtils.getPostManHasRegister()) ? View.VISIBLE : View.GONE);
    }

    private void login() {
        // The username is trimmed but the password is not, so spaces in a password are sent
        // exactly as typed.
        final String username = edit_username.getText().toString().trim();
        String password = edit_password.getText().toString();
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Username_cannot_be_empty));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.scr_password_cannot_be_empty));
            return;
        }
        // Each login first resets the API host to the default base host and stores it, so a host
        // changed earlier does not carry over into this request.
        ApiCommonConstants.changeBaseHost(ApiConstants.base_host);
        SharePreferenceMethodUtils.putBaseHost(ApiConstants.base_host);
        sysCommonV2.showProgressDialog(mContext);
        StartActions.getLogin(username, password, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommonV2.hideProgressDialog();
                LoginBean loginBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                // A null parse result is reported as a network error.
                if (loginBean == null) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                } else if (1 == loginBean.getStatus() && loginBean.getInfo() != null) {
                    LoginBean.InfoBean info = loginBean.getInfo();
                    SharePreferenceMethodUtils.putShareUserType(info.getUserType());
                    SharePreferenceMethodUtils.putShareAccessToken(info.getToken());
                    // The token is stored twice, as the current token and as a backup. The user
                    // type is also stored twice, with the backup kept as a string.
                    SharePreferenceMethodUtils.putShareAccessTokenBackup(info.getToken());
                    SharePreferenceMethodUtils.putShareUserName(info.getUsername());
                    SharePreferenceMethodUtils.putShareSex(info.getSex());
                    SharePreferenceMethodUtils.putShareSignPhoto(info.getSignPhoto());
                    SharePreferenceMethodUtils.putShareName(info.getName());
                    SharePreferenceMethodUtils.putShareSignature(info.getSignature());
                    SharePreferenceMethodUtils.putShareUserTypeBackup("" + info.getUserType());
                    SharePreferenceMethodUtils.putShareTelPhone(info.getTelPhone());
                    SharePreferenceMethodUtils.putShareHxAccount(info.getHxAccount());
                    SharePreferenceMethodUtils.putShareHxPassWord(info.getHxPassword());
                    // The login name as typed is saved separately from the username the server
                    // returns.
                    SharePreferenceMethodUtils.putUserLoginName(username);
                    // The region is saved only when the reply includes postman data; otherwise the
                    // values stored earlier remain.
                    if (info.postman != null) {
                        SharePreferenceMethodUtils.putShareProvince(info.postman.province);
                        SharePreferenceMethodUtils.putShareLoginCity(info.postman.city);
                        SharePreferenceMethodUtils.putShareLoginCounty(info.postman.county);
                    }
                    // Only when checkVerify returns true does this screen open the main page and
                    // close. Otherwise it stays open, with the data above already saved.
                    if (PostmanVerifyUtils.checkVerify(mContext, info, LoginActivityV2.this)) {
                        LoginUtils.gotoMain(LoginActivityV2.this);
                        finish();
                    }
                } else {
                    ToastUtil.showToast(mContext, loginBean.getError());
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
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_main_right:
                MeSettingUtils.gotoLanguage(this);
                break;
            case R.id.tv_sms_login:
                startActivity(new Intent(this, SmsLoginActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tv_agreement:
                // The agreement and privacy texts are opened by their numeric ids through
                // RichLocalUtils.
                RichLocalUtils.showRich(this, 27);
                break;
            case R.id.tv_privacy:
                RichLocalUtils.showRich(this, 24);
                break;
        }
    }

    @Override
    public void onEventMainThread(CommonEvent event) {
        // Only the mobile-settings event matters here; events with other keys are ignored.
        if (event.getKey() == CommonEventKey.SYS_SETTINGS_MOBILE_LOAD) {
            showEntries();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
