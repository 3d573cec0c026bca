// Stand-in for Tencent IM TIMCallBack: the answer to an IM call.
package com.tencent.imsdk;

public interface TIMCallBack {
	void onError(int code, String desc);

	void onSuccess();
}
