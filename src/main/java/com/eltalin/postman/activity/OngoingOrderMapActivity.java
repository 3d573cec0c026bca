/*
 * Loads the rider's ongoing orders in one request and lists two rows per order, first the pick-up
 * at the shop and then the delivery to the buyer. Each row shows a distance from the rider's
 * stored position when both ends are known. The parallel lists rows, points and names are filled
 * together by addPoint, so a ListView position addresses the same entry in all three. Tapping a
 * row opens a map choice window for that row's coordinates. The rider position is read from
 * preferences before the request and reused for every distance and for navigation.
 */
package com.eltalin.postman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.application.SystemBarTintManager;
import com.eltalin.bdsh.base.BaseActivity;
import com.eltalin.bdsh.postman.bean.DemandBean;
import com.eltalin.bdsh.utils.DistributionUtils;
import com.eltalin.bdsh.utils.DoubleUtil;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.bdsh.views.MapChoiceWindow;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.NavUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 用途：进行中订单的取货点（商家）和送货点（顾客），及到骑手最近上传位置的距离；点一行打开地图选择。
 */
public class OngoingOrderMapActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back, tv_main_title;
    private ListView lv_points;
    /**
     * Backing list of the ArrayAdapter; it must stay index-aligned with points and names, so rows
     * are added only through addPoint.
     */
    private List<String> rows = new ArrayList<>();
    private List<double[]> points = new ArrayList<>();//每行的 {纬度, 经度}
    private List<String> names = new ArrayList<>();//每行的地点名
    private ArrayAdapter<String> adapter;
    /**
     * Zero when the stored value is missing or unparseable; zero turns off both the distance text
     * and navigation.
     */
    private double myLat, myLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing_order_map);
        SystemBarTintManager.setTranslucentStatus(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        lv_points = (ListView) findViewById(R.id.lv_points);
        // The empty view stays visible until the response adds rows, and also after a failed or
        // unsuccessful load.
        lv_points.setEmptyView(findViewById(R.id.tv_empty));
        tv_main_title.setText(R.string.scr_ongoing_orders);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lv_points.setAdapter(adapter);
        lv_points.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so position is used directly as the index into
                // points and names.
                choiceMap(view, position);
            }
        });
    }

    @Override
    public void initData() {
        // parse maps a missing or malformed preference to 0 instead of throwing.
        myLat = parse(SharePreferenceMethodUtils.getUserLat());
        myLng = parse(SharePreferenceMethodUtils.getUserLng());
        sysCommonV2.showProgressDialog(mContext);
        // Arguments 0 and "0" are the same ones IngOrderListFragment sends on a refresh, so only
        // the first page of orders is listed here.
        OrderActions.getGrabList(0, "0", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommonV2.hideProgressDialog();
                DemandBean bean = new Gson().fromJson(responseInfo.result, DemandBean.class);
                // Status 1 means success. Any other status toasts the server's error, and a null
                // result from Gson (empty body) only hides the dialog.
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null) {
                    for (DemandBean.DataBean data : bean.getData()) {
                        // Each order adds its shop row before its buyer row, so order k fills rows
                        // 2k and 2k+1.
                        addPoint(getResources().getString(R.string.scr_pick_up), data.getShopName() + " " + data.getShopAddress(), data.getShopLat(), data.getShopLng());
                        addPoint(getResources().getString(R.string.scr_deliver), data.getBuyer() + " " + data.getAddress(), data.getLat(), data.getLng());
                    }
                    adapter.notifyDataSetChanged();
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

    /**
     * Null coordinates become 0. A distance is appended only when all four coordinates are
     * positive, so a row without coordinates, or a rider with no stored position, shows only label
     * and name.
     */
    private void addPoint(String label, String name, Double latD, Double lngD) {
        double lat = latD == null ? 0 : latD;
        double lng = lngD == null ? 0 : lngD;
        String text = label + "：" + name;
        if (myLat > 0 && myLng > 0 && lat > 0 && lng > 0) {
            // The distance passes through DoubleUtil.changeDouble1 before it is shown with a "km"
            // suffix.
            double km = DoubleUtil.changeDouble1(DistributionUtils.getDistance(new NaviLatLng(myLat, myLng), new NaviLatLng(lat, lng)));
            text += "  " + km + "km";
        }
        rows.add(text);
        // The point stored is the defaulted one, so a row without coordinates still opens the
        // window with 0, 0.
        points.add(new double[]{lat, lng});
        names.add(name);
    }

    private void choiceMap(View view, int position) {
        final double[] p = points.get(position);
        // The same point is passed as both coordinate pairs and the same name twice, with the type
        // string "user".
        MapChoiceWindow window = new MapChoiceWindow(this, view, "user", p[0], p[1], p[0], p[1], names.get(position), names.get(position));
        window.setmItemsOnClick(new MapChoiceWindow.ItemsOnClick() {
            @Override
            public void itemsOnClick(int id) {
                // 直接导航：从骑手最近的位置出发
                if (id == MapChoiceWindow.Type.WITH_MAP && myLat > 0 && myLng > 0) {
                    // Navigation starts only for the WITH_MAP choice and only when the rider
                    // position is known; otherwise this callback does nothing.
                    NavUtils.gotoNav(mContext, myLat, myLng, p[0], p[1]);
                }
            }
        });
    }

    /**
     * Any exception, including the NullPointerException Double.parseDouble throws for null, yields
     * 0.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            onBackPressed();
        }
    }
}
