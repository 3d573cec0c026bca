/*
 * Plans and starts turn-by-turn navigation between a start and an end point passed in the
 * launching intent. onCreate reads the coordinates into one-element start and end lists and asks
 * to turn GPS on if it is off. It then attaches the navigation view, with this activity as its
 * listener. When onInitNaviSuccess fires, a stored preference picks either a driving route over
 * those lists or a riding route over the same coordinates, and onCalculateRouteSuccess starts
 * navigation.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.NaviLatLng;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.postman.activity.gps.GPS;
import com.eltalin.bdsh.postman.activity.gps.NaviBaseActivity;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationActivityV2 extends NaviBaseActivity {


    private TextView tv_back;
    private TextView tv_main_title;
    private double startlat;
    private double startlng;
    private double endlat;
    private double endlng;

    protected List<NaviLatLng> mWayPointList;//途经点

    /*出发点*/
    protected final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    /*终点*/
    protected final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_v2);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
        // mAMapNaviView is a base-class field, looked up only after setContentView has inflated
        // the layout.
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }


    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_title.setText("导航");
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setVisibility(View.VISIBLE);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void initData() {
        //获取传递过来的经纬度
        startlat = getIntent().getDoubleExtra(EXTRA_CODE.D_START_LAT, 0);
        startlng = getIntent().getDoubleExtra(EXTRA_CODE.D_START_LNG, 0);
        // A missing key falls back to 0, so an intent carrying only the start keys yields an end
        // point of (0, 0).
        endlat = getIntent().getDoubleExtra(EXTRA_CODE.D_END_LAT, 0);
        endlng = getIntent().getDoubleExtra(EXTRA_CODE.D_END_LNG, 0);

        NaviLatLng mStartLatlng = new NaviLatLng(startlat, startlng);
        NaviLatLng mEndLatlng = new NaviLatLng(endlat, endlng);
        //将经纬度放入集合
        sList.add(mStartLatlng);
        eList.add(mEndLatlng);

        //是否打开GPS
        if (!GPS.isOPen(this)) {
            //如果没打开，打开GPS
            GPS.openGPS(this);
        }


    }


    /**
     * Callers must put the four coordinates as doubles under these exact key names.
     */
    public static class EXTRA_CODE {
        public static String D_START_LAT = "startLat";
        public static String D_START_LNG = "startLng";
        public static String D_END_LAT = "endLat";
        public static String D_END_LNG = "endLng";
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        //进行路线规划
        int style = 0;
        int useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
        // Only a stored value of 1 picks driving; any other value, including 0, plans a riding
        // route.
        if (1 == useLineCarStyle) {
            try {
                // If the conversion throws, style stays 0 and the driving route is still planned
                // with it.
                style = mAMapNavi.strategyConvert(true, false, false, false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, style);
            } catch (Exception e) {
            }
        } else {
            // The riding route takes points rebuilt from the fields rather than the lists.
            mAMapNavi.calculateRideRoute(new NaviLatLng(startlat, startlng), new NaviLatLng(endlat, endlng));
        }
    }

    @Override
    public void onCalculateRouteSuccess(int[] id) {
        super.onCalculateRouteSuccess(id);
        try {
            // Navigation starts with argument 1 as soon as a route calculation reports success.
            mAMapNavi.startNavi(1);
        } catch (Exception e) {
        }
    }
}
