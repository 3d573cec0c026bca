// Stand-in for Tencent IM TIMSdkConfig: the SDK config built from the IM application id (nothing reads it
// back here).
package com.tencent.imsdk;

public class TIMSdkConfig {
	public TIMSdkConfig(int sdkAppId) {
	}
}
