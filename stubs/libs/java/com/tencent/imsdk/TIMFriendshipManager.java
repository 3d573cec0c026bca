// Stand-in for Tencent IM TIMFriendshipManager (no IM service here): a profile change answers onSuccess on
// the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class TIMFriendshipManager {
	private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

	public static TIMFriendshipManager getInstance() {
		return INSTANCE;
	}

	public void modifySelfProfile(HashMap<String, Object> values, final TIMCallBack callBack) {
		new Handler(Looper.getMainLooper()).post(callBack::onSuccess);
	}
}
