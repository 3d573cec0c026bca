package com.common.chat;

import android.content.Context;
import android.util.Log;

/**
 * Chat manager held by MyApplication (created in its delayed init).
 */
public class ChatManger {

	public ChatManger(Context context) {
		Log.i("ChatManger", "chat manager ready");
	}
}
