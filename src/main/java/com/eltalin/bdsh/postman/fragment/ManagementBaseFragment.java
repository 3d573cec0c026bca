/*
 * Shows a courier's daily business figures and on/off-duty state, and while on duty uploads the
 * device location every five seconds. getBusinessStatistics fills the turnover, order count and
 * balance views from the server and sets isWork. uploadLocation() then starts or stops a Handler
 * loop whose runnable calls getLocation for a one-shot AMap fix and posts it through the
 * six-argument uploadLocation. The duty buttons flip isWork locally and send it with
 * ModifyCommute, which re-syncs the loop on success. EventBus events refetch statistics or stop
 * the loop, and onDestroy stops the loop and unregisters.
 */
package com.eltalin.bdsh.postman.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.MineActions;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.R;
import com.eltalin.bdsh.postman.activity.manage.MineBalanceActivity;
import com.eltalin.bdsh.postman.activity.manage.WorkSettingsActivity;
import com.eltalin.bdsh.postman.bean.BussinessStatisticsBean;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.SharePreferenceUtils;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class ManagementBaseFragment extends Fragment implements  View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {
    protected TextView tv_main_title;
    protected TextView tv_turnover;
    protected TextView tv_order_number;
    protected TextView tv_yue;
    protected TextView tv_main_right;
    private LinearLayout ll_yue;
    private LinearLayout ll_jieshou;
    private Button bt_appoint;
    private Button bt_xiaban;
    private View view;
    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Set from the statistics response and by the duty buttons. uploadLocation() reads it to
     * choose start or stop, and ModifyCommute sends it as the text "0" or "1".
     */
    protected int isWork = 0;//0---收工   1--开工
    private LinearLayout ll_work_settings;
    /**
     * isRemind and remindTime stay 0 until a successful statistics response, and are used only as
     * extras passed to WorkSettingsActivity.
     */
    private int isRemind = 0;
    private int remindTime = 0;
    /**
     * Initial value used until the statistics response replaces it; it is forwarded to
     * MineBalanceActivity as the monthPopTimes extra.
     */
    private int monthPopTimes=4;

    private SwipeRefreshLayout mSwipeLayout;

    /**
     * Milliseconds between location ticks, also used as the first delay, so the first upload comes
     * about 5 s after startAuto rather than at once.
     */
    private long refreshTimeSpace = 5000;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment and runs the runnable there.
     */
    private Handler handler = new Handler();

    /**
     * A self-rescheduling tick: each run requests a location and posts itself again, so the loop
     * lasts until removeCallbacks in startAuto or stopAuto.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            getLocation();
            // Reposted as soon as getLocation returns, without waiting for the asynchronous fix,
            // so ticks keep a steady period even when a fix is slow or fails.
            handler.postDelayed(this, refreshTimeSpace);
        }

    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_management, container, false);
        // Registered with the first view only and unregistered in onDestroy, so a view created
        // again keeps the one registration. Events can arrive while the view fields from initView
        // are in use.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before getBusinessStatistics, because the response callback writes
        // into the TextViews and buttons found there.
        initView();
        initData();
        getBusinessStatistics();
        return view;
    }
    /**
     * Builds the preference helper for subclasses; nothing in this class reads it.
     */
    private void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());

    }
    private void initView() {

        tv_main_title = (TextView)view. findViewById(R.id.tv_main_title);
        tv_turnover = (TextView) view.findViewById(R.id.tv_turnover);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_yue = (TextView) view.findViewById(R.id.tv_yue);
        ll_work_settings = (LinearLayout)view.findViewById(R.id.ll_work_settings);
        ll_yue = (LinearLayout)view.findViewById(R.id.ll_yue);
        tv_main_right = (TextView)view. findViewById(R.id.tv_main_right);
        bt_appoint=(Button)view.findViewById(R.id.bt_appoint);
        bt_xiaban=(Button)view.findViewById(R.id.bt_xiaban);
        ll_jieshou = (LinearLayout)view.findViewById(R.id.ll_jieshou);

        tv_main_title.setText(getResources().getString(R.string.Managements));
        tv_main_right.setText(getResources().getString(R.string.Setting));
        //设置
        setView();

        // Pull-to-refresh calls onRefresh, which refetches statistics; both request callbacks
        // clear the spinner.
        mSwipeLayout = view.findViewById(R.id.sr_manage);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        bt_appoint.setOnClickListener(this);
        bt_xiaban.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        ll_work_settings.setOnClickListener(this);
        ll_yue.setOnClickListener(this);
    }

    /**
     * Hook for subclasses. This version shows the right-hand Setting text, which opens work
     * settings when clicked.
     */
    protected void setView() {
        tv_main_right.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread, so views can be
     * touched here. Keys other than these two are ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent){
        switch (commonEvent.getKey()) {
            case CommonEventKey.WORKSETTINGS:
                // 获取营业统计
                getBusinessStatistics();
                break;
            case CommonEventKey.logout:
                // 停止上传
                stopAuto();
                break;
        }
    }

    /**
     * Fetches today's figures and duty state. On status 1 it updates the views and fields, then
     * calls uploadLocation() so the upload loop matches the server's duty state. Any other status,
     * or a network failure, only shows a toast.
     */
    protected void getBusinessStatistics(){
        MineActions.BusinessStatistics( new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                System.out.print(responseInfo.result);
                BussinessStatisticsBean bean = new Gson().fromJson(responseInfo.result,BussinessStatisticsBean.class);
                // Status 1 marks success, and the info object is then expected to be present.
                if (1 == (bean.getStatus())){
                    monthPopTimes = bean.getInfo().getMonthPopTimes();
                    // 设置营业统计的值
                    tv_turnover.setText(""+bean.getInfo().getTodayMoney());
                    tv_order_number.setText(""+bean.getInfo().getTodayOrderCount());
                    tv_yue.setText(""+bean.getInfo().getAccount());

                    isRemind = bean.getInfo().getIsRemind();
                    remindTime = bean.getInfo().getRemindTime();

                    // The server's value overwrites any local isWork. A value of 1 hides the start
                    // button and shows the ll_jieshou block; any other value does the reverse.
                    if (1 == bean.getInfo().getIsWork()){
                        isWork = 1;
                        bt_appoint.setVisibility(View.GONE);
                        ll_jieshou.setVisibility(View.VISIBLE);
                    }else{
                        isWork = 0;
                        bt_appoint.setVisibility(View.VISIBLE);
                        ll_jieshou.setVisibility(View.GONE);
                    }

                    // 是否上传位置信息
                    uploadLocation();

                }else {
                    ToastUtil.showToast(getActivity(),"获取营业统计失败[b]"+bean.getError());
                }
                // Cleared whether or not the status was 1, so a pull-to-refresh never stays
                // spinning after a reply.
                if (null != mSwipeLayout){
                    mSwipeLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(),"获取营业统计失败[e]"+error.getMessage());
                if (null != mSwipeLayout){
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    // 上传位置接口
    protected void uploadLocation() {
        if (isWork == 1){
            startAuto();
        }else{
            stopAuto();
        }
    }
    private void startAuto() {
        System.out.println("开始上传");
        // Removing first keeps a single chain; otherwise two refreshes while on duty would post
        // two runnables and double the upload rate.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }
    protected void stopAuto() {
        System.out.println("关闭上传");
        handler.removeCallbacks(runnable);
    }

    /**
     * Builds a new AMap client on each tick, configured for one high-accuracy fix with address,
     * and starts it. The listener stores the coordinates, uploads them, then shuts the client
     * down. Any exception while building or starting, such as getActivity() returning null after
     * detach, is printed and only that tick is lost, since run() still reposts.
     */
    private void getLocation(){

        try {
            //声明AMapLocationClient类对象
            AMapLocationClientOption mLocationOption = null;
            AMapLocationClient mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            // 高德定位监听
            AMapLocationListener mLocationListener  = new AMapLocationListener(){
                @Override
                public void onLocationChanged (AMapLocation amapLocation){

                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == 0) {

                            // 记录最新的经纬度
                            SharePreferenceMethodUtils.putUserLat(amapLocation.getLatitude()+"");
                            SharePreferenceMethodUtils.putUserLng(amapLocation.getLongitude()+"");


                            // 上传定位接口
                            uploadLocation(amapLocation.getProvince(),amapLocation.getCity(),amapLocation.getDistrict(),amapLocation.getLatitude()+"",amapLocation.getLongitude()+"",amapLocation.getAddress());

                        }else{
                            //定位失败
                            Log.e("AmapError","location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());

                        }
                        // Stopped and destroyed after any non-null callback, success or error. Each
                        // tick creates its own client with a one-time fix.
                        mLocationClient.stopLocation();
                        mLocationClient.onDestroy();
                    }
                }
            };
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            //设置是否返回地址信息（默认返回地址信息）
            mLocationOption.setNeedAddress(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //启动定位
            mLocationClient.startLocation();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts one fix. A reply with a status other than 1 shows the server error as a toast, while a
     * network failure is dropped and the next tick simply tries again.
     */
    private void uploadLocation(String province, String city, String district, String latitude, String longitude, String address) {
        OrderActions.uploadLocation(province, city, district, latitude, longitude, address, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result,CommonRequestResultBean.class);
                if (1 != bean.getStatus()){
                    ToastUtil.showToast(getActivity(),bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //修改出勤状态
    private void ModifyCommute() {

        MineActions.Commute("" + isWork, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                System.out.print(responseInfo.result);
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result,CommonRequestResultBean.class);
                if (1 == (bean.getStatus())){
                    if (1 == isWork) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.go_to_work));
                    } else {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.off_work));
                    }
                    uploadLocation();
                }else {
                    ToastUtil.showToast(getActivity(),"修改上下班计失败[b]"+bean.getError());
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(),"修改上下班计失败[e]" + error.getMessage());
            }
        });
    }
    /**
     * Opens WorkSettingsActivity with the last received reminder settings. It is called from both
     * the title-bar Setting text and the work settings row.
     */
    protected void setRightOnclick(){
        Intent intent = new Intent(getActivity(), WorkSettingsActivity.class);
        intent.putExtra("isRemind",isRemind);
        intent.putExtra("remindTime",remindTime);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.ll_yue:
                Intent intent=new Intent(getActivity(), MineBalanceActivity.class);
                intent.putExtra("monthPopTimes",monthPopTimes);
                startActivity(intent);
                break;
            // The views change before the request so the button swap is immediate; the server's
            // state comes back with the next statistics fetch.
            case R.id.bt_xiaban:
                isWork = 0;
                bt_appoint.setVisibility(View.VISIBLE);
                ll_jieshou.setVisibility(View.GONE);
                //收工
                ModifyCommute();
                break;
            case R.id.bt_appoint:
                isWork = 1;
                bt_appoint.setVisibility(View.GONE);
                ll_jieshou.setVisibility(View.VISIBLE);
                //开始接单
                ModifyCommute();
                break;
            case R.id.ll_work_settings:
            // Both views lead to the same settings screen.
            case R.id.tv_main_right:
                setRightOnclick();
                break;

        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * stopAuto removes the pending tick so no location requests start after destroy; unregister
     * pairs with the register in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAuto();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Refetches statistics, which also re-syncs the upload loop and ends the refresh spinner in
     * either callback.
     */
    @Override
    public void onRefresh() {
        getBusinessStatistics();
    }
}
