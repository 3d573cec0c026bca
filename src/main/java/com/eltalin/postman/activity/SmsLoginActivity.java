/*
 * Logs a user in with a phone number and an SMS verification code, with an optional country
 * dialing prefix. The countryNum field holds that prefix. It is set from a stored default or from
 * a SELECT_COUNTRY event posted after the country list screen is opened, and both the code request
 * and the login call prepend it to the phone number. A code request starts a 60-second countdown
 * that runs on myHandler and keeps its state in the code label's text and tag. A successful login
 * saves the profile to shared preferences and starts a separate Tencent IM login. It opens the
 * main screen only when the postman verification check passes.
 */
package com.eltalin.postman.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiCommonConstants;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.StringUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.bean.CountryListBean;
import com.eltalin.postman.bean.TencentSignBean;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.common.PostmanVerifyUtils;
import com.eltalin.postman.utils.CountryListUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class SmsLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView title_back, title_setting, title_title;
    private Button btn_login;
    private EditText edit_username, edit_code, edit_area;
    private TextView txt_code;
    private TextView tv_back, tv_country;
    private RelativeLayout layout_head;
    private LinearLayout ll_country;
    /**
     * Stays empty when the international option is off or China is chosen, so the phone number is
     * then sent with no prefix.
     */
    private String countryNum = ""; //国家号码
    private String country = "";  //国家名字
    /**
     * Starts at -1 and is set only once a login response has been handled; a response without
     * isCert leaves it at -1.
     */
    protected int isCert = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smslogin);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered before the views are built, so a country selection posted at any time while
        // the screen exists reaches onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        title_back = (TextView) findViewById(R.id.tv_back);
        title_setting = (TextView) findViewById(R.id.tv_main_right);
        title_title = (TextView) findViewById(R.id.tv_main_title);
        edit_username = (EditText) findViewById(R.id.edit_username);
        txt_code = (TextView) findViewById(R.id.txt_code);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_country = (TextView) findViewById(R.id.tv_country);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_area = (EditText) findViewById(R.id.edit_area);
        btn_login = (Button) findViewById(R.id.btn_login);
        layout_head = (RelativeLayout) findViewById(R.id.layout_head);
        ll_country = (LinearLayout) findViewById(R.id.ll_country); //国家选择
        title_title.setText(getResources().getString(R.string.Log_in));
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        ll_country.setOnClickListener(this);
        // The stored default is used as an index into the country list, not as a dialing code.
        Integer areaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
        // Only the string "1" turns on country selection; otherwise countryNum and country keep
        // their empty defaults.
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_country.setVisibility(View.VISIBLE);
            List<CountryListBean> countryList = CountryListUtils.getCountryList(this);
            country = countryList.get(areaCode).getName();
            countryNum = countryList.get(areaCode).getPhone();
            tv_country.setText(country);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * 验证码倒计时
     */
    private void initYXM() {
        // The tag holds the remaining seconds as an Integer, and the label shows the same number;
        // the label text also marks whether a countdown is running.
        txt_code.setText(getResources().getString(R.string.remaining) + "60" + getResources().getString(R.string.seconds));
        txt_code.setTag(60);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the label already reads the "get code" text, the tick does nothing and does
                // not repost, which ends the countdown.
                if (!txt_code.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Get_verification_code))) {
                    int num = Integer.parseInt(String.valueOf(txt_code.getTag()));
                    num -= 1;
                    // Trace: the tag starts at 60 and the first tick after one second shows 59.
                    // When the tag is 1, num reaches 0 and the label is reset, so the countdown
                    // lasts about 60 seconds.
                    if (num == 0) {
                        txt_code.setText(getResources().getString(R.string.Get_verification_code));
                    } else {
                        // Shows the tag minus one, the same value as num, then stores it back and
                        // schedules the next tick one second later.
                        txt_code.setText(getResources().getString(R.string.remaining) + String.valueOf(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1) + getResources().getString(R.string.seconds));
                        txt_code.setTag(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1);
                        myHandler.postDelayed(this, 1000);
                    }
                }
            }
        }, 1000);
    }

    public void initListener() {
        txt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A new code is requested only when the label reads the "get code" text, so taps
                // during a countdown are ignored.
                if (!edit_username.getText().toString().trim().equalsIgnoreCase("")) {
                    if (txt_code.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.Get_verification_code))) {
                        getUserTelCode();
                    }
                } else {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.User_phone_number_cannot_be_empty));
                }
            }
        });
        //登陆
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // validate shows its own toast on failure, so nothing more is needed here when it
                // returns false.
                boolean validate = validate();
                if (validate) {
                    KeyboardUtils.hideSoftInput(SmsLoginActivity.this);
                    smsLogin();
                }
            }
        });

        // title_back and tv_back are the same view, so this listener replaces the one set in
        // initView; both call onBackPressed.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 验证码登录
     */
    private void smsLogin() {
        // The API host is switched to base_host and saved before the request, so this and later
        // calls use that host.
        ApiCommonConstants.changeBaseHost(ApiConstants.base_host);
        SharePreferenceMethodUtils.putBaseHost(ApiConstants.base_host);

        final String phone = edit_username.getText().toString();
        final String smsCode = edit_code.getText().toString();
        // For example, countryNum "44" and phone "7700" give username "447700". The phone text is
        // not trimmed here.
        final String username = countryNum + phone;

        //验证数据
        if (ValidateUtil.isNull(username)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Username_cannot_be_empty));
            return;
        }
        if (ValidateUtil.isNull(smsCode)) {
            ToastUtils.showShort(R.string.Please_enter_verification_code);
            return;
        }
        //等待条
        sysCommon.showProgressDialog(this);
        //获取登陆信息
        StartActions.getLoginWithSms(username, smsCode, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException e, String arg1) {
                sysCommon.hideProgressDialog();
                //提示连接超时
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();

                // A missing response or body ends the login silently, with no toast.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }

                LoginBean loginBean = new Gson().fromJson(responseInfo.result, LoginBean.class);

                // Gson returns null for an empty body, and that case gets the network error toast.
                if (loginBean == null) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                } else if (1 == loginBean.getStatus()) {

                    // Clears the used code so it is not submitted again.
                    edit_code.setText("");

                    //存储部分登陆信息
                    if (loginBean != null && loginBean.getInfo() != null) {
                        // Starts the IM login asynchronously; storing the profile below does not
                        // wait for it.
                        loginTencent(loginBean.getInfo().getName());
                        //userType
                        SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
                        //存储Token
                        SharePreferenceMethodUtils.putShareAccessToken(loginBean.getInfo().getToken());
                        //存储TokenBackup
                        SharePreferenceMethodUtils.putShareAccessTokenBackup(loginBean.getInfo().getToken());
                        //存储Username
                        SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
                        //存性别
                        SharePreferenceMethodUtils.putShareSex(loginBean.getInfo().getSex());
                        //存签名图片
                        SharePreferenceMethodUtils.putShareSignPhoto(loginBean.getInfo().getSignPhoto());
                        //存Name
                        SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
                        //存签名
                        SharePreferenceMethodUtils.putShareSignature(loginBean.getInfo().getSignature());
                        //存储UserTypeBackup
                        SharePreferenceMethodUtils.putShareUserTypeBackup("" + loginBean.getInfo().getUserType());
                        //电话
                        SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
                        //Account
                        SharePreferenceMethodUtils.putShareHxAccount(loginBean.getInfo().getHxAccount());
                        //PassWord
                        SharePreferenceMethodUtils.putShareHxPassWord(loginBean.getInfo().getHxPassword());
                        //区号
                        SharePreferenceMethodUtils.putShareAreaCode(edit_area.getText().toString().trim());
                        // Stores the phone number without the country prefix.
                        SharePreferenceMethodUtils.putUserLoginName(phone);//存储登录用户的名称
                        // Province, city and county are saved only when the response has postman
                        // data.
                        if (loginBean.getInfo().postman != null) {
                            //省份
                            SharePreferenceMethodUtils.putShareProvince(loginBean.getInfo().postman.province);
                            //城市
                            SharePreferenceMethodUtils.putShareLoginCity(loginBean.getInfo().postman.city);
                            //区县
                            SharePreferenceMethodUtils.putShareLoginCounty(loginBean.getInfo().postman.county);
                        }
                    }

                    // The main screen opens only if the postman check passes. isCert is recorded
                    // either way (-1 without it).
                    boolean postmanVerifySuccess = PostmanVerifyUtils.checkVerify(mContext, loginBean != null ? loginBean.getInfo() : null, SmsLoginActivity.this);
                    // isCert is assigned after checkVerify returns, so any read of the field
                    // during that call sees the value from before this login.
                    isCert = loginBean.getInfo() != null && loginBean.getInfo().isCert != null ? loginBean.getInfo().isCert : -1;
                    if (postmanVerifySuccess) {
                        gotoMain();
                    }

                } else {
                    //提示错误信息
                    ToastUtil.showToast(mContext, loginBean.getError());

                }
            }

        });
    }

    /**
     * 跳转main
     */
    private void gotoMain() {
        // finish removes the login screen so Back from the main screen does not return to it.
        LoginUtils.gotoMain(this);
        finish();
    }

    /**
     * 腾讯sign获取
     */
    private void loginTencent(final String nickName) {
        // The IM identity is the phone number without the country prefix, and the same text is
        // used for the login call below.
        StartActions.getTencentSign(edit_username.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || ValidateUtil.isNull(responseInfo.result)) {
                    return;
                }
                TencentSignBean tencentSignBean = new Gson().fromJson(responseInfo.result, TencentSignBean.class);
                // Only status 1 triggers the IM login; any other status, or a bad body, is dropped
                // without a message.
                if (tencentSignBean != null && 1 == tencentSignBean.getStatus()) {
                    TIMManager.getInstance().login(
                            edit_username.getText().toString(),
                            tencentSignBean.getInfo(),
                            new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                    //错误码code和错误描述desc，可用于定位请求失败原因
                                    Log.e("error", "login failed. code: " + code + " errmsg: " + desc);
                                }

                                @Override
                                public void onSuccess() {
                                    Log.e("腾讯IM获取", "login succ");
                                    // The nickname is changed only after the IM login succeeds,
                                    // because the profile update needs a logged-in IM session.
                                    changeTXInfo(nickName);
                                }
                            });
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                //提示连接超时
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    private void changeTXInfo(String nickName) {
        //昵称
        HashMap<String, Object> profileMap = new HashMap<>();
        // Tencent IM's profile key for the nickname; only this one field is changed.
        profileMap.put("Tag_Profile_IM_Nick", nickName); //设置昵称
        TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtils.eTag("腾讯修改昵称", "失败" + desc);

            }

            @Override
            public void onSuccess() {
                LogUtils.eTag("腾讯修改昵称", "成功");

            }
        });
    }


    @SuppressLint("WrongConstant")
    private void getUserTelCode() {
        String phone = edit_username.getText().toString();
        String username = countryNum + phone;
        // Sends both the prefixed number and the prefix on its own.
        StartActions.getSmsLoginTelcode(username, countryNum, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String telCode = responseInfo.result;
                System.out.print(telCode);
                // An empty body gives no toast and starts no countdown, so the label keeps the
                // "get code" text and another request can be made.
                if (!StringUtils.isEmpty(telCode)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean commonRequestResultBean = gson.fromJson(telCode, CommonRequestResultBean.class);
                    // Status 1 means the code was sent and starts the countdown; any other status
                    // shows the server's error text.
                    if (commonRequestResultBean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(SmsLoginActivity.this, commonRequestResultBean.getError());
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                System.out.print(e.toString() + "," + e.getExceptionCode());
                // Any failure shows a general retry message, and the label stays on the "get code"
                // text so the user can try again.
                ToastUtil.showToast(mContext, getResources().getString(R.string.request_failed_please_try_again_later));
            }


        });
    }


    /**
     * Returns true only when the phone and the code are both present. The phone check is not
     * trimmed, so spaces alone pass, but the code check is trimmed.
     */
    public boolean validate() {
        boolean valid = false;
        if (edit_username.getText().toString().equalsIgnoreCase("")) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.User_phone_number_cannot_be_empty));
        } else if (edit_code.getText().toString().trim().equals("")) {
            valid = false;
            ToastUtil.showToast(mContext, getResources().getString(R.string.captcha_cannot_be_empty));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Created during construction on the main thread, so this Handler uses the main looper and
     * countdown ticks can update views. It is used only for postDelayed, and handleMessage adds
     * nothing.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes any pending countdown tick, so none runs after the activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The chosen country comes back as an EventBus event, not as an activity result.
            case R.id.ll_country:
                intent = new Intent(mContext, ContryListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
        }

    }

    /**
     * The greenrobot EventBus delivers to methods named onEventMainThread on the main thread, so
     * views can be updated here directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.SELECT_COUNTRY:
                // Both the country name and the dialing code must be non-empty; otherwise the
                // current selection is kept.
                if (!TextUtils.isEmpty(event.getValue()) && !TextUtils.isEmpty(event.getOtherValue())) {
                    tv_country.setText(event.getValue());
                    country = event.getValue();
                    // The name is compared with the localized "China" string. A match clears the
                    // prefix, so the number is sent as typed.
                    if (event.getValue().equals(getResources().getString(R.string.China))) {
                        this.countryNum = "";
                    } else {
                        this.countryNum = event.getOtherValue();
                    }
                }
                break;
            default:
                break;
        }
    }

}
