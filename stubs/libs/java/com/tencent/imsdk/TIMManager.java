// Stand-in for Tencent IM TIMManager (no IM service here): login answers on the main thread, onSuccess when
// both the identifier and the signature are non-empty, otherwise onError; keeps the conversations in memory,
// one per peer, until init (TUIKit.init) starts afresh.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class TIMManager {
	private static final TIMManager INSTANCE = new TIMManager();
	private final Map<String, TIMConversation> conversations = new HashMap<>();

	public static TIMManager getInstance() {
		return INSTANCE;
	}

	public void login(final String identifier, final String userSig, final TIMCallBack callBack) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) callBack.onError(1, "identifier or userSig is empty");
			else callBack.onSuccess();
		});
	}

	public void init() {
		conversations.clear();
	}

	public TIMConversation getConversation(String peer) {
		return conversations.computeIfAbsent(peer, TIMConversation::new);
	}
}
