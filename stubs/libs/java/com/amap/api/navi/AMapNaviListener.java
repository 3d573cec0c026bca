// Stand-in for AMap navi AMapNaviListener: the AMapNavi events the app handles.
package com.amap.api.navi;

public interface AMapNaviListener {
	void onInitNaviFailure();

	void onInitNaviSuccess();

	void onCalculateRouteSuccess(int[] routeIds);

	void onCalculateRouteFailure(int errorCode);

	void onStartNavi(int naviType);
}
