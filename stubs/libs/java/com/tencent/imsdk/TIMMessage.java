// Stand-in for Tencent IM TIMMessage: a one-to-one text message in the conversation with a peer (no IM service
// here: tests and the start hand incoming ones to TUIKit.receiveMessages; the chat view sends through
// TIMConversation.sendMessage, which marks them as the rider's own).
package com.tencent.imsdk;

public class TIMMessage {
	private final TIMConversation conversation;
	private final String text;
	boolean self;

	public TIMMessage(String peer, String text) {
		conversation = TIMManager.getInstance().getConversation(peer);
		this.text = text;
	}

	public TIMConversation getConversation() {
		return conversation;
	}

	public String getText() {
		return text;
	}

	public boolean isSelf() {
		return self;
	}
}
