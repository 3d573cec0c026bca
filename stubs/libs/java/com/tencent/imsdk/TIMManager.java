// Stand-in for Tencent IM TIMManager (no IM service here): login answers on the main thread, onSuccess when
// both the identifier and the signature are non-empty, otherwise onError.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TIMManager {
	private static final TIMManager INSTANCE = new TIMManager();

	public static TIMManager getInstance() {
		return INSTANCE;
	}

	public void login(final String identifier, final String userSig, final TIMCallBack callBack) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) callBack.onError(1, "identifier or userSig is empty");
			else callBack.onSuccess();
		});
	}
}
