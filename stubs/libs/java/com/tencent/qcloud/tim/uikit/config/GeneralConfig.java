// Stand-in for TUIKit GeneralConfig: general settings (none are set).
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
}
