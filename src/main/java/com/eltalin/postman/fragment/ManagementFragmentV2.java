/*
 * Runs a courier's duty-status screen. It loads the on-duty state from the server, lets the user
 * go online, go offline or switch between normal and busy, and opens web pages for type switching,
 * statistics and ranking. The fields isWork (0 off duty, 1 normal, 2 busy) and isBusy (the value
 * the busy toggle sends next) are shared by the server callbacks, the click handlers and the
 * status popup. Successful responses write these fields to preferences. A location client keeps
 * the static coordinate and address fields current, and while on duty a Handler loop uploads them
 * every refreshTimeSpace milliseconds. Going off duty first fetches in-progress orders and goes
 * ahead only when there are none or the fetch fails.
 */
package com.eltalin.postman.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.base.BaseFragment;
import com.eltalin.bdsh.bean.IconBean;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.activity.me.MyMessageActivity;
import com.eltalin.bdsh.postman.activity.me.SysSettingActivity;
import com.eltalin.bdsh.postman.bean.BussinessStatisticsBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.postman.bean.manager.SignCompanyListBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.IconUtil;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.SysDBUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.common.LoginUtils;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.LocationUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 用骑士管理 fragment
 */

public class ManagementFragmentV2 extends BaseFragment {
    /**
     * Tag used by the Log calls in the type-list and busy-state callbacks.
     */
    private static final String TAG = "NewManagementFragment";
    @BindView(R.id.btn_online_offline)
    LinearLayout btnOnlineOffline;
    @BindView(R.id.iv_management)
    ImageView ivManagement;
    @BindView(R.id.tv_main_right)
    TextView tvMessage;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_management_state)
    TextView tvManagementState;
    @BindView(R.id.tv_postman_type)
    TextView tv_postman_type;
    @BindView(R.id.tv_postman_ranking)
    TextView tv_postman_ranking;
    @BindView(R.id.tv_postman_company)
    TextView tv_postman_company;
    @BindView(R.id.ll_state)
    LinearLayout ll_state;
    /**
     * 签到状态
     */
    protected int isWork = 1;
    /**
     * 忙碌状态
     */
    protected int isBusy = 2;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.tv_busy)
    TextView tv_busy;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_state_name)
    TextView tv_state_name;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_status_name)
    TextView tv_status_name;
    @BindView(R.id.tv_switch)
    TextView tv_switch;
    @BindView(R.id.ll_switch_type)
    LinearLayout ll_switch_type;

    /**
     * Written by getIngOrderCount and read by offWork. It is true when the in-progress order list
     * came back empty or the request failed, and false when orders remain.
     */
    private Boolean isAllow = false;
    /**
     * Inflated layout cached for the fragment's lifetime, so inflating, binding and EventBus
     * registration happen only on the first onCreateView.
     */
    private View view;

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Delay in milliseconds both before the first upload and between later uploads.
     */
    private long refreshTimeSpace = 5000;//刷新时间


    /**
     * Created when the fragment is constructed, so the upload runnable is posted to that thread's
     * looper.
     */
    private Handler handler = new Handler();

    /**
     * Filled as a string from the type-list response. Until that arrives it stays empty, and the
     * type-switch page then gets an empty type parameter.
     */
    private String postmanType = "";

    /**
     * Each run uploads once and then reposts itself, which gives one upload every 5000 ms until
     * stopAuto removes it from the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            uploadLocation();
            handler.postDelayed(this, refreshTimeSpace);
        }
    };

    /**
     * Static fields written by the location listener and its system-location fallback, and read by
     * uploadLocation. Being static, they keep their last values across fragment instances.
     */
    public static String nowProvince;
    public static String nowCity;
    public static String nowCounty;
    public static String nowAddress;
    /**
     * Created in getLocation and released in onDestroy.
     */
    private AMapLocationClient mLocationClient = null;

    /**
     * Null until the first successful fix, and uploadLocation returns early while
     * ValidateUtil.isNotLatLng rejects them.
     */
    public static Double nowLat;
    public static Double nowLng;
    /**
     * Image URL from the icon entry with number 0. setOffWorkImg shows it when off duty and
     * otherwise falls back to the bundled image.
     */
    private String offWorkImageUrl;

    /**
     * Reuses the cached view when the fragment is shown again, so state set on the widgets
     * survives view recreation.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (this.view == null) {
            initView(inflater);
        } else {
            // A View can have only one parent. Returning a view still attached to its old
            // container would make the new container throw IllegalStateException when adding it.
            ViewGroup parent = (ViewGroup) this.view.getParent();
            if (parent != null) {
                parent.removeView(this.view);
            }
        }
        return this.view;
    }

    /**
     * Inflates and binds the layout, then starts the three asynchronous jobs: continuous location,
     * loading the duty state (which also starts or stops uploads) and the off-duty icon lookup.
     */
    private void initView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_management_v2, null);
        ButterKnife.bind(this, view);
        // Registered once here because initView runs only while view is null. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);

        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

        tvMainTitle.setText(getResources().getString(R.string.Managements));
        tvMessage.setText(R.string.Message);
        tvMessage.setVisibility(View.VISIBLE);

        // Only the custom system type "1" shows the type-switch row and loads the courier type and
        // contracted companies. Any other value hides the row.
        if ("1".equals(SharePreferenceMethodUtils.getCustomSystemType())) {
            ll_switch_type.setVisibility(View.VISIBLE);
            getPostmanTypeList();
        } else {
            ll_switch_type.setVisibility(View.GONE);
        }
        // Ranking entry is hidden only when the preference equals 1. Any other value shows it.
        int isHide = SharePreferenceMethodUtils.getHideRiderRanking();

        if (1 == isHide) {
            tv_postman_ranking.setVisibility(View.GONE);
        } else {
            tv_postman_ranking.setVisibility(View.VISIBLE);
        }
        getLocation();
        getBusinessStatistics();
        initIcon();
    }

    /**
     * EventBus delivers methods with this name on the main thread, so the cases below can touch
     * views directly. Logout stops the upload loop, WORKSETTINGS reloads the duty state and
     * switchType reloads the courier type.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.logout:
                stopAuto();
                break;
            case CommonEventKey.WORKSETTINGS:
                getBusinessStatistics();
                break;
            case CommonEventKey.switchType://更新配送类型
                getPostmanTypeList();
                break;
        }
    }

    /**
     * Maps the server's isWork value onto the widgets. For example, 0 unselects the duty image,
     * shows the rested texts and the off-duty image, stores 0, and startUploadLocation then stops
     * the loop. 1 and 2 show the on-duty animation, and 2 also shows the busy state.
     */
    public void getBusinessStatistics() {

        MineActions.BusinessStatistics(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                BussinessStatisticsBean statisticsBean = new Gson().fromJson(responseInfo.result, BussinessStatisticsBean.class);
                if (1 == statisticsBean.getStatus()) {
                    // Any exception in the UI updates, for example getResources on a fragment that
                    // is no longer attached, is printed. The preference write and the upload start
                    // below are then skipped as well.
                    try {
                        if (1 == statisticsBean.getInfo().getIsWork()) {
                            isWork = 1;
                            ivManagement.setSelected(true);
                            tvManagementState.setText(getResources().getString(R.string.Receiving_order_normal));
                            tv_status.setText(getResources().getString(R.string.rest));
                            tv_status_name.setText(getResources().getString(R.string.Click_off_work));
                            // DiskCacheStrategy.SOURCE caches the original GIF bytes, so later
                            // loads of the animation skip decoding from resources.
                            Glide.with(getActivity()).load(R.drawable.icon_dongxiao_on).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivManagement);
                        } else if (0 == statisticsBean.getInfo().getIsWork()) {
                            isWork = 0;
                            ivManagement.setSelected(false);
                            tvManagementState.setText(getResources().getString(R.string.Has_rested));
                            tv_status.setText(getResources().getString(R.string.at_work));
                            tv_status_name.setText(getResources().getString(R.string.Click_go_to_work));
                            setOffWorkImg();
                        } else if (2 == statisticsBean.getInfo().getIsWork()) {//忙碌
                            // isBusy holds the value sent next, so while busy the busy entry's
                            // next tap sends 1 (normal).
                            isWork = 2;
                            ivManagement.setSelected(true);
                            isBusy = 1;
                            tv_busy.setText(getResources().getString(R.string.busy));
                            tv_state.setText(getResources().getString(R.string.busy));
                            tv_state_name.setVisibility(View.VISIBLE);
                            iv_state.setImageResource(R.drawable.icon_manglu);
                            tvManagementState.setText(getResources().getString(R.string.Receiving_order_busy));
                            tv_status.setText(getResources().getString(R.string.rest));
                            tv_status_name.setText(getResources().getString(R.string.Click_off_work));
                            Glide.with(getActivity()).load(R.drawable.icon_dongxiao_on).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivManagement);
                        }

                        // Persisting before startUploadLocation keeps the stored state and the
                        // upload loop in step with the value just received.
                        SharePreferenceMethodUtils.putPostManIsWork(isWork);
                        startUploadLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A status other than 1 leaves every field and the upload loop unchanged and
                    // only shows the server's error text.
                    ToastUtil.showToast(getActivity(), statisticsBean.getError());
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {

                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * Reloads on every resume, so changes made on the web pages or elsewhere are reflected and the
     * upload loop is restarted or stopped to match.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBusinessStatistics();
    }


    /**
     * 获取配送员类型列表
     */
    private void getPostmanTypeList() {
        // Loads the courier type and contracted companies for the stored user name. It shows the
        // type name, caches the company list through SysDBUtils and lists the qualifying company
        // names. If the company list is empty or missing, it asks to open the type-switch page
        // instead.
        String username = SharePreferenceMethodUtils.getShareUserName();
        MineActions.getPostmanTypeList(username, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SignCompanyListBean bean = new Gson().fromJson(responseInfo.result, SignCompanyListBean.class);
                // Both conditions are needed: status 1 with a null info object falls through to
                // the error toast below.
                if (1 == bean.getStatus() && bean.getInfo() != null) {
                    tv_postman_type.setText(bean.getInfo().getName());
                    // Concatenating with an empty string converts the numeric type to the string
                    // used in the type-switch URL.
                    postmanType = "" + bean.getInfo().getType();
                    if (bean.getInfo().getCompanyInfoList() != null && bean.getInfo().getCompanyInfoList().size() > 0) {
                        // The list is cleared before saving, so only companies from this response
                        // are kept.
                        SysDBUtils.getInstance().cleartCompanyInfoListBean();
                        SysDBUtils.getInstance().saveOrUpdateCompanyInfoListBean(bean.getInfo().getCompanyInfoList());
                        String companys = "";
                        // Builds a space-separated string from companies whose status equals 9 and
                        // whose name is non-empty. For example, two such companies named A and B
                        // give "A B ". If none qualify, the company line is hidden.
                        for (int i = 0; i < bean.getInfo().getCompanyInfoList().size(); i++) {
                            if (bean.getInfo().getCompanyInfoList().get(i).getStatus() == 9 && !TextUtils.isEmpty(bean.getInfo().getCompanyInfoList().get(i).getPostCompanyName())) {
                                companys = companys + bean.getInfo().getCompanyInfoList().get(i).getPostCompanyName() + " ";
                            }

                        }
                        if (!TextUtils.isEmpty(companys)) {
                            tv_postman_company.setText(companys);
                            tv_postman_company.setVisibility(View.VISIBLE);
                        } else {
                            tv_postman_company.setVisibility(View.GONE);
                        }

                    } else {

                        // With no contracted companies, a dialog offers to open the type-switch
                        // page with the same parameters as the tv_switch click.
                        String token = SharePreferenceMethodUtils.getShareAccessToken();
                        String username = SharePreferenceMethodUtils.getShareUserName();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setMessage(getResources().getString(R.string.Contracted_delivery_company))
                                .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        String city = SharePreferenceMethodUtils.getShareLoginCity();
                                        WebViewUtils.openLocalWebView(getActivity(), "postmanSign/index.html#/ChangeType?token=" + token + "&type=" + postmanType + "&u=" + ApiConstants.base_host + "&username=" + username+"&city="+city, "切换类型");
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User cancelled the dialog
                                    }
                                });
                        builder.show();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure is only logged, so the type text and company line keep their previous
                // values.
                Log.i(TAG, "onFailure: " + e.getMessage());
            }
        });

    }

    /**
     * Single handler for several widgets. The token, user name and line-car setting are read once,
     * up front, for the cases that need them.
     */
    @OnClick({R.id.tv_main_right, R.id.tv_switch, R.id.tv_busy, R.id.tv_management_statistics, R.id.tv_management_music,
            R.id.iv_management, R.id.ll_state, R.id.tv_postman_ranking})
    public void onViewClicked(View view) {
        String token = SharePreferenceMethodUtils.getShareAccessToken();
        String username = SharePreferenceMethodUtils.getShareUserName();
        int useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();

        Intent intent;
        switch (view.getId()) {


            case R.id.ll_state:
                // Opens the normal/busy chooser anchored below the state row.
                showPopupWindow(ll_state);
                break;
            case R.id.tv_switch:
                String city = SharePreferenceMethodUtils.getShareLoginCity();
                // Query values are concatenated into the local page's URL exactly as they are
                // stored.
                WebViewUtils.openLocalWebView(getActivity(), "postmanSign/index.html#/ChangeType?token=" + token + "&type=" + postmanType + "&u=" + ApiConstants.base_host + "&username=" + username+"&city="+city, "切换类型");
                break;
            case R.id.tv_busy:
                // Both branches call ModifyBusy, which sends the current isBusy and flips it only
                // on success. For example, with isBusy 2 the text becomes busy, "2" is sent, and a
                // success sets isBusy to 1.
                if (isBusy == 2) { //忙碌
                    tv_busy.setText(getResources().getString(R.string.busy));
                    ModifyBusy();
                } else {
                    tv_busy.setText(getResources().getString(R.string.normal));
                    ModifyBusy();
                }
                break;
            case R.id.iv_management:
                // An unselected duty image means off duty, so the tap asks for confirmation before
                // going online. A selected image starts the in-progress order check that comes
                // before going off duty.
                if (!ivManagement.isSelected()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(getResources().getString(R.string.After_going_online))
                            .setPositiveButton(getResources().getString(R.string.Online), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    isWork = 1;
                                    isBusy = 2;
                                    ModifyCommute();
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User cancelled the dialog
                                }
                            });
                    builder.show();
                } else {
                    getIngOrderCount();

                }
                break;
            case R.id.tv_management_statistics:
                // Statistics need a login. Without a token, the user goes to the login screen and
                // no page opens.
                if (ValidateUtil.isNull(token)) {
                    LoginUtils.gotoLogin(getActivity());
                    break;
                }
                String language = SharePreferenceMethodUtils.getShareSameLanguage();
                String status = "";
                // The status parameter is filled only when the line-car setting is 1. Otherwise it
                // is sent empty.
                if (1 == useLineCarStyle) {
                    status = "xlc";
                }
                String url = "postman_statistics/index.html?token=" + token + "&app=&u=" + ApiConstants.base_host + "&yuyan=" + language + "&status=" + status;
                WebViewUtils.openLocalWebView(getActivity(), url, getResources().getString(R.string.Work_statistics));
                break;
            case R.id.tv_management_music:
                intent = new Intent(getActivity(), SysSettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_postman_ranking:
                // Re-reads the same preference that was already read at the top of this method.
                token = SharePreferenceMethodUtils.getShareAccessToken();
                if (ValidateUtil.isNull(token)) {
                    LoginUtils.gotoLogin(getActivity());
                    break;
                }

                // In Java, a local declared in an earlier case is in scope here but not
                // initialized, so it must be assigned before this use.
                language = SharePreferenceMethodUtils.getShareSameLanguage();
                WebViewUtils.openRankingList(getActivity(), token, language, useLineCarStyle);
                break;
            case R.id.tv_main_right://消息
                // Opens the message list. This is the right-hand title text, labeled Message in
                // initView.
                getActivity().startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
        }
    }

    /**
     * Final step of going off duty. With no in-progress orders it sets isWork to 0 and sends the
     * change. Otherwise it only shows a dialog whose button does nothing, so isWork keeps its
     * current value.
     */
    private void offWork() {
        if (isAllow) {
            isWork = 0;
            ModifyCommute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.you_have_outstanding_orders))
                    .setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            builder.show();
        }
    }

    /**
     * Same flow as tapping the duty image but keyed on isWork rather than the image's selected
     * state. 0 asks to go online. 1 or 2 run the order check.
     */
    @OnClick(R.id.btn_online_offline)
    void switchOnlineOffline() {
        if (isWork == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getResources().getString(R.string.After_going_online))
                    .setPositiveButton(getResources().getString(R.string.Online), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Going online also resets isBusy to 2, so the next busy toggle sends
                            // busy. ModifyCommute's success path shows the normal state to match.
                            isWork = 1;
                            isBusy = 2;
                            ModifyCommute();
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // User cancelled the dialog
                        }
                    });
            builder.show();
        } else {
            getIngOrderCount();
        }
    }

    /**
     * 获取进行中订单列表
     * 用于下班的时候检查
     */
    private void getIngOrderCount() {
        // Fetches the grabbed-order list. A non-empty data list blocks going off duty and an empty
        // one allows it.
        OrderActions.getGrabList(0, "0", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("已抢订单" + responseInfo.result.toString());
                DemandBean demandBean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                // If the response status is not 1, offWork is not called, so the tap has no
                // visible effect.
                if (1 == demandBean.getStatus()) {
                    if (demandBean.getData() != null && demandBean.getData().size() > 0) {
                        isAllow = false;
                    } else {
                        isAllow = true;
                    }

                    offWork();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure counts as having no orders, so the user can still go off duty
                // when the list can't be fetched.
                isAllow = true;
                offWork();
            }
        });
    }

    /**
     * 是否开始定时上传位置
     */
    private void startUploadLocation() {

        // Uploads run while on duty, normal (isWork 1) or busy (2). Only 0 (off duty) stops them.
        if (isWork == 1 || isWork == 2) {
            startAuto();
        } else {
            stopAuto();
        }
    }


    /**
     * Removing the callback before posting means the repeated calls from each duty-state load
     * never stack up several loops. The first upload happens 5000 ms after the call.
     */
    private void startAuto() {
        System.out.println("开始上传");
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }

    /**
     * Removing the runnable cancels both a pending upload and the repost that would follow it. An
     * upload request already sent still completes.
     */
    private void stopAuto() {
        System.out.println("关闭上传");
        handler.removeCallbacks(runnable);
    }

    /**
     * Starts continuous AMap positioning. Each successful fix stores the coordinates in
     * preferences and the static fields. A failed fix falls back to LocationUtils, whose callbacks
     * fill the address fields and the coordinates separately.
     */
    private void getLocation() {
        try {
            AMapLocationClientOption mLocationOption = null;
            //初始化定位
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //声明AMapLocationClientOption对象//初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();
            AMapLocationListener mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    // An error code of 0 is AMap's success value. A null location or any other
                    // code takes the system-location fallback.
                    if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                        SharePreferenceMethodUtils.putUserLat(amapLocation.getLatitude() + "");
                        SharePreferenceMethodUtils.putUserLng(amapLocation.getLongitude() + "");

                        nowLat = amapLocation.getLatitude();
                        nowLng = amapLocation.getLongitude();
                        nowProvince = amapLocation.getProvince();
                        nowCity = amapLocation.getCity();
                        nowCounty = amapLocation.getDistrict();
                        nowAddress = amapLocation.getAddress();
                    } else {
                        // 高德定位失败时改用系统定位
                        LocationUtils.getInstance(getContext()).setAddressCallback(new LocationUtils.AddressCallback() {

                            @Override
                            public void onGetAddress(Address addr) {
                                nowProvince = addr.getAdminArea();
                                nowCity = addr.getLocality();
                                nowCounty = addr.getSubLocality();
                                nowAddress = addr.getFeatureName();
                            }

                            @Override
                            public void onGetAddressFaild() {

                            }

                            @Override
                            public void onGetLocation(double lat, double lng) {
                                Log.e("Android定位", lat + "," + lng);
                                SharePreferenceMethodUtils.putUserLat("" + lat);
                                SharePreferenceMethodUtils.putUserLng("" + lng);
                                nowLat = lat;
                                nowLng = lng;
                            }
                        });
                    }
                }
            };
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);

//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Requests a fix every 3000 ms with reverse geocoding on, which supplies the province,
            // city, district and address used by the uploads.
            mLocationOption.setInterval(3000);
            mLocationOption.setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            // If any setup step throws, the stack trace is printed and positioning does not start.
            // mLocationClient may already be set, so onDestroy still releases it.
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the latest static position and address. A status other than 1 shows the server error,
     * and network failures are ignored because the loop retries on its next tick.
     */
    private void uploadLocation() {
        // Skips the request while ValidateUtil.isNotLatLng rejects the coordinates, for example
        // before the first fix has set them.
        if (ValidateUtil.isNotLatLng(nowLat, nowLng)) return;
        OrderActions.uploadLocation(nowProvince, nowCity, nowCounty, nowLat + "", nowLng + "", nowAddress, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {

                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 上下班
     */
    private void ModifyCommute() {
        // Callers set isWork before this request: 1 from off duty, 0 from on duty. The UI,
        // preferences and upload timer follow it only when the server returns status 1. On
        // failure isWork goes back to the state the UI still shows.
        MineActions.Commute(isWork + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The toasts, texts and preference write below happen only when the server returns
                // status 1.
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {

                    // Going online also resets the busy display to normal, matching the isBusy
                    // value of 2 that the callers set.
                    if (1 == isWork) {
                        ivManagement.setSelected(true);
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.go_to_work));
                        tvManagementState.setText(getResources().getString(R.string.Receiving_order_normal));
                        tv_status.setText(getResources().getString(R.string.rest));
                        tv_status_name.setText(getResources().getString(R.string.Click_off_work));
                        tv_busy.setText(getResources().getString(R.string.normal));
                        tv_state.setText(getResources().getString(R.string.normal));
                        tv_state_name.setVisibility(View.GONE);
                        iv_state.setImageResource(R.drawable.icon_zhengchang);
                        Glide.with(getActivity()).load(R.drawable.icon_dongxiao_on).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivManagement);
                    } else {
                        ivManagement.setSelected(false);
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.off_work));
                        tvManagementState.setText(getResources().getString(R.string.Has_rested));
                        tv_status.setText(getResources().getString(R.string.at_work));
                        tv_status_name.setText(getResources().getString(R.string.Click_go_to_work));

                        setOffWorkImg();
                    }
                    // Storing isWork before calling startUploadLocation means the 1 sent here
                    // starts the loop and the 0 stops it.
                    SharePreferenceMethodUtils.putPostManIsWork(isWork);

                    startUploadLocation();

                } else {
                    isWork = 1 == isWork ? 0 : 1;
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                isWork = 1 == isWork ? 0 : 1;
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * 修改忙碌状态
     */
    private void ModifyBusy() {
        // Sends isBusy through the same MineActions.Commute call used for duty changes. On status
        // 1 it flips isBusy to the opposite value and stores it. For example, the popup's normal
        // entry sets 1, "1" is sent, and success shows the normal text and leaves isBusy at 2. A
        // failure leaves isBusy and the widgets as they were set before the call.
        MineActions.Commute(isBusy + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d(TAG, "onSuccess: 修改忙碌状态 " + responseInfo.result);
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {

                    if (2 == isBusy) {
                        isBusy = 1;
                        tvManagementState.setText(getResources().getString(R.string.Receiving_order_busy));
                    } else {
                        isBusy = 2;
                        tvManagementState.setText(getResources().getString(R.string.Receiving_order_normal));
                    }
                    SharePreferenceMethodUtils.putPostManIsBusy(isBusy);//忙碌

                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    private void showPopupWindow(View v) {
        // A new popup is inflated on each tap, and the click listeners below capture it so they
        // can dismiss it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_postman_status, null);
        PopupWindow mPopupWindow = new PopupWindow(inflate);
        LinearLayout ll_state_1 = (LinearLayout) inflate.findViewById(R.id.ll_state_1);
        LinearLayout ll_state2 = (LinearLayout) inflate.findViewById(R.id.ll_state2);

        // Width and height are raw pixels, not scaled by screen density.
        mPopupWindow.setWidth(320);
        mPopupWindow.setHeight(320);
        // Focusable lets the popup take key focus, so the back key dismisses it.
        mPopupWindow.setFocusable(true);
        // showAsDropDown with a gravity argument needs API 19. Below that the popup is never
        // shown, and only update() runs. The width, height and offsets are raw pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mPopupWindow.showAsDropDown(v, -15, 20, Gravity.BOTTOM);
        }
        mPopupWindow.update();


        // Normal entry. It is refused while off duty. The texts and icon change before the
        // request, and ModifyBusy then sends 1.
        ll_state_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWork == 0) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Go_to_work_first));
                } else {
                    // Set to 1 so that ModifyBusy sends 1, and a success flips it to 2, ready for
                    // the next switch to busy.
                    isBusy = 1;
                    tv_busy.setText(getResources().getString(R.string.normal));
                    tv_state.setText(getResources().getString(R.string.normal));
                    tv_state_name.setVisibility(View.GONE);
                    iv_state.setImageResource(R.drawable.icon_zhengchang);

                    ModifyBusy();
                    mPopupWindow.dismiss();
                }

            }
        });

        // Busy entry. It mirrors the normal entry but sets isBusy to 2, so "2" is sent and a
        // success leaves isBusy at 1.
        ll_state2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWork == 0) {
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.Go_to_work_first));
                } else {
                    isBusy = 2;
                    tv_busy.setText(getResources().getString(R.string.busy));
                    tv_state.setText(getResources().getString(R.string.busy));
                    tv_state_name.setVisibility(View.VISIBLE);
                    iv_state.setImageResource(R.drawable.icon_manglu);

                    ModifyBusy();
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private void initIcon() {
        // Requests the icon list with argument 9. Only the success callback does anything, so on
        // failure the bundled off-duty image is used.
        IconUtil.getIconList(getActivity(), 9, new IconUtil.IconCallBack() {
            @Override
            public void onSuccess(List<IconBean.DataBean> dataBeans) {
                loadIconData(dataBeans);
            }

            @Override
            public void onFiled(boolean isIconOpen) {

            }
        });
    }

    private void loadIconData(List<IconBean.DataBean> dataBeans) {
        // Does nothing unless ValidateUtil.isAbsList accepts the list. Each entry with icon number
        // 0 goes to setUpIcon, so a later such entry can replace an earlier entry's URL.
        if (ValidateUtil.isAbsList(dataBeans)) {
            for (IconBean.DataBean dataBean : dataBeans) {
                // Skipping a null icon number is needed because the switch below unboxes it and
                // would throw a NullPointerException on null.
                if (dataBean == null || dataBean.getIconNo() == null) {
                    continue;
                }
                switch (dataBean.getIconNo()) {
                    case 0://下班图标
                        setUpIcon(dataBean);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 设置选择图标
     *
     * @param dataBean
     */
    private void setUpIcon(IconBean.DataBean dataBean) {
        // The callback is asynchronous, so the image view is checked before use.
        if (dataBean != null && ivManagement != null) {
            // A missing URL keeps any URL set earlier.
            if (ValidateUtil.isNotNull(dataBean.getImageUrl())) {
                offWorkImageUrl = dataBean.getImageUrl();
            }
            // The new image is applied at once only while off duty. When on duty the animation
            // stays, and the URL is used on the next switch to off duty.
            if (!ivManagement.isSelected() && ValidateUtil.isNotNull(offWorkImageUrl)) {
                setOffWorkImg();
            }
        }
    }

    /**
     * 设置下班选中图
     */
    private void setOffWorkImg() {
        // Loads the configured off-duty image if a URL is set, and otherwise the bundled image.
        if (ValidateUtil.isNotNull(offWorkImageUrl)) {
            // Target size of 60dp, converted to pixels, used as the drawable's bounds.
            final int imgSize = getResources().getDimensionPixelSize(R.dimen.dp_60);
            RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    // On a download error the bundled image is shown instead. Returning true tells
                    // Glide this listener has handled the failure.
                    Glide.with(getActivity()).load(R.drawable.icon_dongxiao).error(R.layout.ae_navigation_footer_portrait).into(ivManagement);
                    return true;
                }


                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // preload() loads without a view target, so the drawable has to be set on the
                    // image view here. Returning true marks the result as handled.
                    resource.setBounds(0, 0, imgSize, imgSize);
                    ivManagement.setImageDrawable(resource);
                    return true;
                }
            };
            // DiskCacheStrategy.ALL caches both the downloaded and the transformed image, so later
            // off-duty switches reuse the download.
            Glide.with(getActivity()).load(offWorkImageUrl).listener(requestListener)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
        } else {
            // Without a configured URL the bundled off-duty image is loaded.
            Glide.with(getActivity()).load(R.drawable.icon_dongxiao).error(R.layout.ae_navigation_footer_portrait).into(ivManagement);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister matches the single registration in initView. The location client and
        // the upload loop are released here, not in onDestroyView, because the view and client
        // outlive view recreation.
        EventBus.getDefault().unregister(this);
        stopAuto();
        // The client stays null if the fragment was destroyed before getLocation ran or setup
        // threw before it was created.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
