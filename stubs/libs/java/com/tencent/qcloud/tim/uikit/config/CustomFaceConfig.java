// Stand-in for TUIKit CustomFaceConfig: custom emoji settings (none are set).
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
