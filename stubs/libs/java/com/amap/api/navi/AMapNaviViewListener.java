// Stand-in for AMap navi AMapNaviViewListener: the navigation view's cancel and back events.
package com.amap.api.navi;

public interface AMapNaviViewListener {
	void onNaviCancel();

	boolean onNaviBackClick();
}
