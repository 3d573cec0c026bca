package com.eltalin.bdsh.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.eltalin.bdsh.utils.CommonEvent;

/**
 * Common base of the rider screens: mContext is set in onCreate; subclasses set their layout and
 * call initView()/initData() themselves.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
	}

	public abstract void initView();

	public abstract void initData();

	/**
	 * EventBus 2 handler, so that subclasses may register even without their own.
	 */
	public void onEventMainThread(CommonEvent event) {
	}
}
