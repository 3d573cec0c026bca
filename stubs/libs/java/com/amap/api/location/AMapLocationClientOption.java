// Stand-in for AMap location AMapLocationClientOption: the options the app sets on AMapLocationClient.
// Every mode reads all enabled providers of the device.
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode { Hight_Accuracy }

	boolean onceLocation;
	boolean needAddress = true;
	long interval = 2000;

	public void setLocationMode(AMapLocationMode locationMode) {
	}

	public void setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
