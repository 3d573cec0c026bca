package com.eltalin.bdsh.utils;

import android.content.Context;

import com.common.utils.ValidateUtil;
import com.eltalin.bdsh.api.StartActions;
import com.eltalin.bdsh.bean.IconBean;
import com.eltalin.kujiangps.R;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Order badges by language, and the icons configured on the server.
 */
public class IconUtil {

	/**
	 * 预约单角标. The resources hold one badge for every language (no localized images).
	 */
	public static int getReserveOrderIcon(String language) {
		return R.drawable.shape_btn_yellow;
	}

	//退款单角标（同上）
	public static int getDrawbackOrderIcon(String language) {
		return R.drawable.shape_badge;
	}

	/**
	 * Fetches the icons of iconType; onSuccess with the list, onFiled(false) when there is none.
	 */
	public static void getIconList(Context context, int iconType, final IconCallBack callBack) {
		StartActions.getIcon(context, "" + iconType, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					IconBean bean = new Gson().fromJson(responseInfo.result, IconBean.class);
					if (bean != null && 1 == bean.getStatus() && ValidateUtil.isAbsList(bean.getData())) {
						callBack.onSuccess(bean.getData());
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				callBack.onFiled(false);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				callBack.onFiled(false);
			}
		});
	}

	public interface IconCallBack {
		void onSuccess(List<IconBean.DataBean> dataBeans);

		void onFiled(boolean isIconOpen);
	}
}
