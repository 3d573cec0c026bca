package com.eltalin.bdsh.utils;

import com.lidroid.xutils.HttpUtils;

/**
 * The app's HTTP client (MyApplication.getHttpUtilsInstance()).
 */
public class O2OHttpUtils extends HttpUtils {

	public O2OHttpUtils(int connTimeout) {
		super(connTimeout);
	}
}
