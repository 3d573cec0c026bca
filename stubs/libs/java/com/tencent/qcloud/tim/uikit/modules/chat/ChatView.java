// Stand-in for TUIKit's chat view (TXChatActicity hosts it): the conversation with the ChatInfo's peer in a
// list (the rider's messages as 我), an input and a send button. Sending a non-empty text adds it to the
// conversation; messages that TUIKit receives while the view is shown join the list.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.List;

public class ChatView extends LinearLayout {
	private final ListView list;
	private final ArrayAdapter<String> adapter;
	private final EditText input;
	private ChatInfo chatInfo;
	private TIMConversation conversation;
	private final IMEventListener listener = new IMEventListener() {
		@Override
		public void onNewMessages(List<TIMMessage> msgs) {
			show();
		}
	};

	public ChatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		list = new ListView(context);
		adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		input = new EditText(context);
		input.setHint("输入消息");
		bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(v -> send());
		bar.addView(send);
		addView(bar);
	}

	public void setChatInfo(ChatInfo chatInfo) {
		this.chatInfo = chatInfo;
		conversation = TIMManager.getInstance().getConversation(chatInfo.getId());
		TUIKit.addIMEventListener(listener);
		show();
	}

	private void send() {
		String text = input.getText().toString().trim();
		if (text.isEmpty()) return;
		conversation.sendMessage(new TIMMessage(chatInfo.getId(), text));
		input.setText("");
		show();
	}

	private void show() {
		adapter.clear();
		for (TIMMessage m : conversation.getMessages()) adapter.add((m.isSelf() ? "我" : chatInfo.getChatName()) + "：" + m.getText());
		list.setSelection(adapter.getCount() - 1);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TUIKit.removeIMEventListener(listener);
	}
}
