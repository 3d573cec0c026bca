// Stand-in for JPush JPushMessageReceiver: a BroadcastReceiver that turns the notification broadcasts
// (JPushInterface's action names) into the callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public class JPushMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Each callback gets an empty message here, whereas JPush fills it from the broadcast.
		NotificationMessage message = new NotificationMessage();
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) onNotifyMessageOpened(context, message);
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) onNotifyMessageArrived(context, message);
	}

	public void onNotifyMessageArrived(Context context, NotificationMessage message) {
	}

	public void onNotifyMessageOpened(Context context, NotificationMessage message) {
	}
}
