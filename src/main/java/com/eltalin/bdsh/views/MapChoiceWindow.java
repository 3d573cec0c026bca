/*
 * Shows a bottom popup for choosing how to navigate, and dims the host activity to half opacity
 * while it is open. Each constructor shows the popup at once. Any tap restores the opacity and
 * dismisses the popup. The chosen entry is then either passed as a Type code to the ItemsOnClick
 * set through setmItemsOnClick, or, when `where` is non-empty, onItemSelect launches Gaode, Google
 * or Baidu maps itself toward the shop or the user destination. A stored international flag of "1"
 * hides the direct-navigation entry.
 */
package com.eltalin.bdsh.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

public class MapChoiceWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Activity whose window is dimmed and restored, and which starts the map intents.
     */
    private Activity mContext;
    /**
     * The popup that is actually shown and dismissed is this inner one, not this object itself.
     */
    private PopupWindow updateHeadPopup;
    /**
     * The activity window's attribute object, kept so its alpha can be set to 0.5 on show and back
     * to 1 on any tap.
     */
    private WindowManager.LayoutParams params;
    private ItemsOnClick mItemsOnClick;

    /**
     * Destination coordinates stay 0.0 when the two-argument constructor is used.
     */
    private Double latEndD_shop = 0.0;
    private Double lngEndD_shop = 0.0;

    private Double latEndD_user = 0.0;
    private Double lngEndD_user = 0.0;


    private Double latStartD = 0.0;
    private Double lngStartD = 0.0;

    private String poiName_shop = "";
    private String poiName_user = "";

    /**
     * Only "shop" and "user" make onItemSelect launch anything; an empty value sends map choices
     * to the listener instead.
     */
    private String where = "";//哪里显示的 shop,user

    private String isShowInternational;//判断是否是国际版

    /**
     * Leaves `where` empty, so every choice, map entries included, is reported to the listener.
     */
    public MapChoiceWindow(Activity mContext, View view) {
        init(mContext, view);
    }

    /**
     * Stores both destinations and their names; `where` later picks which pair goes into the map
     * URI.
     */
    public MapChoiceWindow(Activity mContext, View view, String where, Double latEndD_user, Double lngEndD_user, Double latEndD_shop, Double lngEndD_shop, String poiName_shop, String poiName_user) {
        this.latEndD_user = latEndD_user;
        this.lngEndD_user = lngEndD_user;

        this.latEndD_shop = latEndD_shop;
        this.lngEndD_shop = lngEndD_shop;

        this.poiName_shop = poiName_shop;
        this.poiName_user = poiName_user;
        this.where = where;

        init(mContext, view);
    }


    /**
     * Inflates the choice layout, wires every clickable view to onClick, dims the activity and
     * shows the popup at the bottom of the window holding `view`.
     */
    private void init(Activity mContext, View view) {
        this.mContext = mContext;
        if (updateHeadPopup == null) {
            // The attributes are read before the popup is built so the same object can be edited
            // and written back with setAttributes.
            params = mContext.getWindow().getAttributes();
            View updateIconView = View.inflate(mContext, R.layout.popupwindow_choice_map, null);
            updateHeadPopup = new PopupWindow(updateIconView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvDirect = (TextView) updateIconView.findViewById(R.id.tv_direct);

            // Read once per popup; a later change to the preference does not affect an open popup.
            isShowInternational = SharePreferenceMethodUtils.getIsShowInternational();

            //如果是国际版去掉直接导航按钮
            if (ValidateUtil.isNotNull(isShowInternational) && isShowInternational.equals("1")) {
                tvDirect.setVisibility(View.GONE);
            }

            // The listener is attached even when the entry is hidden; a GONE view receives no
            // taps.
            tvDirect.setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_gaode).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_gogle).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_baidu).setOnClickListener(this);
            updateIconView.findViewById(R.id.tv_my_cancel).setOnClickListener(this);
            // The background view closes the popup like cancel, because onClick dismisses before
            // it switches on the id.
            updateIconView.findViewById(R.id.view_my_updateicon).setOnClickListener(this);
        }
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);
        // Animation style comes from the easeui library's resources.
        updateHeadPopup.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // A failure to show is logged and undims the activity, so construction never fails because
        // of it.
        try {

            updateHeadPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            params.alpha = 1f;
            mContext.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View view) {
        // Runs for every tap, including cancel and the background view, which have no case in the
        // switch below.
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
        updateHeadPopup.dismiss();

        switch (view.getId()) {
            // Direct navigation always goes to the listener, whatever `where` holds.
            case R.id.tv_direct://直接导航
                mItemsOnClick.itemsOnClick(Type.WITH_MAP);
                break;
            case R.id.tv_gaode://高德地图
                // A non-empty `where` means this window has its own destinations and launches the
                // map app; otherwise the caller handles the choice.
                if (ValidateUtil.isNotNull(where)) {
                    onItemSelect(Type.GAODE_MAP);
                } else {
                    mItemsOnClick.itemsOnClick(Type.GAODE_MAP);
                }
                break;
            case R.id.tv_gogle://谷歌地图
                if (ValidateUtil.isNotNull(where)) {
                    onItemSelect(Type.GOGLE_MAP);
                } else {
                    mItemsOnClick.itemsOnClick(Type.GOGLE_MAP);
                }

                break;
            case R.id.tv_baidu://百度地图
                if (ValidateUtil.isNotNull(where)) {
                    onItemSelect(Type.BAIDU_MAP);
                } else {
                    mItemsOnClick.itemsOnClick(Type.BAIDU_MAP);
                }

                break;

        }
    }


    /**
     * 点击地图时调用
     *
     * @param type
     */
    private void onItemSelect(int type) {
        // Builds a navigation URI for the chosen app from the shop or user fields and starts it
        // from mContext. If no app can handle the intent, the exception is caught and a toast asks
        // the user to install that map.
        switch (type) {
            case Type.GAODE_MAP:
                try {
                    // Example: a stored car style of 1 gives t=0; any other stored value keeps
                    // t=3.
                    int t = 3;
                    int useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
                    if (1 == useLineCarStyle) {//电动车
                        t = 0;//电动车
                    }

                    if (where.equals("shop")) {
                        Intent intent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext)
                                        + "&dlat=" + latEndD_shop + "&dlon=" + lngEndD_shop + "&dname=" + poiName_shop + "&dev=0&t=" + t));
                        mContext.startActivity(intent);
                    } else if (where.equals("user")) {
                        Intent intent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("amapuri://route/plan/?sourceApplication=" + getApplicationName(mContext)
                                        + "&dlat=" + latEndD_user + "&dlon=" + lngEndD_user + "&dname=" + poiName_user + "&dev=0&t=" + t));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    // Covers the case where no installed app handles the amapuri scheme, as well
                    // as any other exception in this block.
                    ToastUtils.showShort(R.string.Please_install_Gaode_map_first);
                }
                break;
            case Type.GOGLE_MAP:
                try {
                    if (where.equals("shop")) {
                        // Google is checked up front by package name; the catch below still covers
                        // a failed launch.
                        if (isAvilible(mContext, "com.google.android.apps.maps")) {
                            //包名是true
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latEndD_shop + "," + lngEndD_shop + "&mode=d");
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            // Pins the intent to the Google Maps package, so no other app that
                            // understands the scheme is offered.
                            mapIntent.setPackage("com.google.android.apps.maps");
                            mContext.startActivity(mapIntent);
                        } else {
                            ToastUtils.showShort(R.string.Please_install_Google_map_first);
                        }
                    } else if (where.equals("user")) {
                        if (isAvilible(mContext, "com.google.android.apps.maps")) {
                            //包名是true
                            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latEndD_user + "," + lngEndD_user + "&mode=d");
                            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                            mapIntent.setPackage("com.google.android.apps.maps");
                            mContext.startActivity(mapIntent);
                        } else {
                            ToastUtils.showShort(R.string.Please_install_Google_map_first);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(R.string.Please_install_Google_map_first);
                }
                break;
            case Type.BAIDU_MAP:
                try {
                    //驾车：driving,公交：transit,骑行：riding,步行：walking
                    String t = "riding";
                    int useLineCarStyle = SharePreferenceMethodUtils.getUseLineCarStyle();
                    if (1 == useLineCarStyle) {//电动车
                        t = "driving";
                    }

                    if (where.equals("shop")) {
                        Intent intent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("baidumap://map/direction?destination=latlng:" +
                                        latEndD_shop + "," + lngEndD_shop + "|name:" + poiName_shop + "&mode=" + t));
                        mContext.startActivity(intent);
                    } else if (where.equals("user")) {
                        Intent intent = new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("baidumap://map/direction?destination=latlng:" +
                                        latEndD_user + "," + lngEndD_user + "|name:" + poiName_user + "&mode=" + t));
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(R.string.Please_install_Baidu_map_first);
                }
                break;
        }
    }

    /**
     * Copies the package names from getInstalledPackages(0) into a list and tests it for
     * packageName. Returns false when the package manager gives back a null list.
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }

    /**
     * Returns this app's label from the application context's PackageManager; used as the
     * sourceApplication value in the Gaode URI.
     */
    private String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }


    /**
     * Receives a Type code for the entry that was tapped.
     */
    public interface ItemsOnClick {
        void itemsOnClick(int id);
    }

    public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

    /**
     * Integer codes shared by the listener and onItemSelect; WITH_MAP only ever reaches the
     * listener.
     */
    public class Type {
        public static final int WITH_MAP = 1;//直接导航
        public static final int GAODE_MAP = 2;//高德地图
        public static final int GOGLE_MAP = 3;//谷歌地图
        public static final int BAIDU_MAP = 4;//百度地图
    }


}
