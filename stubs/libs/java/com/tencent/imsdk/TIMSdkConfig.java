// Stand-in for Tencent IM TIMSdkConfig: the IM application id.
package com.tencent.imsdk;

public class TIMSdkConfig {
	public final int sdkAppId;

	public TIMSdkConfig(int sdkAppId) {
		this.sdkAppId = sdkAppId;
	}
}
