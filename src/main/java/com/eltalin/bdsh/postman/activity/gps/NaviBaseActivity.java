/*
 * Shared base for the navigation screens. onCreate takes the AMap navi instance and registers this
 * activity as its listener. The lifecycle methods forward to the navi view once a subclass has set
 * it, and onDestroy unregisters and then destroys the navi.
 */
package com.eltalin.bdsh.postman.activity.gps;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;

/**
 * Base of the AMap navigation screens: the navi instance with this screen as its listener, and the
 * navi view's lifecycle (the subclass sets mAMapNaviView after setContentView).
 */
public class NaviBaseActivity extends Activity implements AMapNaviListener, AMapNaviViewListener {

	/**
	 * This is null until the subclass assigns it, which is why every lifecycle method checks it
	 * for null.
	 */
	protected AMapNaviView mAMapNaviView;
	protected AMapNavi mAMapNavi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used, so the navi instance does not hold this activity.
		mAMapNavi = AMapNavi.getInstance(getApplicationContext());
		mAMapNavi.addAMapNaviListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mAMapNaviView != null) mAMapNaviView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAMapNaviView != null) mAMapNaviView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mAMapNaviView != null) mAMapNaviView.onDestroy();
		// The listener is removed before destroy, so no callback reaches a screen that is going
		// away.
		mAMapNavi.removeAMapNaviListener(this);
		// This tears down the navi instance, so each screen sets up navi again in its own
		// onCreate.
		mAMapNavi.destroy();
	}

	/**
	 * The empty callbacks let subclasses override only the events they need.
	 */
	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onCalculateRouteSuccess(int[] ids) {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onNaviCancel() {
		// Cancelling navigation closes the screen.
		finish();
	}

	@Override
	public boolean onNaviBackClick() {
		return false;
	}
}
