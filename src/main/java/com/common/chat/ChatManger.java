package com.common.chat;

import android.content.Context;
import android.util.Log;

/**
 * Chat manager held by MyApplication (created in its delayed init).
 */
public class ChatManger {

	private Context context;

	public ChatManger(Context context) {
		this.context = context;
		Log.i("ChatManger", "chat manager ready");
	}
}
