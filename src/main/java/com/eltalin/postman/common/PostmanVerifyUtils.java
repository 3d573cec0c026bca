package com.eltalin.postman.common;

import android.app.Activity;
import android.content.Context;

import com.eltalin.bdsh.postman.bean.LoginBean;
import com.eltalin.bdsh.utils.ToastUtil;
import com.eltalin.postman.utils.SharePreferenceMethodUtils;

/**
 * Post-login check of the rider's verification.
 */
public class PostmanVerifyUtils {

	/**
	 * false (with a toast) when there is no login info, or when the rider is not certified
	 * (isCert != 1) and the setting postmanMustVerify is "1"; true otherwise.
	 */
	public static boolean checkVerify(Context context, LoginBean.InfoBean info, Activity activity) {
		if (info == null) {
			ToastUtil.showToast(context, "登录信息获取失败，请重新登录");
			return false;
		}
		boolean isCert = info.isCert != null && info.isCert == 1;
		if (!isCert && "1".equals(SharePreferenceMethodUtils.getPostManMustVerify())) {
			// 登录时已存的token作废，否则下次启动会直接进入主页
			SharePreferenceMethodUtils.putShareAccessToken("");
			ToastUtil.showToast(context, "您还未通过骑手认证，请先完成认证");
			return false;
		}
		return true;
	}
}
