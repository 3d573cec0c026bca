// Stand-in for TUIKit TUIKitConfigs: holds the SDK, face and general configs.
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.imsdk.TIMSdkConfig;

public class TUIKitConfigs {
	private TIMSdkConfig sdkConfig;
	private CustomFaceConfig customFaceConfig;
	private GeneralConfig generalConfig;

	public void setSdkConfig(TIMSdkConfig sdkConfig) {
		this.sdkConfig = sdkConfig;
	}

	public void setCustomFaceConfig(CustomFaceConfig customFaceConfig) {
		this.customFaceConfig = customFaceConfig;
	}

	public void setGeneralConfig(GeneralConfig generalConfig) {
		this.generalConfig = generalConfig;
	}
}
