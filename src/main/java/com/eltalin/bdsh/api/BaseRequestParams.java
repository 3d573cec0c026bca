/*
 * Creates a fresh parameter set for each request and seeds it with the saved access token, sending
 * an empty string when none is stored.
 */
package com.eltalin.bdsh.api;

import com.eltalin.postman.utils.SharePreferenceMethodUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 公共请求参数：每个请求都带上登录后保存的 token(未登录时为空串)。
 */
public class BaseRequestParams {

    public RequestParams getParams() {
        RequestParams params = new RequestParams();
        String token = SharePreferenceMethodUtils.getShareAccessToken();
        params.addBodyParameter("token", token == null ? "" : token);
        return params;
    }
}
