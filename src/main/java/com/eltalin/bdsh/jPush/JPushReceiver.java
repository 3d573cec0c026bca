/*
 * Handles JPush notification callbacks: arrival is ignored, and opening a notification starts a
 * main activity chosen by the version flag SysMetaDataUtils returns.
 */
package com.eltalin.bdsh.jPush;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.bdsh.postman.activity.MainActivity;
import com.eltalin.postman.activity.MainActivityV2;

/**
 * 自定义的接受JPush的广播接收器
 *
 */
public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        int versionFlag = SysMetaDataUtils.getSysVersion(context);
        Intent intent;
        // Only flag 2 selects MainActivityV2; any other value, including an unexpected one, falls
        // back to MainActivity.
        if (versionFlag == 2) {
            intent = new Intent(context, MainActivityV2.class);
        } else {
            intent = new Intent(context, MainActivity.class);
        }
        // NEW_TASK lets the start succeed from the receiver's non-Activity context. CLEAR_TOP
        // finishes activities above an existing instance of the target, so it comes to the front
        // instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
