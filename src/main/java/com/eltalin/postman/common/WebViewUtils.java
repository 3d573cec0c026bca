/*
 * Starts WebViewActivity, passing the page address, title and display flags as intent extras. The
 * shorter helpers fix the flags and delegate to openWebView: network pages use isNet 1 and local
 * pages isNet 0, and all helpers show the back button and request no location. openRankingList
 * builds the ranking page address from the token, language, base host and two flags saved by
 * SysSettingUtils.getSettingMobile.
 */
package com.eltalin.postman.common;

import android.content.Context;
import android.content.Intent;

import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.api.ApiConstants;
import com.eltalin.bdsh.webview.WebViewActivity;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

public class WebViewUtils {

    //打开网络的webview
    public static void openNetWebView(Context context, String url, String title) {
        openWebView(context, url, title, 1, 1, 0, "");
    }

    //打开本地的webview
    public static void openLocalWebView(Context context, String url, String title) {
        openWebView(context, url, title, 0, 1, 0, "");
    }

    //打开本地的webview
    public static void openLocalWebView(Context context, String url, String title, String s_page_code) {
        openWebView(context, url, title, 0, 1, 0, s_page_code);
    }

    /**
     * Integer flags are put as boxed Integer extras, so the activity must read them as ints; a
     * page code of "" is passed when the caller has none.
     */
    public static void openWebView(Context context, String url, String title, Integer isNet, Integer isShowBack, Integer needLocation, String s_page_code) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isNet", isNet); //是否是加载的网络页面
        intent.putExtra("isShowBack", isShowBack); //是否需要显示标题和返回键
        intent.putExtra("needLocation", needLocation);                //是否需要上传地理位置到页面或者接口处(更新接口)
        intent.putExtra("pageCode", s_page_code);
        context.startActivity(intent);
    }

    //打开排行榜webview
    public static void openRankingList(Context context, String token, String language, int useLineCarStyle) {
        String url;
        String status = "";
        // Any style other than 1 sends an empty status parameter.
        if (1 == useLineCarStyle) {
            status = "xlc";
        }
        String blankPeisong = "1";
        String sp_postmanRankingPrice = SharePreferenceMethodUtils.getPostmanRankingPrice();
        // The stored wallet flag is inverted: "1" (show money) gives blankPeisong "0", and any
        // other value, including none stored, gives "1".
        if (ValidateUtil.isNotNull(sp_postmanRankingPrice) && sp_postmanRankingPrice.equals("1")) {
            blankPeisong = "0";
        }
        // The phone flag is passed through as stored, without defaulting.
        url = "https://o2o.ranking.example/h5/postmanRanking/rankingList.html?token=" + token + "&u=" + ApiConstants.base_host + "&yuyan=" + language + "&blankPhone=" + SharePreferenceMethodUtils.getPostmanRankingPhone() + "&blankPeisong=" + blankPeisong + "&status=" + status;
        WebViewUtils.openNetWebView(context, url, context.getResources().getString(R.string.Postman_ranking));
    }
}
