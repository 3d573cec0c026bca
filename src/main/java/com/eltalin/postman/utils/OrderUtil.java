/*
 * Submits a pickup by verification code while a progress dialog is shown. A status-1 reply calls
 * the caller's UpdateStatusCallback; another readable reply shows the server's error text, and a
 * network failure shows a localized connection-error toast.
 */
package com.eltalin.postman.utils;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommonV2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eltalin.bdsh.api.OrderActions;
import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.kujiangps.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class OrderUtil {
    public static void pullOrderByCode(Context context, String verifyCode, UpdateStatusCallback updateStatusCallback) {
        // Shown before the request; both callback paths hide it again.
        sysCommonV2.showProgressDialog(context);
        OrderActions.setZBOrderPullByVerifyCode(verifyCode, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("提货码取货", responseInfo.result);
                CommonRequestResultBean resultBean = null;
                try {
                    // A malformed body is swallowed here, leaving resultBean null.
                    resultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                } catch (JsonSyntaxException e) {
                }
                // Only status 1 calls the callback, and updateStatusCallback must not be null for
                // that call. Another status shows the server's error text. A null or unreadable
                // parse result shows nothing but still hides the dialog.
                if (resultBean != null && 1 == resultBean.getStatus()) {
                    updateStatusCallback.success();
                } else if (resultBean != null) {
                    ToastUtil.showToast(context, resultBean.getError());
                }
                sysCommonV2.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures never reach the callback; the caller learns nothing beyond the
                // toast.
                ToastUtil.showToast(context, context.getResources().getString(R.string.Network_connection_error));
                sysCommonV2.hideProgressDialog();
            }
        });
    }


    /**
     * Implemented by the caller; success is invoked only for a status-1 reply.
     */
    public interface UpdateStatusCallback {
        void success();
    }
}
