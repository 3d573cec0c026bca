// Stand-in for TUIKit TUIKitConfigs: the app sets the SDK, face and general configs on it; with no IM
// service here nothing reads them back.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.TIMSdkConfig;

public class TUIKitConfigs {
	public void setSdkConfig(TIMSdkConfig sdkConfig) {
	}

	public void setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
	}

	public void setGeneralConfig(GeneralConfig generalConfig) {
	}
}
