/*
 * Runs the settings screen for a signed-in user. onCreate inflates the layout, then initView
 * points every row in ENTRIES at the single onClick switch, and initData hides rows based on flags
 * stored in shared preferences. onClick either opens another screen or starts one of two account
 * flows. Cancelling the account takes two requests: the first asks for a verification code for the
 * stored user name, the user types the code into a dialog, and confirmCancel sends it. Only a
 * success status from that second request runs logout, which clears the token, posts a logout
 * event, restarts the login screen and finishes this activity.
 */
package com.eltalin.bdsh.postman.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DialogFactory;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.activity.AppealMeActivity;
import com.eltalin.postman.activity.CommentMeActivity;
import com.eltalin.postman.activity.MyLicenseActivity;
import com.eltalin.postman.activity.RichLocalUtils;
import com.eltalin.postman.utils.MeSettingUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**用途：设置：新订单提示音、语言、我的证件、评价、申诉、协议、注销账号、退出登录*/
public class SysSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each id here gets this activity as its click listener in initView, so each must exist in
     * activity_sys_setting and have a case in onClick. An id missing from the layout makes
     * findViewById return null and initView throw a NullPointerException.
     */
    private static final int[] ENTRIES = {R.id.tv_back, R.id.tv_play_sound, R.id.tv_language, R.id.tv_license, R.id.tv_comment,
            R.id.tv_appeal, R.id.tv_agreement, R.id.tv_privacy, R.id.tv_cancel_account, R.id.tv_logout};
    private TextView tv_main_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_title.setText(R.string.Setting);
        // The back row is forced visible here, whatever visibility the layout gives it.
        findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
        for (int id : ENTRIES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // The flag is compared as a string, and only the exact value "1" shows the row. Null,
        // empty or any other value hides it with GONE, which also removes the space it took.
        findViewById(R.id.tv_license).setVisibility("1".equals(SharePreferenceMethodUtils.getHasPostmanLicense()) ? View.VISIBLE : View.GONE);
        // One flag drives both the agreement row and the privacy row, so the two always appear or
        // disappear together.
        int protocol = "1".equals(SharePreferenceMethodUtils.getPostManMinePageHasProtocolEntry()) ? View.VISIBLE : View.GONE;
        findViewById(R.id.tv_agreement).setVisibility(protocol);
        findViewById(R.id.tv_privacy).setVisibility(protocol);
    }

    /**
     * 退出登录：清除登录信息，通知停止定位上传，只留下登录页
     */
    private void logout() {
        // The token is overwritten with an empty string. This runs first, so the stored token is
        // already empty when the event is posted and the login screen is restarted.
        SharePreferenceMethodUtils.putShareAccessToken("");
        // Posted on the default EventBus; subscribers to CommonEvent receive it with the logout
        // key.
        EventBus.getDefault().post(new CommonEvent(CommonEventKey.logout));
        MeSettingUtils.restartLoginActivityV2(mContext);
        // Closes this settings screen after the login screen restart has been requested.
        finish();
    }

    /**
     * 注销账号：先获取验证码，输入验证码后注销
     */
    private void cancelAccount() {
        // Read once and captured by both callbacks, so the same name goes into the code request
        // and the final cancellation.
        final String username = SharePreferenceMethodUtils.getShareUserName();
        // With no stored user name the method returns quietly: no request is sent and no toast is
        // shown.
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // The stored area code is sent along with the name, and the reply arrives asynchronously
        // in the callback below.
        StartActions.getLogoutGetTelCode(username, SharePreferenceMethodUtils.getShareAreaCode(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The body is parsed into the common status/error shape. Status 1 opens the
                // code-entry dialog and any other status toasts the server's error text. A null
                // result, which Gson returns for an empty body, shows nothing.
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    // All dialog texts come from string resources, so the title, hint and buttons
                    // follow the app language.
                    DialogFactory.showEditTextDialog(mContext, getResources().getString(R.string.scr_cancel_account),
                            getResources().getString(R.string.Please_enter_verification_code),
                            getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                            new DialogFactory.EditTextDialogCallBack() {
                                @Override
                                public void onCancleClick(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onOkClick(Dialog dialog, String inputText) {
                                    // The dialog is dismissed before the second request starts,
                                    // and the typed text is passed on exactly as entered.
                                    dialog.dismiss();
                                    confirmCancel(username, inputText);
                                }
                            });
                } else if (bean != null) {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any transport failure shows the same generic network error message; the
                // exception and its message are not shown.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Sends the user name together with the typed code. A progress dialog covers the request and
     * is hidden first in both callbacks, so it closes whether the call succeeds, returns an error
     * status or fails.
     */
    private void confirmCancel(String username, String telCode) {
        sysCommonV2.showProgressDialog(mContext);
        StartActions.Logout(username, telCode, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommonV2.hideProgressDialog();
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    // Only a success status ends the session here, through the same logout path
                    // that the logout row uses.
                    logout();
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
        // Dispatches on the clicked view's id; an id with no case falls through and does nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                // The back row behaves like the system back key.
                onBackPressed();
                break;
            case R.id.tv_play_sound:
                // Plays the sound through the shared helper without leaving this screen.
                sysCommonV2.playSound();
                break;
            case R.id.tv_language:
                MeSettingUtils.gotoLanguage(this);
                break;
            case R.id.tv_license:
                startActivity(new Intent(this, MyLicenseActivity.class));
                break;
            case R.id.tv_comment:
                startActivity(new Intent(this, CommentMeActivity.class));
                break;
            case R.id.tv_appeal:
                startActivity(new Intent(this, AppealMeActivity.class));
                break;
            case R.id.tv_agreement:
                // The agreement and privacy rows open the same rich-text viewer and differ only in
                // the number passed: 27 here, 24 for privacy.
                RichLocalUtils.showRich(this, 27);
                break;
            case R.id.tv_privacy:
                RichLocalUtils.showRich(this, 24);
                break;
            case R.id.tv_cancel_account:
                cancelAccount();
                break;
            case R.id.tv_logout:
                // Logs out at once, with no confirmation step before it.
                logout();
                break;
        }
    }
}
