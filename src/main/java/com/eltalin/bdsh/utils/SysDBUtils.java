/*
 * A lazily created singleton that clears or saves the stored company list rows through the
 * application's database helper. Database errors are printed and swallowed.
 */
package com.eltalin.bdsh.utils;

import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.postman.bean.manager.SignCompanyListBean;

import java.util.List;

/**
 * Local database of the rider's signed delivery companies (over MyApplication.getDbUtils()).
 */
public class SysDBUtils {

	private static SysDBUtils instance;

	/**
	 * Marked synchronized so two threads calling it for the first time at once cannot build two
	 * instances.
	 */
	public static synchronized SysDBUtils getInstance() {
		if (instance == null) {
			instance = new SysDBUtils();
		}
		return instance;
	}

	//清空公司列表
	public void cleartCompanyInfoListBean() {
		try {
			MyApplication.getDbUtils().deleteAll(SignCompanyListBean.InfoBean.CompanyInfoListBean.class);
		} catch (Exception e) {
			// The caller gets no signal that the delete failed; the printed stack trace is the
			// only trace of it.
			e.printStackTrace();
		}
	}

	//保存公司列表
	public void saveOrUpdateCompanyInfoListBean(List<SignCompanyListBean.InfoBean.CompanyInfoListBean> list) {
		try {
			MyApplication.getDbUtils().saveOrUpdateAll(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
