/*
 * Shows one of four agreement texts, chosen by the type codes 21, 24, 25 and 27, in a local web
 * view titled "协议". With a network, showRich fetches the text from the server, shows the first
 * item returned and caches it in preferences under that type's key. With no network, or when the
 * request fails, it reads the cached text instead and falls back to an asset file bundled with the
 * app when the cache is empty or holds "0". getLocalRich maps a type to its asset file and getJson
 * reads that file into one string.
 */
package com.eltalin.postman.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.eltalin.postman.bean.RichTextBean;
import com.eltalin.postman.common.WebViewUtils;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RichLocalUtils {

    /**
     * 判断网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        // A null context is treated as having no network.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any active network counts as connected; the method does not check whether that
            // network is currently connected.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示协议
     */
    public static void showRich(final Context context, final int type) {
        // The result picks the path: cache and asset when offline, a server request otherwise.
        boolean isNet = isNetworkConnected(context);
        String richText = null;
        if (!isNet) {
            // The type code picks the cache key. Any other code leaves richText null, so the asset
            // fallback is tried next and also returns null.
            switch (type) {
                case 21:
                    richText = SharePreferenceMethodUtils.getRichRegister();
                    break;
                case 24:
                    richText = SharePreferenceMethodUtils.getRichYinsi();
                    break;
                case 25:
                    richText = SharePreferenceMethodUtils.getRichFuwu();
                    break;
                case 27:
                    richText = SharePreferenceMethodUtils.getRichAgreement();
                    break;
                default:
                    break;
            }
            // A cached value of "0" is handled like an empty cache. For example, type 24 with "0"
            // cached reads yinsi.json instead.
            if (ValidateUtil.isNull(richText) || "0".equals(richText)) {
                richText = getLocalRich(context, type);
            }
            // The web view opens only when ValidateUtil.isNotNull accepts the text.
            if (ValidateUtil.isNotNull(richText)) {
                WebViewUtils.openLocalWebView(context, richText, "协议", "richText");
            }
        } else {
            // The type is sent as a decimal string, so 24 becomes "24". The callback runs after
            // showRich has already returned.
            StartActions.getRichText(type + "", context.getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Gson gson = new Gson();
                    RichTextBean bean = gson.fromJson(responseInfo.result, RichTextBean.class);
                    // Any status other than 1 ends here with nothing shown, no toast and no cache
                    // fallback.
                    if (1 == bean.getStatus()) {
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            // Only the first item of the returned list is used, even when the
                            // server sends more.
                            String richText = bean.getData().get(0).getDetailContent();
                            // The text is shown first and then cached, so a later offline call for
                            // the same type shows this copy.
                            WebViewUtils.openLocalWebView(context, richText, "协议", "richText");
                            // A type outside the four known codes is still shown, but it is not
                            // cached.
                            switch (type) {
                                case 21:
                                    SharePreferenceMethodUtils.setRichRegister(richText);
                                    break;
                                case 24:
                                    SharePreferenceMethodUtils.setRichYinsi(richText);
                                    break;
                                case 25:
                                    SharePreferenceMethodUtils.setRichFuwu(richText);
                                    break;
                                case 27:
                                    SharePreferenceMethodUtils.setRichAgreement(richText);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // An empty or missing data list shows a toast instead of falling back
                            // to the cache.
                            ToastUtil.showToast(context, "暂无协议!");
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A network failure falls back to the cache and then to the asset, the same as
                    // the offline path.
                    String richText = null;
                    switch (type) {
                        case 21:
                            richText = SharePreferenceMethodUtils.getRichRegister();
                            break;
                        case 24:
                            richText = SharePreferenceMethodUtils.getRichYinsi();
                            break;
                        case 25:
                            richText = SharePreferenceMethodUtils.getRichFuwu();
                            break;
                        case 27:
                            richText = SharePreferenceMethodUtils.getRichAgreement();
                            break;
                        default:
                            break;
                    }
                    if (ValidateUtil.isNull(richText) || "0".equals(richText)) {
                        richText = getLocalRich(context, type);
                    }
                    if (ValidateUtil.isNotNull(richText)) {
                        WebViewUtils.openLocalWebView(context, richText, "协议", "richText");
                    }
                }
            });
        }
    }

    /**
     * 返回本地协议
     */
    public static String getLocalRich(Context context, int type) {
        // Any other type returns null without reading an asset.
        String richText = null;
        switch (type) {
            case 21:
                richText = getJson(context, "reg.json");
                break;
            case 24:
                richText = getJson(context, "yinsi.json");
                break;
            case 25:
                richText = getJson(context, "fuwu.json");
                break;
            case 27:
                richText = getJson(context, "ageement.json");
                break;
            default:
                break;
        }
        return richText;
    }

    /**
     * 将assets中的文件逐行读取到StringBuilder中
     */
    public static String getJson(Context context, String fileName) {

        // Lines are appended without separators, so line breaks are lost: the lines "a" and "b"
        // become "ab".
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        // The reader uses the platform default charset and is closed after reading.
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // On a read error, such as a missing asset, the method still returns whatever was read
            // before the error, possibly the empty string, and never null.
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
