/*
 * Screen for a withdrawal request. It reads the balance, company id and bound account from the
 * launching intent and from preference flags, shows the account type with an icon, and lets the
 * user type an amount or take the whole balance. Account-binding events that arrive over EventBus
 * while it is open replace the shown account. On submit, onClick checks that an account is bound
 * and the amount is filled and non-zero, and may ask for a password in a dialog. determine then
 * applies the multiple rule and sends the request; a successful reply posts a withdrawal event and
 * opens a success screen with the remaining balance.
 */
package com.eltalin.bdsh.postman.activity.manage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.DialogFactory;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.utils.ToastUtils;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

/**
 * 提现申请
 */
public class WalletPopActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.et_input_content)
    private EditText mEtInputContent;
    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.et_many)
    private EditText et_many;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.tv_main_right)
    private TextView tv_main_right;

    /**
     * Account identifier and holder name of the bound account, shown together as name(number).
     */
    private String number;
    private String name;
    private String paramName;
    /**
     * Set to wx or alipay by initWithdrawInfo and by the account events, but determine overwrites
     * it with the shown account text, and that text is what the success screen receives.
     */
    private String channel;
    private String money;
    private String title;
    /**
     * Available balance from the intent extra money, 0 when absent; used for the hint, the all
     * button and the remaining amount after success.
     */
    private double balance;
    private String companyId = "";
    /**
     * Sent with every request; stays empty unless the password dialog was confirmed, and keeps the
     * last entered value for later submissions.
     */
    private String payPassword = "";
    private SharePreferenceUtils sharePreferenceUtils;
    private int popMoney = 0;//提现金额须为此数的倍数，0 表示不限制

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet_pop);
        super.onCreate(savedInstanceState);
        SystemBarTintManager.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives account
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        // Injection must run before initView and initData, which dereference the annotated view
        // fields.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(R.string.WithdrawalsRecord);
        mTvTitle.setText(getResources().getString(R.string.Withdrawal_application));
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(WalletPopActivity.this);
        popMoney = SharePreferenceMethodUtils.getMultipleOfHundred();
        this.getIntent().getIntExtra("monthPopTimes", 4);
        String hasPostmanWithdrawTrip = SharePreferenceMethodUtils.getHasPostmanWithdrawTrip(); //标识是否是 用后台选中 的提现渠道 1=选中
        String postmanWithdrawTrip = SharePreferenceMethodUtils.getPostmanWithdrawTrip();//后台 选中 的提现渠道
        // The preselected channel text is shown only when the flag is exactly 1 and the channel
        // value is present; otherwise tv_account is left unchanged.
        if (ValidateUtil.isNotNull(hasPostmanWithdrawTrip)&&hasPostmanWithdrawTrip.equals("1")){
            if (ValidateUtil.isNotNull(postmanWithdrawTrip)){
                tv_account.setText(postmanWithdrawTrip);
            }
        }

        balance = this.getIntent().getDoubleExtra("money", 0);


        // May be null when the extra is missing; it is passed to the request as it is.
        companyId = getIntent().getStringExtra("companyId");
        // Both number and name end up as an empty string, not null, when their extra is missing or
        // empty, so the checks in onClick treat the account as unbound.
        if (getIntent().getStringExtra("number") != null && !"".equals(getIntent().getStringExtra("number"))) {
            number = getIntent().getStringExtra("number");
        } else {
            number = "";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name = getIntent().getStringExtra("name");
        } else {
            name = "";
        }

        // Runs before the account text is set, so the icon and type label follow the preference
        // flags even when no account is shown.
        initWithdrawInfo();

        if (ValidateUtil.isNotNull(name) && ValidateUtil.isNotNull(number)) {
            tv_number.setText(name + "(" + number + ")");
        }
        // The double is concatenated, so a balance of 500 shows the prompt followed by 500.0.
        et_many.setHint(getResources().getString(R.string.can_turn_out) + " " + balance);
    }


    /**
     * 初始化提现账户信息（根据标识显示对应的图标 和  卡类型）
     */
    private void initWithdrawInfo() {
        // The three checks run in order and each overwrites the icon and label, so the last match
        // wins: with both the card and Alipay flags at 1 the screen shows Alipay. The card branch
        // leaves channel as it was.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasCard())) {
            if ("1".equals(SharePreferenceMethodUtils.getShopWalletPopHasCard())) {
                Glide.with(this)
                        .load(R.drawable.pic_yinhangka)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                tv_name.setText(getResources().getString(R.string.Bank_card));
            }
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasWx())) {
            if ("1".equals(SharePreferenceMethodUtils.getShopWalletPopHasWx())) {
                Glide.with(this)
                        .load(R.drawable.icon_weixin)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                tv_name.setText(getResources().getString(R.string.WeChat));
                channel = "wx";
            }
        }
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShopWalletPopHasAli())) {
            if ("1".equals(SharePreferenceMethodUtils.getShopWalletPopHasAli())) {
                Glide.with(this)
                        .load(R.drawable.icon_ailpay)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                tv_name.setText(getResources().getString(R.string.Alipay));
                channel = "alipay";
            }
        }
    }


    /**
     * EventBus calls this on the main thread for each CommonEvent posted while registered; keys
     * other than the three bind keys are ignored. Each case takes the account from the event value
     * and the holder name from the other value, then updates the label that determine reads.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.bindzhifubao:// （支付宝账号添加成功回调值）
                number = event.getValue();
                name = event.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(R.string.Alipay));
                channel = "alipay";
                Glide.with(this)
                        .load(R.drawable.icon_ailpay)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;
            case CommonEventKey.bindweixin: // （微信列表传过来的  添加账号信息回调）
                number = event.getValue();
                name = event.getOtherValue();
                tv_number.setText(number);
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(R.string.WeChat));
                channel = "wx";
                Glide.with(this)
                        .load(R.drawable.icon_weixin)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;
            // Unlike the other two cases, channel is not changed here; determine still sends
            // bankCard because it matches on the label.
            case CommonEventKey.bindbank: // （添加银行卡 回调）
                number = event.getValue();
                name = event.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(R.string.Bank_card));
                Glide.with(this)
                        .load(R.drawable.pic_yinhangka)
                        .error(R.mipmap.ic_launcher)
                        .into(iv_image);
                break;

        }
    }

    private void determine() {
        // The amount is sent exactly as typed, without trimming or formatting.
        money = et_many.getText() + "";
        channel = tv_number.getText() + "";

        // The channel sent to the server comes from the label text, not from the channel field:
        // the Alipay label maps to alipay, the bank card label to bankCard, and any other text,
        // including a label never set, is sent as wx.
        String zhiwei = "";
        if (tv_name.getText().toString().equals(getResources().getString(R.string.Alipay))) {
            zhiwei = "alipay";
        } else if (tv_name.getText().toString().equals(getResources().getString(R.string.Bank_card))) {
            zhiwei = "bankCard";
        } else {
            zhiwei = "wx";
        }
        // Example with popMoney 100: 250 gives 250 % 100 = 50 and is refused, while 300 gives 0
        // and passes. Text that does not parse as a number gets the same message. With popMoney 0
        // nothing is parsed here.
        if (popMoney > 0) {
            double v;
            try {
                v = Double.parseDouble(money);
            } catch (NumberFormatException e) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.Please_extract_multiples_of, popMoney));
                return;
            }
            if (0 != v % popMoney) {
                ToastUtils.showToast(mContext, getResources().getString(R.string.Please_extract_multiples_of, popMoney));
                return;
            }
        }
        // The request runs asynchronously, and its callbacks below receive the raw JSON string.
        MineActions.WalletPop(money, zhiwei, companyId, payPassword, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 means success; any other status shows the server's error text and
                // leaves the form as it is.
                if (1 == bean.getStatus()) {
                    // Subscribers listening for the tixian key are notified before the success
                    // screen opens.
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.tixian));
                    // Remaining balance for the success screen, e.g. balance 500.0 and amount 300
                    // give 200.0.
                    double yue = balance - Double.parseDouble(money);
                    Intent intent = new Intent(mContext, TXSuccessActivity.class);
                    intent.putExtra("money", money);
                    intent.putExtra("channel", channel);
                    intent.putExtra("yue", yue);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(WalletPopActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network or HTTP failures show the exception message followed by the failure
                // text.
                ToastUtil.showToast(WalletPopActivity.this, e.getMessage() + getResources().getString(R.string.Withdrawal_failure));
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: // 提交
                // These are the fields that initData fills from the intent and onEventMainThread
                // from an account event received while this screen is open.
                if (!TextUtils.isEmpty(number) && !TextUtils.isEmpty(name)) {
                    // Only the exact texts 0 and 0.0 are refused here, so 0.00 passes. 0.0 is what
                    // tv_all writes when the balance is zero.
                    if ("0.0".equals(et_many.getText() + "") || "0".equals(et_many.getText() + "")) {
                        ToastUtil.showToast(WalletPopActivity.this, getResources().getString(R.string.You_have_no_available_balance));
                        break;
                    }
                    // The empty check comes after the zero check; both return to the form without
                    // sending anything.
                    if (TextUtils.isEmpty("" + et_many.getText())) {
                        ToastUtil.showToast(WalletPopActivity.this, getResources().getString(R.string.The_amount_transferred_cannot_be_empty));
                        break;
                    }
                    // When the flag is 1 the request is sent only from the dialog's OK button;
                    // otherwise it goes at once with the current payPassword.
                    if ("1".equals(SharePreferenceMethodUtils.getIsVerifyPassword())) { //是否需要验证密码
                        showDisagreeDialog();
                    } else {
                        determine();
                    }
                } else {
                    ToastUtil.showToast(WalletPopActivity.this, getResources().getString(R.string.Pleasebindaccountfirst));
                }
                break;
            case R.id.tv_back: // 返回
                onBackPressed();
                break;
            case R.id.ll_right:
                // Passes the name and number from the launching intent, not the fields that
                // account events may have replaced.
                Intent intent = new Intent(this, ZhifubaoActivity.class);
                intent.putExtra("name", getIntent().getStringExtra("name"));
                intent.putExtra("number", getIntent().getStringExtra("number"));
                startActivity(intent);
                break;
            case R.id.tv_all:
                // Fills in the full balance as a double, e.g. 300.0, which still parses for the
                // multiple check in determine.
                et_many.setText("" + balance);
                break;
            case R.id.tv_main_right://提现记录
                String language = SharePreferenceMethodUtils.getShareSameLanguage();
                String accessToken = SharePreferenceMethodUtils.getShareAccessToken();
                // Relative page path whose query carries the access token, the postman type, empty
                // start and end times, the API base host and the language value.
                String URL = "pop_history_h5/cashWithDrawalList.html?token=" +
                        accessToken
                        + "&type=postman&startTime=&endTime="
                        + "&u=" + ApiConstants.base_host
                        + "&yuyan=" + language;
                Intent recordIntent = new Intent(this, WebViewActivity.class);
                recordIntent.putExtra("url", URL);
                recordIntent.putExtra("title", getResources().getString(R.string.WithdrawalsRecord));
                recordIntent.putExtra("isNet", 0);
                recordIntent.putExtra("isShowBack", 1);
                recordIntent.putExtra("needLocation", 0);
                startActivity(recordIntent);
                break;
        }
    }

    private void showDisagreeDialog() {
        DialogFactory.showEditTextDialog(WalletPopActivity.this,
                getResources().getString(R.string.notifyTitle),
                getResources().getString(R.string.Please_enter_password),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                new DialogFactory.EditTextDialogCallBack() {
                    @Override
                    public void onCancleClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onOkClick(Dialog dialog, String inputText) {
                        // The entered text is stored first because determine sends the field, not
                        // a parameter. The dialog closes right after the request starts, before
                        // its result is known.
                        payPassword = inputText;
                        determine();
                        dialog.dismiss();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that no events are delivered to this screen
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
