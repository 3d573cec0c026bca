// Stand-in for TUIKit (no IM service here): keeps the configs and the event listeners (init logs and starts
// afresh, without listeners or conversations); receiveMessages adds messages (from tests or the start) to their
// conversations and hands them to every listener.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import java.util.ArrayList;
import java.util.List;

public class TUIKit {
	private static final TUIKitConfigs configs = new TUIKitConfigs();
	private static final List<IMEventListener> listeners = new ArrayList<>();

	public static TUIKitConfigs getConfigs() {
		return configs;
	}

	public static void init(Context ctx, int appId, TUIKitConfigs configs) {
		Log.i("TUIKit", "chat initialised, app id " + appId);
		listeners.clear();
		TIMManager.getInstance().init();
	}

	public static void addIMEventListener(IMEventListener listener) {
		if (listener != null && !listeners.contains(listener)) listeners.add(listener);
	}

	public static void removeIMEventListener(IMEventListener listener) {
		listeners.remove(listener);
	}

	public static void receiveMessages(List<TIMMessage> msgs) {
		for (TIMMessage m : msgs) m.getConversation().getMessages().add(m);
		for (IMEventListener l : new ArrayList<>(listeners)) l.onNewMessages(msgs);
	}
}
