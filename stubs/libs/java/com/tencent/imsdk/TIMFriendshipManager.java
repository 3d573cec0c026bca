// Stand-in for Tencent IM TIMFriendshipManager: keeps the own profile fields set here and answers onSuccess
// on the main thread.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class TIMFriendshipManager {
	private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
	private final HashMap<String, Object> profile = new HashMap<>();

	public static TIMFriendshipManager getInstance() {
		return INSTANCE;
	}

	public void modifySelfProfile(HashMap<String, Object> values, final TIMCallBack callBack) {
		profile.putAll(values);
		new Handler(Looper.getMainLooper()).post(callBack::onSuccess);
	}
}
