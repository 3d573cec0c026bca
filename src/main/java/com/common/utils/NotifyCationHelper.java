/*
 * Posts a status-bar notification for an incoming IM message, but only while an on/off flag is
 * set. The constructor creates the notification channel on API 26 and above. register and
 * unRegister just toggle that flag. sendMsg builds and posts a notification keyed by the
 * conversation peer.
 */
package com.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.tencent.imsdk.TIMMessage;

/**
 * Local notifications for incoming IM messages, posted only while registered (MyApplication
 * registers it when IM starts and when MainActivityV2 is created, and unregisters it when
 * MainActivityV2 is destroyed).
 */
public class NotifyCationHelper {

	private static final String CHANNEL_ID = "im_message";
	private Context context;
	private NotificationManager manager;
	private boolean registered = false;

	public NotifyCationHelper(Context context) {
		this.context = context;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	public void register() {
		registered = true;
	}

	public void unRegister() {
		registered = false;
	}

	public void sendMsg(TIMMessage msg) {
		// An unregistered helper, a null message or a message without a conversation posts
		// nothing.
		if (!registered || msg == null || msg.getConversation() == null) {
			return;
		}
		String peer = msg.getConversation().getPeer();
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26
				? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(peer)
				.setContentText("您有一条新消息")
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis());
		// Using the peer's hash as the id makes a new message from the same peer replace its
		// earlier notification instead of stacking; a null peer falls back to id 0.
		manager.notify(peer != null ? peer.hashCode() : 0, builder.build());
	}
}
