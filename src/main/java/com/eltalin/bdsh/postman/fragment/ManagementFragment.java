/*
 * Runs its own five-second location upload loop, with a separate Handler and Runnable, while
 * reading isWork and getBusinessStatistics from the parent. uploadLocation() starts or stops this
 * loop by isWork. Each tick calls getLocation for a one-shot AMap fix, which goes to the
 * six-argument uploadLocation. The logout event or stopAuto removes the pending tick. Unlike the
 * base screen, the fix is kept only in local arrays and is not saved to preferences.
 */
package com.eltalin.bdsh.postman.fragment;

import android.os.Handler;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.data.CommonEventKey;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.CommonEvent;
import com.eltalin.bdsh.utils.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class ManagementFragment extends NewManagementFragment {

    /**
     * Delay in milliseconds both before the first tick and between ticks.
     */
    private long refreshTimeSpace = 5000;

    private Handler handler = new Handler();

    /**
     * Posts itself again after each getLocation, whether or not that fix succeeds, until stopAuto
     * removes it.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            getLocation();
            handler.postDelayed(this, refreshTimeSpace);
        }

    };

    /**
     * Left empty, so this class does nothing extra to the title bar.
     */
    protected void setView() {
    }

    /**
     * Starts this class's loop when isWork is 1 and removes it otherwise.
     */
    protected void uploadLocation() {
        if (isWork == 1){
            startAuto();
        }else{
            stopAuto();
        }
    }

    /**
     * A work-settings event refetches statistics and logout stops the loop; other keys are
     * ignored.
     */
    @Override
    public void onEventMainThread(CommonEvent commonEvent) {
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

    private void startAuto() {
        System.out.println("开始上传");
        // Clearing first keeps one chain even if uploadLocation() runs several times while on
        // duty.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, refreshTimeSpace);
    }
    /**
     * Overridden so that calls to stopAuto clear this class's runnable from this class's handler.
     */
    @Override
    protected void stopAuto() {
        System.out.println("关闭上传");
        handler.removeCallbacks(runnable);
    }

    /**
     * A non-1 status toasts the server error; network failures are ignored and the next tick
     * retries.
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

    /**
     * Creates a fresh one-time client for each tick. Exceptions, such as a null activity after
     * detach, are printed and only that tick is skipped.
     */
    private void getLocation(){
        // Single-element arrays are used because the anonymous listener can capture only
        // effectively final locals, but it can still write into an array slot.
        double[] lat = new double[1];
        double[] lng = new double[1];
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
                            lat[0] = amapLocation.getLatitude();
                            lng[0] = amapLocation.getLongitude();

                            // 上传定位接口
                            uploadLocation(amapLocation.getProvince(),amapLocation.getCity(),amapLocation.getDistrict(),amapLocation.getLatitude()+"",amapLocation.getLongitude()+"",amapLocation.getAddress());

                        }else{
                            //定位失败
                            Log.e("AmapError","location Error, ErrCode:"
                                    + amapLocation.getErrorCode() + ", errInfo:"
                                    + amapLocation.getErrorInfo());

                        }
                        // Stopped and destroyed after any non-null callback. Each tick builds a
                        // fresh one-time client.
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
}
